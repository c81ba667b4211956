/*
 * Shows each subject's name in a single text view per row, reading by index from the list given to
 * the constructor.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.SubjectListResponse;

import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.SubjectViewHolder> {

    private final Context context;
    /**
     * The reference is final but the list contents are not; added or removed subjects only appear
     * after the owner notifies the adapter.
     */
    private final List<SubjectListResponse.Subjects.Datum> subjectList;

    public SubjectListAdapter(Context context,
                              List<SubjectListResponse.Subjects.Datum> subjectList) {
        this.context = context;
        this.subjectList = subjectList;

    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_item_layout, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {

        // Only the name is bound, and no click handler is attached to the row.
        holder.tvSubjectName.setText(subjectList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * Looks up the subject name view once per inflated row.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView tvSubjectName;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = itemView.findViewById(R.id.tv_subject_name);
        }
    }
}
