/*
 * Shows five fixed video categories as tabs over a swipeable pager and keeps the tab strip and the
 * pager on the same index. onCreate binds the views, registers a connectivity receiver with this
 * activity as its listener, and then builds the toolbar, tabs and adapter in findViewById(). The
 * receiver lives from onCreate to onDestroy. Its callbacks write the shared
 * Constants.IS_CONNECTING flag and show or dismiss a no-connection snackbar. The flag is checked
 * again when the settings screen opened from that snackbar returns.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterFreeVideo;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FreeVideoActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Filled by ButterKnife.bind in onCreate through FreeVideoActivity_ViewBinding, so these stay
     * null until that call.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager2 viewPager;
    private TabVPAdapterFreeVideo tabVPAdapterFreeVideo;
    private ArrayList<String> arrayListTab;
    /**
     * Created only in networkUnavailable, so it is null until the first loss of connection.
     */
    private Snackbar snackBar;
    private Context context;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freevideo);
        // Must run before findViewById(), because setTabLayout and the pager setup use the bound
        // tabLayout and viewPager.
        ButterKnife.bind(this);
        context = this;

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with unregisterReceiver in onDestroy. Both go through the same context field,
        // which is this activity.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
        Log.e("Chevalier" ,"free video on create activity call");
    }

    /**
     * A private overload with no arguments. The findViewById(int) calls inside it resolve to the
     * Activity method, not to this one.
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // getNavigationIcon is not null here because the line above has just set it. The icon is
        // tinted white with SRC_ATOP.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // List order fixes the positions: "ALL" is tab and page 0, and "NEW" is tab and page 4.
        arrayListTab = new ArrayList<>();
        arrayListTab.add("ALL");
        arrayListTab.add("COMPLETED");
        arrayListTab.add("NOT COMPLETED");
        arrayListTab.add("DOWNLOADED");
        arrayListTab.add("NEW");


        // Tabs are built before the adapter exists, so the strip has all five entries before the
        // pager reports its first page.
        setTabLayout(arrayListTab);
        // The adapter receives the count (5), the same titles and an empty string as its last
        // argument.
        tabVPAdapterFreeVideo = new TabVPAdapterFreeVideo(this, arrayListTab.size(), arrayListTab,"");

        viewPager.setAdapter(tabVPAdapterFreeVideo);
        // Keeps one page on each side alive. For example, while page 2 is shown, pages 1 and 3
        // stay created.
        viewPager.setOffscreenPageLimit(1);

        // Swipes reach the tab strip here, and tab taps reach the pager in onTabSelected below, so
        // either input moves both views to the same index.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("ViewPager "," getCurrentItem() "+viewPager.getCurrentItem());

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
     * Adds one tab per title, then gives each tab a custom_tab_view whose text view copies the
     * tab's text and takes its colours and background from resources. The last call hands tab 0 to
     * a fresh listener from onTabSelectedListener(), which has empty callbacks.
     */
    private void setTabLayout(ArrayList<String> tabList) {
        for (int i = 0; i < tabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated with tabLayout as parent but not attached, so the view gets the parent's
            // layout params and setCustomView places it.
            LinearLayout tabView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.custom_tab_view, tabLayout, false);
            final AppCompatTextView tabTextView = tabView.findViewById(R.id.tv_tab);
            tabTextView.setText(tab.getText());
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
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Static flag shared with other screens; GraduationDetailsActivity reads it before its
        // network calls.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is made on every loss. It stays until dismissed, and its
        // Settings action opens system settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the settings launch from the snackbar. On return, the flag
        // decides whether the snackbar hides or shows again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
