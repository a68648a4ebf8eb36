/*
 * Describes one answer choice of a question: its id, title, the id of a conditional field and a
 * take-picture flag kept as a string. getOptionList fills one per question_option row in rowid
 * order, a NULL conditional_field_id reading as 0.
 */
package com.brilalin.main.bo.question;

/** An option of a question. */
public class Option {
    private int id;
    private String title;
    private int conditionalFieldId;
    private String takePicture;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getConditionalFieldId() { return conditionalFieldId; }
    public void setConditionalFieldId(int conditionalFieldId) { this.conditionalFieldId = conditionalFieldId; }
    public String getTakePicture() { return takePicture; }
    public void setTakePicture(String takePicture) { this.takePicture = takePicture; }
}
