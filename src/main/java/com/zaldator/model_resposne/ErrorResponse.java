package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of every failed call: {"errors": ["first message shown", ...]}.
 */
public class ErrorResponse {

    @SerializedName("errors")
    @Expose
    private String[] errors;

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

}
