/*
 * Two callbacks for question-bank questions: one gets a question with box and selected positions,
 * the other an adapter position with its question.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.SingleQuestionBankMcqResponse;

public interface QuestionBankQuestionItemONClick {
    void questionItemClick(SingleQuestionBankMcqResponse.QuestionBankQuestion questionItem, int boxPosition, int selectedPosition);

    void adapterPosition(int position, SingleQuestionBankMcqResponse.QuestionBankQuestion questionItem);
}
