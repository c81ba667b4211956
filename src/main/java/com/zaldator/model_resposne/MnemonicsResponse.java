/*
 * Maps a JSON object whose "mnemonic" key holds an array into a list of Mnemonic entries, each
 * carrying an id, a title, a description and a media URL with its type, all as plain strings. Gson
 * fills the fields by reflection using the @SerializedName keys, so the Java names can change
 * freely but the string keys must match the JSON exactly.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MnemonicsResponse {

    /**
     * Stays null when the key is absent, so callers must check before iterating; the setter stores
     * the given list itself, not a copy, so later changes to that list show through the getter.
     */
    @SerializedName("mnemonic")
    @Expose
    private List<Mnemonic> mnemonic = null;

    public List<Mnemonic> getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(List<Mnemonic> mnemonic) {
        this.mnemonic = mnemonic;
    }

    public static class Mnemonic {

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
        @SerializedName("media_type")
        @Expose
        private String mediaType;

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

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

    }

}
