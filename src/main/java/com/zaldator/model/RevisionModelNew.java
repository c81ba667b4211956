/*
 * Pairs a subject with one rapid revision entry, both nested types of RevisionResposne, held in
 * public fields that the getters and setters also reach.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.RevisionResposne;

public class RevisionModelNew {
    public RevisionResposne.RapidRevision.Datum.Subject subject;

    /**
     * Created empty up front so callers can read it before any setter runs; subject has no such
     * default and starts null.
     */
    public RevisionResposne.RapidRevision.Datum.RapidRevision__ rapidRevision=new RevisionResposne.RapidRevision.Datum.RapidRevision__();

    public RevisionResposne.RapidRevision.Datum.Subject getSubject() {
        return subject;
    }

    public void setSubject(RevisionResposne.RapidRevision.Datum.Subject subject) {
        this.subject = subject;
    }

    public RevisionResposne.RapidRevision.Datum.RapidRevision__ getRapidRevision() {
        return rapidRevision;
    }

    public void setRapidRevision(RevisionResposne.RapidRevision.Datum.RapidRevision__ rapidRevision) {
        this.rapidRevision = rapidRevision;
    }
}
