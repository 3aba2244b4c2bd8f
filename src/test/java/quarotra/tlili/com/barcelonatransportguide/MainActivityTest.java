package quarotra.tlili.com.barcelonatransportguide;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startApi() throws Exception {
        TestApi.start();
    }

    @AfterClass
    public static void stopApi() {
        TestApi.stop();
    }

    @Test
    public void startsOnFourPages() {
        TestApi.prepareHost();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Metro", pager.getAdapter().getPageTitle(0));
        assertEquals("Bus lines", pager.getAdapter().getPageTitle(3));
        ListView metro = (ListView) activity.findViewById(R.id.list_statiosns_metro);
        assertEquals(13, metro.getAdapter().getCount());
    }
}
