/*
 * Holds one post's title, description, icon URL and link as plain strings; NewsJsonTask fills one
 * per JSON post and MyListAdapter reads it for each row.
 */
package com.zentefen.design.json;

import java.io.Serializable;

public class Model_Class implements Serializable {
    private String description;
    private String title;
    private String link;
    /**
     * Set from each post's "icon_url" key; the adapter's rows load a fixed image path rather than
     * this value.
     */
    private String icon_url;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) { this.title = title; }

    public  String get_icon_url()
    {
        return  icon_url;
    }
    public void set_icon_url(String imageUrl) {
        this.icon_url = imageUrl;
    }

    public  String get_description()
    {
        return  description;
    }
    public void set_description(String description) {
        this.description = description;
    }

    public  String get_link()
    {
        return  link;
    }

    public void set_link(String link) {
        this.link= link;
    }
}
