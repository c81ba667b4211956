/*
 * Shows a question bank list in a RecyclerView, mixing subject header rows with question bank rows
 * in one flat list. getItemViewType makes a row a header when its model's subject is non-null, and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder then fills
 * headers with the subject name and fills items with name, rating, question count and a status
 * icon. Clicks on item rows are passed to the supplied QuestionBankItemClick callback together
 * with the row's model and position.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.interfaces.QuestionBankItemClick;
import com.zaldator.model.QuestionBankMCQModelNew;

import java.util.List;

public class QuestionBankMCQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose
     * which layout to inflate.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private QuestionBankItemClick questionBankItemClick;
    private List<QuestionBankMCQModelNew> mcqNewList;
    private String tabName;
    private Context context;
    /**
     * Scratch flag shared across binds; onBindViewHolder resets it on every call, so it never
     * carries one row's state into another.
     */
    private boolean isPausedMCQ;

    /**
     * The list is stored by reference, not copied, so the adapter reads whatever the list holds at
     * bind time.
     */
    public QuestionBankMCQAdapter(Context context, List<QuestionBankMCQModelNew> mcqNewList, String tabName,QuestionBankItemClick questionBankItemClick) {
        this.context = context;
        this.mcqNewList = mcqNewList;
        this.tabName = tabName;
        this.questionBankItemClick = questionBankItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        if (type == TYPE_HEADER) {
            // The root view of the inflated layout must be a LinearLayout, or this cast throws.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_revision, parent, false);

            return new ViewHolderHeader(layout, context);
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.revision_item, parent, false);
            return new ViewHolderItem(layout);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Cleared first so header rows and completed items leave the flag false.
        isPausedMCQ = false;

        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            // Header rows read only the subject; they never touch getQuestionBankList.
            viewHolderHeader.tvHader.setText(mcqNewList.get(position).subject.getName());
            viewHolderHeader.llHeader.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.gray_setting));
            viewHolderHeader.tvHader.setTextColor(ContextCompat.getColorStateList(context, R.color.colorSecondary));

        } else {
            ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
            viewHolderItem.tvTitle.setText(mcqNewList.get(position).getQuestionBankList().getName());
            viewHolderItem.tvType.setText("Qbank");
            viewHolderItem.tvRating.setText(String.valueOf(mcqNewList.get(position).getQuestionBankList().getRating()));

            // A bank with 25 questions shows as "25 Ques" in the duration slot.
            String ques = mcqNewList.get(position).getQuestionBankList().getNumberOfQuestion() + " Ques";
            viewHolderItem.tvDuration.setText(ques);
            ColorStateList csl = null;

            // Three icon states: completed shows a green download_complete icon, a paused bank
            // shows a red pause icon, and any other bank shows a play icon tinted colorSecondary.
            if (mcqNewList.get(position).getQuestionBankList().getQuestionBankCompleted()) {
                viewHolderItem.ivIcon.setImageResource(R.drawable.download_complete);
                csl = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                viewHolderItem.ivIcon.setImageTintList(csl);

            } else {
                // A paused position of -1 marks a bank that was not paused; any other value counts
                // as paused, but only when the bank is not completed.
                if(mcqNewList.get(position).getQuestionBankList().getPausedPosition() != -1){
                    isPausedMCQ = true;
                }else {
                    isPausedMCQ = false;
                }

                if (isPausedMCQ) {

                    viewHolderItem.ivIcon.setImageResource(R.drawable.round_pause_circle_filled_black_48pt_3x);
                    csl = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red));
                    viewHolderItem.ivIcon.setImageTintList(csl);

                } else {
                    viewHolderItem.ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                    csl = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                    viewHolderItem.ivIcon.setImageTintList(csl);

                }

            }
            // Only item rows get a click listener. It captures the position at bind time and hands
            // the callback that row's model and position.
            viewHolderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    questionBankItemClick.questionBankOnClick(mcqNewList.get(position),position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are not reached
        // with a null list.
        return mcqNewList == null ? 0 : mcqNewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The subject field alone decides the row type; the question bank data is not checked
        // here.
        if(mcqNewList.get(position).subject != null){
            return TYPE_HEADER;
        }else {
            return TYPE_ITEM;
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle, tvType, tvRating, tvDuration;
        AppCompatImageView ivIcon;

        ViewHolderItem(final LinearLayout itemLayoutView) {
            super(itemLayoutView);

            // get views
            tvTitle = itemLayoutView.findViewById(R.id.tv_title);
            tvType = itemLayoutView.findViewById(R.id.tv_type);
            tvRating = itemLayoutView.findViewById(R.id.tv_rate);
            tvDuration = itemLayoutView.findViewById(R.id.tv_duration);
            ivIcon = itemLayoutView.findViewById(R.id.iv_play);
        }

    }

    /**
     * Holds the title text and the container whose background tint is set on each bind.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        AppCompatTextView tvHader;
        LinearLayout llHeader;

        ViewHolderHeader(final LinearLayout itemLayoutView, Context context) {
            super(itemLayoutView);

            // get views
            tvHader = itemLayoutView.findViewById(R.id.tv_header_title);
            llHeader = itemLayoutView.findViewById(R.id.ll_header);

        }

    }
}
