/*
 * Covers buying through Details and the payment gateway. The tests switch ZarinPal between paid
 * and unpaid and feed Details the return intent. They then check the toast, the activation table
 * in DataBaseHandler3, the purchase that TempService sends and what ShowUser lists for each
 * device. They also check that Main's purchases button opens ShowUser only with both phone
 * permissions, and how DataBaseHandler2 groups rows.
 */
package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BuyTest extends AppTest {
    /**
     * The gateway's return link; a Details started with it handles the payment result instead of
     * showing a product.
     */
    static final Intent RETURN = new Intent(Intent.ACTION_VIEW, Uri.parse("return://zarinpalpayment?Authority=1&Status=OK"));
    final DataBaseHandler3 db3 = new DataBaseHandler3(RuntimeEnvironment.getApplication());

    @After
    public void unpaid() {
        // The paid state is static, so each test starts unpaid again.
        ZarinPal.setPaid(false);
    }

    static void setDevice(String id) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    // Past the gate, with the catalogue in: Details' buy button asks the gateway for the product's price
    void buy(String device) throws Exception {
        // One activation row lets Details go on to payment; product 3 is the Fountain Pen, whose
        // price of 90000 becomes the amount.
        db3.addCod(new cod(5, 5));
        startMain();
        Variable.IIDD = 3;
        setDevice(device);
        Details details = Robolectric.buildActivity(Details.class).setup().get();
        details.findViewById(R.id.details_button).performClick();
        Intent payment = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertEquals("90000", payment.getData().getQueryParameter("amount"));
    }

    @Test
    public void unpaidReturnFailsAndClosesThePage() throws Exception {
        buy("device-unpaid");
        Details back = Robolectric.buildActivity(Details.class, RETURN).setup().get();
        assertEquals("تراکنش نا موفق :(", ShadowToast.getTextOfLatestToast());
        assertTrue(back.isFinishing());
        // Nothing is recorded: the activation table still holds only the row that buy added.
        assertEquals(1, db3.getCount());
    }

    @Test
    public void paidReturnRecordsThePurchaseForThisDeviceOnly() throws Exception {
        ZarinPal.setPaid(true);
        buy("device-paid");
        Details back = Robolectric.buildActivity(Details.class, RETURN).setup().get();
        // A paid return makes a 7-character unique id and adds one row to the activation table.
        assertEquals(7, Variable.UniqueId.length());
        assertEquals(2, db3.getCount());
        String uniqueId = Variable.UniqueId;
        // Runs TempService, which sends the purchase before ShowUser asks for it.
        runStartedServices();
        ShowUser mine = opened(back, ShowUser.class);
        waitFor(() -> mine.list.getAdapter() != null);
        assertEquals(1, mine.list.getAdapter().getCount());
        String row = (String) mine.list.getAdapter().getItem(0);
        assertTrue(row, row.startsWith("Fountain Pen\n90000") && row.contains(uniqueId));

        // ShowUser posts IdentifierMobile, so changing only that value shows another device's
        // purchases, which here are none.
        Variable.IdentifierMobile = "device-other";
        ShowUser other = Robolectric.buildActivity(ShowUser.class).setup().get();
        waitFor(() -> other.list.getAdapter() != null);
        assertEquals(0, other.list.getAdapter().getCount());
    }

    @Test
    public void myPurchasesOpenOnlyWithCallPhoneAndPhoneState() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.btn_user.performClick();
        // Without CALL_PHONE, the first click only requests permissions and opens nothing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        setDevice("device-mine");
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // With CALL_PHONE granted but no phone-state access, the click asks for READ_PHONE_STATE.
        shadowOf(phone).setReadPhoneStatePermission(false);
        main.btn_user.performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(phone).setReadPhoneStatePermission(true);
        main.btn_user.performClick();
        opened(main, ShowUser.class);
        // Once both are granted, the device id from TelephonyManager becomes IdentifierMobile.
        assertEquals("device-mine", Variable.IdentifierMobile);
    }

    @Test
    public void purchaseTableGroupsByTitleAndEmptiesOnRemove() {
        DataBaseHandler2 db = new DataBaseHandler2(RuntimeEnvironment.getApplication());
        db.addUser(new User(0, 21, 1, "Pen", "10", "1234567", 0));
        db.addUser(new User(0, 21, 2, "Pen", "10", "7654321", 1));
        db.addUser(new User(0, 22, 3, "Ink", "5", "1111111", 0));
        assertEquals(3, db.getAllUsers().size());
        // The two Pen rows count once per title, so getAllUser returns 1; an unknown id gives
        // null.
        assertEquals(1, db.getAllUser("Pen").size());
        assertNull(db.getUser(99));
        db.removedb();
        db.strt();
        assertEquals(0, db.getCount());
    }
}
