/*
 * Single-method callback that hands one SubjectListResponse.Subjects.Datum to its implementer.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.SubjectListResponse;

public interface TreasureCategoryItemClick {
    void treasureCategoryItemClick(SubjectListResponse.Subjects.Datum datum);
}
