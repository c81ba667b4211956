/*
 * Renders one flat list of free videos grouped under subject headers. An entry with a non-null
 * subject becomes a header row, and every other entry becomes a video row. getItemViewType picks
 * the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder tells the
 * holders apart by class, so all three must agree. Video rows show title, type, rating, duration
 * and a status icon. Taps go to the listener with the entry and its position, and updateList
 * appends further entries.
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
import com.zaldator.interfaces.FreeVideoOnClickListener;
import com.zaldator.model.FreeVideoModelNew;
import com.zaldator.utils.Constants;

import java.util.List;

public class FRVideoDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Any two
     * distinct values work.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<FreeVideoModelNew> arrayListHits;
    private Context context;
    private FreeVideoOnClickListener listener;

    public FRVideoDetailsListAdapter(Context context, List<FreeVideoModelNew> arrayListHits, FreeVideoOnClickListener listener) {
        this.context = context;
        this.arrayListHits = arrayListHits;
        this.listener = listener;
    }

    /**
     * Header row holder; its constructor takes a LinearLayout, so the header layout root must be
     * one.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        AppCompatTextView tvHader;

        ViewHolderHeader(LinearLayout view) {
            super(view);
            tvHader = view.findViewById(R.id.tv_header_title);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        AppCompatTextView tvTitle;
        AppCompatTextView tvType;
        AppCompatTextView tvRating;
        AppCompatTextView tvDuration;
        AppCompatImageView ivIcon;

        ViewHolderItem(LinearLayout view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_type);
            tvRating = view.findViewById(R.id.tv_rate);
            tvDuration = view.findViewById(R.id.tv_duration);
            ivIcon = view.findViewById(R.id.iv_play);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both inflated layouts are cast to LinearLayout, so giving header_revision or
        // revision_item a different root view type makes the cast throw.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_revision, parent, false);
            return new ViewHolderHeader((LinearLayout) view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.revision_item, parent, false);
            return new ViewHolderItem((LinearLayout) view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Checking the holder class instead of the view type works because each view type maps to
        // exactly one holder class.
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tvHader.setText(arrayListHits.get(position).subject.name);
        } else {
            ((ViewHolderItem) holder).tvTitle.setText(arrayListHits.get(position).getFreeVideo_s().name);
            ((ViewHolderItem) holder).tvType.setText(arrayListHits.get(position).getFreeVideo_s().type);
            ((ViewHolderItem) holder).tvRating.setText(String.valueOf(arrayListHits.get(position).getFreeVideo_s().rating));
            ((ViewHolderItem) holder).tvDuration.setText(Constants.getInstance().secondsToMinuteHour(arrayListHits.get(position).getFreeVideo_s().duration));


            // Watched or completed both count as done. For example, watched=true and
            // completed=false still gets the green completion icon. Both branches set the tint
            // explicitly, so a recycled view never keeps the other state's colour.
            if (arrayListHits.get(position).getFreeVideo_s().videoWatched || arrayListHits.get(position).getFreeVideo_s().videoCompleted) {
                ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.download_complete);
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);
            } else {
                ((ViewHolderItem) holder).ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                ((ViewHolderItem) holder).ivIcon.setImageTintList(colorStateList);
            }

            ((ViewHolderItem) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.freeVideoOnClick(arrayListHits.get(position), position);
                }
            });
        }
    }

    /**
     * Appends to the list given at construction, so that list must be mutable. Existing rows are
     * kept and every row is rebound.
     */
    public void updateList(List<FreeVideoModelNew> newList) {
        arrayListHits.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayListHits.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a subject is treated as a header even if it also carries video data.
        if (arrayListHits.get(position).subject != null) {
            return TYPE_HEADER;

        }
        return TYPE_ITEM;
    }
}
