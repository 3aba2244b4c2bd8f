/*
 * Calls the API at "metro" and unwraps the ListStationMetro from the DataStationMetro answer. It
 * gives null instead when the request failed.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.metro.DataStationMetro;
import quarotra.tlili.com.barcelonatransportguide.item.metro.ListStationMetro;

/**
 * Fetches every metro station.
 */
public class MetroStationController extends ApiController {

    public MetroStationController() {
        super("metro");
    }

    public ListStationMetro findAll() {
        DataStationMetro data = get(DataStationMetro.class);
        return data == null ? null : data.getListStations();
    }
}
