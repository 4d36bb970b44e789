/*
 * Runs the app under Robolectric as the launcher would and reports what its news list shows. Each
 * row becomes one line of title, date text and icon size. rows() relies on idle() to let
 * background tasks finish and to run the work they post to the main looper.
 */
package com.zentefen.design;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints each row that its news list shows. The README's
 * start command runs it: mvn -q test -Dtest=StartApp -Dserver=http://127.0.0.1:9080
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts MainActivity, lets its feed task end and returns the rows of the MainActivity it opens. */
    public static List<String> rows() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 500 times, about 5 seconds of sleeps, for the activity the feed task starts.
        // next stays null if none is started in that time.
        for (int i = 0; next == null && i < 500; i++) {
            idle();
            next = shadowOf(first).getNextStartedActivity();
        }
        // The reopened activity finds the static list already set, so it builds its adapter
        // instead of fetching again.
        ListView list = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh with no view to reuse. The loop below waits up to 200 idles,
            // about 2 seconds, for that row's icon.
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.image_im);
            for (int j = 0; icon.getDrawable() == null && j < 200; j++) {
                idle();
            }
            Drawable image = icon.getDrawable();
            // A missing drawable, or one under 1 pixel wide, reads "no icon". A 16 by 16 image
            // reads "icon 16x16".
            rows.add(((TextView) row.findViewById(R.id.tetxt_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.text_date)).getText() + " | "
                    + (image == null || image.getIntrinsicWidth() < 1 ? "no icon" : "icon " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight()));
        }
        return rows;
    }

    public static void idle() throws InterruptedException {
        // The sleep gives background threads time to post their results. idle then runs everything
        // queued on the main looper.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws InterruptedException {
        for (String row : rows()) {
            System.out.println(row);
        }
    }
}
