/*
 * Callback receiving the BookmarksNew entry for a tapped bookmark subject.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.BookmarksNew;

public interface BookmarkSubjectClickListener {
    void bookmarkSubjectOnClick(BookmarksNew bookmarksNew);
}
