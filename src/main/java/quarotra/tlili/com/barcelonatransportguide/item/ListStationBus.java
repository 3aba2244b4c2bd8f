/*
 * Jackson target holding the StationBus list under the JSON key "tmbs", which both field and
 * setter use; it stays null if the key is absent.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListStationBus {

    @JsonProperty("tmbs")
    private ArrayList<StationBus> StationBus;

    public ArrayList<StationBus> getListStations() {
        return StationBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ArrayList<StationBus> StationBus) {
        this.StationBus = StationBus;
    }

}
