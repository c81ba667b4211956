/*
 * Two callbacks over SingleMCQResponse.Mcq items: a click with two positions, and an
 * adapter-position report.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.SingleMCQResponse;

public interface QuestionItem {
    void questionItemClick(SingleMCQResponse.Mcq item, int position, int qnaPosition);

    void adapterPosition(int pos, SingleMCQResponse.Mcq mcq);
}
