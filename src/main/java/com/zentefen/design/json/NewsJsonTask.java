/*
 * Downloads a JSON document on a background thread and turns its "posts" array into Model_Class
 * items in MainActivity's static list. It then starts MainActivity and finishes the launching
 * screen. onPreExecute shows a progress dialog that onPostExecute dismisses. openStream fills the
 * shared inputStream field, which getJSONFromUrl reads into jsonString and parses into jsonObject.
 * Only urls[0] is used.
 */
package com.zentefen.design.json;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zentefen.design.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonTask extends AsyncTask<String, List<Model_Class>, List<Model_Class> > {

    public Context activity = null;
    Context context;
    Model_Class newsItem;
    ProgressDialog ringProgressDialog;
    JSONArray dataJsonArr_headline = null;
    JSONArray dataJsonArr_pakistan = null;
    InputStream inputStream = null;
    JSONObject jsonObject = null;
    String jsonString="";
    boolean ad=false;

    public NewsJsonTask(Context activity) {
        // This context is used for the progress dialog, the Intent and a later cast to Activity,
        // so it must be an Activity.
        this.activity = activity;

    }
    @Override
    protected List<Model_Class> doInBackground(String... urls) {
        JSONObject jsonOb = getJSONFromUrl(urls[0]);
        // The static list is replaced before parsing, so it holds only this download's posts, and
        // it stays empty if the request or the parse fails.
        MainActivity.mynewslist_= new ArrayList<Model_Class>();
        MainActivity.mynewslist_.clear();
// News Data Here
        if (jsonOb != null) {
            try {
                // For a body like {"alive":true,"posts":[...]} this sets MainActivity.islive to
                // true; a missing or non-boolean "alive" leaves the previous value.
                MainActivity.islive=jsonOb.getBoolean("alive");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            try {
                dataJsonArr_headline = jsonOb.getJSONArray("posts");
            } catch (final JSONException e1) {
            }
            if(dataJsonArr_headline !=null){
                // Each post object is read for its "title", "description", "icon_url" and
                // "link_url" strings, in that order.
                for (int i = 0; i < dataJsonArr_headline.length(); i++) {
                    JSONObject c;
                    try {
                        c = dataJsonArr_headline.getJSONObject(i);
                        newsItem = new Model_Class();
                        newsItem.setTitle(c.getString("title"));
                        newsItem.set_description(c.getString("description"));
                        newsItem.set_icon_url(c.getString("icon_url"));
                        newsItem.set_link(c.getString("link_url"));

                    } catch (JSONException ex) {

                    }
                    MainActivity.mynewslist_.add(newsItem);

                }
            }
        }


        return MainActivity.mynewslist_;

    }
    @Override
    protected void onPostExecute(List<Model_Class> result) {
        // Runs on the main thread after doInBackground. The result argument is not used here,
        // because the data already sits in MainActivity.mynewslist_.
        Intent newsIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(newsIntent);
        ((Activity)activity).finish();
        ringProgressDialog.dismiss();

    }
    @Override
    protected void onPreExecute(){

        super.onPreExecute();
        // The dialog is created here, before doInBackground starts, so that onPostExecute can
        // dismiss it.
        ringProgressDialog = ProgressDialog.show(activity, "", "", true);
        ringProgressDialog.setCancelable(true);
    }
    // Tries the request up to three times; any exception ends the attempts
    private InputStream openStream(String url){
        DefaultHttpClient httpClient = null;
        HttpResponse httpResponse = null;
        HttpGet httpGet = null;
        HttpEntity httpEntity = null;
        int count = 0;
        // Because inputStream is a field, the loop ends as soon as a response entity yields a
        // stream. A response without one repeats the request until the counter reaches three or
        // the task is cancelled.
        while(inputStream == null){
            try {
                httpClient = new DefaultHttpClient();
                httpGet = new HttpGet(url);
                if(httpClient!=null && httpGet!=null){
                    httpResponse = httpClient.execute(httpGet );
                }
                if(httpResponse!=null){
                    httpEntity = httpResponse.getEntity();
                    inputStream = httpEntity.getContent();
                }
                if(isCancelled()){
                    break;
                }
                if(++count == 3){
                    break;
                }
            } catch (UnsupportedEncodingException e) {
                break;
            } catch (ClientProtocolException e) {
                break;
            } catch (IOException e) {
                break;
            }
        }
        return inputStream;
    }
    public JSONObject getJSONFromUrl(String url){
        BufferedReader reader = null;
        StringBuilder sb = null;
        String line = null;
        inputStream = openStream(url);
        if(inputStream!=null){
            try {
                // The 8 is the reader's buffer size in characters. Each line is rejoined with
                // "\n", so line breaks survive into jsonString.
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"), 8);
                sb = new StringBuilder();
                if(reader!=null){
                    while((line = reader.readLine())!=null){
                        sb.append(line +"\n");
                    }
                }
                inputStream.close();
                jsonString = sb.toString();
            } catch (Exception e) {
            }

            try {
                // On a JSONException jsonObject keeps its earlier value, which is null on first
                // use, and doInBackground then adds no posts.
                if(jsonString!=null && jsonString!=""){
                    jsonObject = new JSONObject(jsonString);
                }
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

}
