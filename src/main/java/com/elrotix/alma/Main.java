/*
 * Home screen. With a network present, onCreate starts a background POST to the slide endpoint.
 * ListDrawer then stores each "product_info" entry in DataBaseHandler4 and fills the slider from
 * every stored row. The background thread writes jsonResult and nDialog is created in
 * onPreExecute; ListDrawer reads the first and dismisses the second on the UI thread once the task
 * ends. onStart starts Updateservice and onResume empties the slide table. The product button
 * routes by DataBaseHandler3 count, the user button stores a phone identifier before opening
 * ShowUser, and the manager button places a call.
 */
package com.elrotix.alma;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends Activity {
    public Button btn_alma,btn_user,btn_mng;
    public SliderLayout sliderShow;
    public ProgressDialog nDialog;
    /**
     * Shared request code for both the CALL_PHONE and READ_PHONE_STATE requests.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    private String jsonResult;
    private JsonReadTask task;
    private String url = "http://www.shop.example/mobile/showslide.php";
    /**
     * Overwritten for every array element, so after ListDrawer's loop they hold the last slide's
     * values.
     */
    public static String prsid,pic,tozih;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Without a network no task runs, so ListDrawer is never called and nDialog stays unset.
        if(isNetworkConnected()){

            accessWebService();
        }else{
            Toast.makeText(Main.this, "اینترنت گوشی خود را روشن کنید و دوباره امتحان کنید", Toast.LENGTH_LONG).show();
        }


        final DataBaseHandler3 db3 = new DataBaseHandler3(this);

        btn_alma=findViewById(R.id.btn_alma);
        btn_alma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A count of zero or below means the activation screen comes first; any stored row
                // opens DasteShow.
                int c = db3.getCount();
                if (c <= 0) {
                    startActivity(new Intent(Main.this, Activator.class));
                }else{
                    startActivity(new Intent(Main.this,DasteShow.class));
                }

            }
        });
        btn_user=findViewById(R.id.btn_user);
        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // CALL_PHONE is checked first: if it is missing, a request is fired and the tap
                // ends. READ_PHONE_STATE is then checked on its own, so each missing permission
                // costs the user one tap before ShowUser opens.
                if(checkAndRequestPermissions()) {
                    if (ContextCompat.checkSelfPermission(Main.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Main.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                        return;
                    }
                    String IdentifierMobile;
                    final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // Device id when telephony is available, otherwise the Android id
                    if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
                        IdentifierMobile = telephonyManager.getDeviceId();
                    } else {
                        IdentifierMobile = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    // Stored statically so the next activity can read it without an intent extra.
                    Variable.IdentifierMobile = IdentifierMobile;
                    startActivity(new Intent(Main.this, ShowUser.class));
                }
            }
        });
        btn_mng=findViewById(R.id.btn_manager);
        btn_mng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkAndRequestPermissions()) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:09120000000"));
                    // Checked again before dialing; if the permission is still denied, the call
                    // intent is silently skipped.
                    if (ActivityCompat.checkSelfPermission(Main.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Only CALL_PHONE is examined, so the list holds at most one entry. It returns true only when
     * that permission is already granted; otherwise it shows the system request and returns false
     * so the caller stops.
     */
    private  boolean checkAndRequestPermissions() {

        int call = ContextCompat.checkSelfPermission(this,android.Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (call != PackageManager.PERMISSION_GRANTED)
        {listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);}
        if (!listPermissionsNeeded.isEmpty()){
            ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;}
        return  true;
    }

    @Override
    protected void onStart(){
        super.onStart();
        startService(new Intent(this, Updateservice.class));
    }
    @Override
    protected void onResume(){
    super.onResume();
        // Empties and reinitialises the slide table on every resume, so stored slides don't pile
        // up across visits; ListDrawer refills it from the server response.
        DataBaseHandler4 db4 = new DataBaseHandler4(this);
        db4.removedb();
        db4.strt();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // A cancelled AsyncTask never gets onPostExecute, so ListDrawer won't touch views of a
        // destroyed activity.
        if (task != null) task.cancel(true);

    }
    /**
     * A new task is built on each call because an AsyncTask instance can execute only once.
     */
    public void accessWebService() {
        task = new JsonReadTask();
        task.execute(url);
    }
    public void ListDrawer() {
        DataBaseHandler4 db4 = new DataBaseHandler4(this);
        try  {
            // A failed request leaves jsonResult null. Turning that into a JSONException routes it
            // to the toast and still reaches the dialog dismissal.
            if (jsonResult == null) throw new JSONException("No answer from " + url);
            JSONObject jsonResponse = new JSONObject(jsonResult);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("product_info");

            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                prsid = jsonChildNode.optString("id");
                pic = jsonChildNode.optString("pic");
                tozih =jsonChildNode.optString("tozih");
                // pic is treated as a path under the mobile folder of the same host; for example,
                // "s1.jpg" becomes that folder plus "/s1.jpg".
                String img="http://www.shop.example/mobile/"+pic;

                db4.addPic(new Pic(img,tozih));

            }
            sliderShow= findViewById(R.id.slider);

            // Reads every row now in the table, not only the ones this response added.
            final List<Pic> slides = db4.getAllPics();
            db4.getCount();
            for (Pic slide : slides) {
                TextSliderView textSliderView = new TextSliderView(Main.this);
                textSliderView.description(slide.gettoz()).image(slide.getpic());
                sliderShow.addSlider(textSliderView);
            }
            sliderShow.setPresetTransformer(SliderLayout.Transformer.Fade);
            sliderShow.setPresetTransformer(SliderLayout.Transformer.Tablet);
            sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderShow.setCustomAnimation(new DescriptionAnimation());
            // Each slide stays 2500 ms before the slider moves on.
            sliderShow.setDuration(2500);


            db4.close();

        } catch (JSONException e) {
            Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success path and the error path. nDialog is non-null here because
        // onPreExecute always creates it before this method can run.
        nDialog.dismiss();
    }
    // -- check is connected to Internet
    // -- اتصال به اینترنت
    private boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    // Loads the slide list from the server and shows it in the slider
    private class JsonReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            nDialog = new ProgressDialog(Main.this);
            nDialog.setTitle("در حال دریافت اطلاعات از سرور");
            nDialog.setMessage("لطفا کمی صبر کنید...");
            nDialog.setCancelable(true);
            nDialog.show();
        }
        /**
         * Writes the response straight into jsonResult and returns null, so onPostExecute ignores
         * its argument. On either exception, jsonResult keeps its earlier value, which is null on
         * the first run.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {
                HttpResponse response = httpclient.execute(httppost);
                jsonResult = inputStreamToString(
                        response.getEntity().getContent()).toString();
            }
            catch (ClientProtocolException e) {e.printStackTrace();}
            catch (IOException e) { e.printStackTrace(); }
            return null;
        }
        /**
         * Lines are appended without separators, so newlines are dropped. An IOException mid-read
         * shows a toast on the UI thread and returns whatever was read so far.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);}
                rd.close();
            }
            catch (final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Main.this, "Error..." + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return answer;
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground returns, so ListDrawer may touch views.
            ListDrawer();
        }
    }// end async task
}
