/*
 * Lists a course's subjects, each showing the subject name plus its faculty member's username and
 * profile image, and passes the tapped subject to PrepareSubjectOnClickListener. Every item must
 * carry a non-null faculty, because onBindViewHolder reads both the username and the image from it
 * without a check.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.PrepareSubjectOnClickListener;
import com.zaldator.model_resposne.CourseSubjectResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrepareAdapter extends RecyclerView.Adapter<PrepareAdapter.RecViewHolder>{

    private Context context;
    private List<CourseSubjectResponse.Datum> list;
    private PrepareSubjectOnClickListener listener;

    public PrepareAdapter(Context context, List<CourseSubjectResponse.Datum> alist,PrepareSubjectOnClickListener listener){
        this.context=context;
        list=alist;
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prepare_item,parent,false);
        return new RecViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        CourseSubjectResponse.Datum subjectModel=list.get(position);
        holder.tvTitle.setText(subjectModel.getName());
        holder.tvSubTitle.setText(subjectModel.getFaculty().getUsername());
        // The iv_user drawable shows until the faculty image loads, and it stays if no image
        // arrives.
        Glide.with(context).load(subjectModel.getFaculty().getProfileImage()).placeholder(R.drawable.iv_user).into(holder.ivIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The whole subject object is passed on, so the listener gets its id, name and
               // faculty without another lookup.
               listener.prepareSubjectOnClick(subjectModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
    public static class RecViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView ivIcon;
        private TextView tvTitle,tvSubTitle;

        public RecViewHolder(View view) {
            super(view);
            ivIcon=view.findViewById(R.id.iv_icon);
            tvTitle=view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
        }
    }
}
