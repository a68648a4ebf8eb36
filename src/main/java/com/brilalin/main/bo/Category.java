/*
 * Holds a category's id, name, subcategory flag and asset type id as Strings, all null until set.
 */
package com.brilalin.main.bo;

/** The category selected on CategoriesScreen. */
public class Category {
    /**
     * MenuAdapter appends this id, after an underscore, to each menu item when it checks visits.
     */
    private String categoryId;
    private String categoryName;
    /**
     * Kept as text rather than a boolean.
     */
    private String hasSubcategories;
    private String assetTypeId;

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getHasSubcategories() { return hasSubcategories; }
    public void setHasSubcategories(String hasSubcategories) { this.hasSubcategories = hasSubcategories; }
    public String getAssetTypeId() { return assetTypeId; }
    public void setAssetTypeId(String assetTypeId) { this.assetTypeId = assetTypeId; }
}
