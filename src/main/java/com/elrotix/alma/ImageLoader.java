/*
 * Fetches a picture over the network and sets it on an ImageView once it is decoded, using one
 * AsyncTask per call; the context passed in is not kept.
 */
package com.elrotix.alma;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    public ImageLoader(Context context) {
    }

    // Loads the picture at url off the main thread and shows it in imageView
    public void DisplayImage(String url, final ImageView imageView) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                // try-with-resources closes the stream even when reading or decoding fails.
                try (InputStream is = new URL(params[0]).openStream()) {
                    return BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Null comes from an IOException or from data BitmapFactory can't decode; the view
                // then keeps what it showed before.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute(url);
    }
}
