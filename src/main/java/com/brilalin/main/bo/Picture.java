/*
 * Pairs a picture string with a time string; both stay null until set, and neither is parsed here.
 */
package com.brilalin.main.bo;

/** A stored picture name and its time. */
public class Picture {
    private String picture;
    private String pictureTime;

    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getPictureTime() { return pictureTime; }
    public void setPictureTime(String pictureTime) { this.pictureTime = pictureTime; }
}
