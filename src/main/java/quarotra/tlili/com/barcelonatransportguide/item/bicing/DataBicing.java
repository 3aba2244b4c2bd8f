package quarotra.tlili.com.barcelonatransportguide.item.bicing;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Classe di encapsolamento delle informazioni ciun usate per il parsing json
 */

public class DataBicing {

    @JsonProperty("data")
    private ListBicing listBicingValue;

    public ListBicing getListStations() {
        return listBicingValue;
    }

    /**
     * Binds the JSON key "data" here; without it Jackson would look for "listProducts" instead.
     */
    @JsonProperty("data")
    public void setListProducts(ListBicing listStationBicing) {
        this.listBicingValue = listStationBicing;
    }
}
