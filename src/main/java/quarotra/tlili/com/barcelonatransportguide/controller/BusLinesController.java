/*
 * Calls the API at "lines" and unwraps the ListLinesBus from the DataLineBus answer. A failed
 * request gives null, not an empty list.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.DataLineBus;
import quarotra.tlili.com.barcelonatransportguide.item.ListLinesBus;

/**
 * Fetches every bus line.
 */
public class BusLinesController extends ApiController {

    public BusLinesController() {
        super("lines");
    }

    public ListLinesBus findAll() {
        DataLineBus data = get(DataLineBus.class);
        return data == null ? null : data.getListStations();
    }
}
