/*
 * Base class of the Robolectric tests. Before each test, the ShopServer that answers the app's
 * requests is started, and static helpers drive the app the way the system would. Background work
 * from AsyncTask posts its results to the main looper, so waitFor keeps idling that looper until a
 * condition holds. runStartedServices and opened turn the intents the app queued into running
 * components.
 */
package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Runs the app as Android would, against the shop's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startShop() throws Exception {
        ShopServer.start();
    }

    // Lets the main looper run what the app's background work posts, until done holds (10 s at most)
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Reaching the deadline ends the wait without failing; the caller's assertions then report
        // what didn't arrive.
        long end = System.currentTimeMillis() + 10000;
        // The do-while idles at least once, so pending results are delivered even when the
        // condition already holds.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    // Runs each service that the app started, until it stops itself
    static void runStartedServices() throws Exception {
        Intent intent;
        // getNextStartedService removes the intent it returns, so services started while another
        // one runs are picked up in later rounds.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            waitFor(() -> shadowOf(service).isStoppedBySelf());
        }
    }

    // Main opened, with the catalogue that Updateservice fetched
    static Main startMain() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        runStartedServices();
        return main;
    }

    // The home screen's slide descriptions, once they have come
    static List<String> slides(Main main) throws InterruptedException {
        waitFor(() -> main.sliderShow != null);
        List<String> descriptions = new ArrayList<>();
        try {
            for (int i = 0; ; i++) {
                // The loop ends at the first IllegalStateException, which is taken as having
                // passed the last slide.
                main.sliderShow.setCurrentPosition(i, false);
                descriptions.add(main.sliderShow.getCurrentSlider().getDescription());
            }
        } catch (IllegalStateException end) {
            return descriptions;
        }
    }

    // Opens the activity that from started, which must be of the given class
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its action, data and extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
