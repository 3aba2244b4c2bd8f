/*
 * Checks the three providers against the database. Values written by the add methods come back
 * unchanged, getAll gives null before open(), and the metro and bus providers keep one row per id.
 * Each provider is opened, used and closed in turn. Every test starts with an empty database in a
 * fresh Robolectric application, so counts such as 2 and 1 are exact.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import quarotra.tlili.com.barcelonatransportguide.database.BicingDataProvider;
import quarotra.tlili.com.barcelonatransportguide.database.BusDataProvider;
import quarotra.tlili.com.barcelonatransportguide.database.MetroDataProvider;
import quarotra.tlili.com.barcelonatransportguide.item.StationBus;
import quarotra.tlili.com.barcelonatransportguide.item.bicing.BicingItem;
import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

/** The three providers store stations in the one database that OpenDataBase creates. */
@RunWith(RobolectricTestRunner.class)
public class DataProvidersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills all seven properties, with only id and name varying, so the read-back below compares
     * every column.
     */
    private static StationMetro metro(String id, String name) {
        StationMetro metro = new StationMetro();
        metro.setId(id);
        metro.setName(name);
        metro.setLat(41.3917f);
        metro.setLon(2.165f);
        metro.setConnections("Renfe");
        metro.setLine("L2 L3 L4");
        metro.setZone("1");
        return metro;
    }

    /**
     * Same for the five bus properties, with only id and street varying.
     */
    private static StationBus bus(String id, String street) {
        StationBus bus = new StationBus();
        bus.setId(id);
        bus.setStreet_name(street);
        bus.setLat(41.3903f);
        bus.setLon(2.1667f);
        bus.setBuses("H12 V15");
        return bus;
    }

    @Test
    public void listsAddedAreReadBackWithTheSameValues() {
        MetroDataProvider metros = new MetroDataProvider(context);
        metros.open();
        metros.addListMetro(Arrays.asList(metro("2", "Passeig de Gràcia"), metro("3", "Diagonal")));
        List<StationMetro> readMetros = metros.getAllMetro();
        metros.close();
        // Expects both rows, and expects the first row read to be the first one added.
        assertEquals(2, readMetros.size());
        StationMetro metro = readMetros.get(0);
        // Lists compare element by element with equals, so each float must come back as exactly
        // the same value, e.g. 41.3917f. Any rounding in storage fails here.
        assertEquals(Arrays.asList("2", "Passeig de Gràcia", 41.3917f, 2.165f, "Renfe", "L2 L3 L4", "1"),
                Arrays.asList(metro.getId(), metro.getName(), metro.getLat(), metro.getLon(),
                        metro.getConnections(), metro.getLine(), metro.getZone()));

        BusDataProvider buses = new BusDataProvider(context);
        buses.open();
        buses.addListBus(Arrays.asList(bus("1002", "Pg de Gràcia - Gran Via")));
        StationBus bus = buses.getAllBus().get(0);
        buses.close();
        assertEquals(Arrays.asList("1002", "Pg de Gràcia - Gran Via", 41.3903f, 2.1667f, "H12 V15"),
                Arrays.asList(bus.getId(), bus.getStreet_name(), bus.getLat(), bus.getLon(), bus.getBuses()));

        BicingItem station = new BicingItem();
        station.setName("Pl Catalunya");
        station.setLat(41.3866f);
        station.setLon(2.1706f);
        BicingDataProvider bicing = new BicingDataProvider(context);
        bicing.open();
        bicing.addListBicing(Arrays.asList(station));
        BicingItem read = bicing.getAllBicing().get(0);
        bicing.close();
        assertEquals(Arrays.asList("Pl Catalunya", 41.3866f, 2.1706f),
                Arrays.asList(read.getName(), read.getLat(), read.getLon()));
    }

    @Test
    public void nothingIsReadBeforeOpen() {
        // Each provider here was never opened and must give null, not an empty list.
        assertNull(new MetroDataProvider(context).getAllMetro());
        assertNull(new BusDataProvider(context).getAllBus());
        assertNull(new BicingDataProvider(context).getAllBicing());
    }

    @Test
    public void aStationAddedTwiceUnderOneIdIsStoredOnce() {
        MetroDataProvider metros = new MetroDataProvider(context);
        metros.open();
        // Both copies share id "2", so the table must end with one row, not two. Bicing is not
        // checked, since its items carry no id.
        metros.addListMetro(Arrays.asList(metro("2", "Passeig de Gràcia"), metro("2", "Passeig de Gràcia")));
        assertEquals(1, metros.getAllMetro().size());
        metros.close();

        BusDataProvider buses = new BusDataProvider(context);
        buses.open();
        buses.addListBus(Arrays.asList(bus("1002", "Pg de Gràcia - Gran Via"), bus("1002", "Pg de Gràcia - Gran Via")));
        assertEquals(1, buses.getAllBus().size());
        buses.close();
    }
}
