/*
 * Hosts the main screen: a navigation drawer with a profile header and menu entries, a bottom bar
 * of shortcuts, and a fragment container that starts with HomeFragment. All clickable views route
 * to one onClick switch, which mostly closes the drawer and opens another activity with a slide
 * animation, or hands off to external apps. A connectivity receiver, registered in onCreate and
 * unregistered in onDestroy, drives a persistent no-internet snackbar and the shared
 * Constants.IS_CONNECTING flag. onActivityResult reads that flag after the user returns from
 * system settings. onResume refreshes the header from the stored profile.
 */
package com.zaldator.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.fragment.HomeFragment;
import com.zaldator.model_resposne.ProfileResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Holds the activity itself and is used wherever a Context is needed, including receiver
     * registration, drawable and color lookups, and Glide.
     */
    private Context context;
    private CircleImageView ivUser;
    private AppCompatTextView tvUserName, tvCourseName, tvPlanSubject;
    private RelativeLayout rlPremium, rlProfile;
    private AppCompatImageView ivNotification;
    private AppCompatTextView tvStatistics, tvViewPremiumPlans, tvDoubts, tvContactUs, tvTemsConditions, tvFAQ,
            tvRateUs, tvSettings, tvAboutUs, tvShareApp;
    /**
     * A new snackbar is built on each networkUnavailable call and kept here, so networkAvailable
     * and onActivityResult can dismiss or re-show the latest one.
     */
    private Snackbar snackBar;
    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must stay paired, or the
     * receiver leaks or the unregister call throws.
     */
    private NetworkStateReceiver networkStateReceiver;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigation_drawer)
    NavigationView navigationView;

    @BindView(R.id.ll_home)
    LinearLayout llHome;

    @BindView(R.id.ll_prepare)
    LinearLayout llPrepare;

    @BindView(R.id.ll_test)
    LinearLayout llTest;

    @BindView(R.id.ll_daily_mcq)
    LinearLayout llDailyMcq;

    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;

    @BindView(R.id.iv_bookmark)
    AppCompatImageView ivBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run after setContentView, because binding searches the inflated layout. It must
        // also run before findViewById, which uses drawerLayout, navigationView and the bottom-bar
        // layouts.
        ButterKnife.bind(this);
        context = HomeActivity.this;
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered for the platform connectivity-change broadcast, with this activity added as
        // its listener through the two availability callbacks further down.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    /**
     * Wires up the toolbar, drawer toggle, drawer header views and click listeners, and shows the
     * first fragment. It takes no arguments, so calls such as findViewById(R.id.toolbar) inside it
     * still resolve to the platform method.
     */
    private void findViewById() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.menu));
        // The toggle opens and closes the drawer from the toolbar's navigation button. syncState
        // aligns its indicator with the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(HomeActivity.this,
                drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Index 0 is the NavigationView's first header view. Every menu entry below is looked up
        // inside this header rather than in the activity layout, which is why they are found by
        // hand instead of being bound fields.
        View header = navigationView.getHeaderView(0);
        LinearLayout linearLayoutHeader = header.findViewById(R.id.header_layout);
        linearLayoutHeader.setOnClickListener(this);

        ivUser = header.findViewById(R.id.iv_user);
        tvUserName = header.findViewById(R.id.txt_name);
        tvCourseName = header.findViewById(R.id.txt_course);
        rlProfile = header.findViewById(R.id.rl_profile);
        rlPremium = header.findViewById(R.id.rl_premium);
        ivNotification = header.findViewById(R.id.iv_notification);
        tvStatistics = header.findViewById(R.id.tv_statistics);
        tvViewPremiumPlans = header.findViewById(R.id.tv_view_premium_plan);
        tvDoubts = header.findViewById(R.id.tv_doubts);
        tvContactUs = header.findViewById(R.id.tv_contact_us);
        tvTemsConditions = header.findViewById(R.id.tv_terms_conditions);
        tvFAQ = header.findViewById(R.id.tv_faq);
        tvRateUs = header.findViewById(R.id.tv_rate_us);
        tvSettings = header.findViewById(R.id.tv_settings);
        tvPlanSubject = header.findViewById(R.id.tv_plan_subject);
        tvAboutUs = header.findViewById(R.id.tv_about_us);
        tvShareApp = header.findViewById(R.id.tv_share_app);

        rlProfile.setOnClickListener(this);
        rlPremium.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
        tvStatistics.setOnClickListener(this);
        tvViewPremiumPlans.setOnClickListener(this);
        tvDoubts.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvTemsConditions.setOnClickListener(this);
        tvFAQ.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvShareApp.setOnClickListener(this);

        // Shows the home content in frame_container each time the activity is created, including
        // after recreation.
        replaceFragment(HomeFragment.getInstance(""));
        llHome.setOnClickListener(this);
        llPrepare.setOnClickListener(this);
        llTest.setOnClickListener(this);
        llDailyMcq.setOnClickListener(this);

        ivSearch.setOnClickListener(this);
        ivBookmark.setOnClickListener(this);

    }

    /**
     * Dispatches on the clicked view's id. Drawer entries close the drawer first so it is not left
     * open behind the next screen. The notification icon and the bottom-bar and toolbar shortcuts
     * navigate without touching the drawer.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_notification:
                startActivity(new Intent(context, NotificationActivity.class));
                // The slide animation pair is applied right after startActivity, so it affects
                // only this transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.rl_profile:
                drawerLayout.closeDrawers();
                // Passes comeFrom with the value profile for ProfileActivity to read.
                startActivity(new Intent(context, ProfileActivity.class).putExtra("comeFrom", "profile"));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.rl_premium:
                drawerLayout.closeDrawers();
                // The premium header row and the premium plan menu entry both open this same
                // screen.
                startActivity(new Intent(context, ViewPremiumPlanActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_statistics:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, StatisticsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_view_premium_plan:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, ViewPremiumPlanActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_doubts:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, DoubtActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_contact_us:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, ContactUsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_terms_conditions:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, TermConditionActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_faq:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, FAQActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_rate_us:
                drawerLayout.closeDrawers();
                // First tries the store app's market URI. If no app on the device handles it, the
                // ActivityNotFoundException is caught and the same package page is opened as a web
                // URL instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;

            case R.id.tv_settings:
                drawerLayout.closeDrawers();
                startActivity(new Intent(context, SettingsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tv_share_app:
                drawerLayout.closeDrawers();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared link uses a fixed package id rather than getPackageName(), unlike the
                // rate entry above.
                share.putExtra(Intent.EXTRA_TEXT, "Hey check out chevalier app at: https://play.google.com/store/apps/details" + "?id=" + "com.zaldator");
                // The text/plain MIME type lets any app that accepts plain-text sends handle this
                // intent.
                share.setType("text/plain");
                startActivity(share);
                break;

            case R.id.tv_about_us:
                drawerLayout.closeDrawers();
                // Opens the about page in whatever app handles web links instead of in an in-app
                // screen.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.company.example/about-us/"));
                startActivity(intent);
                break;

            case R.id.ll_prepare:
                startActivity(new Intent(context, PrepareActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_test:
                startActivity(new Intent(context, TestActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_daily_mcq:
                startActivity(new Intent(context, QuestionOfTheDayListActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.iv_search:
                startActivity(new Intent(context, SearchActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.iv_bookmark:
                startActivity(new Intent(context, BookMarksActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Swaps whatever fragment is in frame_container for the given one, with a fade.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. The cost
     * is that this change may be lost if the activity is restored from that saved state.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Marks the network as available in the shared flag and hides the no-internet snackbar if one
     * is on screen. The null check covers the case where connectivity was never lost.
     */
    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // LENGTH_INDEFINITE keeps the bar up until networkAvailable or onActivityResult dismisses
        // it. Its Settings action opens system settings with request code 0, which
        // onActivityResult matches. Each call replaces the reference to any earlier snackbar.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the settings screen launched from the snackbar. On return, the shared
        // flag kept current by the callbacks decides whether the bar is hidden or shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press never leaves directly: it asks for confirmation, and only Yes finishes the
        // activity. Because setCancelable is false, tapping outside or pressing back does not
        // close the dialog, so one of the two buttons must be chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", (dialog, id) -> finish()).setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();

        alert.show();
        // The dialog buttons are available only once the dialog has been created and shown, so the
        // recoloring must come after show.
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so profile changes stored while another screen was in front appear
        // in the drawer header. If no profile is stored, the header keeps its earlier text and
        // image.
        ProfileResponse response = Preferences.getInstance().getProfileObject();
        if (response != null) {
            tvUserName.setText(response.getUser().getUsername());
            // The course is optional. When it is absent, both course labels keep their previous
            // text.
            if (response.getUser().getCourse() != null) {
                tvCourseName.setText(response.getUser().getCourse().getCourseName());
                tvPlanSubject.setText(response.getUser().getCourse().getCourseName());
            }
            // The person drawable is shown while the profile image loads.
            Glide.with(context).load(response.getUser().getProfileImage())
                    .placeholder(R.drawable.person).into(ivUser);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate, so the
        // receiver does not outlive the activity.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
