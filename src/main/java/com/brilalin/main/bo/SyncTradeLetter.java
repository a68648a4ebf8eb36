/*
 * Pairs a remark with a complaint-package image, fully qualified to keep it apart from blockbo's
 * Image.
 */
package com.brilalin.main.bo;

/** Trade letter sent with a survey. */
public class SyncTradeLetter {
    private com.brilalin.main.bo.complaint.Image image;
    private String remark;

    public void setImage(com.brilalin.main.bo.complaint.Image image) { this.image = image; }
    public void setRemark(String remark) { this.remark = remark; }
}
