/*
 * Sends an HTTP POST form through a fresh DefaultHttpClient on each call and returns the body of
 * the reply as text. The call blocks, so callers run it from AsyncTask background work.
 */
package com.elrotix.alma;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerPost {
    // Posts names and values (name, value, name, value...) as a form to the shop's server and
    // returns its answer, or null when the server can't be reached
    public static String post(String url, String... pairs) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<>();
        // Pairs are taken two at a time, and an odd trailing name has no value and is dropped: 3
        // strings give 1 field, and none give an empty form.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        try {
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // Both the form and the reply use UTF-8, so non-Latin text survives in both
            // directions.
            return EntityUtils.toString(httpclient.execute(httppost).getEntity(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
