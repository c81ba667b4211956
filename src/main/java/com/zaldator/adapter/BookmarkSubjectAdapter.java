/*
 * Lists subjects with their bookmark counts; subjects with zero bookmarks stay in the list but
 * have their card hidden. Every row, hidden or not, hands its whole subject entry to the click
 * listener.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.BookmarkSubjectClickListener;
import com.zaldator.model_resposne.BookmarksNew;

import java.util.List;

public class BookmarkSubjectAdapter extends RecyclerView.Adapter<BookmarkSubjectAdapter.BookmarkSubjectViewHolder> {

    private Context context;
    private List<BookmarksNew> list;
    private View view;
    private BookmarkSubjectClickListener listener;

    public BookmarkSubjectAdapter(Context context, List<BookmarksNew> list,BookmarkSubjectClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BookmarkSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This field only ever holds the most recently inflated row view.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_subject_display_item, parent, false);
        return new BookmarkSubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkSubjectViewHolder holder, final int position) {

        // Zero-count rows are hidden with GONE rather than removed, so positions still match the
        // list; the else branch resets VISIBLE because holders are recycled.
        if(list.get(position).bookmarkCount == 0){
            holder.cardView.setVisibility(View.GONE);
        }else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.tvbookmarkSubject.setText(list.get(position).subject.name);
            // String.valueOf is needed: an int passed to setText is taken as a string resource id,
            // not as text.
            holder.txtTotal.setText(String.valueOf(list.get(position).bookmarkCount));
        }
       // The listener is set even on hidden rows and reads the list at the position captured at
       // bind time.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               listener.bookmarkSubjectOnClick(list.get(position));
           }
       });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter
     * instance.
     */
    public class BookmarkSubjectViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView tvbookmarkSubject;
        CustomFontTextView txtTotal;
        CardView cardView;

        public BookmarkSubjectViewHolder(View view) {
            super(view);
            tvbookmarkSubject = view.findViewById(R.id.tv_bookmark_subject);
            txtTotal = view.findViewById(R.id.tv_bookmark_total);
            cardView = view.findViewById(R.id.cv_bookmark);
        }
    }
}
