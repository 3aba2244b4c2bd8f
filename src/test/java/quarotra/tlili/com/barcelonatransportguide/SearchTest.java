package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Typing in a page's search box filters its list and drops suggestions down. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /** Lets the filter's own thread finish, then publishes its results on the main thread. */
    private static void filter() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAMetroSuggestionOpensThatStation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.station_metro_filter_edit_text);
        ListView list = (ListView) activity.findViewById(R.id.list_statiosns_metro);
        box.requestFocus();

        box.setText("sagrada");
        filter();
        assertEquals(0, list.getCount());

        box.setText("Sagrada");
        filter();
        assertEquals(1, list.getCount());
        assertTrue(box.isPopupShowing());

        box.setListSelection(0);
        box.performCompletion();
        assertEquals("Sagrada Família", box.getText().toString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sagrada Família", detail.getStringExtra("name"));
        assertEquals("L2 L5", detail.getStringExtra("lines"));
    }
}
