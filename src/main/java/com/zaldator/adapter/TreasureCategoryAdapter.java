/*
 * Shows a list of subject entries as rows, each with the entry's name and an image loaded by Glide
 * into a circular view. The list object given to the constructor is kept and read at bind time.
 * updateList appends to that same object and redraws every row. A tap on a row hands the tapped
 * entry to the click callback.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.TreasureCategoryItemClick;
import com.zaldator.model_resposne.SubjectListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TreasureCategoryAdapter extends RecyclerView.Adapter<TreasureCategoryAdapter.RecViewHolder> {


    private Context context;
    /**
     * Stored as given, not copied, so entries added by updateList also appear in the caller's
     * list.
     */
    private List<SubjectListResponse.Subjects.Datum> list;
    private TreasureCategoryItemClick treasureCategoryItemClick;

    public TreasureCategoryAdapter(Context context, List<SubjectListResponse.Subjects.Datum> list, TreasureCategoryItemClick treasureCategoryItemClick) {
        this.context = context;
        this.list = list;
        this.treasureCategoryItemClick = treasureCategoryItemClick;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.treasures_category_item, parent, false);
        return new RecViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TreasureCategoryAdapter.RecViewHolder holder, int position) {
        holder.tvCategory.setText(list.get(position).getName());
        // login_logo is shown while the entry's image is loading.
        Glide.with(context)
                .load(list.get(position).getImage())
                .placeholder(R.drawable.login_logo)
                .into(holder.ivCategory);

        // The listener reads list at the bound position only when tapped, so the entry passed is
        // whatever sits at that index at tap time.
        holder.itemView.setOnClickListener(view -> {
            treasureCategoryItemClick.treasureCategoryItemClick(list.get(position));
        });

    }

    /**
     * Appends rather than replaces, then redraws all rows, so passing the same page twice shows
     * its entries twice.
     */
    public void updateList(List<SubjectListResponse.Subjects.Datum> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list==null?0:list.size();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivCategory;
        private TextView tvCategory;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCategory = itemView.findViewById(R.id.iv_category);
            tvCategory = itemView.findViewById(R.id.tv_category);
        }
    }

}
