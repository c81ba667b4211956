package com.zaldator.model_resposne;

/**
 * One numbered box of the question grid and its state (local only).
 */
public class QuestionBoxModel {

    private String index;
    private String status;

    public QuestionBoxModel(String index, String status) {
        this.index = index;
        this.status = status;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
