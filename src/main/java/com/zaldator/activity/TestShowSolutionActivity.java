/*
 * Shows the questions of one test with their solutions, one at a time in a horizontal list, above
 * a horizontal strip of position markers with left and right arrows. The test arrives as JSON in
 * the "testData" intent extra, and both adapters are built from its Mcq list. quePosition is the
 * one current index: the arrows, marker taps and the question adapter's callback all change it,
 * and then scroll the question list, repaint marker backgrounds and call updateTestUI to enable or
 * disable the arrows. A NetworkStateReceiver keeps the static Constants.IS_CONNECTING flag and a
 * snackbar in step with connectivity. Bookmark taps read that flag before calling the web service.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.TestShowQuestionPositionAdapter;
import com.zaldator.adapter.TestShowQuestionSolutionAdapter;
import com.zaldator.interfaces.TestShowQuestionSolutionListener;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestShowSolutionActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, TestShowQuestionSolutionListener {


    @BindView(R.id.iv_left)
    AppCompatImageView ivLeft;
    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rv_question_size)
    RecyclerView rvQuestionPosition;
    private Context context;
    private Snackbar snackBar;
    @BindView(R.id.rv_questions)
    RecyclerView rvTestQuestions;
    private TestShowQuestionSolutionAdapter questionAdapter;
    private TestShowQuestionPositionAdapter questionPositionAdapter;
    /**
     * The parsed test. Its Mcq list feeds both adapters and sets the index bounds used in
     * updateTestUI and onPositionClick. Bookmark results are written back into it by index.
     */
    private SingleTestResponse.Tests singleTestResponse;
    private CustomLinearLayoutManager customLinearLayoutManager;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Index of the current question, starting at 0. Marker repainting and arrow state are both
     * keyed on it.
     */
    private int quePosition = 0;
    private SingleTestResponse.Mcq currentVisibleQuestionItem;
    /**
     * Registered in onCreate and unregistered in onDestroy; this activity is its listener.
     */
    private NetworkStateReceiver stateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks views up in the
        // inflated content.
        setContentView(R.layout.activity_test_show_solution);
        context = TestShowSolutionActivity.this;
        ButterKnife.bind(this);
        progrssBarHandler = new ProgrssBarHandler(this.context);
        stateReceiver = new NetworkStateReceiver();
        stateReceiver.addListener(this);
        // Connectivity broadcasts call networkAvailable or networkUnavailable for as long as the
        // activity lives.
        registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }


    /**
     * No-argument setup routine, separate from the inherited findViewById(int) it calls. It
     * configures the toolbar, parses the test, builds both lists with their adapters, wires the
     * arrows, highlights the first marker and applies the dark-theme backgrounds.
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
        // Tints the back arrow white with SRC_ATOP, so the drawable keeps its shape but takes the
        // white colour.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        singleTestResponse = new Gson().fromJson(getIntent().getStringExtra("testData"), SingleTestResponse.Tests.class);
        // The question list uses the custom manager kept in a field, while the marker strip uses a
        // plain horizontal LinearLayoutManager.
        customLinearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvQuestionPosition.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTestQuestions.setLayoutManager(customLinearLayoutManager);
        questionAdapter = new TestShowQuestionSolutionAdapter(context, singleTestResponse.getMcq(), this);
        rvTestQuestions.setAdapter(questionAdapter);
        questionPositionAdapter = new TestShowQuestionPositionAdapter(context, singleTestResponse.getMcq(), this);
        rvQuestionPosition.setAdapter(questionPositionAdapter);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // Highlight the initial position once the position list has been laid out
        rvQuestionPosition.post(new Runnable() {
            @Override
            public void run() {
                // Running inside post() defers this until after the strip's layout pass, when
                // findViewByPosition can return the child for quePosition (0 at this point).
                View viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(quePosition);
                // Marker convention used throughout: in the dark theme the current marker gets
                // rounded_white_circle and the others get selected_rounded_colored_circle, and the
                // light theme swaps the two drawables.
                if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
                else
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
                Log.e("Chevalier", "position initially  method  " + quePosition);
            }
        });

        // Only the dark theme recolours the bottom bar and the marker strip, to black_2; the light
        // theme keeps the layout's colours.
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            rlBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.black_2));
            rvQuestionPosition.setBackgroundColor(ContextCompat.getColor(context, R.color.black_2));
        }
    }


    @Override
    public void onClick(View v) {
        // Only the two arrow ids are routed; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                previousQuestionShow();
                break;
            case R.id.iv_right:
                nextQuestionShow();
                break;
        }
    }

    /**
     * Moves back one question. It repaints the old marker as unselected, decrements quePosition,
     * scrolls, highlights the new marker and refreshes the arrows. For example, at index 3 marker
     * 3 is cleared, the list scrolls to 2, marker 2 is highlighted and updateTestUI(2) runs.
     * updateTestUI disables the left arrow at index 0, and a disabled view does not deliver clicks
     * here.
     */
    private void previousQuestionShow() {
        View viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(quePosition);
        // findViewByPosition returns null for a marker that is scrolled off screen, so only
        // markers currently laid out are repainted.
        if (viewPosition != null) {
            if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
            else
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
        }
        // The pre-decrement changes quePosition before both the scroll and the second marker
        // lookup, so both use the new index.
        rvTestQuestions.scrollToPosition(--quePosition);
        viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(quePosition);
        if (viewPosition != null) {
            if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
            else
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
        }
        updateTestUI(quePosition);
    }

    /**
     * Mirror of previousQuestionShow going forward: clear the old marker, increment, scroll,
     * highlight, refresh the arrows. updateTestUI disables the right arrow at the last index.
     */
    private void nextQuestionShow() {
        Log.e("Chevalier", "position next  method  " + quePosition);
        View viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(quePosition);
        if (viewPosition != null) {
            if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
            else
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
        }
        // Pre-increment: the scroll and the following lookup both use the new index, e.g. 3
        // becomes 4.
        rvTestQuestions.scrollToPosition(++quePosition);
        viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(quePosition);
        if (viewPosition != null) {
            if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
            else
                viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
        }
        updateTestUI(quePosition);
    }

    @Override
    public void networkAvailable() {
        // IS_CONNECTING is static and shared, and testBookmarkOnClick reads it to decide whether
        // to call the server.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar replaces the field each time the network drops. Its Settings
        // action opens the system settings with request code 0, which onActivityResult handles.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen (request code 0), the snackbar is dismissed if the
        // network came back, otherwise shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING)
                snackBar.dismiss();
            else
                snackBar.show();
        }
    }

    @Override
    public void testQuestionAdapterPosition(int position, SingleTestResponse.Mcq currentVisibleItem) {
        // The adapter reports which question is visible, for example after a swipe. This syncs the
        // index and the arrows, but marker backgrounds are not repainted here.
        this.quePosition = position;
        this.currentVisibleQuestionItem = currentVisibleItem;
        updateTestUI(quePosition);
        Log.e("Chevalier", "position in adapter listener method  " + quePosition);
    }

    /**
     * Dark theme: disabled is colorSecondary, enabled is gray_setting. Light theme is the reverse.
     */
    private void updateTestUI(int positionNext) {
      // The tints are chosen by theme first, then the index picks a branch. With 5 questions,
      // index 0 disables the left arrow, index 4 disables the right, and index 2 enables both.
      Log.e("Chevalier", "position in update test ui method  " + positionNext);
        ColorStateList enabledTint = null;
        ColorStateList disabledTint = null;
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            disabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
            enabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_setting));
        } else {
            disabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_setting));
            enabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
        }
        if (positionNext == 0) {
            ivLeft.setEnabled(false);
            ivRight.setEnabled(true);
            ivLeft.setImageTintList(disabledTint);
            ivRight.setImageTintList(enabledTint);
        } else if (positionNext == (singleTestResponse.getMcq().size() - 1)) {
            ivRight.setEnabled(false);
            ivLeft.setEnabled(true);
            ivRight.setImageTintList(disabledTint);
            ivLeft.setImageTintList(enabledTint);
        } else {
            ivRight.setEnabled(true);
            ivLeft.setEnabled(true);
            ivLeft.setImageTintList(enabledTint);
            ivRight.setImageTintList(enabledTint);
        }
    }

    @Override
    public void onPositionClick(int position) {
        // Jumps straight to a tapped marker: it sets the index, scrolls, then walks every index so
        // the tapped marker is highlighted and every other laid-out marker is cleared.
        this.quePosition = position;
        rvTestQuestions.scrollToPosition(position);
        Log.e("Chevalier", "position in on Position on click method  " + quePosition);
        // For example, tapping 2 in a list of 5 highlights marker 2 and clears 0, 1, 3 and 4.
        // Markers with no laid-out view are skipped by continue.
        for (int i = 0; i < singleTestResponse.getMcq().size(); i++) {
            if (i == position) {
                View viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(i);
                if (viewPosition == null)
                    continue;
                if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
                else
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
            } else {
                View viewPosition = rvQuestionPosition.getLayoutManager().findViewByPosition(i);
                if (viewPosition == null)
                    continue;
                if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
                else
                    viewPosition.findViewById(R.id.ll_position).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
            }
        }
        updateTestUI(quePosition);
    }

    @Override
    public void testBookmarkOnClick(int position, SingleTestResponse.Mcq singleTest) {

        // When offline, only a toast appears and no request is sent. When online, the item's
        // current bookmark flag picks removal if set, or adding if not.
        if (Constants.IS_CONNECTING) {
            if (!singleTest.getBookmark()) {
                testBookmarkAPICall(position, singleTest);
            } else {
                deleteBookmarkApiCall(position, singleTest);
            }
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress bar and posts an add-bookmark request with the stored token, the
     * question's public id and the type "test". On success it sets the flag on the question at
     * position and refreshes the question adapter. A 401 sends the user to login and finishes this
     * activity. Any other response shows an error dialog.
     */
    private void testBookmarkAPICall(int position, SingleTestResponse.Mcq singleTest) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().addBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleTest.getPublicId(), "test").
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        // Success needs a 2xx response, a non-null body and a code equal to
                        // Constants.STATUS_CODE_200; anything else takes the 401 or error
                        // branches.
                        boolean status = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                        if (status) {
                            Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                            singleTestResponse.getMcq().get(position).setBookmark(true);
                            questionAdapter.notifyDataSetChanged();
                        } else if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    // Only the first message from the error body's errors array is
                                    // shown. A parse failure or an empty array throws into the
                                    // catch, which shows the generic error_message500 dialog
                                    // instead.
                                    String[] messsage = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                    if (context != null)
                                        CustomDialog.getInstance().ErrorDialog(context, messsage[0]);
                                } else {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            } catch (Exception ex) {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progrssBarHandler.hide();
                        // On a network failure the progress bar is hidden and the message is
                        // logged; the bookmark flag and the list stay unchanged.
                        Log.e("Chevalier", "on test add bookmark Failure" + t.getMessage());
                    }
                });
    }

    /**
     * Same flow as testBookmarkAPICall, but it calls the delete endpoint with only the token and
     * public id, and on success clears the flag.
     */
    private void deleteBookmarkApiCall(int position, SingleTestResponse.Mcq singleTest) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleTest.getPublicId()).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        boolean status = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                        if (status) {
                            singleTestResponse.getMcq().get(position).setBookmark(false);
                            questionAdapter.notifyDataSetChanged();
                            Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                        } else if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    String[] messsage = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                    if (context != null)
                                        CustomDialog.getInstance().ErrorDialog(context, messsage[0]);
                                } else {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            } catch (Exception ex) {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on test bookmark delete Failure" + t.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver call in onCreate and runs before
        // super.onDestroy.
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }
}
