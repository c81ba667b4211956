/*
 * Callback receiving a tapped TDVideoModelNew item and its list position.
 */
package com.zaldator.interfaces;

import com.zaldator.model.TDVideoModelNew;

public interface TDVideoOnClickListener {
    void tdVideoOnClick(TDVideoModelNew tdVideoModelNew, int position);
}
