/*
 * Callback receiving the CourseSubjectResponse.Datum of a tapped subject.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.CourseSubjectResponse;

public interface PrepareSubjectOnClickListener {
    void prepareSubjectOnClick(CourseSubjectResponse.Datum body);
}
