/*
 * Bean with seven properties that Jackson fills by setter name and the metro table keeps column by
 * column. id is what makes two stations one: adding the same id twice stores a single row.
 */
package quarotra.tlili.com.barcelonatransportguide.item.metro;

/**
 * One metro station as the API sends it and the metro table stores it.
 */
public class StationMetro {

    private String id;
    private String name;
    private float lat;
    private float lon;
    /**
     * connections, line and zone are free text. For example, line "L2 L3 L4" holds several lines
     * in one string.
     */
    private String connections;
    private String line;
    private String zone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public String getConnections() {
        return connections;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * The search box writes a picked suggestion's text into itself, so it is the name the list shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
