/*
 * Shows courses as rows with an image, a name and a radio button, and keeps a single radio checked
 * across the list by remembering the last checked button in lastCheckedRB. On bind, a row starts
 * checked only if its course name matches, ignoring case, the course in the profile saved in
 * Preferences. When the user checks a different row, the remembered button is unchecked and the
 * newly checked course is passed to CourseOnClick.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.CourseOnClick;
import com.zaldator.model_resposne.CoursesResponse;
import com.zaldator.model_resposne.ProfileResponse;
import com.zaldator.utils.Preferences;

import java.util.List;

public class SelectCourseAdapter extends RecyclerView.Adapter<SelectCourseAdapter.RecViewHolder> {

    private List<CoursesResponse.Datum> list;
    private Context context;
    /**
     * Shared across all rows; its tag holds the position it was last bound to and is compared
     * against the tag of the clicked button.
     */
    private CompoundButton lastCheckedRB = null; //the last checked Radio Button
    private CourseOnClick courseOnClick;

    public SelectCourseAdapter(Context context, List<CoursesResponse.Datum> list, CourseOnClick courseOnClick) {
        this.context = context;
        this.list = list;
        this.courseOnClick = courseOnClick;

    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_courses_item, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        final CoursesResponse.Datum item = list.get(position);
        ProfileResponse profileResponse = Preferences.getInstance().getProfileObject();
        // The listener is removed before setChecked so that resetting a recycled button does not
        // run the previous row's callback and post a course.
        holder.rbCourse.setOnCheckedChangeListener(null);
        // Reset to unchecked first, since a recycled button may still be checked from another row.
        holder.rbCourse.setChecked(false);
        // The nested checks stop at a missing profile, course or course id, and in those cases no
        // row starts checked.
        if (profileResponse != null) {
            if (profileResponse.getUser().getCourse() != null) {
                if (profileResponse.getUser().getCourse().getPublicId() != null) {
                    if (item.getCourseName().equalsIgnoreCase(profileResponse.getUser().getCourse().getCourseName())){
                        holder.rbCourse.setChecked(true);
                        holder.rbCourse.setTag(position);
                        lastCheckedRB = holder.rbCourse;
                    }
                }
            }
        }

        holder.tvTitle.setText(item.getCourseName());
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.medical).into(holder.ivIcon);

        // The tag is set on every row, not just the preselected one, because the listener reads
        // its position from the tag.
        holder.rbCourse.setTag(position); // This line is important.
        holder.rbCourse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int clickedPos = ((Integer) buttonView.getTag());
                // With nothing remembered yet, the first checked button is simply recorded.
                if (lastCheckedRB == null) {
                    lastCheckedRB = buttonView;
                } else if (clickedPos != ((Integer) lastCheckedRB.getTag())) {
                    // Unchecking fires that button's own listener with isChecked false; since
                    // lastCheckedRB is reassigned only afterwards, the nested call sees matching
                    // tags and posts nothing. For example, checking row 2 while row 0 is
                    // remembered unchecks row 0 and then posts list.get(2).
                    lastCheckedRB.setChecked(false);
                    lastCheckedRB = buttonView;
                }
                // Only the row being checked posts its course; the row being unchecked does not.
                if (isChecked)
                    courseOnClick.courseOnClick(list.get(clickedPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the icon, title and radio button once per inflated row.
     */
    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivIcon;
        private TextView tvTitle, tvSubTitle;
        private RadioButton rbCourse;


        public RecViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rbCourse = itemView.findViewById(R.id.rb_course);

        }
    }
}
