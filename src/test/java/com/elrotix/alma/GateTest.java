/*
 * Checks the activation gate. The catalogue button and the buy button open Activator when
 * DataBaseHandler3 holds no usable row. An empty code sends nothing, and a code the shop refuses
 * stores nothing. The table's count and lookup are checked too.
 */
package com.elrotix.alma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GateTest extends AppTest {
    static final String EMPTY = "کد فعال سازی را وارد کنید";
    static final String REFUSED = "کد فعال سازی پذیرفته نشد";

    @Test
    public void catalogueWithoutActivationOpensActivator() throws Exception {
        Main main = startMain();
        main.btn_alma.performClick();
        opened(main, Activator.class);
    }

    @Test
    public void emptyCodeIsNotSentAndAnyCodeIsRefused() throws Exception {
        Activator activator = Robolectric.buildActivity(Activator.class).setup().get();
        activator.btn_act.performClick();
        // Gives any background task time to post before the toasts are counted; only the
        // empty-code toast may appear.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());

        activator.code.setText("123456");
        activator.btn_act.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // A refused code is neither stored nor followed by another screen.
        assertEquals(0, new DataBaseHandler3(activator).getCount());
        assertNull(shadowOf(activator).getNextStartedActivity());
    }

    @Test
    public void buyingWith21UsesEmptiesTheGateAndOpensActivator() throws Exception {
        DataBaseHandler3 db3 = new DataBaseHandler3(RuntimeEnvironment.getApplication());
        // With 21 rows of cod(5, 5), a buy click empties the table and sends the user back to
        // Activator.
        for (int i = 0; i < 21; i++) {
            db3.addCod(new cod(5, 5));
        }
        startMain();
        Variable.IIDD = 1;
        Details details = Robolectric.buildActivity(Details.class).setup().get();
        details.findViewById(R.id.details_button).performClick();
        opened(details, Activator.class);
        assertEquals(0, db3.getCount());
    }

    @Test
    public void gateTableCountsRowsAndEmptiesOnRemove() {
        DataBaseHandler3 db3 = new DataBaseHandler3(RuntimeEnvironment.getApplication());
        db3.addCod(new cod(1234, 0));
        db3.addCod(new cod(5, 5));
        assertEquals(2, db3.getCount());
        // getAllcod finds only the row whose code matches.
        assertEquals(1, db3.getAllcod("1234").size());
        db3.removedb();
        db3.strt();
        assertEquals(0, db3.getCount());
    }
}
