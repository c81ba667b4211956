/*
 * Models the JSON body whose "treasure" key wraps one object, for Gson to fill by reflection. Gson
 * first builds the outer object, then the nested Treasure, matching each JSON key to the field
 * named in its SerializedName. Callers read getTreasure() and then the inner getters. Every
 * property is a reference or boxed type, so a key missing from the JSON stays null rather than
 * taking a default.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleTreasureResponse {

    /**
     * Filled from the "treasure" key; Expose only matters when Gson is built to skip unannotated
     * fields, and in that setup removing it would leave this field null without any error.
     */
    @SerializedName("treasure")
    @Expose
    private Treasure treasure;

    public Treasure getTreasure() {
        return treasure;
    }

    public void setTreasure(Treasure treasure) {
        this.treasure = treasure;
    }

    public static class Treasure {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("media_url")
        @Expose
        private String mediaUrl;
        /**
         * Boxed Boolean: null when the key is absent, so unboxing getBookmark() in a condition
         * would throw NullPointerException.
         */
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

    }

}
