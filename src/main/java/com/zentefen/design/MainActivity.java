/*
 * Shows the news feed. On the first start, while no list is held, it starts a NewsJsonTask for the
 * server's news.json. Otherwise it binds the held list to the ListView through MyListAdapter. The
 * list and islive are static, so they outlive a reopened activity.
 */
package com.zentefen.design;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zentefen.design.json.Model_Class;
import com.zentefen.design.json.MyListAdapter;
import com.zentefen.design.json.NewsJsonTask;

import java.util.List;

/**
 * The app's start. It fetches the feed on its first start; NewsJsonTask then fills the list below
 * and reopens this activity, which shows it.
 */
public class MainActivity extends Activity {
    public static List<Model_Class> mynewslist_;
    public static boolean islive;
    // The news server's base address: the system property "server", else the fixed address.
    public static String server = System.getProperty("server", "http://203.0.113.10:9080");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null means no fetch has finished yet. An empty list still takes the else branch and
        // shows a list with no rows.
        if (mynewslist_ == null) {
            new NewsJsonTask(this).execute(server + "/news.json");
        } else {
            ListView list = findViewById(R.id.list);
            list.setAdapter(new MyListAdapter(this, R.layout.row_grid, mynewslist_));
        }
    }
}
