/*
 * Pairs a subject with one free TAndD entry from TDVideoResponse; subject starts null while the
 * entry starts as an empty instance.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.TDVideoResponse;

public class TDVideoModelNew {

    public TDVideoResponse.Subject subject;
    public TDVideoResponse.FreeTAndD_ freeTDVideo_s=new TDVideoResponse.FreeTAndD_();


    public TDVideoResponse.Subject getSubject() {
        return subject;
    }

    public void setSubject(TDVideoResponse.Subject subject) {
        this.subject = subject;
    }

    /**
     * These accessors read and write freeTDVideo_s even though their names say FreeVideo_s.
     */
    public TDVideoResponse.FreeTAndD_ getFreeVideo_s() {
        return freeTDVideo_s;
    }

    public void setFreeVideo_s(TDVideoResponse.FreeTAndD_ freeTDVideo_s) {
        this.freeTDVideo_s = freeTDVideo_s;
    }
}
