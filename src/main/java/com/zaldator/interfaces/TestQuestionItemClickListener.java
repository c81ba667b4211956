/*
 * Two callbacks over SingleTestResponse.Mcq items: a click with a position and an index, and an
 * adapter-position report.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.SingleTestResponse;

public interface TestQuestionItemClickListener {
    void testQuestionItemClick(SingleTestResponse.Mcq item, int position, int index);

    void testAdapterPosition(int position, SingleTestResponse.Mcq mcq);
}
