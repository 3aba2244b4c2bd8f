/*
 * Builds the query from its arguments, so radius 1 at lon 2.165 and lat 41.3917 asks for
 * "near/bus?radius=1&lon=2.165&lat=41.3917". The floats are written by Java's default
 * float-to-text rule, and a failed request gives null.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.DataNearStationBus;
import quarotra.tlili.com.barcelonatransportguide.item.ListNearStationBus;

/**
 * Fetches the bus stops within radiusKm kilometres of a point.
 */
public class NearBusStationController extends ApiController {

    public NearBusStationController(int radiusKm, float lon, float lat) {
        super("near/bus?radius=" + radiusKm + "&lon=" + lon + "&lat=" + lat);
    }

    public ListNearStationBus findAll() {
        DataNearStationBus data = get(DataNearStationBus.class);
        return data == null ? null : data.getListStations();
    }
}
