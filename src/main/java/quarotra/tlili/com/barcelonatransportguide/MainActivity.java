/*
 * Sets up the main screen as a ViewPager whose adapter builds each page's fragment on demand.
 * getItem maps a position to its fragment and passes the position on, while getCount and
 * getPageTitle both read TITLES. That array alone therefore decides how many pages exist and what
 * each tab says.
 */
package quarotra.tlili.com.barcelonatransportguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import quarotra.tlili.com.barcelonatransportguide.fragment.BicingFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.BusFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.LinesBusFragment;
import quarotra.tlili.com.barcelonatransportguide.fragment.MetroFragment;

/**
 * The app's start: four swipeable pages, Metro (0), Bus (1), Bicing (2) and Bus lines (3).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order must match getItem's switch: a new page needs an entry here and a case there, or
     * it falls to the default branch.
     */
    private static final int[] TITLES = {R.string.title_metro, R.string.title_bus,
            R.string.title_bicing, R.string.title_lines_bus};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run first, or this lookup finds no pager.
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MetroFragment.newInstance(position);
                case 1:
                    return BusFragment.newInstance(position);
                case 2:
                    return BicingFragment.newInstance(position);
                // Any position from 3 up lands here. The pager only asks for positions below
                // getCount, so with four titles this is only ever the Bus lines page.
                default:
                    return LinesBusFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TITLES[position]);
        }
    }
}
