/*
 * Shows a video's notes as rows with a name, a short description, the full note text and an icon
 * image, and opens the note's detail screen when a row is tapped. Navigation happens inside the
 * adapter: it builds an Intent for NoteDetailsActivity that carries the note's public id and
 * starts it from the stored context.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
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
import com.zaldator.model_resposne.VideoNotesResponse;

import java.util.List;

public class VideoNotesAdapter extends RecyclerView.Adapter<VideoNotesAdapter.RecViewHolder> {

    private Context context;
    private List<VideoNotesResponse.Datum> list;

    public VideoNotesAdapter(Context context, List<VideoNotesResponse.Datum> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_item, parent, false);
        return new RecViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VideoNotesAdapter.RecViewHolder holder, int position) {
        // Captured by the click listener below; each bind installs a fresh listener, so a recycled
        // row never opens the previous note.
        VideoNotesResponse.Datum noteItem = list.get(position);

        holder.tvNoteName.setText(noteItem.getName());
        holder.tvNoteShortDescription.setText(noteItem.getShortDescription());
        holder.tvNoteFullDescription.setText(noteItem.getNote());
        // The icon is fetched by Glide with no placeholder or error image set.
        Glide.with(context)
                .load(noteItem.getImage())
                .into(holder.ivIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NoteDetailsActivity.class);
                // The key "publicId" must match what NoteDetailsActivity reads, and the value is
                // this note's public id.
                intent.putExtra("publicId",noteItem.getPublicId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list==null?0:list.size();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivIcon;
        CustomFontTextView tvNoteName, tvNoteShortDescription, tvNoteFullDescription;


        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvNoteName = itemView.findViewById(R.id.tv_note_title);
            tvNoteShortDescription = itemView.findViewById(R.id.tv_short_description);
            tvNoteFullDescription = itemView.findViewById(R.id.tv_full_description);
        }
    }

}
