/*
 * Runs the whole app once off any device. It installs the class loader fix, starts the local API
 * server and creates MainActivity. It prints each tab title and each Metro row as first letter,
 * name and lines, then lays out the window and saves it as a PNG. Unlike the tests it keeps
 * AsyncTask's real executor, so the Metro data arrives from a background thread and must be polled
 * for.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app on this machine: the API stand-in, then MainActivity in Robolectric, the app's
 * host here. It prints the pages' titles and the rows the Metro page shows, and writes a picture
 * of the screen to target/screen.png. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppTest.useSandboxClassLoader();
        AppTest.startApi();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("page " + i + ": " + pages.getPageTitle(i));
        }
        ListView metro = (ListView) activity.findViewById(R.id.list_statiosns_metro);
        // Polls every 50 ms for up to 20 seconds. Idling the main looper is what lets the finished
        // fetch post its result to the Metro list; on timeout the row loop finds no rows.
        long deadline = SystemClock.uptimeMillis() + 20000;
        while (metro.getAdapter() == null && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < metro.getCount(); i++) {
            View row = AppTest.row(metro, i);
            System.out.println(AppTest.text(row, R.id.first_name_street_station) + "  "
                    + AppTest.text(row, R.id.name_street_station) + "  "
                    + AppTest.text(row, R.id.line_station));
        }

        View screen = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp screen at xhdpi's factor of 2, so the
        // picture matches the qualifiers above.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        AppTest.stopApi();
    }
}
