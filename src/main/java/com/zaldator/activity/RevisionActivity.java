/*
 * Builds a screen of eight labelled tabs over a ViewPager2 whose pages come from
 * TabVPAdapterRevision, keeping the selected tab and the visible page in step in both directions.
 * Each tab gets a custom view inflated from custom_tab_view, carrying the label, a color state
 * list and a background. A network receiver flips the shared Constants.IS_CONNECTING flag and
 * shows or hides a settings snackbar. Activity results for the video and MCQ request codes are
 * passed on to the attached revision fragments.
 */
package com.zaldator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterRevision;
import com.zaldator.fragment.TabVPRevisionFragment;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class RevisionActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private TabVPAdapterRevision tabVPAdapterRevision;
    private ArrayList<String> arrayListTab;
    private Snackbar snackBar;
    private NetworkStateReceiver networkStateReceiver;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager2 viewPager;

    /**
     * Request codes for results forwarded to the fragments; if either were 0, a return from
     * settings that reports RESULT_OK would also be forwarded.
     */
    private int REQUEST_LOAD_VIDEO = 1;
    private int REQUEST_LOAD_MCQ = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision);
        ButterKnife.bind(this);
        context = this;
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        context.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        findViewById();
    }

    @Override
    protected void onDestroy() {
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // This order fixes the tab order, and tab i shows page i because the listeners below pass
        // positions straight through.
        arrayListTab = new ArrayList<String>();
        arrayListTab.add("ALL");
        arrayListTab.add("VIDEO");
        arrayListTab.add("MCQ");
        arrayListTab.add("COMPLETED");
        arrayListTab.add("NOT COMPLETED");
        arrayListTab.add("PAUSED");
        arrayListTab.add("DOWNLOADED");
        arrayListTab.add("NEW");

        setTabLayout(arrayListTab);

        // The adapter is given the same count and labels as the tabs.
        tabVPAdapterRevision = new TabVPAdapterRevision(this, arrayListTab.size(), arrayListTab, "");
        viewPager.setAdapter(tabVPAdapterRevision);
        // Keeps one page on each side of the current one, so several revision fragments can be
        // attached at once, and all of them receive forwarded results.
        viewPager.setOffscreenPageLimit(1);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page selects the matching tab.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("ViewPager ", " getCurrentItem() " + viewPager.getCurrentItem());
                // Tapping a tab moves the pager to that tab's position.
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

    /**
     * Adds one tab per label, then replaces each tab's default look with a custom view whose text
     * is copied from the tab.
     */
    private void setTabLayout(ArrayList<String> tabList) {

        for (int t = 0; t < tabList.size(); t++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(t)));
        }

        tabLayout.addOnTabSelectedListener(onTabSelectedListener());

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            // Inflated with attachToRoot false, so the view is not added to tabLayout directly;
            // setCustomView places it in the tab.
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.custom_tab_view, tabLayout, false);
            AppCompatTextView tabTextView = tabView
                    .findViewById(R.id.tv_tab);
            tabTextView.setText(tab.getText());
            // A color state list, so the text color can change with the tab's state.
            tabTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.custome_tab_prepare_txtcolor));
            tabTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.custome_tab_prepare_bg));
            tab.setCustomView(tabView);
        }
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
        if (null != snackBar) {
            if (snackBar.isShown()) {
                snackBar.dismiss();
            }
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Replaces any earlier snackbar reference with a new indefinite one whose action opens
        // settings under request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings check and the forwarding below are separate ifs; request codes 1 and 2 skip
        // this one.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }

        // Video and MCQ results are forwarded only on RESULT_OK. They go to the
        // TabVPRevisionFragment instances currently attached to this activity.
        if (requestCode == REQUEST_LOAD_MCQ || requestCode == REQUEST_LOAD_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // isAdded skips any fragment that the manager still lists but that is no
                    // longer attached.
                    if (fragment instanceof TabVPRevisionFragment && fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
