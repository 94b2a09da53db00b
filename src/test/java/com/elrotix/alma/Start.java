/*
 * A JUnit test that gets a Main from startMain and prints its three buttons' labels, in brackets,
 * and then each string from slides(main) to standard output, one per line.
 */
package com.elrotix.alma;

import android.widget.Button;

import org.junit.Test;

/** The app's start (see README): opens Main under Robolectric and prints what the home screen shows. */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Main main = startMain();
        System.out.println("Home screen");
        for (Button b : new Button[] {main.btn_alma, main.btn_user, main.btn_mng}) {
            System.out.println("  [" + b.getText() + "]");
        }
        for (String slide : slides(main)) {
            System.out.println("  slide: " + slide);
        }
    }
}
