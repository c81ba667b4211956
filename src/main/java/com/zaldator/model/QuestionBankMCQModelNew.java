/*
 * Pairs a question bank subject with one question bank entry, both nested types of
 * QuestionBankMcqResponse, in public fields that the accessors also reach.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.QuestionBankMcqResponse;

public class QuestionBankMCQModelNew {
    public QuestionBankMcqResponse.Subject subject;
    /**
     * Starts as an empty instance so it can be read before any setter runs, while subject starts
     * null.
     */
    public QuestionBankMcqResponse.QuestionBank_ questionBankList=new QuestionBankMcqResponse.QuestionBank_();

    public QuestionBankMcqResponse.Subject getSubject() {
        return subject;
    }

    public void setSubject(QuestionBankMcqResponse.Subject subject) {
        this.subject = subject;
    }

    public QuestionBankMcqResponse.QuestionBank_ getQuestionBankList() {
        return questionBankList;
    }

    public void setQuestionBankList(QuestionBankMcqResponse.QuestionBank_ questionBankList) {
        this.questionBankList = questionBankList;
    }
}
