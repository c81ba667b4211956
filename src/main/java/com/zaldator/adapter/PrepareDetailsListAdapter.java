/*
 * Shows a subject's sections as a two-level list: each Datum becomes a header row whose nested
 * RecyclerView gets a new PrepareDetailsListChildAdapter holding only the topics that pass the
 * current tab's filter. The tab name given at construction picks the filter: video or mcq by type,
 * completed or not completed by the completion flag for each topic's type, All for both types, and
 * any other name hides the header. Every topic that passes is added to a list shared across binds.
 * When the last row binds, the listener is told whether that list is still empty, so the screen
 * can react to having nothing to show.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.interfaces.PrePareDetailsItemClickListener;
import com.zaldator.model_resposne.SubjectDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public class PrepareDetailsListAdapter extends RecyclerView.Adapter<PrepareDetailsListAdapter.ParentViewHolder> {

    private Context context;
    private List<SubjectDetailsResponse.Datum> subjectDetailsList;
    private PrepareDetailsListChildAdapter prepareDetailsListChileAdapter;
    private String tabName;
    private PrePareDetailsItemClickListener listener;
    /**
     * Collects filtered topics across every bind and is only ever appended to, so rebinding a row
     * adds its topics again; it is read only for the empty check on the last position.
     */
    List<SubjectDetailsResponse.Topic> allSubjectData = new ArrayList<>();

    public PrepareDetailsListAdapter(Context context, List<SubjectDetailsResponse.Datum> subjectDetailsList
            , String tabName, PrePareDetailsItemClickListener listener) {
        this.context = context;
        this.subjectDetailsList = subjectDetailsList;
        this.tabName = tabName;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_parent_item, viewGroup, false);
        return new ParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {


        // Rows with no topics are hidden and get no child adapter, and clearing the adapter stops
        // a recycled holder from showing another row's children. If this is the last row, the
        // empty signal is still sent from the totals gathered so far before returning.
        if (subjectDetailsList.get(position).getTopic().size() != 0) {
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(subjectDetailsList.get(position).getTitle());
            holder.rvChild.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        } else {
            holder.tvHeader.setVisibility(View.GONE);
            holder.rvChild.setAdapter(null);
            if (position == (subjectDetailsList.size() - 1)) {
                if (allSubjectData.size() == 0) {
                    listener.onNullSubjectDetailsList(true);
                } else {
                    listener.onNullSubjectDetailsList(false);
                }
            }
            return;
        }

        // Built fresh on each bind and handed to the child adapter, so each row's nested list owns
        // its own filtered topics.
        List<SubjectDetailsResponse.Topic> subjectData = new ArrayList<>();
        if (tabName.equalsIgnoreCase("video")) {
            for (int i = 0; i < subjectDetailsList.get(position).getTopic().size(); i++) {
                if (subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("video")) {
                    subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                }
            }
            if (subjectData.size() == 0) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else if (tabName.equalsIgnoreCase("mcq")) {
            for (int i = 0; i < subjectDetailsList.get(position).getTopic().size(); i++) {
                if (subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("mcq")) {
                    subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                }
            }
            if (subjectData.size() == 0) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else if (tabName.equalsIgnoreCase("completed")) {
            // Completion is checked with the flag matching the topic's type: mcq topics use the
            // MCQ flag and any other type uses the video flag. For example, a video with video
            // completed true and an mcq with MCQ completed false leaves only the video in this
            // row.
            for (int i = 0; i < subjectDetailsList.get(position).getTopic().size(); i++) {
                if (subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("mcq")) {
                    if ((subjectDetailsList.get(position).getTopic().get(i).getMcqCompleted())) {
                        subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                    }
                } else {
                    if ((subjectDetailsList.get(position).getTopic().get(i).getVideoCompleted())) {
                        subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                    }
                }
            }
            if (subjectData.size() == 0) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else if (tabName.equalsIgnoreCase("not completed")) {
            // Same split by type as the completed tab, but keeps topics whose matching flag is
            // false.
            for (int i = 0; i < subjectDetailsList.get(position).getTopic().size(); i++) {
                if (subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("mcq")) {
                    if ((!subjectDetailsList.get(position).getTopic().get(i).getMcqCompleted())) {
                        subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                    }
                } else {
                    if ((!subjectDetailsList.get(position).getTopic().get(i).getVideoCompleted())) {
                        subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                    }
                }
            }
            if (subjectData.size() == 0) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else if (tabName.equalsIgnoreCase("All")) {
            // Reports non-empty for every row that has topics, before any filtering; the last-row
            // check below can still send true afterwards.
            listener.onNullSubjectDetailsList(false);
            for (int i = 0; i < subjectDetailsList.get(position).getTopic().size(); i++) {
                if (subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("video") ||
                        subjectDetailsList.get(position).getTopic().get(i).getType().equalsIgnoreCase("mcq")) {
                    subjectData.add(subjectDetailsList.get(position).getTopic().get(i));
                }
            }
        } else {
            // An unrecognised tab name hides the header and leaves subjectData empty, so this
            // row's child list shows nothing.
            holder.tvHeader.setVisibility(View.GONE);
        }

        allSubjectData.addAll(subjectData);

        // Runs only when the final position binds, using whatever rows have bound so far. For
        // example, if rows 0 and 1 each added nothing and the last row adds nothing, the listener
        // gets true.
        if (position == (subjectDetailsList.size() - 1)) {
            if (allSubjectData.size() == 0) {
                listener.onNullSubjectDetailsList(true);
            } else {
                listener.onNullSubjectDetailsList(false);
            }
        }

        // A new child adapter is made on every bind; the field keeps only the most recent one.
        prepareDetailsListChileAdapter = new PrepareDetailsListChildAdapter(context, subjectData, tabName);
        holder.rvChild.setAdapter(prepareDetailsListChileAdapter);
    }

    @Override
    public int getItemCount() {
        return subjectDetailsList.size();
    }

    /**
     * Holds the header text and the nested list for one section, looked up once when the row view
     * is inflated.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvHeader;
        RecyclerView rvChild;

        public ParentViewHolder(@NonNull View view) {
            super(view);
            tvHeader = view.findViewById(R.id.tv_header_title);
            rvChild = view.findViewById(R.id.rv_child_subject);
        }
    }
}
