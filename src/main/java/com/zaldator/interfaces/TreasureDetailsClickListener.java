/*
 * Single-method callback receiving a list position with its TreasureResponse.Treasure for
 * bookmarking.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.TreasureResponse;

public interface TreasureDetailsClickListener {
    void addBookmarkOnClick(int position, TreasureResponse.Treasure treasure);
}
