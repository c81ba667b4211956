/*
 * Callback receiving a tapped past-year MCQ entry and its list position.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.PastYearMCQResponse;

public interface PastYearDataOnClickListener {
    void pastYearDataOnClick(PastYearMCQResponse.Mcqs.Datum datum, int position);
}
