/*
 * Shows a toolbar and a five-tab strip kept in step with a ViewPager2 whose pages come from
 * TabVPAdapterTest, while watching connectivity. onCreate sets the layout, binds fields, registers
 * a NetworkStateReceiver for connectivity broadcasts and then builds the toolbar and tabs;
 * onDestroy unregisters the receiver. Selecting a tab moves the pager and selecting a page selects
 * the tab, so either side drives the other. Network callbacks write the shared static
 * Constants.IS_CONNECTING flag and show or dismiss a persistent Snackbar whose action opens system
 * settings, and onActivityResult re-checks that flag on return.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import com.zaldator.adapter.TabVPAdapterTest;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class TestActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager2 viewPager;

    private Context context;
    /**
     * Tab titles; the list's size is also the adapter's page count, so tab i and page i share an
     * index.
     */
    private ArrayList<String> arrayListTab;
    private TabVPAdapterTest tabAdapter;
    /**
     * The same instance registered in onCreate must be the one unregistered in onDestroy.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Set before the helpers run, since they resolve colours, drawables and inflaters through
        // it.
        context = TestActivity.this;
        // Binding must follow setContentView because the bound ids are searched in the window's
        // views.
        ButterKnife.bind(this);

        //check internet connection
        networkStateReceiver = new NetworkStateReceiver();
        // The listener is attached before registration so no broadcast delivered after registering
        // is missed.
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Calls the private no-argument helper of this class, not the framework's
        // findViewById(int).
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving the receiver registered past
        // destruction would leak it.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    private void findViewById() {
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // getNavigationIcon is non-null here because the icon was set on the line above; it is
        // tinted white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Five titles in display order; their positions become tab and page positions.
        arrayListTab = new ArrayList<>();
        arrayListTab.add("All");
        arrayListTab.add("NEET");
        arrayListTab.add("PG");
        arrayListTab.add("FMGE");
        arrayListTab.add("PAST YEAR MCQ");

        // Tabs are created before the adapter and page callback exist, so getTabAt(position) in
        // onPageSelected finds a tab.
        setTabLayout(arrayListTab);

        tabAdapter = new TabVPAdapterTest(TestActivity.this, arrayListTab.size(), arrayListTab);
        viewPager.setAdapter(tabAdapter);
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page to tab; positions match because tabs and pages both come from arrayListTab.
                // Selecting the tab that is already current reaches onTabReselected, which is
                // empty, so the two listeners do not keep calling each other.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });


        //TabLayout tab selection event
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Logs the page index before it is changed to the tapped tab.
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

    /**
     * Adds one tab per title, then gives every tab a custom view inflated from custom_tab_view
     * whose tv_tab text copies the tab title and whose colour state list and background follow the
     * tab's selected state.
     */
    private void setTabLayout(ArrayList<String> tabNames) {
        LinearLayout root;
        AppCompatTextView textView;
        for (int i = 0; i < tabNames.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabNames.get(i)));
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener());

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated against tabLayout for layout parameters but not attached; setCustomView
            // below attaches it.
            root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_view, tabLayout, false);
            textView = root.findViewById(R.id.tv_tab);
            // getTabAt returns null only for an index outside the tab count, which this loop's
            // bounds rule out.
            Objects.requireNonNull(tab);
            textView.setText(tab.getText());
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.custome_tab_prepare_txtcolor));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.custome_tab_prepare_bg));
            tab.setCustomView(root);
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

    //________________________________ Network State Listener ________________________________

    private Snackbar snackBar;

    @Override
    public void networkAvailable() {
        // The flag is static and shared with other activities, such as TestAnalysisActivity, which
        // read it before calling the server.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite Snackbar replaces the reference each time; it stays until
        // networkAvailable or onActivityResult dismisses it. Its action starts Settings with
        // request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 comes from the Snackbar action, so snackBar was already created by
        // networkUnavailable; the flag may have changed while Settings was open.
        if (requestCode == 0) {
            if (!Constants.IS_CONNECTING) {
                snackBar.show();
            } else {
                snackBar.dismiss();
            }
        }
    }

    //________________________________ END ________________________________
}
