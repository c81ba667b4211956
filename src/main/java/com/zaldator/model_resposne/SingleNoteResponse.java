/*
 * Gson binds a single-note reply. The root holds one Note under the note key, and Note stores its
 * id, names, body text and the image and PDF references as plain strings. Nothing is parsed or
 * checked, and any missing key leaves its field null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleNoteResponse {

    @SerializedName("note")
    @Expose
    private Note note;

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    /**
     * Note has its own field bound from note, so JSON shaped like {"note": {"note": text}} puts
     * the body string in getNote().getNote(), not in the outer getter.
     */
    public static class Note {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("short_description")
        @Expose
        private String shortDescription;
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("pdf_path")
        @Expose
        private String pdfPath;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPdfPath() {
            return pdfPath;
        }

        public void setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
        }

    }

}
