/*
 * Started service that sends one purchase per start. SendTask posts the purchase fields held in
 * Variable together with this device's identifier, phone number and SIM serial, then the service
 * stops itself whatever the answer. START_NOT_STICKY keeps the system from restarting it if it is
 * killed, and onBind returning null means it can't be bound.
 */
package com.elrotix.alma;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

public class TempService extends Service {
    private String url = "http://www.shop.example/mobile/addbuy.php";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new SendTask().execute(url);
        return START_NOT_STICKY;
    }

    // Sends the purchase that Details left in Variable to the shop's server
    private class SendTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return ServerPost.post(params[0], "pid", Variable.ID, "title", Variable.Title,
                    "price", Variable.Price, "uniqueid", Variable.UniqueId,
                    "identifier", Variable.IdentifierMobile, "phone", Variable.PhoneNumber,
                    "simserial", Variable.SimSerial);
        }

        @Override
        protected void onPostExecute(String result) {
            stopSelf();
        }
    }
}
