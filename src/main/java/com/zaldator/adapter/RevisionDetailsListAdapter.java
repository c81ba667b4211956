/*
 * Builds a mixed list of subject header rows and revision item rows from one flat list of
 * RevisionModelNew. An entry with a non-null subject is a header; any other entry is an item whose
 * data comes from getRapidRevision(). getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder checks the holder class to fill
 * the row. Item rows show a title, type, rating, a duration or question count, and a status icon
 * tinted by completion or pause state. Taps on item rows go to the RevisionDetailsOnClickListener
 * with the entry and its position; header rows get no click handler.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.interfaces.RevisionDetailsOnClickListener;
import com.zaldator.model.RevisionModelNew;
import com.zaldator.utils.Constants;

import java.util.List;

public class RevisionDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private List<RevisionModelNew> arrayListHits;
    private RevisionDetailsOnClickListener listener;
    /**
     * Scratch flag written during each unfinished-MCQ bind and read only within that same bind, so
     * between binds it just holds whatever the last such row computed.
     */
    private boolean isPausedMCQ;

    public RevisionDetailsListAdapter(Context context, List<RevisionModelNew> arrayListHits,
                                      RevisionDetailsOnClickListener listener) {
        this.context = context;
        this.arrayListHits = arrayListHits;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TYPE_HEADER gets the item layout. Both inflated roots are cast to
        // LinearLayout, so each layout's root must be a LinearLayout or the cast throws
        // ClassCastException.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_revision, parent, false);

            viewHolder = new ViewHolderHeader((LinearLayout) view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.revision_item, parent, false);
            viewHolder = new ViewHolderItem((LinearLayout) view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Checking the holder class works in place of the view type because onCreateViewHolder
        // pairs each type with exactly one holder class.
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tvHader.setText(arrayListHits.get(position).subject.getName());
        } else {
            ((ViewHolderItem) holder).tvTitle.setText(arrayListHits.get(position).getRapidRevision().name);
            ((ViewHolderItem) holder).tvType.setText(arrayListHits.get(position).getRapidRevision().type);
            ((ViewHolderItem) holder).tvRating.setText(String.valueOf(arrayListHits.get(position).getRapidRevision().rating));
            // The comparison ignores case, so "Video" or "VIDEO" also takes the duration branch; a
            // null type would throw NullPointerException here.
            if (arrayListHits.get(position).getRapidRevision().type.equalsIgnoreCase("video")) {
                ((ViewHolderItem) holder).tvDuration.setText(
                        Constants.getInstance().secondsToMinuteHour(arrayListHits.get(position).getRapidRevision().duration));
            } else {
                // Non-video items show a count instead; for example, numberOfQuestion 25 gives "25
                // Ques".
                String numberOfQuestion = arrayListHits.get(position).getRapidRevision().numberOfQuestion + " Ques";
                ((ViewHolderItem) holder).tvDuration.setText(numberOfQuestion);
            }
            // An MCQ item has three icon states: completed (download_complete tinted green),
            // paused (pause icon tinted red), or otherwise the play icon tinted colorSecondary.
            if (arrayListHits.get(position).getRapidRevision().type.equalsIgnoreCase("mcq")) {

                // Every branch sets both the image and its tint, because a recycled holder keeps
                // the previous row's icon and tint.
                if (arrayListHits.get(position).getRapidRevision().mcqCompleted) {
                    ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.download_complete);
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                    ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);

                } else {
                    // A paused position of -1 means no saved progress; any other value, including
                    // 0, counts as paused.
                    isPausedMCQ = arrayListHits.get(position).getRapidRevision().getPausedPosition() != -1;
                    if (isPausedMCQ) {
                        ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.round_pause_circle_filled_black_48pt_3x);
                        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red));
                        ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);

                    } else {
                        ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                        ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);

                    }

                }

            } else {
                // Non-MCQ items count as done when either videoCompleted or videoWatched is set;
                // only when both are false does the play icon show.
                if (arrayListHits.get(position).getRapidRevision().videoCompleted || arrayListHits.get(position).getRapidRevision().videoWatched) {
                    ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.download_complete);
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                    ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);
                } else {
                    ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                    ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);

                }
            }

            ((ViewHolderItem) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound, and it is passed on
                    // together with the entry read at that index.
                    listener.freeVideoOnClick(arrayListHits.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return arrayListHits.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The subject field alone decides the row type, e.g. an entry with both a subject and a
        // rapid revision still renders as a header.
        if (arrayListHits.get(position).subject != null) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }

    }

    /**
     * Caches the four text views and the status icon of a revision row; the fields are
     * package-private so onBindViewHolder reads them directly.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        AppCompatTextView tvTitle, tvType, tvRating, tvDuration;
        AppCompatImageView ivIcon;

        ViewHolderItem(LinearLayout v) {
            super(v);

            tvTitle = v.findViewById(R.id.tv_title);
            tvType = v.findViewById(R.id.tv_type);
            tvRating = v.findViewById(R.id.tv_rate);
            tvDuration = v.findViewById(R.id.tv_duration);

            ivIcon = v.findViewById(R.id.iv_play);
        }
    }

    /**
     * Holds only the subject title view of a header row.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        AppCompatTextView tvHader;

        ViewHolderHeader(LinearLayout v) {
            super(v);
            tvHader = v.findViewById(R.id.tv_header_title);
        }
    }
}
