/*
 * Shows each subject's strength as a rounded percentage label and a progress bar on a 0 to 100
 * scale. The label and the bar both take the same Math.round of getStrength, so they always show
 * the same whole number.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.SubjectStrengthResponse;

import java.util.List;

public class SubjectStrengthShowAdapter extends RecyclerView.Adapter<SubjectStrengthShowAdapter.SubjectStrengthViewHolder> {

    private Context context;
    private List<SubjectStrengthResponse.Datum> list;

    public SubjectStrengthShowAdapter(Context context, List<SubjectStrengthResponse.Datum> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public SubjectStrengthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_strength_item, parent, false);
        return new SubjectStrengthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectStrengthViewHolder holder, int position) {
        SubjectStrengthResponse.Datum item = list.get(position);
        holder.tvSubject.setText(item.getSubject().getName());
        // For example, a strength of 72.6 rounds to 73 and shows as "73 %"; Math.round rounds
        // halves up, so 72.5 also gives 73.
        holder.tvStrength.setText(Math.round(item.getStrength()) + " %");
        // With the maximum at 100, the rounded percentage maps straight onto bar progress;
        // ProgressBar clamps values below 0 or above 100 to that range.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(Math.round(item.getStrength()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the subject label, strength label and progress bar once per inflated row.
     */
    public class SubjectStrengthViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView tvSubject, tvStrength;
        ProgressBar progressBar;

        public SubjectStrengthViewHolder(View itemView) {
            super(itemView);
            tvStrength = itemView.findViewById(R.id.tv_strength);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            progressBar = itemView.findViewById(R.id.progressbar);

        }
    }
}
