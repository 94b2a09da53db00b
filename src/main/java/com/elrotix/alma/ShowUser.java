/*
 * Lists this device's purchases. On create, UserTask posts Variable.IdentifierMobile through
 * ServerPost. The entries of the answer's product_info replace the rows of DataBaseHandler2, and
 * the list is then built from that table rather than from the answer. So with the server
 * unreachable, the purchases stored on an earlier visit still show, and an empty answer array
 * leaves an empty table.
 */
package com.elrotix.alma;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShowUser extends Activity {
    public ListView list;
    private String url = "http://www.shop.example/mobile/showuser.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        list = findViewById(R.id.list);
        new UserTask().execute(url);
    }

    // Fetches this device's purchases, keeps them in userdbb and lists them
    private class UserTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return ServerPost.post(params[0], "identifier", Variable.IdentifierMobile);
        }

        @Override
        protected void onPostExecute(String result) {
            DataBaseHandler2 db = new DataBaseHandler2(ShowUser.this);
            if (result != null) {
                try {
                    // getJSONArray throws when product_info is absent, which skips the wipe below
                    // and keeps the old rows.
                    JSONArray jsonMainNode = new JSONObject(result).getJSONArray("product_info");
                    db.removedb();
                    db.strt();
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject n = jsonMainNode.getJSONObject(i);
                        // Id 0 here; the server's pid goes to sid1 and its id to sid2, and missing
                        // numbers read as 0 through optInt.
                        db.addUser(new User(0, n.optInt("pid"), n.optInt("id"), n.optString("title"),
                                n.optString("price"), n.optString("uniqueid"), n.optInt("used")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            List<String> rows = new ArrayList<>();
            for (User u : db.getAllUsers()) {
                // Each row holds the title, the price with its currency word, the unique id and a
                // used label: used 0 gets one label, any other value the other.
                rows.add(u.title + "\n" + u.price + " تومان\n" + u.uniqueid + "\n"
                        + (u.used == 0 ? "استفاده نشده" : "استفاده شده"));
            }
            list.setAdapter(new ArrayAdapter<String>(ShowUser.this, android.R.layout.simple_list_item_1, rows));
        }
    }
}
