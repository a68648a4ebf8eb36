/*
 * Records the remark given to one merchandiser on one date; the ids are ints defaulting to 0, and
 * the date is an unparsed String.
 */
package com.brilalin.main.bo;

/** A supervisor's attendance mark for a merchandiser. */
public class MerchandiserAttendance {
    private int merchandiserId;
    private int remarkId;
    private String date;

    public int getMerchandiserId() { return merchandiserId; }
    public void setMerchandiserId(int merchandiserId) { this.merchandiserId = merchandiserId; }
    public int getRemarkId() { return remarkId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
