/*
 * Three callbacks for test solutions: the visible question with its position, a bare position
 * click, and a bookmark tap on a question.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.SingleTestResponse;

public interface TestShowQuestionSolutionListener {
    void testQuestionAdapterPosition(int position, SingleTestResponse.Mcq currentVisibleItem);

    void onPositionClick(int position);

    void testBookmarkOnClick(int position, SingleTestResponse.Mcq singleTest);
}
