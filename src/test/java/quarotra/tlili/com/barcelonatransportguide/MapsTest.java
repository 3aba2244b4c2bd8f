/*
 * Checks the map screens against the API server's data. A click on MainActivity's map button or on
 * a list row records an intent, which open() runs as a new activity. Each test then reads that
 * activity's markers, camera and extras. Nearby stations are told apart by marker hue: azure for
 * metro, yellow for bus.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map of all stations, the detail screens and their nearby stations. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest extends AppTest {

    private MainActivity main;

    @Before
    public void openMain() {
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private static GoogleMap map(FragmentActivity activity) {
        // Finds the map fragment under R.id.map in that activity's layout. A NullPointerException
        // here means the layout has no fragment under that id.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The intent the main screen started, run as the app would run it. */
    private <T extends FragmentActivity> T open(Class<T> type) {
        // Takes the next intent main started and checks its target class. It then builds and sets
        // up that class with the intent, so the extras reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> titles(GoogleMap map, float hue) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Markers without an icon are skipped, and hue is compared with ==, so it must be the
            // exact constant the marker was made with.
            if (marker.getIcon() != null && marker.getIcon().hue == hue) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void metroMapHasEveryStoredStationAndItsInfoWindowOpensIt() {
        main.findViewById(R.id.map_metro).performClick();
        MapsActivity maps = open(MapsActivity.class);
        GoogleMap map = map(maps);
        // One marker for each of the 13 metro stations the main list shows; marker 2 is Diagonal.
        assertEquals(13, map.getMarkers().size());
        assertEquals("Diagonal", map.getMarkers().get(2).getTitle());
        assertEquals(14, map.getCamera().zoom, 0);
        assertEquals(41.387128, map.getCamera().target.latitude, 1e-9);

        // Calling the listener directly acts as a tap on the info window, and the intent is read
        // from maps, not main.
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(2));
        Intent detail = shadowOf(maps).getNextStartedActivity();
        assertEquals(MapsDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Diagonal", detail.getStringExtra("name"));
        assertEquals("L3 L5", detail.getStringExtra("lines"));
        assertEquals("1", detail.getStringExtra("zone"));
        assertEquals(41.3966f, detail.getFloatExtra("lal", 0), 0);
    }

    @Test
    public void busMapInfoWindowOpensTheBusDetail() {
        main.findViewById(R.id.map_bus).performClick();
        MapsActivity maps = open(MapsActivity.class);
        GoogleMap map = map(maps);
        assertEquals(10, map.getMarkers().size());

        // Marker 9 is the last of the 10 bus stops. Its intent goes to the bus detail activity.
        map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(9));
        Intent detail = shadowOf(maps).getNextStartedActivity();
        assertEquals(MapsBusDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pl d'Espanya", detail.getStringExtra("name"));
        assertEquals("H12 D20", detail.getStringExtra("lines"));
    }

    @Test
    public void metroDetailShowsTheStationAndItsNearbyMetroStations() {
        // Row 1 is the second metro station, so the detail shows it as its single marker.
        shadowOf((ListView) main.findViewById(R.id.list_statiosns_metro)).performItemClick(1);
        MapsDetailStationActivity detail = open(MapsDetailStationActivity.class);
        assertEquals("Passeig de Gràcia", text(detail.getWindow().getDecorView(), R.id.street_name_text_view));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.zone_text_view));
        assertEquals("L2 L3 L4", text(detail.getWindow().getDecorView(), R.id.line_text_view));
        GoogleMap map = map(detail);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Passeig de Gràcia", map.getMarkers().get(0).getTitle());
        assertEquals(41.3917f, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(16, map.getCamera().zoom, 0);

        detail.findViewById(R.id.info_text_near_station).performClick();
        // Idling lets the nearby fetch post its markers. The four azure titles leave out the
        // station itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Catalunya", "Diagonal", "Universitat", "Urquinaona"),
                titles(map, BitmapDescriptorFactory.HUE_AZURE));
    }

    @Test
    public void nearbyBusStopsKeepOneSharingALatitudeAndLeaveOutTheStopItself() {
        shadowOf((ListView) main.findViewById(R.id.list_statiosns_bus)).performItemClick(1);
        MapsBusDetailStationActivity detail = open(MapsBusDetailStationActivity.class);
        GoogleMap map = map(detail);
        assertEquals("Pg de Gràcia - Gran Via", map.getMarkers().get(0).getTitle());

        detail.findViewById(R.id.info_text_near_bus_station).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The three yellow titles leave out the stop's own title. The five azure ones below
        // include Passeig de Gràcia, since the centre here is a bus stop; zoom stays 16.
        assertEquals(Arrays.asList("Pl de Catalunya", "Gran Via - Pau Claris", "Diagonal - Pg de Gràcia"),
                titles(map, BitmapDescriptorFactory.HUE_YELLOW));

        detail.findViewById(R.id.info_text_near_station).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Catalunya", "Passeig de Gràcia", "Diagonal", "Universitat", "Urquinaona"),
                titles(map, BitmapDescriptorFactory.HUE_AZURE));
        assertEquals(16, map.getCamera().zoom, 0);
    }

    @Test
    public void md5GivesTwoHexDigitsPerByte() {
        // get() without setup() runs none of the lifecycle, which md5 does not need. MD5 yields 16
        // bytes, so the result has 32 characters, and a byte below 16 must keep its leading zero.
        MapsDetailStationActivity detail = Robolectric.buildActivity(MapsDetailStationActivity.class).get();
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", detail.md5(""));
    }
}
