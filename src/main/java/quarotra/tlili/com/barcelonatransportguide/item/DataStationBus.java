/*
 * Jackson target wrapping a ListStationBus: the field is named "data" and the setter "tmbs", both
 * storing the holder getListStations returns.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import org.codehaus.jackson.annotate.JsonProperty;

public class DataStationBus {

    @JsonProperty("data")
    private ListStationBus listStationBus;

    public ListStationBus getListStations() {
        return listStationBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ListStationBus listStationBus) {
        this.listStationBus = listStationBus;
    }

}
