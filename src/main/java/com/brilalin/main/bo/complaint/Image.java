package com.brilalin.main.bo.complaint;

/** Trade letter image time. */
public class Image {
    private String imageTime;

    public void setImageTime(String imageTime) { this.imageTime = imageTime; }
}
