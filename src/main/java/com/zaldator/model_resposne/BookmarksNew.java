package com.zaldator.model_resposne;

/**
 * One subject row of the bookmark overview (filled from BookMarksResponse, local only).
 */
public class BookmarksNew {

    public int bookmarkCount;
    public Subject subject;

    public static class Subject {

        public String publicId;
        public String name;
        public String image;

    }

}
