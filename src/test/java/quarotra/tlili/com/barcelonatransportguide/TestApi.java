package quarotra.tlili.com.barcelonatransportguide;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import apiserver.ApiServer;

/**
 * Runs the app in Robolectric against the API stand-in: starts the stand-in on a free loopback
 * port and points the controllers' "api.url" at it.
 */
public final class TestApi {

    private static HttpServer server;

    public static void start() throws IOException {
        server = ApiServer.start(0, Paths.get("stubs/api-server/data.txt"));
        System.setProperty("api.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** The address stays set, so a request after this is refused like one to a server that is down. */
    public static void stop() {
        server.stop(0);
    }

    /**
     * Readies the host for each test: AsyncTasks run their background work at once, and each
     * activity's Resources load drawable classes through the sandbox. AppCompat wraps an
     * activity's Resources in its own, whose class loader is the JVM's system one under
     * Robolectric, so a ProgressBar's drawable class would be loaded outside the sandbox.
     */
    public static void prepareHost() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    Field classLoader = Resources.class.getDeclaredField("mClassLoader");
                    classLoader.setAccessible(true);
                    classLoader.set(activity.getResources(), activity.getClassLoader());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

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
