/*
 * Drives the four pages through MainActivity with the API server running or stopped. Each test
 * checks a page's row count, its first row and the intent a row click starts. It also checks that
 * metro and bicing data are kept locally without duplicates and that each failed fetch shows one
 * error toast. Results arriving after the activity is destroyed must be dropped without harm.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import quarotra.tlili.com.barcelonatransportguide.database.BicingDataProvider;
import quarotra.tlili.com.barcelonatransportguide.fragment.BicingFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.BusFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.LinesBusFragment;

/** The four pages fill from the API stand-in, and the rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTest {

    @Test
    public void metroStationsAreStoredAndReadBackWithNoServer() {
        ListView list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.list_statiosns_metro);
        assertEquals(13, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Catalunya", text(first, R.id.name_street_station));
        assertEquals("L1 L3", text(first, R.id.line_station));
        // The first-letter column holds the name's first character: "Catalunya" gives "C", and "Pl
        // de Catalunya" below gives "P".
        assertEquals("C", text(first, R.id.first_name_street_station));

        stopApi();
        // With the server stopped, the second activity still shows 13 rows, read from what the
        // first load stored. No toast means no error was reported.
        list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.list_statiosns_metro);
        assertEquals(13, list.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void busStationRowOpensItsDetailWithLines() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_statiosns_bus);
        assertEquals(10, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Pl de Catalunya", text(first, R.id.name_street_station));
        assertEquals("V15 H16 59", text(first, R.id.line_station));
        assertEquals("P", text(first, R.id.first_name_street_station));

        // Row 1, the second stop, starts the bus detail. Its lines extra is the stop's buses text,
        // and its float extras carry the lat and lon values the stop was given.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsBusDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pg de Gràcia - Gran Via", detail.getStringExtra("name"));
        assertEquals("H12 V15", detail.getStringExtra("lines"));
        assertEquals(41.3903f, detail.getFloatExtra("lal", 0), 0);
        assertEquals(2.1667f, detail.getFloatExtra("lon", 0), 0);
    }

    @Test
    public void bicingRowShowsOnlyItsNameAndOpensTheDetailWithoutLines() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The Bicing fragment reuses the id list_statiosns_bus; searching inside the page's own
        // view keeps this from finding the Bus page's list.
        ListView list = (ListView) page(activity, 2, BicingFragment.class).findViewById(R.id.list_statiosns_bus);
        assertEquals(6, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Pl Catalunya", text(first, R.id.name_street_station));
        // GONE hides the lines and first-letter views so that they take no space.
        assertEquals(View.GONE, first.findViewById(R.id.line_station).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.first_name_street_station).getVisibility());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsBusDetailStationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pl Catalunya", detail.getStringExtra("name"));
        // Bicing opens the same detail activity as a bus stop, but with no lines extra at all.
        assertFalse(detail.hasExtra("lines"));

        // Loading the Bicing page a second time must not add rows: the table still holds 6, not
        // 12.
        page(Robolectric.setupActivity(MainActivity.class), 2, BicingFragment.class);
        BicingDataProvider stored = new BicingDataProvider(activity);
        stored.open();
        assertEquals(6, stored.getAllBicing().size());
        stored.close();
    }

    @Test
    public void busLineRowOpensItsStopsNumberedInOrder() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) page(activity, 3, LinesBusFragment.class).findViewById(R.id.list_lines_bus_listview);
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Barceloneta", text(first, R.id.origin_line_value_text_view));
        assertEquals("V15", text(first, R.id.line_bus_value_text_view));
        assertEquals("Vall d'Hebron", text(first, R.id.destination_value_text_view));

        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("D20", intent.getStringExtra("idLine"));
        // Built with the intent, so it fetches line D20's stops. With inline AsyncTasks the
        // progress bar is already hidden once setup returns.
        BusLineStationDetailActivity stops = Robolectric.buildActivity(BusLineStationDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, stops.findViewById(R.id.progress_bar).getVisibility());
        RecyclerView recycler = (RecyclerView) stops.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // The RecyclerView has not been laid out, so a holder is created and bound by hand. Stop
        // numbers count from 1: position 0 shows "1" and position 3 shows "4".
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("1", text(holder.itemView, R.id.first_name_street_station));
        assertEquals("Estació de Sants", text(holder.itemView, R.id.name_street_station));
        adapter.bindViewHolder(holder, 3);
        assertEquals("4", text(holder.itemView, R.id.first_name_street_station));
        assertEquals("Pg Joan de Borbó", text(holder.itemView, R.id.name_street_station));
    }

    @Test
    public void eachPageShowsTheConnectionErrorWhenTheServerIsDown() {
        stopApi();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Nothing was stored in this test's fresh database, so the Metro list is empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_statiosns_metro)).getCount());
        ((TextView) activity.findViewById(R.id.station_metro_filter_edit_text)).setText("Sagrada");
        page(activity, 3, LinesBusFragment.class);
        // Four toasts: one for each page's failed fetch, since all four pages were created on the
        // way to page 3. The filter texts set around these checks run on empty lists and pass as
        // long as nothing throws.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.error_connexion), ShadowToast.getTextOfLatestToast());
        ((TextView) page(activity, 2, BicingFragment.class).findViewById(R.id.station_bus_filter_edit_text)).setText("Pl");
        ((TextView) page(activity, 1, BusFragment.class).findViewById(R.id.station_bus_filter_edit_text)).setText("Gran");
    }

    @Test
    public void resultsArrivingAfterTheScreenIsGoneAreDroppedAndFetchedAgain() {
        List<Runnable> fetches = new ArrayList<>();
        // Collects the background work instead of running it, so every fetch is still pending when
        // the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        page(gone.get(), 3, LinesBusFragment.class);
        gone.pause().stop().destroy();
        // Running the fetches and idling after destroy delivers each result to a screen that is
        // gone. The test passes only if that throws nothing.
        for (Runnable fetch : fetches) {
            fetch.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fetches.size());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With inline execution restored, a new activity still fetches and shows all 13 metro
        // rows, so the dropped results left nothing in the way.
        ListView list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.list_statiosns_metro);
        assertEquals(13, list.getAdapter().getCount());
    }
}
