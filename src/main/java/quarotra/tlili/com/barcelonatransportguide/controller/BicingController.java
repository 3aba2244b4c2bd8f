/*
 * Calls the API at "bicing" and unwraps the stations from the DataBicing answer. A failed request
 * gives null rather than an empty list, so callers must check for null before reading.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.bicing.DataBicing;
import quarotra.tlili.com.barcelonatransportguide.item.bicing.ListBicing;

/**
 * Fetches every Bicing station.
 */
public class BicingController extends ApiController {

    public BicingController() {
        super("bicing");
    }

    public ListBicing findAll() {
        DataBicing data = get(DataBicing.class);
        return data == null ? null : data.getListStations();
    }
}
