package com.zaldator.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager the user cannot scroll by touch: the question pagers move only through
 * their buttons (scrollToPosition), since their adapters report the current item from onBindViewHolder.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
