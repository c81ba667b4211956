/*
 * Maps a learning-bookmarks JSON body with Gson. The learning array pairs each entry's topic with
 * one bookmark object. That object holds a further bookmark array of Bookmark_ records, each with
 * an optional data list. Most fields are public and read directly; only Bookmark wraps its list in
 * accessors.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearningBookmarksResponse {

    @Expose
    @SerializedName("learning")
    public List<Learning> learning = null;


public class Learning {

    @Expose
    @SerializedName("topic")
    public Topic topic;
    @Expose
    @SerializedName("bookmark")
    public Bookmark bookmark = null;

    public class Topic {

        @Expose
        @SerializedName("public_id")
        public String publicId;
        @Expose
        @SerializedName("subject_public_id")
        public String subjectPublicId;
        @Expose
        @SerializedName("title")
        public String title;

    }
}
/**
 * The accessors are named getBookmarks and setBookmarks, but Gson reads the field, so from
 * Learning down the JSON nests as {"bookmark":{"bookmark":[...]}}.
 */
public class Bookmark {

    @Expose
    @SerializedName("bookmark")
    private List<Bookmark_> bookmark = null;

    public List<Bookmark_> getBookmarks() {
        return  bookmark;
    }

    public void setBookmarks(List<Bookmark_> bookmark) {
        this.bookmark = bookmark;
    }

}
/**
 * Static, while its Datum is an inner class. Its resource fields and questionAnswer are kept as
 * sent strings.
 */
public static class Bookmark_ {

    @Expose
    @SerializedName("resource_type")
    public String resourceType;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("resource_public_id")
    public String resourcePublicId;
    @Expose
    @SerializedName("user_public_id")
    public String userPublicId;
    @Expose
    @SerializedName("subject_public_id")
    public String subjectPublicId;
    @Expose
    @SerializedName("topic_public_id")
    public String topicPublicId;
    @Expose
    @SerializedName("questionAnswer")
    public String questionAnswer;
    @Expose
    @SerializedName("data")
    public List<Datum> data = null;

    public class Datum {

        @Expose
        @SerializedName("public_id")
        public String publicId;
        @Expose
        @SerializedName("name")
        public String name;
        /**
         * Primitive long: 0 when absent, and a fractional JSON number fails the parse.
         */
        @Expose
        @SerializedName("duration")
        public long duration;
        @Expose
        @SerializedName("rating")
        public float rating;
        @Expose
        @SerializedName("video_url")
        public String videoUrl;
        @Expose
        @SerializedName("subject_public_id")
        public String subjectPublicId;
        @Expose
        @SerializedName("question")
        public String question;

    }
}
}
