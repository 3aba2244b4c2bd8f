/*
 * Jackson target holding the LineBusStation list under the JSON key "tmb", which both field and
 * setter use; getListStations returns null when that key is absent.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListLineStationBus {

    @JsonProperty("tmb")
    private ArrayList<LineBusStation> lineBusStation;

    public ArrayList<LineBusStation> getListStations() {
        return lineBusStation;
    }

    @JsonProperty("tmb")
    public void setListProducts(ArrayList<LineBusStation> lineBusStation) {
        this.lineBusStation = lineBusStation;
    }

}
