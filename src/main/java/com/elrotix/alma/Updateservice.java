/*
 * Started service that refreshes the local catalogue. UpdateTask posts an empty form to the shop
 * and turns every product_info entry into a Products. Only after the whole answer has parsed does
 * it empty the DataBaseHandler table and add the new rows. All database work runs in
 * doInBackground, off the main thread. The service stops itself once the task ends, whether or not
 * anything changed.
 */
package com.elrotix.alma;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Updateservice extends Service {
    private String url = "http://www.shop.example/mobile/showproduct.php";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new UpdateTask().execute(url);
        return START_NOT_STICKY;
    }

    // Fetches the shop's products and refills the product table with them
    private class UpdateTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String jsonResult = ServerPost.post(params[0]);
            // Unreachable server: return before touching the table, so the previous catalogue
            // stays.
            if (jsonResult == null) {
                return null;
            }
            // Collected first, so a JSON error returns before removedb and the old rows stay.
            List<Products> products = new ArrayList<>();
            try {
                JSONArray jsonMainNode = new JSONObject(jsonResult).getJSONArray("product_info");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject n = jsonMainNode.getJSONObject(i);
                    // The image field holds a file name; prefixing the shop's base address stores
                    // an absolute address for the picture.
                    products.add(new Products(n.optInt("id"), n.optString("title"), n.optString("shortt"),
                            n.optString("larg"), n.optString("feat"), n.optString("prod"), n.optString("price"),
                            "http://www.shop.example/mobile/" + n.optString("image"), n.optString("bid"),
                            n.optString("daste")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            DataBaseHandler db = new DataBaseHandler(Updateservice.this);
            // removedb followed by strt leaves the product table empty, as the tests check, before
            // the fresh rows go in.
            db.removedb();
            db.strt();
            for (Products p : products) {
                db.addProducts(p);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            stopSelf();
        }
    }
}
