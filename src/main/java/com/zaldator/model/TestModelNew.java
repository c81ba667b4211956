/*
 * Pairs a date with one question from TestResponse; both fields are public and also reachable
 * through getters and setters.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.TestResponse;

public class TestModelNew {

    public TestResponse.Test.Date date;

    /**
     * Starts as an empty Question, while date starts null.
     */
    public TestResponse.Question testList=new TestResponse.Question();

    public TestResponse.Test.Date getDate() {
        return date;
    }

    public void setDate(TestResponse.Test.Date date) {
        this.date = date;
    }

    public TestResponse.Question getTestList() {
        return testList;
    }

    public void setTestList(TestResponse.Question testList) {
        this.testList = testList;
    }
}
