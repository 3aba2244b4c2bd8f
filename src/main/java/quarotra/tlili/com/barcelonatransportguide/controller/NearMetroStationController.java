/*
 * Same as the bus query but under "near/metro", so radius 2, lon 2.17 and lat 41.39 gives
 * "near/metro?radius=2&lon=2.17&lat=41.39". The result is the unwrapped list, or null when get()
 * failed.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import quarotra.tlili.com.barcelonatransportguide.item.metro.DataNearStationMetro;
import quarotra.tlili.com.barcelonatransportguide.item.metro.ListNearStationMetro;

/**
 * Fetches the metro stations within radiusKm kilometres of a point.
 */
public class NearMetroStationController extends ApiController {

    public NearMetroStationController(int radiusKm, float lon, float lat) {
        super("near/metro?radius=" + radiusKm + "&lon=" + lon + "&lat=" + lat);
    }

    public ListNearStationMetro findAll() {
        DataNearStationMetro data = get(DataNearStationMetro.class);
        return data == null ? null : data.getListStations();
    }
}
