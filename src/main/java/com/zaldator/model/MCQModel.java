/*
 * Holds four text values for one multiple choice listing, all supplied at construction, each
 * replaceable later through its setter.
 */
package com.zaldator.model;

public class MCQModel {
    private String title;
    private String Qbank;
    private String rate;
    private String totlaQue;



    /**
     * This is the only constructor, so every instance needs all four strings up front; none of
     * them is checked for null.
     */
    public MCQModel(String title, String qbank, String rate, String totlaQue) {
        this.title = title;
        // The field name differs from the parameter only in case, so the assignment works without
        // a this prefix.
        Qbank = qbank;
        this.rate = rate;
        this.totlaQue = totlaQue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQbank() {
        return Qbank;
    }

    public void setQbank(String qbank) {
        Qbank = qbank;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotlaQue() {
        return totlaQue;
    }

    public void setTotlaQue(String totlaQue) {
        this.totlaQue = totlaQue;
    }
}
