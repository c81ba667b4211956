/*
 * Callback receiving a tapped FreeVideoModelNew item and its list position.
 */
package com.zaldator.interfaces;

import com.zaldator.model.FreeVideoModelNew;

public interface FreeVideoOnClickListener {
    void freeVideoOnClick(FreeVideoModelNew freeVideoModelNew, int position);
}
