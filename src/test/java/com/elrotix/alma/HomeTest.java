package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheShopsSlidesAndUpdateserviceFillsTheCatalogue() throws Exception {
        Main main = startMain();
        assertEquals(Arrays.asList("Free delivery in town", "New books every week", "Spring sale"), slides(main));
        DataBaseHandler db = new DataBaseHandler(main);
        assertEquals(4, db.getContactsCount());
        assertEquals("Fountain Pen", db.getProducts(3).getTitle());
        assertEquals(21, db.getProducts(3).getSID());
        assertEquals("http://www.shop.example/mobile/pen.png", db.getProducts(3).getimage());
    }

    @Test
    public void managerIsDialledOnlyWithCallPhone() throws Exception {
        Main main = startMain();
        main.btn_mng.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.btn_mng.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09120000000", call.getDataString());
    }

    @Test
    public void slideTableListsAPictureOnceAndEmptiesOnRemove() {
        DataBaseHandler4 db = new DataBaseHandler4(RuntimeEnvironment.getApplication());
        db.addCod(new Pic("a.png", "first"));
        db.addCod(new Pic("a.png", "again"));
        db.addCod(new Pic("b.png", "other"));
        assertEquals(2, db.getAllcods().size());
        db.removedb();
        db.strt();
        assertEquals(0, db.getCount());
    }
}
