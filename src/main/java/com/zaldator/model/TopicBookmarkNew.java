/*
 * Pairs a learning topic with one bookmark, both nested types of LearningBookmarksResponse, held
 * in public fields that the getters and setters also reach.
 */
package com.zaldator.model;

import com.zaldator.model_resposne.LearningBookmarksResponse;

public class TopicBookmarkNew {

    public LearningBookmarksResponse.Learning.Topic topic;
    /**
     * Created empty at construction, so getBookmark returns non-null until null is set; topic
     * starts null.
     */
    public LearningBookmarksResponse.Bookmark_ bookmark=new LearningBookmarksResponse.Bookmark_();

    public LearningBookmarksResponse.Learning.Topic getTopic() {
        return topic;
    }

    public void setTopic(LearningBookmarksResponse.Learning.Topic topic) {
        this.topic = topic;
    }

    public LearningBookmarksResponse.Bookmark_ getBookmark() {
        return bookmark;
    }

    public void setBookmark(LearningBookmarksResponse.Bookmark_ bookmark) {
        this.bookmark = bookmark;
    }
}
