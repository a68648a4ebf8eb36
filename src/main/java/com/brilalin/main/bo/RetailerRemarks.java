/*
 * Pairs a remark id with an availability string; remarksAvailable has no setter, so this class
 * never changes it from null.
 */
package com.brilalin.main.bo;

/** A retailer remark and its availability. */
public class RetailerRemarks {
    private String remarkId;
    private String remarksAvailable;

    public String getRemarkId() { return remarkId; }
    public void setRemarkId(String remarkId) { this.remarkId = remarkId; }
    public String getRemarksAvailable() { return remarksAvailable; }
}
