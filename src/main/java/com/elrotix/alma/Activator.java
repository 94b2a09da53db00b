/*
 * Gates the catalogue behind an activation code. A click with a blank or whitespace-only code only
 * shows a toast and sends nothing. Otherwise ActivateTask posts the code and the device identifier
 * through ServerPost off the main thread. Back on the main thread, the answer counts as accepted
 * only when the first entry of its product_info array has status "1". The code is then stored in
 * DataBaseHandler3 with used 0, DasteShow opens and this screen finishes. A null answer from an
 * unreachable server, a JSON error or any other status ends in the refusal toast instead.
 */
package com.elrotix.alma;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activator extends Activity {
    /**
     * Read and filled directly by GateTest.
     */
    public EditText code;
    public Button btn_act;
    private String url = "http://www.shop.example/mobile/activate.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator);

        code = findViewById(R.id.activator_code);
        btn_act = findViewById(R.id.activator_button);
        btn_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String c = code.getText().toString().trim();
                if (c.isEmpty()) {
                    Toast.makeText(Activator.this, "کد فعال سازی را وارد کنید", Toast.LENGTH_LONG).show();
                } else {
                    new ActivateTask().execute(c);
                }
            }
        });
    }

    // Has the shop's server check the code; an accepted code opens the catalogue
    private class ActivateTask extends AsyncTask<String, Void, String> {
        private String c;

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field because onPostExecute needs the code after the background step has
            // returned.
            c = params[0];
            return ServerPost.post(url, "code", c, "identifier", Variable.IdentifierMobile);
        }

        @Override
        protected void onPostExecute(String result) {
            // Stays false for a null answer and for a JSONException, so both fall through to the
            // refusal toast.
            boolean accepted = false;
            if (result != null) {
                try {
                    JSONArray jsonMainNode = new JSONObject(result).optJSONArray("product_info");
                    accepted = "1".equals(jsonMainNode.getJSONObject(0).optString("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (accepted) {
                new DataBaseHandler3(Activator.this).addCod(new cod(Integer.parseInt(c), 0));
                startActivity(new Intent(Activator.this, DasteShow.class));
                // Finishing removes the activation screen from the back stack, so Back from
                // DasteShow doesn't return here.
                finish();
            } else {
                Toast.makeText(Activator.this, "کد فعال سازی پذیرفته نشد", Toast.LENGTH_LONG).show();
            }
        }
    }
}
