/*
 * Lists test bookmarks grouped under topic headers: entries with a topic are drawn as header rows,
 * and the rest as cards showing the first question and the bookmark status. A card click opens the
 * single question screen marked as coming from a test. The bookmark icon passes the resource id
 * and row position to the delete listener. Both row kinds reuse the header and item layouts and
 * view ids that the learning bookmark list also inflates.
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
import com.zaldator.interfaces.BookmarkDeleteClickListener;
import com.zaldator.model.TestBookmarkNew;

import java.util.List;

public class BookMarkTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TestBookmarkNew> list;
    private BookmarkDeleteClickListener listener;

    public BookMarkTestAdapter(Context context, List<TestBookmarkNew> list, BookmarkDeleteClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; the header layout's root must be a LinearLayout and
        // the item layout's root a CardView for the casts below to succeed.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_revision, parent, false);
            return new ViewHolderHeader((LinearLayout) v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookmark_learning_item_layout, parent, false);
            return new ViewHolderItem((CardView) v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tvHader.setText(list.get(position).topic.getTitle());
        } else {
            ((ViewHolderItem) holder).txtBookmarkTitle.setText(list.get(position).bookmark.getData().get(0).getQuestion());
            ((ViewHolderItem) holder).txtType.setText(list.get(position).bookmark.getStatus());
            ((ViewHolderItem) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every test bookmark opens in the question screen; there is no video branch
                    // in this adapter.
                    Intent intent = new Intent(context, SingleBookmarkQuestionShowActivity.class);
                    intent.putExtra("publicId", list.get(position).bookmark.getResourcePublicId());
                    intent.putExtra("comeFrom", "test");
                    context.startActivity(intent);
                }
            });
            ((ViewHolderItem) holder).ivBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position handed to the listener is the one captured at bind time,
                    // alongside the bookmark's resource id.
                    listener.bookmarkDeleteOnClick(list.get(position).bookmark.getResourcePublicId(),position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Entries with a topic become headers; all others must carry a bookmark, since the item
        // branch reads it.
        return list.get(position).topic != null ? TYPE_HEADER : TYPE_ITEM;

    }


    static class ViewHolderItem extends RecyclerView.ViewHolder {

        AppCompatTextView txtBookmarkTitle, txtType;
        AppCompatImageView ivBookmark;

        ViewHolderItem(CardView layout) {
            super(layout);
            txtBookmarkTitle = layout.findViewById(R.id.tv_bookmark_subject);
            txtType = layout.findViewById(R.id.tv_bookmark_type);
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
