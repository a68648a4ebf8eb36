/*
 * Pairs a category id with a remark id; AuditSurvey.addRtmRemark builds one per call and appends
 * it.
 */
package com.brilalin.main.bo;

/** An RTM remark of a category. */
public class RTMCategory {
    private int categoryId;
    private int remarkId;

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getRemarkId() { return remarkId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
}
