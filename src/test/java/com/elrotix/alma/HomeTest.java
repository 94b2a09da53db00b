/*
 * Checks Main's home screen: the slide list and the catalogue that Updateservice stores, and the
 * error path when the slide list fails. It also checks that a late slide list is dropped after
 * Main is destroyed, the CALL_PHONE check on the manager button, and DataBaseHandler4's picture
 * table.
 */
package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheShopsSlidesAndUpdateserviceFillsTheCatalogue() throws Exception {
        Main main = startMain();
        assertEquals(Arrays.asList("Free delivery in town", "New books every week", "Spring sale"), slides(main));
        DataBaseHandler db = new DataBaseHandler(main);
        assertEquals(4, db.getProductsCount());
        assertEquals("Fountain Pen", db.getProducts(3).getTitle());
        assertEquals(21, db.getProducts(3).getSID());
        // The stored image is the shop's base address followed by the file name from the answer.
        assertEquals("http://www.shop.example/mobile/pen.png", db.getProducts(3).getimage());
    }

    // A slide list that comes without product_info, or doesn't come, shows an error and ends the wait
    @Test
    public void failedSlideListShowsAnError() throws Exception {
        // Port 0 lets the system pick a free port; every request gets the two-byte body {}.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (int toasts = 1; toasts <= 2; toasts++) {
            ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
            // Set by reflection before setup, so Main's onCreate sends its request to this server.
            Field field = Main.class.getDeclaredField("url");
            field.setAccessible(true);
            field.set(controller.get(), url);
            Main main = controller.setup().get();
            waitFor(() -> !main.nDialog.isShowing());
            // Toast counts add up across passes: pass 1 gets {} without product_info, and pass 2
            // finds the server stopped and can't connect; each pass adds one Error toast.
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
            server.stop(0);
        }
    }

    @Test
    public void slideListIsDroppedWhenHomeCloses() throws Exception {
        CountDownLatch closed = new CountDownLatch(1), loaded = new CountDownLatch(1);
        // Blocks AsyncTask's serial executor until closed opens, so Main's slide task can't run
        // before Main is destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        controller.pause().stop().destroy();
        closed.countDown();
        // Queued behind Main's task, so loaded opens only after that task has run; idling the
        // looper then delivers its result.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // A result that arrives after destroy must not set sliderShow.
        assertNull(controller.get().sliderShow);
    }

    @Test
    public void managerIsDialledOnlyWithCallPhone() throws Exception {
        Main main = startMain();
        main.btn_mng.performClick();
        // Without CALL_PHONE, the click only requests that permission.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.btn_mng.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // Once the permission is granted, the click dials the manager directly.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09120000000", call.getDataString());
    }

    @Test
    public void slideTableListsAPictureOnceAndEmptiesOnRemove() {
        DataBaseHandler4 db = new DataBaseHandler4(RuntimeEnvironment.getApplication());
        db.addPic(new Pic("a.png", "first"));
        db.addPic(new Pic("a.png", "again"));
        db.addPic(new Pic("b.png", "other"));
        // The same picture file added twice is listed once, so 3 adds give 2.
        assertEquals(2, db.getAllPics().size());
        // getAllPic(3) finds b.png, the picture added third.
        assertEquals("b.png", db.getAllPic(3).get(0).getpic());
        db.removedb();
        db.strt();
        assertEquals(0, db.getCount());
    }
}
