/*
 * Holds one post's fields exactly as strings; PostAdapter shows the date unformatted and joins the
 * three description parts for display.
 */
package com.technical.app.model;

public class Post {

    public String id, post_title, post_description, post_description_2, post_description_3, pdf, date;

    public Post(String id, String post_title, String post_description, String post_description_2, String post_description_3, String pdf, String date) {
        this.id = id;
        this.post_title = post_title;
        this.post_description = post_description;
        this.post_description_2 = post_description_2;
        this.post_description_3 = post_description_3;
        this.pdf = pdf;
        this.date = date;
    }
}
