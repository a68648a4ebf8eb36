/*
 * Holds one chiller's verification: int type and remark ids, a location remark, utilization and
 * times as Strings, shop and post images, a verification code and image time, and lists of POSM
 * details, product details and depth images. It has setters only, so values go in and are not read
 * back through this class.
 */
package com.brilalin.main.bo.blockbo;

import java.util.ArrayList;

/** A verified chiller. */
public class ChillerVerification {
    private int typeId;
    private int remarkId;
    private int typeAvailableOnSurvey;
    /**
     * locationRemarkId is a String while remarkId is an int, so the two remark ids need different
     * handling when they are filled.
     */
    private String locationRemarkId;
    private String utilization;
    private String startTime;
    private String endTime;
    private Image shopImage;
    private Image postImage;
    private String chillerVerifcationCode;
    private String chillerVerificationImageTime;
    private ArrayList<String> chillerSurveyPosmDetails;
    private ArrayList<SurveyDetail> productDetails;
    /**
     * Created with the object and filled only through addDepthImage, which appends without checks,
     * so adding the same Image twice keeps both; the other lists stay null until set.
     */
    private ArrayList<Image> depthImages = new ArrayList<Image>();

    public void setTypeId(int typeId) { this.typeId = typeId; }
    public void setRemarkId(int remarkId) { this.remarkId = remarkId; }
    public void setTypeAvailableOnSurvey(int typeAvailableOnSurvey) { this.typeAvailableOnSurvey = typeAvailableOnSurvey; }
    public void setLocationRemarkId(String locationRemarkId) { this.locationRemarkId = locationRemarkId; }
    public void setUtilization(String utilization) { this.utilization = utilization; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setShopImage(Image shopImage) { this.shopImage = shopImage; }
    public void setPostImage(Image postImage) { this.postImage = postImage; }
    public void setChillerVerifcationCode(String chillerVerifcationCode) { this.chillerVerifcationCode = chillerVerifcationCode; }
    public void setChillerVerificationImageTime(String chillerVerificationImageTime) { this.chillerVerificationImageTime = chillerVerificationImageTime; }
    public void setChillerSurveyPosmDetails(ArrayList<String> chillerSurveyPosmDetails) { this.chillerSurveyPosmDetails = chillerSurveyPosmDetails; }
    public void setProductDetails(ArrayList<SurveyDetail> productDetails) { this.productDetails = productDetails; }
    public void addDepthImage(Image image) { depthImages.add(image); }
}
