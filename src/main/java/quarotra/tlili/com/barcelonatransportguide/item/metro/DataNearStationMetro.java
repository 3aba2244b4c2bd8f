package quarotra.tlili.com.barcelonatransportguide.item.metro;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Classe di encapsolamento delle informazioni ciun usate per il parsing json
 */

public class DataNearStationMetro {

    @JsonProperty("data")
    private ListNearStationMetro listStationMetro;

    public ListNearStationMetro getListStations() {
        return listStationMetro;
    }

    /**
     * Maps the "data" object to this setter despite its name; stays null if absent.
     */
    @JsonProperty("data")
    public void setListProducts(ListNearStationMetro listStationMetro) {
        this.listStationMetro = listStationMetro;
    }
}
