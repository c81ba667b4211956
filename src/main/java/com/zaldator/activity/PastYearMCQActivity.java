/*
 * Shows past-year MCQs split into four status tabs, each backed by one page of a ViewPager2. The
 * same label list sizes the pager adapter and fills the TabLayout in the same order, so tab index
 * and page index match. Two listeners keep them in step: swiping selects the matching tab and
 * picking a tab moves the pager. Views come from @BindView fields filled by ButterKnife.bind,
 * which must run after setContentView and before findViewById reads them. Connectivity handling
 * through NetworkStateReceiver, the shared Constants.IS_CONNECTING flag and the settings snackbar
 * follows the same pattern as the other screens.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterPastYearMCQ;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PastYearMCQActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager2 viewPager;

    private Context context;
    private Snackbar snackBar;
    private TabVPAdapterPastYearMCQ tabVPAdapterPastYearMCQ;
    private ArrayList<String> arrayListTab;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_year_m_c_q);
        ButterKnife.bind(this);
        context = this;

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; removing either side breaks the other.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    private void findViewById() {
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mTopToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mTopToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        mTopToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The order here fixes both tab order and page order; the adapter receives this same list
        // and its size, 4.
        arrayListTab = new ArrayList<>();
        arrayListTab.add("ALL");
        arrayListTab.add("COMPLETED");
        arrayListTab.add("NOT COMPLETED");
        arrayListTab.add("PAUSED");

        setTabLayout(arrayListTab);

        tabVPAdapterPastYearMCQ = new TabVPAdapterPastYearMCQ(PastYearMCQActivity.this, arrayListTab.size(), arrayListTab, "");
        viewPager.setAdapter(tabVPAdapterPastYearMCQ);
        // Keeps one page on each side of the current one laid out, so a neighbouring tab is ready
        // when swiped to.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires the tab listener below, which sets the pager to the page
                // it already shows; ViewPager2 does not move for its current item, so the round
                // trip ends there.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs the page shown before the switch, since setCurrentItem runs after this
                // line.
                Log.e("ViewPager ", " getCurrentItem() " + viewPager.getCurrentItem());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTabLayout(ArrayList<String> arrayListTab) {

        // Tabs are added in list order so tab i labels adapter page i.
        for (int i = 0; i < arrayListTab.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(arrayListTab.get(i)));
        }

        tabLayout.addOnTabSelectedListener(onTabSelectedListener());
        onTabSelectedListener().onTabSelected(tabLayout.getTabAt(0));
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each call builds a new indefinite snackbar; its Settings action starts system settings
        // with request code 0, which onActivityResult checks.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, shows or hides the snackbar from the flag the receiver last
        // set.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
