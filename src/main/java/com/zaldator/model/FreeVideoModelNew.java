/*
 * Pairs a subject with one free video entry, each a nested type of FreeVideoResponse, held in
 * public fields that the getters and setters also reach.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.FreeVideoResponse;

public class FreeVideoModelNew {
    public FreeVideoResponse.FreeVideos.Datum.Subject subject;
    /**
     * Starts as an empty instance, so the getter returns non-null unless null is set later;
     * subject, by contrast, starts null.
     */
    public FreeVideoResponse.FreeVideos.Datum.FreeVideo freeVideo_s=new FreeVideoResponse.FreeVideos.Datum.FreeVideo();


    public FreeVideoResponse.FreeVideos.Datum.Subject getSubject() {
        return subject;
    }

    public void setSubject(FreeVideoResponse.FreeVideos.Datum.Subject subject) {
        this.subject = subject;
    }

    public FreeVideoResponse.FreeVideos.Datum.FreeVideo getFreeVideo_s() {
        return freeVideo_s;
    }

    public void setFreeVideo_s(FreeVideoResponse.FreeVideos.Datum.FreeVideo freeVideo_s) {
        this.freeVideo_s = freeVideo_s;
    }
}
