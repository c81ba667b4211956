/*
 * Runs a search screen: a query typed in the toolbar field is sent, on the keyboard's done action,
 * to the search web service with the stored token, and the JSON reply is parsed into
 * SearchResponse items held in one list that the adapter also displays. Editing the query empties
 * that list, so stale results vanish before a new search. A connectivity broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, drives a static connection flag and an
 * indefinite snackbar. The snackbar's Settings action returns through onActivityResult, where the
 * flag decides whether the snackbar stays.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.SearchAdapter;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SearchResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.et_toolbar_search_text)
    AppCompatEditText etToolbarSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private SearchAdapter searchAdapter;
    /**
     * Same instance handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current contents.
     */
    private List<SearchResponse> searchResponseList;
    private Context context;
    /**
     * Stays null until the first networkUnavailable call; onActivityResult relies on that call
     * having happened, since its only request comes from this snackbar's action.
     */
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);


        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Delivers connectivity broadcasts to the receiver, which reports back through the
        // listener methods below; onDestroy unregisters it, so registration and unregistration
        // stay paired.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Runs after ButterKnife.bind, because it uses the bound etToolbarSearch and rvSearch
        // fields.
        findViewById();
    }

    /**
     * No-argument overload of the framework method name; the findViewById(int) call inside
     * resolves to the Activity method, not back to this one. Sets up the toolbar, the result list
     * and the query listeners.
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The icon must be set first, since the tint is applied to the drawable that
        // getNavigationIcon returns.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        searchResponseList = new ArrayList<>();
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new SearchAdapter(context, searchResponseList);
        rvSearch.setAdapter(searchAdapter);

        etToolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // The list is the same instance the adapter holds, so any edit empties the shown
                // results. Each search's reply also starts from an empty list.
                searchResponseList.clear();
                searchAdapter.filterList(searchResponseList);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etToolbarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only "done" starts a search; "next" and "previous" are consumed without action
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Rejects empty text and text with a leading space: " math" is refused,
                        // while "math " is searched as typed.
                        if (!TextUtils.isEmpty(v.getText().toString()) && !v.getText().toString().startsWith(" ")) {
                            KeyboardUtils.hideKeyboard(SearchActivity.this);
                            searchCall(v.getText().toString());
                        } else {
                            Toast.makeText(context, "Please enter Something.", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        return true;
                }
                // Other actions return false so the framework handles them.
                return false;
            }
        });
    }

    private void searchCall(String searchText) {
        // Both callbacks hide this indicator, so it clears on success, error and network failure
        // alike.
        progrssBarHandler.show(context, R.color.colorPrimary);

        WebService.getInstance().searchAPICall(Preferences.getInstance().getPrefValue(Objects.requireNonNull(Preferences.getInstance()).SHARED_PREF_TOKEN), searchText).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx status, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; every other reply goes to the 401 or error branches.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200 ? true : false;
                if (isSuccess) {
                    setData(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Shows only the first server error; an empty errors array or an
                            // unparsable body throws and falls through to the generic message
                            // below.
                            ErrorResponse errorModal = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = errorModal.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only logs and hides the progress indicator; no dialog is
                // shown.
                Log.e("Chevalier", "on search get Failure" + t.getMessage());
                progrssBarHandler.hide();
            }
        });
    }

    private void setData(ResponseBody responseBody) {
        try {
            // The body is read once as a string; a reply without a top-level "search" array throws
            // JSONException and its message is shown in a dialog.
            JSONArray output = new JSONObject(responseBody.string()).getJSONArray("search");
            searchResponseList.clear();
            for (int i = 0; i < output.length(); i++) {
                SearchResponse searchResponse = new SearchResponse();
                JSONObject object = output.getJSONObject(i);
                // public_id and type are required: getString throws if either is missing, stopping
                // the whole parse.
                searchResponse.setPublicId(object.getString("public_id"));
                searchResponse.setType(object.getString("type"));

                if (object.has("name"))
                    searchResponse.setSearchName(object.getString("name"));

                // When both name and title exist, title wins because it is set second.
                if (object.has("title"))
                    searchResponse.setSearchName(object.getString("title"));

                if (object.has("mcq_completed"))
                    searchResponse.setMcqComplete(object.getBoolean("mcq_completed"));

                // Each element overwrites the subject name, so only the last survives:
                // [{name:A},{name:B}] leaves B.
                JSONArray output_subject_public_id = object.optJSONArray("subject_public_id");
                if (output_subject_public_id != null) {
                    for (int j = 0; j < output_subject_public_id.length(); j++) {
                        JSONObject object_subject_public_id = output_subject_public_id.getJSONObject(j);
                        searchResponse.setSubjectName(object_subject_public_id.getString("name"));
                    }
                }

                // Read after subject_public_id, so its last name wins when both arrays are
                // present.
                JSONArray output_subject = object.optJSONArray("subject");
                if (output_subject != null) {
                    for (int j = 0; j < output_subject.length(); j++) {
                        JSONObject object_subject = output_subject.getJSONObject(j);
                        searchResponse.setSubjectName(object_subject.getString("name"));
                    }
                }


                searchResponseList.add(searchResponse);
            }
            // The list was cleared above, so zero here means this response had no entries.
            if (searchResponseList.size() == 0) {
                CustomDialog.getInstance().ErrorDialog(context, "No Data Found");
            } else {
                // Passes the same list the adapter already holds, now refilled.
                searchAdapter.filterList(searchResponseList);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            CustomDialog.getInstance().ErrorDialog(context, e.getMessage());
        }
    }

    @Override
    public void networkAvailable() {
        // Static flag shared with onActivityResult, which reads it after the user returns from
        // Settings.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown())
            snackBar.dismiss();
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new snackbar is built on every loss, replacing the reference, so networkAvailable and
        // onActivityResult act on the latest one.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> {
            // Request code 0 is the one onActivityResult checks.
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        });
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // On return from Settings, hide the snackbar if connectivity came back, otherwise show
            // it again.
            if (Constants.IS_CONNECTING)
                snackBar.dismiss();
            else
                snackBar.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; skipping it leaves the receiver registered after
        // this activity is gone.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
