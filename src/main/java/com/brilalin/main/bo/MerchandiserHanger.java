/*
 * Holds one hanger's remark with its prePicture and postPicture strings; hangerId and remarkId are
 * ints, so unset ids read as 0 while unset pictures read null.
 */
package com.brilalin.main.bo;

/** A stored hanger verification row. */
public class MerchandiserHanger {
    private int hangerId;
    private int remarkId;
    private String prePicture;
    private String postPicture;

    public int getHangerId() { return hangerId; }
    public void setHangerId(int hangerId) { this.hangerId = hangerId; }
    public int getRemarkId() { return remarkId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public String getPrePicture() { return prePicture; }
    public void setPrePicture(String prePicture) { this.prePicture = prePicture; }
    public String getPostPicture() { return postPicture; }
    public void setPostPicture(String postPicture) { this.postPicture = postPicture; }
}
