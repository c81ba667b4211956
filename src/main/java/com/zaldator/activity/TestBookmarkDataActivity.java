/*
 * Shows the bookmarks for one subject's tests and lets the user remove them. onCreate sets up the
 * layout, the view fields and a connectivity receiver. findViewById then reads the subject name
 * and public id from the intent and, if the shared Constants.IS_CONNECTING flag is set, calls
 * getTestBookmarkData. A successful reply goes to setTestBookmarks, which flattens it into
 * arraylist and hands that to a BookMarkTestAdapter. The adapter reports delete taps back through
 * bookmarkDeleteOnClick, which calls the server and drops the row from arraylist on success, while
 * the receiver callbacks keep IS_CONNECTING and a no-internet snackbar current.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.BookMarkTestAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.BookmarkDeleteClickListener;
import com.zaldator.model.TestBookmarkNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TestBookmarkResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the network listener registered in onCreate and the delete listener passed to the
 * adapter, so both kinds of callback arrive on this one instance.
 */
public class TestBookmarkDataActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, BookmarkDeleteClickListener {


    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Flat row list for the adapter: a topic header followed by that topic's bookmark rows. It is
     * built in setTestBookmarks and shrunk in deleteBookmarkApiCall, and stays null until the
     * first successful load.
     */
    private List<TestBookmarkNew> arraylist;

    private String subjectName;
    /**
     * Taken from the "publicId" extra and sent with the token to fetch this subject's bookmarks.
     */
    private String publicID;
    private BookMarkTestAdapter adapter;

    @BindView(R.id.rv_test_bookmark)
    RecyclerView rvTestBookmark;
    @BindView(R.id.tv_subject_name)
    CustomFontTextView tvSubjectName;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bookmark_data);
        // Binding must come before findViewById below, which uses rvTestBookmark and
        // tvSubjectName; until this call those fields are null.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Subscribes to connectivity broadcasts so networkAvailable and networkUnavailable keep
        // the shared IS_CONNECTING flag current while this screen lives.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Calls the private no-argument method below, which sets up the toolbar, list and intent
        // values and triggers the first load.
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
        // Tints the back arrow white; getNavigationIcon is non-null here because an icon was set
        // on the line before.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);


        // A RecyclerView draws nothing without a layout manager, so this is set before the adapter
        // arrives in setTestBookmarks.
        rvTestBookmark.setLayoutManager(new LinearLayoutManager(context));

        if (getIntent() != null) {
            subjectName = getIntent().getStringExtra("subjectName");
            publicID = getIntent().getStringExtra("publicId");
        }
        // If the extra is missing, subjectName is null and the text view shows empty text.
        tvSubjectName.setText(subjectName);

        // networkAvailable only dismisses the snackbar, so this check is the only place the list
        // gets loaded.
        if (Constants.IS_CONNECTING) {
            getTestBookmarkData();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the saved "pref_token" and publicID asynchronously. The progress overlay shown first
     * is hidden at the start of both onResponse and onFailure, so it comes down however the call
     * ends.
     */
    private void getTestBookmarkData() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getTestBookmarks(Preferences.getInstance().getPrefValue("pref_token"), publicID)
                .enqueue(new Callback<TestBookmarkResponse>() {
                    @Override
                    public void onResponse(Call<TestBookmarkResponse> call, Response<TestBookmarkResponse> response) {
                        progrssBarHandler.hide();
                        // Success needs all three: a 2xx reply, a parsed body and exactly
                        // STATUS_CODE_200. A 2xx reply with no body therefore takes the error
                        // branch.
                        Boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {
                            setTestBookmarks(response.body());
                        } else {
                            // A 401 sends the user to the login screen with a slide transition and
                            // closes this screen.
                            if (response.code() == 401) {
                                Constants.getInstance().gotoLoginScreen(context);
                                overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                                finish();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        Gson gson = new Gson();
                                        String[] messages;
                                        // Parses the error body as an ErrorResponse and shows its
                                        // first message. An unparsable body, null errors or an
                                        // empty errors array throws into the catch, which shows
                                        // the generic server-error text instead.
                                        messages = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                        if (context != null) {
                                            CustomDialog.getInstance().ErrorDialog(context, messages[0]);
                                        }


                                    } else {
                                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                    }
                                } catch (Exception e) {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TestBookmarkResponse> call, Throwable t) {
                        progrssBarHandler.hide();
                        // Transport failures only hide the progress and log; the user sees no
                        // dialog and the list stays as it was.
                        Log.e("Chevalier", "on get test bookmark Failure" + t.getMessage());
                    }
                });


    }

    /**
     * Flattens tests into rows: each test with at least one bookmark gets a header row carrying
     * only its topic, then one row per bookmark. For example, tests A with 2 bookmarks, B with
     * none and C with 1 give five rows (A, A1, A2, C, C1), and B contributes nothing.
     */
    private void setTestBookmarks(TestBookmarkResponse response) {

        // A fresh list on each load, so rows from an earlier response are replaced rather than
        // appended to.
        arraylist = new ArrayList<>();

        for (int k = 0; k < response.getTests().size(); k++) {

            List<TestBookmarkNew> filterList = new ArrayList<>();
            TestBookmarkNew name = new TestBookmarkNew();
            name.topic = response.getTests().get(k).getTopic();

            if (response.getTests().get(k).getBookmark().getBookmarks().size() > 0) {
                arraylist.add(name);
            }

            if (response.getTests().get(k).getBookmark().getBookmarks().size() > 0) {
                for (int m = 0; m < response.getTests().get(k).getBookmark().getBookmarks().size(); m++) {

                    TestBookmarkNew details = new TestBookmarkNew();
                    details.setBookmark(response.getTests().get(k).getBookmark().getBookmarks().get(m));
                    arraylist.add(details);
                    filterList.add(details);
                }
            }

            if (filterList.size() == 0) {
                arraylist.remove(name);
            }


        }

        // A new adapter is made per load; later deletes remove from arraylist by the index the
        // adapter reports.
        adapter = new BookMarkTestAdapter(context, arraylist, this);
        rvTestBookmark.setAdapter(adapter);
    }


    /*-------------------------Network Broadcast--------------------------*/

    @Override
    public void networkAvailable() {
        // Static flag shared with TestInstructionActivity and any other reader; it is set here and
        // cleared in networkUnavailable.
        Constants.IS_CONNECTING = true;

        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;

        // Each loss builds a new indefinite snackbar. Its Settings action opens system settings
        // with request code 0, which onActivityResult matches on return.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, hides or re-shows the snackbar according to the flag as the
        // receiver last set it.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void bookmarkDeleteOnClick(String bookmarkID, int position) {
        deleteBookmarkApiCall(bookmarkID, position);
    }

    private void deleteBookmarkApiCall(String bookId, int position) {

        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), bookId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        progrssBarHandler.hide();
                        Boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {

                            // Removes by index, so the position must still match arraylist when
                            // the reply arrives; notifyDataSetChanged then redraws every row.
                            arraylist.remove(position);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                        } else {

                            if (response.code() == 401) {
                                Constants.getInstance().gotoLoginScreen(context);
                                overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                                finish();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        Gson gson = new Gson();
                                        String[] messages = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                        if (context != null) {
                                            CustomDialog.getInstance().ErrorDialog(context, messages[0]);
                                        }

                                    } else {
                                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                    }
                                } catch (Exception e) {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on bookmark test delete Failure" + t.getMessage());
                    }

                });


    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; after this, network changes no longer update
        // IS_CONNECTING or the snackbar from this screen.
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
