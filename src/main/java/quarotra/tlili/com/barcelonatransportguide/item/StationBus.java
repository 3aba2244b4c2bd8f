/*
 * Bean that Jackson fills through its setters and that the bus table stores and reads back.
 * setStreet_name makes the JSON property "street_name", and lat and lon stay 0 when the answer
 * lacks them.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

/**
 * One bus stop as the API sends it and the bus table stores it.
 */
public class StationBus {

    private String id;
    private String street_name;
    private float lat;
    private float lon;
    private String buses;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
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

    public String getBuses() {
        return buses;
    }

    public void setBuses(String buses) {
        this.buses = buses;
    }

    /**
     * The search box writes a picked suggestion's text into itself, so it is the street name the
     * list shows.
     */
    @Override
    public String toString() {
        // Gives null if street_name was never set.
        return street_name;
    }
}
