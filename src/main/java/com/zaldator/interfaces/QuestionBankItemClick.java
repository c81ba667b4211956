/*
 * Callback receiving a tapped QuestionBankMCQModelNew item and its list position.
 */
package com.zaldator.interfaces;

import com.zaldator.model.QuestionBankMCQModelNew;

public interface QuestionBankItemClick {
    void questionBankOnClick(QuestionBankMCQModelNew questionBankMCQModelNew, int position);
}
