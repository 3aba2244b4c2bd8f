package quarotra.tlili.com.barcelonatransportguide.item;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Field and setter both bind "tmbs", so that array fills the bus lines.
 */
public class ListLinesBus {

    @JsonProperty("tmbs")
    private ArrayList<LineBus> LinesBus;

    public ArrayList<LineBus> getListStations() {
        return LinesBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ArrayList<LineBus> StationBus) {
        this.LinesBus = StationBus;
    }

}
