/*
 * Pairs a topic with one bookmark, both nested types of TestBookmarkResponse, kept in public
 * fields that the accessors also reach.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.TestBookmarkResponse;

public class TestBookmarkNew {

    public TestBookmarkResponse.Topic topic;
    /**
     * Begins as an empty instance, unlike topic, which stays null until set.
     */
    public TestBookmarkResponse.Bookmark_ bookmark=new TestBookmarkResponse.Bookmark_();

    public TestBookmarkResponse.Topic getTopic() {
        return topic;
    }

    public void setTopic(TestBookmarkResponse.Topic topic) {
        this.topic = topic;
    }

    public TestBookmarkResponse.Bookmark_ getBookmark() {
        return bookmark;
    }

    public void setBookmark(TestBookmarkResponse.Bookmark_ bookmark) {
        this.bookmark = bookmark;
    }
}
