/*
 * Callback reporting one boolean flag, isNullsubjectDetailsTopicAllData, about subject-details
 * topic data.
 */
package com.zaldator.interfaces;

public interface PrePareDetailsItemClickListener {
    void onNullSubjectDetailsList(boolean isNullsubjectDetailsTopicAllData);
}
