/*
 * Parses the subject passed in as JSON, titles the screen with its name, and builds five filter
 * tabs linked both ways to a ViewPager whose adapter gets the tab names and the subject's public
 * id. tvTotal is static so the pages can write the totals into it. It is reassigned each time a
 * screen is built. A connectivity receiver, paired between onCreate and onDestroy, keeps
 * Constants.IS_CONNECTING current and shows an indefinite snackbar with a Settings action while
 * offline.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterNew;
import com.zaldator.model_resposne.CourseSubjectResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Topics of one subject (extra "subjectItem", a CourseSubjectResponse.Datum as JSON) in five tabs.
 * Each page is a TabViewPagerFragment that loads the subject itself and writes the subject's
 * totals into tvTotal.
 */
public class PrepareDetailActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static, so it points to the view of the most recently built screen and outlives that screen;
     * any writer must run while that screen's views exist.
     */
    public static AppCompatTextView tvTotal;

    private Context context;
    private Snackbar snackBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_detail);
        context = this;

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        tvTotal = findViewById(R.id.tv_total);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        // The extra must be present and hold valid JSON for a Datum: Gson yields null for a null
        // string, and the getName call below would then throw.
        CourseSubjectResponse.Datum subjectItem = new Gson().fromJson(getIntent().getStringExtra("subjectItem"), CourseSubjectResponse.Datum.class);
        tvTitle.setText(subjectItem.getName());

        // PrepareDetailsListAdapter filters by these names, compared ignoring case.
        ArrayList<String> arrayListTab = new ArrayList<>();
        arrayListTab.add("ALL");
        arrayListTab.add("VIDEO");
        arrayListTab.add("MCQ");
        arrayListTab.add("COMPLETED");
        arrayListTab.add("NOT COMPLETED");

        for (int i = 0; i < arrayListTab.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(arrayListTab.get(i)));
        }

        // The page count is the list size (5), so tab i and page i name the same filter; the
        // public id is what lets each page load this subject.
        viewPager.setAdapter(new TabVPAdapterNew(getSupportFragmentManager(), arrayListTab.size(), arrayListTab, subjectItem.getPublicId()));
        // A swipe selects the matching tab, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the slide animation for the closing transition; finish() then ends the activity in
        // case super has not already done so.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {
        // Because the flag is static, this also decides whether screens opened later fetch data at
        // start.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is built on each loss; its Settings action starts system
        // settings with request code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from Settings, the snackbar is hidden or shown again according to the flag as
        // the receiver last set it.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
