package com.brilalin.main.bo.blockbo;

/** The shop of an audit survey. */
public class Shop {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
