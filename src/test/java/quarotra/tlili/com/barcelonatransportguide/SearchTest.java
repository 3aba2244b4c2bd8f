/*
 * Drives MainActivity under Robolectric by typing into the metro, bicing and bus search boxes.
 * After each entry it checks the list count, whether the suggestion drop-down is showing, and
 * which detail activity a picked suggestion starts and with what extras. Every setText is followed
 * by filter(), because filtered results reach the list and drop-down only after the other loopers
 * and then the main looper have run. The expected names, counts and lines come from the station
 * data the app loads in these tests.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import quarotra.tlili.com.barcelonatransportguide.fragment.BicingFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.BusFragment;

/** Typing in a page's search box filters its list and drops suggestions down. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /** Lets the filter's own thread finish, then publishes its results on the main thread. */
    private static void filter() {
        // Background loopers go first: their finished filtering posts results to the main looper,
        // so idling the main looper earlier would leave those results queued.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAMetroSuggestionOpensThatStation() {
        // AutoCompleteTextView shows its drop-down only when it has window focus and view focus,
        // so isPopupShowing depends on this call and the requestFocus below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.station_metro_filter_edit_text);
        ListView list = (ListView) activity.findViewById(R.id.list_statiosns_metro);
        box.requestFocus();

        box.setText("sagrada");
        filter();
        // Lower case finds nothing, so the match is case-sensitive.
        assertEquals(0, list.getCount());

        box.setText("Sagrada");
        filter();
        assertEquals(1, list.getCount());
        assertTrue(box.isPopupShowing());

        box.setText("");
        filter();
        // An empty box restores the whole list of 13 stations.
        assertEquals(13, list.getCount());
        // Typed again so that the single suggestion is back in the drop-down before it is picked.
        box.setText("Sagrada");
        filter();

        box.setListSelection(0);
        box.performCompletion();
        // Completing a metro suggestion writes its name into the box, while the bus case below
        // leaves the box empty.
        assertEquals("Sagrada Família", box.getText().toString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sagrada Família", detail.getStringExtra("name"));
        assertEquals("L2 L5", detail.getStringExtra("lines"));
    }

    @Test
    public void theBicingBoxFiltersItsListAndPickingABusSuggestionOpensThatStop() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // The bicing page reuses the bus page's view ids, so each lookup is made on its own page
        // view rather than on the activity.
        View bicing = page(activity, 2, BicingFragment.class);
        ((AutoCompleteTextView) bicing.findViewById(R.id.station_bus_filter_edit_text)).setText("Pl");
        filter();
        assertEquals(2, ((ListView) bicing.findViewById(R.id.list_statiosns_bus)).getCount());

        View bus = page(activity, 1, BusFragment.class);
        AutoCompleteTextView box = (AutoCompleteTextView) bus.findViewById(R.id.station_bus_filter_edit_text);
        box.requestFocus();
        box.setText("Gran Via");
        filter();
        assertEquals(2, ((ListView) bus.findViewById(R.id.list_statiosns_bus)).getCount());
        assertTrue(box.isPopupShowing());

        box.setListSelection(0);
        box.performCompletion();
        assertEquals("", box.getText().toString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsBusDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pg de Gràcia - Gran Via", detail.getStringExtra("name"));
        assertEquals("H12 V15", detail.getStringExtra("lines"));
    }
}
