/*
 * Carries the availability, must-have and stock count values entered for one product id; all are
 * Strings, so numbers stay as typed text, unset ones read null, and any arithmetic needs parsing
 * first.
 */
package com.brilalin.main.bo;

/** Values entered for one product. */
public class PruductsValues {
    private String productId;
    private String availableValue;
    private String mustHaveValue;
    private String stockCount;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getAvailableValue() { return availableValue; }
    public void setAvailableValue(String availableValue) { this.availableValue = availableValue; }
    public String getMustHaveValue() { return mustHaveValue; }
    public void setMustHaveValue(String mustHaveValue) { this.mustHaveValue = mustHaveValue; }
    public String getStockCount() { return stockCount; }
    public void setStockCount(String stockCount) { this.stockCount = stockCount; }
}
