/*
 * Jackson target wrapping a ListLinesBus: the field is named "data" and the setter "tmbs", both
 * filling what getListStations returns.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import org.codehaus.jackson.annotate.JsonProperty;

public class DataLineBus {

    @JsonProperty("data")
    private ListLinesBus listStationBus;

    public ListLinesBus getListStations() {
        return listStationBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ListLinesBus listStationBus) {
        this.listStationBus = listStationBus;
    }

}
