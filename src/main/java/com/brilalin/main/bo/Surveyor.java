package com.brilalin.main.bo;

/** The surveyor of a single survey request. */
public class Surveyor {
    private int id;

    public void setId(int id) { this.id = id; }
}
