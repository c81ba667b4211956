/*
 * Shows a list of subject faculty members, each as a row with the member's name, a subject name, a
 * photo and a button that opens one fixed social page. The adapter keeps the list reference it is
 * given and binds rows from it on demand. filterList swaps in a new list and redraws every row, so
 * a caller filters by building a new list and handing it over.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.model_resposne.FacultyListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoubtAdapter extends RecyclerView.Adapter<DoubtAdapter.RecViewHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount reports 0 rows.
     */
    private List<FacultyListResponse.SubjectFaculty> list;
    private Context context;

    public DoubtAdapter(Context context, List<FacultyListResponse.SubjectFaculty> list) {
        this.context = context;
        this.list = list;
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSpecialist;
        private TextView tvDoubts;
        private CircleImageView ivIcon;
        private CustomFontButton btnDoubt;

        public RecViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSpecialist = itemView.findViewById(R.id.tv_specialist);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            btnDoubt = itemView.findViewById(R.id.btn_doubt);
        }
    }

    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doubt_item, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        FacultyListResponse.SubjectFaculty subjectItem = list.get(position);
        // The specialist view gets the faculty member's own name, while the name view gets the
        // name of that member's subject. getFacultySubject must not return null, or binding
        // throws.
        holder.tvSpecialist.setText(subjectItem.getName());
        holder.tvName.setText(subjectItem.getFacultySubject().getName());

        // The person drawable is shown while the photo loads.
        Glide.with(context).load(subjectItem.getImage()).placeholder(R.drawable.person).into(holder.ivIcon);

        holder.btnDoubt.setOnClickListener(v -> {
            // Starting the app-scheme link throws when no installed app handles it. The catch then
            // opens the same page as a web URL so the button still does something.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
            } catch (Exception e1) {
                Log.e("Chevalier", "Application not installed.");
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-Page-100000000000000")));
            }
        });
    }

    /**
     * Replaces rather than merges: the adapter keeps the given list itself. notifyDataSetChanged
     * rebinds every visible row because no per-item change information is available.
     */
    public void filterList(ArrayList<FacultyListResponse.SubjectFaculty> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
