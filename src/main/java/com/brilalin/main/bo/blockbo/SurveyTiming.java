/*
 * Records, for one category and type, when each survey screen was started and ended: availability,
 * primary, secondary, facing and availability count, one start/end pair each.
 * LoadDataDao.getSurveyTiming builds one instance per survey_timing row, reading category and type
 * first and then the ten time columns. Times stay strings and are neither parsed nor checked for
 * order, so an end before its start passes through unchanged.
 */
package com.brilalin.main.bo.blockbo;

/** Start and end times of a category's screens. */
public class SurveyTiming {
    /**
     * Read back as an int, so a NULL category_id comes out as 0.
     */
    private int categoryId;
    private int typeId;
    /**
     * Columns 2 to 11 of the getSurveyTiming cursor land in these ten fields in declaration order,
     * avail start first and availability count end last, so the timing columns it selects must
     * keep that order.
     */
    private String availStartTime;
    private String availEndTime;
    private String primaryStartTime;
    private String primaryEndTime;
    private String secondaryStartTime;
    private String secondaryEndTime;
    private String facingStartTime;
    private String facingEndTime;
    private String availiblityCountStartTime;
    private String availiblityCountEndTime;

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public String getAvailStartTime() { return availStartTime; }
    public void setAvailStartTime(String availStartTime) { this.availStartTime = availStartTime; }
    public String getAvailEndTime() { return availEndTime; }
    public void setAvailEndTime(String availEndTime) { this.availEndTime = availEndTime; }
    public String getPrimaryStartTime() { return primaryStartTime; }
    public void setPrimaryStartTime(String primaryStartTime) { this.primaryStartTime = primaryStartTime; }
    public String getPrimaryEndTime() { return primaryEndTime; }
    public void setPrimaryEndTime(String primaryEndTime) { this.primaryEndTime = primaryEndTime; }
    public String getSecondaryStartTime() { return secondaryStartTime; }
    public void setSecondaryStartTime(String secondaryStartTime) { this.secondaryStartTime = secondaryStartTime; }
    public String getSecondaryEndTime() { return secondaryEndTime; }
    public void setSecondaryEndTime(String secondaryEndTime) { this.secondaryEndTime = secondaryEndTime; }
    public String getFacingStartTime() { return facingStartTime; }
    public void setFacingStartTime(String facingStartTime) { this.facingStartTime = facingStartTime; }
    public String getFacingEndTime() { return facingEndTime; }
    public void setFacingEndTime(String facingEndTime) { this.facingEndTime = facingEndTime; }
    public String getAvailiblityCountStartTime() { return availiblityCountStartTime; }
    public void setAvailiblityCountStartTime(String availiblityCountStartTime) { this.availiblityCountStartTime = availiblityCountStartTime; }
    public String getAvailiblityCountEndTime() { return availiblityCountEndTime; }
    public void setAvailiblityCountEndTime(String availiblityCountEndTime) { this.availiblityCountEndTime = availiblityCountEndTime; }
}
