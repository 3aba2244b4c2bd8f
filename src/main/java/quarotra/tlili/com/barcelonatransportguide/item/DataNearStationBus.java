/*
 * Jackson target wrapping a ListNearStationBus: the field is named "data" and the setter "tmbs",
 * both storing the holder getListStations returns.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import org.codehaus.jackson.annotate.JsonProperty;

public class DataNearStationBus {

    @JsonProperty("data")
    private ListNearStationBus listStationBus;

    public ListNearStationBus getListStations() {
        return listStationBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ListNearStationBus listStationBus) {
        this.listStationBus = listStationBus;
    }

}
