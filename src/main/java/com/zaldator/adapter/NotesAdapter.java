/*
 * Shows a list of notes, each with a name, a short description, the full note text and an icon
 * loaded by Glide. Tapping a note opens its detail screen. onBindViewHolder fills the holder's
 * views from the item at the given position. It then sets a click listener that starts
 * NoteDetailsActivity and passes only the note's public id.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.activity.NoteDetailsActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.SubjectNotesDetailsResponse;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.RecViewHolder>{

    private Context context;
    private List<SubjectNotesDetailsResponse.Datum> list;

    public NotesAdapter(Context context, List<SubjectNotesDetailsResponse.Datum> alist){
        this.context=context;
        list=alist;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notes_item,parent,false);
        return new RecViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        // The click listener captures this item, so a tap always opens the note that was bound
        // here. When a holder is recycled, its next bind replaces the listener along with the
        // item.
        SubjectNotesDetailsResponse.Datum noteItem=list.get(position);
        holder.tvNoteName.setText(noteItem.getName());
        holder.tvNoteShortDescription.setText(noteItem.getShortDescription());
        holder.tvNoteFullDescription.setText(noteItem.getNote());
        Glide.with(context)
                .load(noteItem.getImage())
                .into(holder.ivIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NoteDetailsActivity.class);
                // The public id under the key "publicId" is the only data handed to the detail
                // screen; nothing else from this item travels with the intent.
                intent.putExtra("publicId",noteItem.getPublicId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
    public static class RecViewHolder extends RecyclerView.ViewHolder{
        private AppCompatImageView ivIcon;
        CustomFontTextView tvNoteName;
        CustomFontTextView tvNoteShortDescription;
        CustomFontTextView tvNoteFullDescription;

        public RecViewHolder(View view) {
            super(view);
            ivIcon=view.findViewById(R.id.iv_icon);
            tvNoteName=view.findViewById(R.id.tv_note_title);
            tvNoteShortDescription=view.findViewById(R.id.tv_short_description);
            tvNoteFullDescription=view.findViewById(R.id.tv_full_description);
        }
    }
}
