/*
 * Holds one product's display drive entry: group, product and remark ids as Strings, an int facing
 * count, an asset flag and an image time.
 */
package com.brilalin.main.bo;

/** A display drive product entry. */
public class DisplayDriveOb {
    private String groupId;
    private String productId;
    private String remarkId;
    private int facing;
    /**
     * Has a getter but no setter, so this class's own methods never change it from null.
     */
    private String assetAvaiable;
    private String imageTime;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getRemarkId() { return remarkId; }
    public void setRemarkId(String remarkId) { this.remarkId = remarkId; }
    public int getFacing() { return facing; }
    public void setFacing(int facing) { this.facing = facing; }
    public String getAssetAvaiable() { return assetAvaiable; }
    public String getImageTime() { return imageTime; }
    public void setImageTime(String imageTime) { this.imageTime = imageTime; }
}
