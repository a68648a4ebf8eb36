/*
 * Collects one hanger's check: its type and remark ids, a picture before and after, per-product
 * values, and any number of depth pictures.
 */
package com.brilalin.main.bo.blockbo;

import java.util.ArrayList;

/** A verified hanger. */
public class HangerVerification {
    private int typeId;
    private int remarkId;
    private Image preImage;
    private Image postImage;
    private ArrayList<SurveyDetail> productDetails;
    /**
     * Starts empty, so addDepthImage works at once; productDetails has no default and stays null
     * until its setter runs, which stores the list reference it is given.
     */
    private ArrayList<Image> depthImages = new ArrayList<Image>();

    public void setTypeId(int typeId) { this.typeId = typeId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public void setPreImage(Image preImage) { this.preImage = preImage; }
    public void setPostImage(Image postImage) { this.postImage = postImage; }
    public void setProductDetails(ArrayList<SurveyDetail> productDetails) { this.productDetails = productDetails; }
    public void addDepthImage(Image image) { depthImages.add(image); }
}
