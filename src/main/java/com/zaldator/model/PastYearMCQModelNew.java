/*
 * Wraps a single past year MCQ datum in a public field that starts as an empty instance rather
 * than null.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.PastYearMCQResponse;

public class PastYearMCQModelNew {

    public PastYearMCQResponse.Mcqs.Datum mcqList=new PastYearMCQResponse.Mcqs.Datum();

    public PastYearMCQResponse.Mcqs.Datum getMcqList() {
        return mcqList;
    }

    public void setMcqList(PastYearMCQResponse.Mcqs.Datum mcqList) {
        this.mcqList = mcqList;
    }
}
