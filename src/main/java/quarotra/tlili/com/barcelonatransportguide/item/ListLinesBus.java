/*
 * Jackson target holding the LineBus list under the key "tmbs"; LinesBusFragment passes
 * getListStations straight to its adapter.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListLinesBus {

    @JsonProperty("tmbs")
    private ArrayList<LineBus> linesBus;

    public ArrayList<LineBus> getListStations() {
        return linesBus;
    }

    @JsonProperty("tmbs")
    public void setListProducts(ArrayList<LineBus> linesBus) {
        this.linesBus = linesBus;
    }

}
