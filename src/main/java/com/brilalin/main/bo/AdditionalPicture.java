package com.brilalin.main.bo;

/** A category with an additional picture. */
public class AdditionalPicture {
    private int categoryId;

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
}
