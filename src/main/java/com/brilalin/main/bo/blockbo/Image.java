package com.brilalin.main.bo.blockbo;

/** A picture reference by its time. */
public class Image {
    private String time;

    public void setTime(String time) { this.time = time; }
}
