/*
 * Jackson fills this holder with the metro stations found under the JSON key "nearstations".
 */
package quarotra.tlili.com.barcelonatransportguide.item.metro;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListNearStationMetro {

    @JsonProperty("nearstations")
    private ArrayList<StationMetro> StationMetro;

    public ArrayList<StationMetro> getListStations() {
        return StationMetro;
    }

    @JsonProperty("nearstations")
    public void setListProducts(ArrayList<StationMetro> StationMetro) {
        this.StationMetro = StationMetro;
    }
}
