/*
 * Holds one stored off-take row: group and product ids with a product value and a pieces value,
 * all Strings, so unset fields read null and any count must be parsed before use.
 */
package com.brilalin.main.bo;

/** A stored off-take row. */
public class TakeOff {
    private String groupId;
    private String productId;
    private String productValue;
    private String piecesValue;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductValue() { return productValue; }
    public void setProductValue(String productValue) { this.productValue = productValue; }
    public String getPiecesValue() { return piecesValue; }
    public void setPiecesValue(String piecesValue) { this.piecesValue = piecesValue; }
}
