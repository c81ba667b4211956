/*
 * Shows a flat list of learning bookmarks where entries with a topic set are drawn as section
 * headers and all other entries as bookmark cards. getItemViewType picks the row kind from the
 * topic field, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. A
 * card click opens the video detail screen or the single question screen, depending on the
 * resource type. The bookmark icon hands the resource id and row position to the delete listener,
 * and filterList swaps the backing list and redraws every row.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.activity.SingleBookmarkQuestionShowActivity;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.interfaces.BookmarkDeleteClickListener;
import com.zaldator.model.TopicBookmarkNew;

import java.util.List;

public class BookMarkLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TopicBookmarkNew> list;
    private BookmarkDeleteClickListener listener;

    public BookMarkLearningAdapter(Context context, List<TopicBookmarkNew> list, BookmarkDeleteClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * The header and item constants are the only view types, chosen per entry in getItemViewType
     * by whether its topic is set.
     */
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_revision, parent, false);
            // The cast requires the header layout's root view to be a LinearLayout, or a
            // ClassCastException is thrown here.
            return new ViewHolderHeader((LinearLayout) v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookmark_learning_item_layout, parent, false);
            // Likewise, the item layout's root must be a CardView for this cast to succeed.
            return new ViewHolderItem((CardView) v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tvHader.setText(list.get(position).topic.title);
        } else {
            // The resource type is compared without case, so "video" or "Video" shows the first
            // data entry's name, and any other type shows its question text; data must hold at
            // least one entry because get(0) is read.
            if (list.get(position).bookmark.resourceType.equalsIgnoreCase("video")) {
                ((ViewHolderItem) holder).txtSubjectName.setText(list.get(position).bookmark.data.get(0).name);
            } else {
                ((ViewHolderItem) holder).txtSubjectName.setText(list.get(position).bookmark.data.get(0).question);
            }
            ((ViewHolderItem) holder).txtTotal.setText(list.get(position).bookmark.resourceType);
            ((ViewHolderItem) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the list at the position captured when this row was bound,
                    // indexing whichever list the adapter holds at tap time.
                    if (list.get(position).bookmark.resourceType.equalsIgnoreCase("video")) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("publicId", list.get(position).bookmark.resourcePublicId);
                        // comeFrom tells the opened screen which flow launched it; only the video
                        // branch also passes the row position.
                        intent.putExtra("comeFrom", "bookmark");
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, SingleBookmarkQuestionShowActivity.class);
                        intent.putExtra("publicId", list.get(position).bookmark.resourcePublicId);
                        intent.putExtra("comeFrom", "mcq");
                        context.startActivity(intent);
                    }
                }
            });
            ((ViewHolderItem) holder).ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the resource id and bind-time position; removing the row
                    // from the list and notifying the adapter is up to the listener.
                    listener.bookmarkDeleteOnClick(list.get(position).bookmark.resourcePublicId,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void filterList(List<TopicBookmarkNew> topicWisePerformerFilterList) {
        // The adapter keeps the given list itself, and notifyDataSetChanged rebinds every row and
        // recomputes the header and item view types.
        list = topicWisePerformerFilterList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {

        // A header entry needs only its topic, while an item entry must carry a bookmark, since
        // onBindViewHolder reads that field for non-header rows.
        return list.get(position).topic != null ? TYPE_HEADER : TYPE_ITEM;

    }


    static class ViewHolderItem extends RecyclerView.ViewHolder {

        AppCompatTextView txtSubjectName, txtTotal;
        AppCompatImageView ivBookmark;

        ViewHolderItem(CardView layout) {
            super(layout);
            txtSubjectName = layout.findViewById(R.id.tv_bookmark_subject);
            txtTotal = layout.findViewById(R.id.tv_bookmark_type);
            ivBookmark = layout.findViewById(R.id.iv_bookmark);
        }
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {

        AppCompatTextView tvHader;


        ViewHolderHeader(LinearLayout layout) {
            super(layout);
            tvHader = layout.findViewById(R.id.tv_header_title);
        }
    }
}
