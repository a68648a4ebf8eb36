/*
 * Describes a product with its category and channel, facing and depth counts, and two int type
 * codes; ids and name are Strings, while counts and codes are ints defaulting to 0.
 */
package com.brilalin.main.bo;

/** A product of a category and channel. */
public class Product {
    private String productId;
    private String productName;
    private int facing;
    private int depth;
    private String categoryId;
    private String channelId;
    private int dataType;
    private int chillerType;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public int getFacing() { return facing; }
    public void setFacing(int facing) { this.facing = facing; }
    public int getDepth() { return depth; }
    public void setDepth(int depth) { this.depth = depth; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    /**
     * channelId and chillerType have setters but no getters, so they are written here and never
     * read back through this class.
     */
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setChillerType(int chillerType) { this.chillerType = chillerType; }
}
