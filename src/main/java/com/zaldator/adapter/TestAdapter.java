/*
 * Shows a mixed list of test entries in a RecyclerView, where each TestModelNew becomes either a
 * date header or a test card. getItemViewType picks the row kind from whether the entry's date is
 * set. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it: a header
 * gets its date text, and a card gets its title, question count, formatted duration, icon and a
 * status glyph. Tapping a card passes its model and bind-time position to the
 * TestDataOnClickListener given to the constructor. The list is stored by reference, not copied,
 * so the caller's later edits show once the adapter is notified.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TestDataOnClickListener;
import com.zaldator.model.TestModelNew;
import com.zaldator.utils.Constants;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list shared with the caller. An entry with a non-null date is bound as a header and
     * reads only date. Any other entry is bound as a card and reads only its testList, which
     * therefore must be set.
     */
    private List<TestModelNew> testList;
    private TestDataOnClickListener listener;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than TYPE_HEADER produces a card holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public TestAdapter(Context context, List<TestModelNew> testList, TestDataOnClickListener listener) {
        this.context = context;
        this.testList = testList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflated root is cast to the type its holder expects. header_revision must
        // therefore have a LinearLayout root and test_item a CardView root, or the cast throws
        // ClassCastException.
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_revision, parent, false);
            return new ViewHolderHeader((LinearLayout) view, context);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item, parent, false);
            return new ViewHolderItem((CardView) view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than the view type. The two agree because
        // onCreateViewHolder built the holder from getItemViewType for the same position.
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tvHader.setText(testList.get(position).date.getDate());

        } else {

            ((ViewHolderItem) holder).tvTitle.setText(testList.get(position).testList.getTitle());

            ((ViewHolderItem) holder).tvTotalQuestion.setText(testList.get(position).testList.getNumberOfQuestion() + " Ques");
            ((ViewHolderItem) holder).tvDate.setText(Constants.getInstance().secondsToMinuteHour(testList.get(position).testList.getTime()));

            // Glide shows test_color_icon in the card's icon view while the test image loads.
            Glide.with(context).load(testList.get(position).getTestList().getImage()).placeholder(R.drawable.test_color_icon).into(((ViewHolderItem) holder).ivTestIcon);
            // Completed takes priority over paused, and paused over not started. Each branch sets
            // both the image and its tint, so a recycled card never keeps the previous test's
            // glyph or colour.
            if (testList.get(position).testList.getTestCompleted()) {
                ((ViewHolderItem) holder).ivPlay.setImageResource(R.drawable.download_complete);
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                ((ViewHolderItem) holder).ivPlay.setImageTintList(colorStateList);
            } else {
                if (testList.get(position).testList.getPausedTest()) {
                    ((ViewHolderItem) holder).ivPlay.setImageResource(R.drawable.round_pause_circle_filled_black_48pt_3x);
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red));
                    ((ViewHolderItem) holder).ivPlay.setImageTintList(colorStateList);
                } else {
                    ((ViewHolderItem) holder).ivPlay.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                    ((ViewHolderItem) holder).ivPlay.setImageTintList(colorStateList);
                }
            }

            ((ViewHolderItem) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the model with the position captured when this card was bound.
                    listener.testOnClick(testList.get(position), position);
                }
            });
        }
    }

    /**
     * Formats a count of seconds, ignoring whole hours and without zero padding. For example, 125
     * gives minute 2 and second 5, so "2:5 Mins"; 3725 also gives "2:5 Mins" because 3725 % 3600
     * is 125; 45 gives "45 Seconds".
     */
    public String secondsToMinute(long seconds) {
        int minute = (int) (seconds % 3600) / 60;
        int second = (int) seconds % 60;
        if (minute == 0) {
            return second + " Seconds";
        } else {
            return minute + ":" + second + " Mins";
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return testList == null ? 0 : testList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The date field alone decides the kind, so an entry with both date and testList set shows
        // only as a header.
        if (this.testList.get(position).date != null) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Card holder; the three text views and two icons are looked up once here and reused on every
     * bind.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        private CustomFontTextView tvTitle, tvTotalQuestion, tvDate;
        AppCompatImageView ivPlay;
        AppCompatImageView ivTestIcon;

        ViewHolderItem(CardView itemView) {
            super(itemView);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivTestIcon = itemView.findViewById(R.id.iv_test_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTotalQuestion = itemView.findViewById(R.id.tv_total_question);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Header holder; only tvHader is written when binding.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {

        LinearLayout llHeader;
        AppCompatTextView tvHader;

        ViewHolderHeader(LinearLayout itemView, Context context) {
            super(itemView);
            tvHader = itemView.findViewById(R.id.tv_header_title);
            llHeader = itemView.findViewById(R.id.ll_header);
        }
    }

}
