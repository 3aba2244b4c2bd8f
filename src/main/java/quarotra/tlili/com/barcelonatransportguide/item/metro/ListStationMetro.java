/*
 * Jackson fills this holder with the metro station array found under the JSON key "metro".
 */
package quarotra.tlili.com.barcelonatransportguide.item.metro;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListStationMetro {

    @JsonProperty("metro")
    private ArrayList<StationMetro> StationMetro;

    /**
     * Returns null until Jackson has called the setter, for example when "metro" is missing.
     */
    public ArrayList<StationMetro> getListStations() {
        return StationMetro;
    }

    @JsonProperty("metro")
    public void setListProducts(ArrayList<StationMetro> StationMetro) {
        this.StationMetro = StationMetro;
    }
}
