/*
 * Fills the nine annotated view fields of CompletedQuestionBankAnalysisActivity by looking up
 * their IDs under a root view, and clears them again in unbind. The activity is held only until
 * unbind, and a second unbind is rejected.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;

public class CompletedQuestionBankAnalysisActivity_ViewBinding implements Unbinder {
    private CompletedQuestionBankAnalysisActivity target;

    @UiThread
    public CompletedQuestionBankAnalysisActivity_ViewBinding(CompletedQuestionBankAnalysisActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletedQuestionBankAnalysisActivity_ViewBinding(CompletedQuestionBankAnalysisActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has another type; the quoted field
        // name is used in that error.
        target.tvMcqTitle = Utils.findRequiredViewAsType(source, R.id.tv_mcq_title, "field 'tvMcqTitle'", CustomFontTextView.class);
        target.tvMcqDate = Utils.findRequiredViewAsType(source, R.id.tv_mcq_date, "field 'tvMcqDate'", CustomFontTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomFontTextView.class);
        target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_corrected, "field 'tvCorrect'", CustomFontTextView.class);
        target.tvInCorrect = Utils.findRequiredViewAsType(source, R.id.tv_in_correct, "field 'tvInCorrect'", CustomFontTextView.class);
        target.tvSkipped = Utils.findRequiredViewAsType(source, R.id.tv_skipped, "field 'tvSkipped'", CustomFontTextView.class);
        target.btnReviewAnswer = Utils.findRequiredViewAsType(source, R.id.btn_review_answer, "field 'btnReviewAnswer'", CustomFontButton.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
        target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", CustomFontButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedQuestionBankAnalysisActivity target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.tvMcqTitle = null;
        target.tvMcqDate = null;
        target.tvTime = null;
        target.tvCorrect = null;
        target.tvInCorrect = null;
        target.tvSkipped = null;
        target.btnReviewAnswer = null;
        target.ratingBar = null;
        target.btnRate = null;
    }
}
