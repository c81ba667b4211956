/*
 * Lists subscription plans with their name, description, price and duration. The tapped plan is
 * reported to PlanItemOnClick. The adapter keeps no selection state of its own; it only forwards
 * the plan object, and the listener decides what happens next. Each row is filled directly from
 * the list on every bind, so the rows show the list's current contents whenever they are rebound.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.interfaces.PlanItemOnClick;
import com.zaldator.model_resposne.PlanResponse;

import java.util.List;

public class PremiumPlanAdapter extends RecyclerView.Adapter<PremiumPlanAdapter.PremiumplanViewHolder> {

    private Context context;
    private List<PlanResponse.Datum> planResponseList;
    private PlanItemOnClick planItemOnClick;

    public PremiumPlanAdapter(Context context, List<PlanResponse.Datum> planResponseList,PlanItemOnClick planItemOnClick){
        this.context=context;
        this.planResponseList=planResponseList;
        this.planItemOnClick=planItemOnClick;
    }

    @NonNull
    @Override
    public PremiumplanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preminum_plan_item,parent,false);
        return new PremiumplanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumplanViewHolder holder, int position) {
        holder.txtPlanName.setText(planResponseList.get(position).getPlanName());
        holder.txtPlanDescription.setText(planResponseList.get(position).getDescription());
        // The price passes through String.valueOf with no currency or formatting, so a price of
        // 499 shows as "499".
        holder.txtPlanPrice.setText(String.valueOf(planResponseList.get(position).getPrice()));
        holder.txtPlanDuration.setText(planResponseList.get(position).getDuration());

        // A new listener is attached on each bind. When a holder is recycled, its old listener is
        // replaced, so a tap never reports the plan that was bound earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan is read from the list at tap time, using the position captured when
                // this row was bound.
                planItemOnClick.planOnClick(planResponseList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // planResponseList must be non-null; there is no null guard.
        return planResponseList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class PremiumplanViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtPlanName;
        AppCompatTextView txtPlanDescription;
        AppCompatTextView txtPlanPrice;
        AppCompatTextView txtPlanDuration;
        public PremiumplanViewHolder(@NonNull View itemView) {
            super(itemView);
            txtPlanName=itemView.findViewById(R.id.txt_plan_name);
            txtPlanDescription=itemView.findViewById(R.id.txt_plan_description);
            txtPlanPrice=itemView.findViewById(R.id.txt_plan_price);
            txtPlanDuration=itemView.findViewById(R.id.txt_plan_duration);

        }
    }
}
