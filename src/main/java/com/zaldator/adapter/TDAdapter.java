/*
 * Shows a flat list that mixes subject header rows with video rows. An entry whose subject field
 * is set becomes a header, and any other entry is a video row read from its free-video object.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it, marking watched or completed videos with a green finished icon. Taps
 * on video rows go to the listener with the entry and its position, and updateList appends further
 * entries to the same list.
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
import com.zaldator.interfaces.TDVideoOnClickListener;
import com.zaldator.model.TDVideoModelNew;
import com.zaldator.utils.Constants;

import java.util.List;

public class TDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Holds header and video entries in display order, by reference; updateList adds to it, so it
     * must be a mutable list.
     */
    private List<TDVideoModelNew> arrayListHits ;
    /**
     * Receives taps on video rows only; header rows get no click handler.
     */
    private TDVideoOnClickListener listener;

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item


    public TDAdapter(Context context, List<TDVideoModelNew> arrayListHits, TDVideoOnClickListener listener) {
        this.context = context;
        this.arrayListHits = arrayListHits;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView;

        // If the viewType has the value of type_header
        // then inflate the header layout
        if (viewType == TYPE_HEADER) {

            // Both row layouts need a LinearLayout root, because the inflated view is cast before
            // it reaches the holder.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_revision, viewGroup, false);
            return new ViewHolderHeader((LinearLayout) itemView );
        }

        // Else if the value of viewType is type_item
        // then inflate the item layout
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.revision_item, viewGroup, false);
        return new ViewHolderItem((LinearLayout) itemView );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder's class decides the branch, and it always matches getItemViewType because
        // each view type has its own holder class.
        if (viewHolder instanceof ViewHolderHeader){

            ((ViewHolderHeader) viewHolder).tvHader.setText(arrayListHits.get(position).subject.getName());

        }else {
            ViewHolderItem holder = (ViewHolderItem) viewHolder;

            // Video rows expect getFreeVideo_s() to be non-null for every entry whose subject is
            // null.
            holder.tvTitle.setText(arrayListHits.get(position).getFreeVideo_s().getName());
            holder.tvType.setText(arrayListHits.get(position).getFreeVideo_s().getType());
            holder.tvRating.setText(String.valueOf(arrayListHits.get(position).getFreeVideo_s().getRating()));
            // The duration goes through the shared Constants converter before display, rather than
            // being shown raw.
            holder.tvDuration.setText(Constants.getInstance()
                    .secondsToMinuteHour(arrayListHits.get(position).getFreeVideo_s().getDuration()));

            // Either flag is enough for the finished look. Both branches set the icon and the
            // tint, because a recycled row keeps whatever the previous binding left.
            if(arrayListHits.get(position).getFreeVideo_s().getVideoWatched() || arrayListHits.get(position).getFreeVideo_s().getVideoCompleted())
            {
                holder.ivIcon.setImageResource(R.drawable.download_complete);
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.green));
                holder.ivIcon.setImageTintList(colorStateList);
            }
            else
            {
                holder.ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.colorSecondary));
                holder.ivIcon.setImageTintList(colorStateList);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hands over the entry and the position captured when this row was bound.
                    listener.tdVideoOnClick(arrayListHits.get(position),position);
                }
            });

        }

    }

    /**
     * Appends rather than replaces, so two calls with 10 entries each give 20 rows.
     * notifyDataSetChanged redraws the whole list because no changed range is given.
     */
    public void updateList(List<TDVideoModelNew> newList)
    {
        arrayListHits.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return arrayListHits.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A non-null subject makes the entry a header, whatever its video field holds. For
        // example, entries [subject A, video, video, subject B, video] give types 0, 1, 1, 0, 1.
        if ( arrayListHits.get(position).subject != null)return TYPE_HEADER;
        return TYPE_ITEM;
    }


    static class ViewHolderItem extends RecyclerView.ViewHolder
    {
        AppCompatTextView tvTitle,tvType,tvRating,tvDuration;
        AppCompatImageView ivIcon;

        ViewHolderItem(LinearLayout v)
        {
            super(v);

            tvTitle = v.findViewById(R.id.tv_title);
            tvType = v.findViewById(R.id.tv_type);
            tvRating = v.findViewById(R.id.tv_rate);
            tvDuration = v.findViewById(R.id.tv_duration);
            ivIcon = v.findViewById(R.id.iv_play);
        }
    }


    static class ViewHolderHeader extends RecyclerView.ViewHolder
    {
        AppCompatTextView tvHader;
        ViewHolderHeader(LinearLayout v)
        {
            super(v);
            tvHader = v.findViewById(R.id.tv_header_title);

        }
    }


}
