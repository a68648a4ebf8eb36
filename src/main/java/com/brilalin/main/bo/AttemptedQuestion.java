/*
 * Links a question id to the id of the conditional question it opened; both are ints, so an unset
 * id reads as 0.
 */
package com.brilalin.main.bo;

/** A question whose option opened a conditional question. */
public class AttemptedQuestion {
    private int questionId;
    private int conditionalQuestionId;

    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }
    public int getConditionalQuestionId() { return conditionalQuestionId; }
    public void setConditionalQuestionId(int conditionalQuestionId) { this.conditionalQuestionId = conditionalQuestionId; }
}
