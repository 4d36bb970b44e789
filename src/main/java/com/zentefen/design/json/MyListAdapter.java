/*
 * Turns the list of Model_Class items into grid rows. getView reuses the recycled view or inflates
 * row_grid, writes the item's title and description into its text views, and asks ImageLoader to
 * fetch an icon into its image view. Rows read the list given to the constructor by position.
 */
package com.zentefen.design.json;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentefen.design.MainActivity;
import com.zentefen.design.R;

import java.util.List;

public class MyListAdapter extends ArrayAdapter<Model_Class> {
    Context context;
    List<Model_Class> newslist;
    ImageLoader imageLoading;

    public MyListAdapter(Context context,  int layoutResourceId, List<Model_Class> newslist) {
        super(context,layoutResourceId, newslist);
        this.context = context;
        this.newslist = newslist;
        // One loader is created per adapter and shared by every getView call.
        imageLoading = new ImageLoader(context, "DunyaTv/Program");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if(row == null)
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.row_grid, parent, false);

        }

        Model_Class news = newslist.get(position);

        TextView tvmainnewstitle  = row.findViewById(R.id.tetxt_title);
        tvmainnewstitle.setText(news.getTitle());

        TextView description  = row.findViewById(R.id.text_date);
        description.setText(news.get_description());


        final ImageView ivProgram = row
                .findViewById(R.id.image_im);
        // The path is MainActivity.server plus a fixed suffix, so every row requests the same
        // image.
        imageLoading.DisplayImage(MainActivity.server + "/images/icon_tv.png", ivProgram);
        ivProgram.setScaleType(ImageView.ScaleType.FIT_XY);
        ivProgram.scrollTo(0, 0);


        return row;
    }
}
