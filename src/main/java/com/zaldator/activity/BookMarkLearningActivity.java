/*
 * Shows one subject's bookmarks behind three filter tabs, ALL, VIDEO and MCQ. The subject name and
 * public ID come from intent extras. Each tab selection replaces the fragment in
 * frame_container_test with a BookMarkLearningFragment built from the tab position and that public
 * ID. The tab strip is kept in a static field, which onDestroy clears only while it still refers
 * to this activity's own view.
 */
package com.zaldator.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.zaldator.R;
import com.zaldator.fragment.BookMarkLearningFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class BookMarkLearningActivity extends AppCompatActivity {
    public static TabLayout tabLayout; // Bookmark filter tabs
    private Context context; // Context Object
    private AppCompatTextView tvSubjectName; // tvSubjectName Title
    private String subjectName, publicID; // subjectName and publicID
    private ArrayList<String> arrayListTab; // array List Tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark_learning);
        context = BookMarkLearningActivity.this;
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // The field is static and shared by every instance, so it is reset only when it still
        // points at this activity's tab view; a newer instance's tabs are left alone.
        if (tabLayout != null && tabLayout == findViewById(R.id.tab_bookmark_subject)) {
            tabLayout = null;
        }
        super.onDestroy();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //Change Color to Toolbar Icon
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The tint is applied after setNavigationIcon because it acts on whichever drawable is
        // current at that moment.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Either extra is null when absent; a null subject name leaves the title text empty.
        if (getIntent() != null) {
            subjectName = getIntent().getStringExtra("subjectName");
            publicID = getIntent().getStringExtra("publicId");
        }
        tvSubjectName = findViewById(R.id.tv_subject_name);
        tvSubjectName.setText(subjectName);
        tabLayout = findViewById(R.id.tab_bookmark_subject);

        //Add Item in  ArrayList
        arrayListTab = new ArrayList<>();
        // The order of this list fixes tab positions 0, 1 and 2, which are passed to the fragment
        // as its filter index.
        arrayListTab.add("ALL");
        arrayListTab.add("VIDEO");
        arrayListTab.add("MCQ");
        setTabLayout(arrayListTab);
    }

    /* Set Dynamic Tab for Perform Fillter */
    private void setTabLayout(ArrayList<String> arrayList) {
        //Dynamically Added Tab
        for (int i = 0; i < arrayList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(arrayList.get(i)));
        }
        //Tab Click Listener
        tabLayout.addOnTabSelectedListener(onTabSelectedListener());

        // This second pass gives each tab a custom_tab_view layout carrying the tab's text, the
        // selector text colour and the selector background.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_view, tabLayout, false);
            AppCompatTextView tvTabName = tabView.findViewById(R.id.tv_tab);
            tvTabName.setText(Objects.requireNonNull(tab).getText());
            tvTabName.setTextColor(ContextCompat.getColorStateList(context, R.color.custome_tab_prepare_txtcolor));
            tvTabName.setBackground(ContextCompat.getDrawable(context, R.drawable.custome_tab_prepare_bg));
            tab.setCustomView(tabView);
        }
        // TabLayout selects the first tab as it is added, before the listener above is attached,
        // so no callback fires; a fresh listener is called directly with tab 0 to load the first
        // fragment.
        onTabSelectedListener().onTabSelected(tabLayout.getTabAt(0));
    }

    //Tab Click Listener
    private TabLayout.OnTabSelectedListener onTabSelectedListener() {

        // Each call builds a new listener; its only state is the activity's publicID, so the
        // direct call in setTabLayout acts like a real selection.
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Fragment tanscation Code
                BookMarkLearningFragment bookMarkLearningFragment = BookMarkLearningFragment.newInstance(tab.getPosition(), publicID);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame_container_test, bookMarkLearningFragment);

                // Lets the replace go through even after the activity state has been saved, with
                // the chance that the change is lost when state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

    }
}
