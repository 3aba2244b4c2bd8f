/*
 * Base for the UI tests: each test starts with inline AsyncTasks, the class loader fix and a
 * running API server, and the server is stopped afterwards. The static helpers reach a pager page,
 * build a list row and read a TextView's text. AppLauncher reuses the server and class loader
 * helpers without extending this class.
 */
package quarotra.tlili.com.barcelonatransportguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import apiserver.ApiServer;

/**
 * Runs the app in Robolectric against the API stand-in, started on a free loopback port with the
 * controllers' "api.url" pointed at it. In tests, AsyncTasks do their background work at once.
 */
public abstract class AppTest {

    /**
     * Static so that the static helpers and AppLauncher share it; stopApi stops whichever server
     * startApi started last.
     */
    private static HttpServer server;

    @Before
    public void startApp() throws IOException {
        // Runnable::run does each AsyncTask's background work inside execute(), so the tests
        // assert right after setupActivity without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Must come before any activity exists, since the fix hooks onActivityPreCreated. startApi
        // must also precede any controller's init(), which reads api.url.
        useSandboxClassLoader();
        startApi();
    }

    @After
    public void stopApp() {
        stopApi();
    }

    /** The page's view, once the pager has been swiped one page at a time up to it. */
    static View page(MainActivity activity, int position, Class<? extends Fragment> type) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Steps one page at a time without smooth scrolling, idling after each step so the pager's
        // fragment transactions run. Position 0 takes no step.
        for (int i = 1; i <= position; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached when no created fragment is an instance of type, which fails the caller's test.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a new view with nothing to reuse, so the row exists even when the
        // list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void startApi() throws IOException {
        server = ApiServer.start(0, Paths.get("stubs/api-server/data.txt"));
        System.setProperty("api.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** The address stays set, so a request after this is refused like one to a server that is down. */
    static void stopApi() {
        server.stop(0);
    }

    /**
     * AppCompat wraps an activity's Resources in its own, whose class loader is the JVM's system
     * one under Robolectric, so a ProgressBar's drawable class would be loaded outside the sandbox.
     * This points each activity's Resources at the sandbox's class loader, as on a device.
     */
    static void useSandboxClassLoader() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    Field classLoader = Resources.class.getDeclaredField("mClassLoader");
                    classLoader.setAccessible(true);
                    // If the private field cannot be reached, the IllegalStateException below
                    // aborts the activity's creation.
                    classLoader.set(activity.getResources(), activity.getClassLoader());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            // The remaining callbacks only satisfy the interface and do nothing.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
