/*
 * Calls the API at "lines/" followed by the line id exactly as given, so "D20" asks for
 * "lines/D20". It unwraps the stops, or gives null when the request failed.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.DataLineBusStation;
import quarotra.tlili.com.barcelonatransportguide.item.ListLineStationBus;

/**
 * Fetches the stops of one bus line, in order.
 */
public class BusLinesStationController extends ApiController {

    public BusLinesStationController(String idLine) {
        super("lines/" + idLine);
    }

    public ListLineStationBus findAll() {
        DataLineBusStation data = get(DataLineBusStation.class);
        return data == null ? null : data.getListStations();
    }
}
