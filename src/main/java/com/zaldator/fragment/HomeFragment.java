/*
 * Shows the home tab: stats and a progress bar, a question of the day with four options, a
 * latest-blog list, and shortcut cards that open other screens. onResume either reuses the
 * response cached in Chevalier or calls getHomeData, whose success path caches the body and hands
 * it to setHomeData, which fills the views and calls setQuestionOfTheDay. Tapping an option goes
 * through setquestionUI, which colours the options, stores the chosen answer in the same cached
 * response and submits it with callSubmitMCQAnswerAPICall. findViewByID must bind the views in
 * onCreateView before any data is drawn, and the context saved in onAttach is used for drawables,
 * intents and dialogs.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.activity.DoubtActivity;
import com.zaldator.activity.DownloadVideoActivity;
import com.zaldator.activity.MnemonicsActivity;
import com.zaldator.activity.PastYearMCQActivity;
import com.zaldator.activity.QuestionBankMCQActivity;
import com.zaldator.activity.ShowNoteSubjectsActivity;
import com.zaldator.activity.ShowSingleQuestionSolutionActivity;
import com.zaldator.activity.TDVideoActivity;
import com.zaldator.activity.TreasuresActivity;
import com.zaldator.adapter.LatestBlogAdapter;
import com.zaldator.adapter.SuggestedMCQsAdapter;
import com.zaldator.adapter.SuggestedVideoAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.Preferences;
import com.zaldator.webservices.WebService;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab showing progress stats, a question of the day with four options, the latest blog list
 * and shortcut cards. Each card and its label route to the same case in onClick; the custom-module
 * card has no case.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and set back to null in onDestroy; used for drawables, intents, error
     * dialogs and the blog layout manager.
     */
    private Context context;
    private View view;
    /**
     * Shortcut cards; each one shares its onClick case with the matching AppCompatTextView label
     * below.
     */
    private CardView llTreasure, llNotes, llSaveVideos, llCustomModule, llQuestionBank, llPastYearMCQ, llMnemonics, llQuery, llTD;
    private CustomFontTextView tvSeeExplanation, tvVideoWatched, tvQBankCompleted, tvTestCompleted, tvSuggestedQuestion, tvMcq1, tvMcq2, tvMcq3, tvMcq4;

    private AppCompatTextView tvTreasures, tvNotes, tvSaveVideo, tvCustomeModule, tvQuestionBank, tvPastYearMcq, tvMnemonics, tvQuery, tvTD;
    /**
     * Option containers; llMcq1 to llMcq4 stand for answer list positions 0 to 3 in every
     * index-based method here.
     */
    private LinearLayout llMcq1, llMcq2, llMcq3, llMcq4;
    private RecyclerView rvBlog;
    private LatestBlogAdapter blogAdapter;
    /**
     * Question currently shown; setquestionUI writes the chosen answer id into it, and once that
     * id is non-empty onClick ignores further option taps.
     */
    private HomeDataResponse.QuestionOfTheDay questionOfTheDayItem;
    /**
     * Indexes of the user's stored option found by setQuestionOfTheDay; -1 means none was found.
     */
    private int selectedUserWrongAnswer = -1, selectedUserRightAnswer = -1;
    private ProgressBar progressBar;
    /**
     * Last response passed to setHomeData; setquestionUI writes the answered question back into it
     * and stores it in the Chevalier cache again.
     */
    private HomeDataResponse homeDataResponse;
    /** Set once setHomeData has asked again for a reply that was not ready. */
    private boolean isHomeDataRequestedAgain;

    /**
     * Builds a new instance with an empty arguments Bundle.
     */
    public static Fragment getInstance(String s) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(new Bundle());
        return homeFragment;
    }

    private SuggestedMCQsAdapter mcqAdapter;
    private SuggestedVideoAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the view is inflated only once and reused afterwards
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // Runs on every onCreateView, even for a reused view, so all fields and listeners are
        // bound again; this happens before onResume draws any data into them.
        findViewByID(view);
        return view;

    }

    /**
     * Binds every view field, registers this fragment as the click listener for cards, labels,
     * options and the explanation link, and sets the blog list to scroll horizontally.
     */
    private void findViewByID(View view) {
        progressBar = view.findViewById(R.id.circularProgressbar);
        llTreasure = view.findViewById(R.id.ll_treasures_img);
        llNotes = view.findViewById(R.id.ll_notes);
        llSaveVideos = view.findViewById(R.id.ll_save_video);
        llCustomModule = view.findViewById(R.id.ll_custome_module);
        llQuestionBank = view.findViewById(R.id.ll_question_bank);
        llPastYearMCQ = view.findViewById(R.id.ll_past_year_msq);
        llMnemonics = view.findViewById(R.id.ll_mnemonics);
        llQuery = view.findViewById(R.id.ll_query);
        llTD = view.findViewById(R.id.ll_td);
        rvBlog = view.findViewById(R.id.rv_blog);
        tvMcq1 = view.findViewById(R.id.tv_mcq1);
        tvMcq2 = view.findViewById(R.id.tv_mcq2);
        tvMcq3 = view.findViewById(R.id.tv_mcq3);
        tvMcq4 = view.findViewById(R.id.tv_mcq4);
        tvSeeExplanation = view.findViewById(R.id.tv_see_explanation);
        tvVideoWatched = view.findViewById(R.id.tv_video_watched);
        tvTestCompleted = view.findViewById(R.id.tv_test_completed);
        tvQBankCompleted = view.findViewById(R.id.tv_qbank_completed);
        tvSuggestedQuestion = view.findViewById(R.id.tv_suggested_question);
        llMcq1 = view.findViewById(R.id.ll_mcq1);
        llMcq2 = view.findViewById(R.id.ll_mcq2);
        llMcq3 = view.findViewById(R.id.ll_mcq3);
        llMcq4 = view.findViewById(R.id.ll_mcq4);

        tvTreasures = view.findViewById(R.id.tv_treasures);
        tvNotes = view.findViewById(R.id.tv_notes);
        tvSaveVideo = view.findViewById(R.id.tv_save_video);
        tvCustomeModule = view.findViewById(R.id.tv_custome_module);
        tvQuestionBank = view.findViewById(R.id.tv_question_bank);
        tvPastYearMcq = view.findViewById(R.id.tv_past_year_mcq);
        tvMnemonics = view.findViewById(R.id.tv_mnemonics);
        tvTD = view.findViewById(R.id.tv_t_amp_d);
        tvQuery = view.findViewById(R.id.tv_query);


        llTreasure.setOnClickListener(this);
        llNotes.setOnClickListener(this);
        llSaveVideos.setOnClickListener(this);
        llCustomModule.setOnClickListener(this);
        llQuestionBank.setOnClickListener(this);
        llPastYearMCQ.setOnClickListener(this);
        llTD.setOnClickListener(this);
        llQuery.setOnClickListener(this);
        llMnemonics.setOnClickListener(this);
        tvTreasures.setOnClickListener(this);
        tvNotes.setOnClickListener(this);
        tvSaveVideo.setOnClickListener(this);
        tvCustomeModule.setOnClickListener(this);
        tvQuestionBank.setOnClickListener(this);
        tvPastYearMcq.setOnClickListener(this);
        tvSeeExplanation.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        tvTD.setOnClickListener(this);
        tvMnemonics.setOnClickListener(this);
        llMcq4.setOnClickListener(this);
        llMcq3.setOnClickListener(this);
        llMcq2.setOnClickListener(this);
        llMcq1.setOnClickListener(this);

        // The context comes from onAttach, which the fragment lifecycle runs before onCreateView,
        // so it is set here.
        rvBlog.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Network replies that arrive later see a null context; the isAdded checks at the top of
        // each callback return before it is used.
        context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached response outlives leaving and returning to the tab, so the network is only
        // called when no response is cached; otherwise the cached copy, including any answer
        // recorded by setquestionUI, is drawn again.
        if (Chevalier.getInstance().getHomeDataResponse() == null)
            getHomeData();
        else
            setHomeData(Chevalier.getInstance().getHomeDataResponse());
    }


    @Override
    public void onClick(View view) {
        // Shortcut cases start their screen and apply the slide-in-right transition; option cases
        // pass index 0 to 3 to setquestionUI only while the question has no user answer, so at
        // most one answer is taken per question.
        switch (view.getId()) {
            case R.id.ll_treasures_img:
            case R.id.tv_treasures:
                startActivity(new Intent(context, TreasuresActivity.class).putExtra("comeFrom","home"));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_notes:
            case R.id.tv_notes:
                startActivity(new Intent(context, ShowNoteSubjectsActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.ll_save_video:
            case R.id.tv_save_video:

                startActivity(new Intent(context, DownloadVideoActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_question_bank:
            case R.id.tv_question_bank:
                startActivity(new Intent(context, QuestionBankMCQActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_past_year_msq:
            case R.id.tv_past_year_mcq:
                startActivity(new Intent(context, PastYearMCQActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_mnemonics:
            case R.id.tv_mnemonics:
                startActivity(new Intent(context, MnemonicsActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_query:
            case R.id.tv_query:
                startActivity(new Intent(context, DoubtActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_td:
            case R.id.tv_t_amp_d:
                startActivity(new Intent(context, TDVideoActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_mcq1:
                if (questionOfTheDayItem != null && TextUtils.isEmpty(questionOfTheDayItem.getUserAnswer()))
                    setquestionUI(llMcq1, 0);
                break;
            case R.id.ll_mcq2:
                if (questionOfTheDayItem != null && TextUtils.isEmpty(questionOfTheDayItem.getUserAnswer()))
                    setquestionUI(llMcq2, 1);
                break;

            case R.id.ll_mcq3:
                if (questionOfTheDayItem != null && TextUtils.isEmpty(questionOfTheDayItem.getUserAnswer()))
                    setquestionUI(llMcq3, 2);
                break;
            case R.id.ll_mcq4:
                if (questionOfTheDayItem != null && TextUtils.isEmpty(questionOfTheDayItem.getUserAnswer()))
                    setquestionUI(llMcq4, 3);
                break;

            // The explanation screen receives the whole question serialized with Gson, including
            // the user answer set by setquestionUI.
            case R.id.tv_see_explanation:
                if (questionOfTheDayItem != null) {
                    String json = new Gson().toJson(questionOfTheDayItem);
                    startActivity(new Intent(context, ShowSingleQuestionSolutionActivity.class).putExtra("question", json).putExtra("comeFrom", "home"));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
                break;
        }
    }

    /**
     * Submits the public id of the answer at index, with the token stored under pref_token, as an
     * asynchronous Retrofit call; the local answer has already been recorded before this runs.
     */
    private void callSubmitMCQAnswerAPICall(HomeDataResponse.QuestionOfTheDay question, int index) {
        WebService.getInstance().submitMCQAnswerAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                question.getAnswers().get(index).getPublicId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful submit has no visible effect; only failures show something, and
                // only while the fragment is still attached (onDetach clears context).
                if (!isAdded())
                    return;
                // All three checks must hold; a 401 sends the user to the login screen and
                // finishes the host activity, and any other failure shows the first server error
                // or the generic 500 message.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (!isSuccess) {
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // Only the first error message is shown; an empty array, an empty
                                // body or an unparsable body throws and lands in the catch, which
                                // shows the generic message.
                                String[] errorMessage = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, errorMessage[0]);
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
                // Network failures are only logged, so the user sees nothing and the answer stays
                // recorded on the device.
                Log.e("Chevalier", "on submit  mcq answer failure" + t.getMessage());
            }
        });
    }


    /**
     * Marks the tapped option with the right or wrong border and stores its public id as the user
     * answer in both cases. For example, a wrong pick at index 1 while index 3 is flagged "true"
     * gives llMcq2 the wrong border and llMcq4 the right border. The shown state is then cached
     * and the answer is submitted.
     */
    private void setquestionUI(LinearLayout linearLayout, int index) {

        if (questionOfTheDayItem.getAnswers().get(index).getIsCorrectAnswer().equalsIgnoreCase("true")) {
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
            questionOfTheDayItem.setUserAnswer(questionOfTheDayItem.getAnswers().get(index).getPublicId());
        } else {
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
            questionOfTheDayItem.setUserAnswer(questionOfTheDayItem.getAnswers().get(index).getPublicId());
            // Every option flagged "true" is marked, so if the data flags more than one option as
            // correct, each of them gets the right border.
            for (int i = 0; i < questionOfTheDayItem.getAnswers().size(); i++) {
                if (questionOfTheDayItem.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true"))
                    updateRightAnswerUI(i);
            }
        }
        // The cache is updated so that a later onResume, which reads from Chevalier, still has the
        // user answer, keeps option taps locked and shows the explanation link.
        homeDataResponse.setQuestionOfTheDay(questionOfTheDayItem);
        Chevalier.getInstance().setHomeDataResponse(homeDataResponse);

        tvSeeExplanation.setVisibility(View.VISIBLE);
        // The request is sent after the UI has changed, so a failed submit does not undo the local
        // answer or its colours.
        callSubmitMCQAnswerAPICall(questionOfTheDayItem, index);
    }

    /**
     * Maps index 0 to 3 onto llMcq1 to llMcq4 with the right-answer border; any other index, such
     * as -1 or a fifth answer, changes nothing.
     */
    private void updateRightAnswerUI(int i) {
        switch (i) {
            case 0:
                llMcq1.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 1:
                llMcq2.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;

            case 2:
                llMcq3.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;

            case 3:
                llMcq4.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
        }
    }

    /**
     * Same index mapping with the wrong-answer border; setQuestionOfTheDay calls it with -1 when
     * the stored answer matches no option, and that changes no background.
     */
    private void updateWrongAnswerUI(int i) {
        switch (i) {
            case 0:
                llMcq1.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 1:
                llMcq2.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;

            case 2:
                llMcq3.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;

            case 3:
                llMcq4.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
        }
    }

    /**
     * Fetches the home data with the stored token; the same callback also serves the single retry
     * started by setHomeData.
     */
    private void getHomeData() {
        WebService.getInstance().getHomeDataAPICall(Preferences.getInstance().getPrefValue("pref_token")).enqueue(new Callback<HomeDataResponse>() {
            @Override
            public void onResponse(Call<HomeDataResponse> call, Response<HomeDataResponse> response) {
                // A reply for a fragment that has already left is dropped; the next one asks again.
                if (!isAdded())
                    return;
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    // The body is cached before it is drawn, so the next onResume uses it instead
                    // of calling the network again.
                    Chevalier.getInstance().setHomeDataResponse(response.body());
                    setHomeData(response.body());
                } else {
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                String[] errorMessage = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, errorMessage[0]);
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
            public void onFailure(Call<HomeDataResponse> call, Throwable t) {
                // Failures are only logged; the tab keeps what it already showed, which is nothing
                // on a first load.
                Log.e("Chevalier", "on home Failure" + t.getMessage());
            }
        });

    }

    /**
     * Draws a response and remembers it. Stats are filled only when the qbank total is present;
     * for example, 12 completed out of 40 shows "12/40" and a bar at 12 of 40. The question and
     * the blog list are each drawn only when present.
     */
    private void setHomeData(HomeDataResponse data) {
        homeDataResponse = data;
        if (data.getQbankTotal() != null) {
            tvQBankCompleted.setText(data.getQbankCompleted() + "/" + data.getQbankTotal());
            tvVideoWatched.setText(String.valueOf(data.getVideosWatched()));
            tvTestCompleted.setText(String.valueOf(data.getTestCompleted()));
            // The maximum is set before the progress because ProgressBar clamps progress to its
            // current maximum; in the other order, progress 12 under an older maximum of 10 would
            // show as 10.
            progressBar.setMax(data.getQbankTotal());
            progressBar.setProgress(data.getQbankCompleted());
        }
        if (data.getQuestionOfTheDay() != null)
            setQuestionOfTheDay(data.getQuestionOfTheDay());
        // A new adapter is built on every call that carries blogs; an empty or missing list leaves
        // the previous adapter and items in place.
        if (data.getBlog() != null && data.getBlog().size() != 0) {
            blogAdapter = new LatestBlogAdapter(context, data.getBlog());
            rvBlog.setAdapter(blogAdapter);
        }

        // A response with neither a blog list nor a question of the day counts as not ready, and
        // the home data is requested once more; a second such reply is shown as it is.
        if (data.getBlog() == null && data.getQuestionOfTheDay() == null && !isHomeDataRequestedAgain) {
            // The flag is only ever set to true, so at most one retry happens for each fragment
            // instance.
            isHomeDataRequestedAgain = true;
            getHomeData();
        }

    }

    /**
     * Resets both picked indexes, then shows the question and the texts of positions 0 to 3, so
     * the answer list must hold at least four entries. When the server marks the question
     * complete, it finds the option whose public id equals the stored user answer and colours it.
     * For example, if that option is at index 2 and flagged "true", llMcq3 gets the right border;
     * if it is flagged false, llMcq3 gets the wrong border and each option flagged "true" gets the
     * right border.
     */
    private void setQuestionOfTheDay(HomeDataResponse.QuestionOfTheDay questionOfTheDay) {
        selectedUserRightAnswer = -1;
        selectedUserWrongAnswer = -1;

        this.questionOfTheDayItem = questionOfTheDay;
        tvSuggestedQuestion.setText(questionOfTheDay.getQuestion());
        tvMcq1.setText(questionOfTheDay.getAnswers().get(0).getAnswer());
        tvMcq2.setText(questionOfTheDay.getAnswers().get(1).getAnswer());
        tvMcq3.setText(questionOfTheDay.getAnswers().get(2).getAnswer());
        tvMcq4.setText(questionOfTheDay.getAnswers().get(3).getAnswer());


        if (questionOfTheDayItem.getQuestionsComplete()) {
            for (int i = 0; i < questionOfTheDayItem.getAnswers().size(); i++) {
                if (questionOfTheDayItem.getUserAnswer().equals(questionOfTheDayItem.getAnswers().get(i).getPublicId())) {
                    if (questionOfTheDayItem.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true"))
                        selectedUserRightAnswer = i;
                    else
                        selectedUserWrongAnswer = i;
                    // Stops at the first option whose public id matches, so only one of the two
                    // indexes is set.
                    break;
                }
            }
            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer);
                for (int i = 0; i < questionOfTheDayItem.getAnswers().size(); i++) {
                    if (questionOfTheDayItem.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true"))
                        updateRightAnswerUI(i);
                }
            }

        }

        // The explanation link is shown whenever a user answer is stored, whether it came from the
        // server or from setquestionUI, and hidden otherwise.
        if (TextUtils.isEmpty(questionOfTheDay.getUserAnswer()))
            tvSeeExplanation.setVisibility(View.GONE);
        else
            tvSeeExplanation.setVisibility(View.VISIBLE);


    }

}
