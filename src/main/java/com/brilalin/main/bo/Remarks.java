/*
 * Holds a remark's id, title and type as Strings; ManualSettingListAdapter displays the title and
 * passes that same title to its visited lookup.
 */
package com.brilalin.main.bo;

/** A remark of a type ("10", "24", "26"). */
public class Remarks {
    private String remarkId;
    private String remarkTitle;
    private String type;

    public String getRemarkId() { return remarkId; }
    public void setRemarkId(String remarkId) { this.remarkId = remarkId; }
    public String getRemarkTitle() { return remarkTitle; }
    public void setRemarkTitle(String remarkTitle) { this.remarkTitle = remarkTitle; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
