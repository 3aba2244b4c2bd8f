/*
 * Jackson fills this holder with the bicing station array found under the JSON key "bici".
 */
package quarotra.tlili.com.barcelonatransportguide.item.bicing;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListBicing {

    @JsonProperty("bici")
    private ArrayList<BicingItem> mListBicing;

    /**
     * Returns null until the setter has run, for example when "bici" is absent.
     */
    public ArrayList<BicingItem> getListStations() {
        return mListBicing;
    }

    @JsonProperty("bici")
    public void setListProducts(ArrayList<BicingItem> listBicing) {
        this.mListBicing = listBicing;
    }
}
