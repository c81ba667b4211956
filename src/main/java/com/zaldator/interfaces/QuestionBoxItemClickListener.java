/*
 * Callback receiving the position of a tapped question box.
 */
package com.zaldator.interfaces;

public interface QuestionBoxItemClickListener {
    void questionItemOnClick(int position);
}
