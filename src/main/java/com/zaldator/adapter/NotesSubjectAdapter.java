/*
 * Lists note subjects, each with a name and a Glide-loaded image, and opens NotesActivity for the
 * tapped subject. Unlike a fixed list, it can grow: updateList appends a page of subjects to the
 * same list and refreshes every row. getItemCount has no null check, so the list passed to the
 * constructor must be non-null.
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
import com.zaldator.activity.NotesActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.SubjectListResponse;

import java.util.List;

public class NotesSubjectAdapter extends RecyclerView.Adapter<NotesSubjectAdapter.NotesViewHolder> {
    private Context context;
    private List<SubjectListResponse.Subjects.Datum> subjectList;

    public NotesSubjectAdapter(Context context, List<SubjectListResponse.Subjects.Datum> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @NonNull
    @Override
    public NotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.note_subjects_list, parent, false);
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesViewHolder holder, int position) {
        holder.tvTitle.setText(subjectList.get(position).getName());
        // The login_logo drawable shows until the subject image loads, and it stays if the image
        // never arrives.
        Glide.with(context).load(subjectList.get(position).getImage()).placeholder(R.drawable.login_logo).into(holder.ivIcon);
        // On tap, the listener reads the entry at the position given to this bind. It sends that
        // entry's public id and name, plus the fixed marker "note" under "comeFrom".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NotesActivity.class);
                intent.putExtra("publicId",subjectList.get(position).getPublicId());
                intent.putExtra("comeFrom","note");
                intent.putExtra("subject",subjectList.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Appends rather than replaces: a 10-item list plus a 10-item page holds 20 afterwards. The
     * list given to the constructor is changed in place, so it must accept addAll.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void updateList(List<SubjectListResponse.Subjects.Datum> newList) {
        subjectList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class NotesViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivIcon;
        CustomFontTextView tvTitle;

        public NotesViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
