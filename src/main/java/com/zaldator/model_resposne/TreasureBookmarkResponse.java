/*
 * Gson maps a bookmarked-treasure reply onto three levels of lists: Treasure entries, their
 * Bookmark records, and each record's Datum items with title, description, media link and bookmark
 * flag. Any of the three lists is null when its key is missing, so callers check each level while
 * descending.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON: {"treasures": [{"bookmark": [{"resource_type", "resource_public_id",
 * "data": [clincher]}]}]}. The screens read only the first element of "treasures".
 */
public class TreasureBookmarkResponse {

    /**
     * Null, not empty, when the reply has no "treasures" key.
     */
    @SerializedName("treasures")
    @Expose
    private List<Treasure> treasures = null;

    public List<Treasure> getTreasures() {
        return treasures;
    }

    public void setTreasures(List<Treasure> treasures) {
        this.treasures = treasures;
    }

    public static class Treasure {

        /**
         * Unlike TestBookmarkResponse, "bookmark" here is a plain array directly on each element,
         * with no wrapping object around it.
         */
        @SerializedName("bookmark")
        @Expose
        private List<Bookmark> bookmark = null;

        public List<Bookmark> getBookmark() {
            return bookmark;
        }

        public void setBookmark(List<Bookmark> bookmark) {
            this.bookmark = bookmark;
        }

    }

    /**
     * Identifies a bookmarked resource by type and public id as strings; unlike the test variant
     * it has no status key.
     */
    public static class Bookmark {

        @SerializedName("resource_type")
        @Expose
        private String resourceType;
        @SerializedName("resource_public_id")
        @Expose
        private String resourcePublicId;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourcePublicId() {
            return resourcePublicId;
        }

        public void setResourcePublicId(String resourcePublicId) {
            this.resourcePublicId = resourcePublicId;
        }

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

    }

    /**
     * Same five keys as TreasureResponse.Treasure but a separate class, so one cannot be passed
     * where the other is expected without copying fields.
     */
    public static class Datum {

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
         * At this level the JSON "bookmark" key is a Boolean flag, while on Treasure above the
         * same key is a list; it is null when absent.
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
