/*
 * Puts the image at a url into an ImageView through a file cache. DisplayImage runs getBitmap on a
 * background task and sets its result on the main thread. getBitmap downloads only when the url's
 * cache file is missing, then always decodes from that file.
 */
package com.zentefen.design.json;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Shows the image at a url in an ImageView. The image is fetched off the main thread once and kept
 * as a file in the given folder under the app's cache dir; later displays of that url read the file.
 */
public class ImageLoader {
    File folder;

    public ImageLoader(Context context, String folder) {
        this.folder = new File(context.getCacheDir(), folder);
        this.folder.mkdirs();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... none) {
                return getBitmap(url);
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }

    private Bitmap getBitmap(String url) {
        // The file is named by the url's hashCode, so two urls with equal hashes would share one
        // file.
        File file = new File(folder, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                // Deletes a partly written file so a later call downloads again rather than
                // decoding it. The view then receives a null bitmap.
                file.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
