/*
 * Callback receiving a RevisionModelNew item and its position, under the method name
 * freeVideoOnClick.
 */
package com.zaldator.interfaces;

import com.zaldator.model.RevisionModelNew;

public interface RevisionDetailsOnClickListener {
    void freeVideoOnClick(RevisionModelNew revisionModelNew, int position);
}
