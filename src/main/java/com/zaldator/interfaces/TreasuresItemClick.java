/*
 * Callback pair: one method takes only a position, the other a position and its
 * TreasureResponse.Treasure.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.TreasureResponse;

public interface TreasuresItemClick {
    void treasuresItemClick(int position);

    void addBookmarkOnClick(int position, TreasureResponse.Treasure treasure);
}
