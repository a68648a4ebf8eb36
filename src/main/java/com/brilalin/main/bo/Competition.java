/*
 * Holds a product's count within a competition group; all three values are Strings, so the count
 * stays unparsed text and reads null until set.
 */
package com.brilalin.main.bo;

/** A stored competition row. */
public class Competition {
    private String groupId;
    private String productId;
    private String productCount;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductCount() { return productCount; }
    public void setProductCount(String productCount) { this.productCount = productCount; }
}
