/*
 * Callback carrying a resource public id and list position for deleting a bookmark.
 */
package com.zaldator.interfaces;

public interface BookmarkDeleteClickListener {
    void bookmarkDeleteOnClick(String resourcePublicId, int position);
}
