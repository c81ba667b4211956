/*
 * Two callbacks: one takes a tapped treasure position, the other a position plus bookmark to
 * delete.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.TreasureBookmarkResponse;

public interface BookmarkTreasuresItemClick {
    void treasuresItemClick(int position);

    void deleteBookmarkOnClick(int position, TreasureBookmarkResponse.Datum bookmark);
}
