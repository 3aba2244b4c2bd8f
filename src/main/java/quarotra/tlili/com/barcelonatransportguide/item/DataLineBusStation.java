/*
 * Jackson target wrapping a ListLineStationBus: the field is named "data" and the setter "tmb",
 * both storing the holder getListStations returns.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import org.codehaus.jackson.annotate.JsonProperty;

public class DataLineBusStation {

    @JsonProperty("data")
    private ListLineStationBus listStationBus;

    public ListLineStationBus getListStations() {
        return listStationBus;
    }

    @JsonProperty("tmb")
    public void setListProducts(ListLineStationBus listStationBus) {
        this.listStationBus = listStationBus;
    }

}
