/*
 * Calls the API at "bus" and unwraps the ListStationBus from the DataStationBus answer. It gives
 * null instead when get() failed.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.DataStationBus;
import quarotra.tlili.com.barcelonatransportguide.item.ListStationBus;

/**
 * Fetches every bus stop.
 */
public class BusStationController extends ApiController {

    public BusStationController() {
        super("bus");
    }

    public ListStationBus findAll() {
        DataStationBus data = get(DataStationBus.class);
        return data == null ? null : data.getListStations();
    }
}
