/*
 * Adds a hidden, centred, indeterminate spinner over an activity's whole window when constructed.
 * show tints and reveals it, and hide takes it out of the layout without detaching it.
 */
package com.zaldator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class ProgrssBarHandler {
    private Context mContext;
    private ProgressBar mProgressBar;

    public ProgrssBarHandler(Context context) {
        mContext = context;
        // The context must be an Activity, and each new handler adds another overlay to the root
        // view.
        ViewGroup layout = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content).getRootView();
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
        mProgressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER);
        rl.addView(mProgressBar);
        layout.addView(rl, params);
        hide();
    }

    /**
     * The colour resource is resolved against the context passed here, not the one given to the
     * constructor.
     */
    public void show(Context context, int colorResId) {
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorResId)));
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(View.GONE);
    }
}
