/*
 * Opens MainActivity and checks the four tab titles in order against literal strings. It also
 * checks that the Metro page's list is already in the window and that swiping reaches the Bus,
 * Bicing and Bus lines fragments.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quarotra.tlili.com.barcelonatransportguide.fragment.BicingFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.BusFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.LinesBusFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void opensOnFourPagesStartingWithMetro() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        PagerAdapter pages = pager.getAdapter();
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i));
        }
        assertEquals(Arrays.asList("Metro", "Bus", "Bicing", "Bus lines"), titles);
        assertNotNull(activity.findViewById(R.id.list_statiosns_metro));
        // page() is itself the check: it throws AssertionError when no fragment of that class was
        // created.
        page(activity, 1, BusFragment.class);
        page(activity, 2, BicingFragment.class);
        page(activity, 3, LinesBusFragment.class);
    }
}
