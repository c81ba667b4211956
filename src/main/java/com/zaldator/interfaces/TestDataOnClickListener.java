/*
 * Callback receiving a tapped TestModelNew item and its list position.
 */
package com.zaldator.interfaces;

import com.zaldator.model.TestModelNew;

public interface TestDataOnClickListener {
    void testOnClick(TestModelNew testModelNew, int position);
}
