/*
 * Callback handing over the selected CoursesResponse.Datum course entry.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.CoursesResponse;

public interface CourseOnClick {
    void courseOnClick(CoursesResponse.Datum selectedItem);
}
