/*
 * Shows FAQ entries as collapsible rows: the question is always visible, and the answer block
 * opens or closes on tap. Expanded state is stored on each Datum rather than in the views, so it
 * survives scrolling and view recycling.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.model_resposne.FAQResponse;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.RecViewHolder> {

    private List<FAQResponse.Datum> arrayListFAQ;
    private Context context;

    public FAQAdapter(Context context, List<FAQResponse.Datum> arrayListFAQ) {
        this.context = context;
        this.arrayListFAQ = arrayListFAQ;
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        /**
         * This container's visibility toggles the answer. GONE also removes its space while the
         * row is collapsed.
         */
        private View subItem;

        public RecViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            subtitle = itemView.findViewById(R.id.item_sub_title);
            subItem = itemView.findViewById(R.id.sub_item);
        }
    }

    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        FAQResponse.Datum datum = arrayListFAQ.get(position);
        boolean isExpanded = datum.isExpanded();
        holder.subItem.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.title.setText(datum.getQuestion());
        holder.subtitle.setText(datum.getAnswer());
        // A tap flips the model's flag, then notifyItemChanged rebinds only this row. That rerun
        // of the visibility line above is what shows or hides the answer.
        holder.itemView.setOnClickListener(v -> {
            datum.setExpanded(!datum.isExpanded());
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return arrayListFAQ == null ? 0 : arrayListFAQ.size();
    }
}
