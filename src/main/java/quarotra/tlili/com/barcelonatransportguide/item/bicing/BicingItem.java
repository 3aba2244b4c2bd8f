/*
 * Bean that Jackson fills from the bicing answer and the bicing table stores. Unlike the metro and
 * bus items it has no id, only a name and a position, and lat and lon stay 0 when missing.
 */
package quarotra.tlili.com.barcelonatransportguide.item.bicing;

/**
 * One Bicing station as the API sends it and the bicing table stores it.
 */
public class BicingItem {

    private String name;
    private float lat;
    private float lon;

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

    /**
     * The search box writes a picked suggestion's text into itself, so it is the name the list shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
