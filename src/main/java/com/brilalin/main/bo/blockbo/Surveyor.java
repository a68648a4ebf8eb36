package com.brilalin.main.bo.blockbo;

/** The surveyor of an audit survey. */
public class Surveyor {
    private int id;
    private int merchandiserId;

    public void setId(int id) { this.id = id; }
    public void setMerchandiserId(int merchandiserId) { this.merchandiserId = merchandiserId; }
}
