/*
 * Describes one dynamic question as read from the question table: id, title, length, data type,
 * required and sub-question flags, and question type. The flags and types stay the stored text
 * rather than booleans or enums. readQuestions in LoadDataDao fills every field from one row; the
 * category and hotspot columns only filter rows and are not kept here.
 */
package com.brilalin.main.bo.question;

/** A dynamic question. */
public class Question {
    private int id;
    private String title;
    private int length;
    private String dataType;
    private String isRequired;
    private String isSubQuestion;
    private String questionType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getIsRequired() { return isRequired; }
    public void setIsRequired(String isRequired) { this.isRequired = isRequired; }
    public String getIsSubQuestion() { return isSubQuestion; }
    public void setIsSubQuestion(String isSubQuestion) { this.isSubQuestion = isSubQuestion; }
    public String getQuestionType() { return questionType; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
}
