/*
 * Holds one stored chiller verification: chiller and remark ids, a modified type, a question,
 * utilization, start and end times, two picture times, and a verification code and image. Every
 * field is a String with a getter and a setter, so nothing is parsed or validated here and unset
 * fields read null.
 */
package com.brilalin.main.bo;

/** A stored chiller verification row. */
public class ShopChillerList {
    private String shopChillerId;
    /**
     * The accessor spelling follows the field, as getShopChillerRemakrId and
     * setShopChillerRemakrId, so search for it as written.
     */
    private String shopChillerRemakrId;
    private String chillerModifiedType;
    private String chillerQuestion;
    /**
     * Moving this value or an id into an int field, such as ChillerVerification's remarkId, needs
     * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
     */
    private String chillerUtilization;
    /**
     * The times are plain text; comparing them as Strings orders them correctly only if every
     * value shares one fixed-width format.
     */
    private String startTime;
    private String endTime;
    private String shopChillerTime;
    private String chillerAfterTime;
    private String chillerVerificationCode;
    private String chillerVerificationImage;

    public String getShopChillerId() { return shopChillerId; }
    public void setShopChillerId(String shopChillerId) { this.shopChillerId = shopChillerId; }
    public String getShopChillerRemakrId() { return shopChillerRemakrId; }
    public void setShopChillerRemakrId(String shopChillerRemakrId) { this.shopChillerRemakrId = shopChillerRemakrId; }
    public String getChillerModifiedType() { return chillerModifiedType; }
    public void setChillerModifiedType(String chillerModifiedType) { this.chillerModifiedType = chillerModifiedType; }
    public String getChillerQuestion() { return chillerQuestion; }
    public void setChillerQuestion(String chillerQuestion) { this.chillerQuestion = chillerQuestion; }
    public String getChillerUtilization() { return chillerUtilization; }
    public void setChillerUtilization(String chillerUtilization) { this.chillerUtilization = chillerUtilization; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getShopChillerTime() { return shopChillerTime; }
    public void setShopChillerTime(String shopChillerTime) { this.shopChillerTime = shopChillerTime; }
    public String getChillerAfterTime() { return chillerAfterTime; }
    public void setChillerAfterTime(String chillerAfterTime) { this.chillerAfterTime = chillerAfterTime; }
    public String getChillerVerificationCode() { return chillerVerificationCode; }
    public void setChillerVerificationCode(String chillerVerificationCode) { this.chillerVerificationCode = chillerVerificationCode; }
    public String getChillerVerificationImage() { return chillerVerificationImage; }
    public void setChillerVerificationImage(String chillerVerificationImage) { this.chillerVerificationImage = chillerVerificationImage; }
}
