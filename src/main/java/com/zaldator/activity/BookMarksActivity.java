/*
 * Hosts the bookmarks screen: a toolbar with a white back arrow and three tabs, LEARNING, TEST and
 * CLINCHERS, backed by a ViewPager whose pages come from BookmarkTabAdapter. Tabs and pages are
 * linked both ways: a page swipe moves the tab indicator through TabLayoutOnPageChangeListener,
 * and a tab tap sets the pager's current item. Like the other activities, it registers a
 * connectivity receiver that updates the global Constants.IS_CONNECTING flag and shows a snackbar
 * with a Settings shortcut while offline.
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
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.BookmarkTabAdapter;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BookMarksActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.btn_bookmarks)
    AppCompatButton btnBookmarks;
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> arrayListTab;
    private BookmarkTabAdapter bookmarkTabAdapter;

    private Snackbar snackBar;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        context = this;
        // Fills btnBookmarks from the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Unregistered in onDestroy; each activity holds its own receiver instance.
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
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // Safe to dereference because the icon was set just above; SRC_ATOP tints the whole arrow
        // white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        tabLayout = findViewById(R.id.tab_bookmark);
        viewPager = findViewById(R.id.viewpager);
        arrayListTab = new ArrayList<>();
        // The order of these titles fixes both the tab order and the adapter's page order, since
        // the same list and its size go to BookmarkTabAdapter.
        arrayListTab.add("LEARNING");
        arrayListTab.add("TEST");
        arrayListTab.add("CLINCHERS");
        // Tabs are created before the adapter is attached, so tab index i and page index i refer
        // to the same title.
        setTabLayout(arrayListTab);

        bookmarkTabAdapter = new BookmarkTabAdapter(getSupportFragmentManager(), arrayListTab.size(), arrayListTab);

        viewPager.setAdapter(bookmarkTabAdapter);
        // Keeps the tab indicator in step when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("ViewPager ", " getCurrentItem() " + viewPager.getCurrentItem());
                // Tapping a tab moves the pager to the matching page; the log above prints the
                // page index before the change.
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
        for (int i = 0; i < arrayListTab.size(); i++) {
            // Adds one tab per title in list order.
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
    public void onClick(View view) {
        // btn_bookmarks has no action here; a click from any other view id throws
        // IllegalStateException.
        switch (view.getId()) {
            case R.id.btn_bookmarks:
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void networkAvailable() {
        // Dismisses the offline snackbar if one is on screen.
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Request code 0 is checked in onActivityResult when the user returns from system
        // settings.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the shared flag decides whether the snackbar is hidden or shown
        // again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

}
