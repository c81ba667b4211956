/*
 * Drives the MCQ, question-bank, test, question-of-the-day and statistics screens against the
 * shared stub server. A @Before step registers a new user with the demo user's course and plan, so
 * each test's answers, skips, pauses and ratings start empty. Some tests first set server state
 * through api(), raw HTTP calls under a fresh bearer token, to model work done on another device
 * before the app logs in. Helpers find the list of the resumed ViewPager2 page, scroll lists until
 * a row's holder exists and click inside the current question page; assertions then compare the
 * screens with the store's per-user maps and sets.
 */
package com.zaldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.CompletedQuestionBankAnalysisActivity;
import com.zaldator.activity.HomeActivity;
import com.zaldator.activity.LoginActivity;
import com.zaldator.activity.PastYearMCQActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.activity.QuestionBankMCQActivity;
import com.zaldator.activity.QuestionBankQuestionsActivity;
import com.zaldator.activity.QuestionOfTheDayListActivity;
import com.zaldator.activity.ShowSingleQuestionSolutionActivity;
import com.zaldator.activity.StatisticsActivity;
import com.zaldator.activity.SubjectStrengthShowActivity;
import com.zaldator.activity.TestActivity;
import com.zaldator.activity.TestAnalysisActivity;
import com.zaldator.activity.TestInstructionActivity;
import com.zaldator.activity.TestQuestionsActivity;
import com.zaldator.activity.TestShowSolutionActivity;
import com.zaldator.stubserver.Store;
import com.zaldator.stubserver.TreasureApi;
import com.zaldator.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The MCQ, question bank, test, question of the day and statistics jobs, each through the app's own screens. */
public class McqJobsTest extends AppTestBase {

    /**
     * Static, so it counts across every test of the class and gives each new user a distinct name,
     * mcqjobs1, mcqjobs2 and so on.
     */
    private static int users;
    /** A new account per test (state on the shared server stays apart), logged in through LoginActivity. */
    private User user;

    @Before
    public void newUser() {
        // The demo user is read only for its course and plan ids, so the new account sees the same
        // content.
        User demo = server.store().userByLogin("demo");
        user = new User();
        user.username = "mcqjobs" + (++users);
        user.email = user.username + "@example.com";
        user.password = "secret1";
        // The account goes straight into the store, skipping the app's sign-up and phone screens.
        user.phoneVerified = true;
        user.coursePublicId = demo.coursePublicId;
        user.planPublicId = demo.planPublicId;
        server.store().addUser(user);
    }

    private HomeActivity login() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, user.username);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        return follow(login, HomeActivity.class);
    }

    /** What another device of this user did earlier, through the server's own endpoints. */
    private void api(String method, String path, String form) throws IOException {
        // Calls the stub server directly over HttpURLConnection, outside the app; path is relative
        // to /api/v1/, with any query string included.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        // Each call gets a new token for the user, so it acts as a session of its own, separate
        // from the app's.
        c.setRequestProperty("Authorization", "Bearer " + server.store().newToken(user));
        // A non-null form is written as the request body in UTF-8, so even the empty form of the
        // logout call sends a body; null sends none, as the GET calls do.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status but 200 fails the test, with the path as the message.
        assertEquals(path, 200, c.getResponseCode());
    }

    private Map<String, String> answers() {
        // Keyed by question id with the chosen option id as value, such as mcq-4-q1 mapped to
        // mcq-4-q1-a2.
        return server.store().strings(user, Store.ANSWERS);
    }

    /** The list of the tab ViewPager2 shows now (the resumed page). */
    private static RecyclerView tabList(Activity a, int listId) {
        RecyclerView[] list = new RecyclerView[1];
        // ViewPager2 can keep neighbouring pages alive, so only a resumed fragment counts as the
        // page on screen, the last one found winning. The wait also needs a non-empty adapter, so
        // the list has loaded.
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null) {
                    list[0] = f.getView().findViewById(listId);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static void selectTab(Activity a, int index) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling make the list bind a holder for the position, which the wait then
        // finds.
        list.scrollToPosition(position);
        idle();
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks a view inside the current question page of a one-question-per-screen list. */
    private static void clickInPage(Activity a, int listId, int position, int id) {
        // The question lists show one question per page, so position picks the question whose
        // holder holds the view.
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    private static View inPage(Activity a, int listId, int position, int id) {
        // Returns the view rather than clicking it, for visibility checks.
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    // ---- jobs ----

    @Test
    public void pastYearSetsByTab() throws IOException {
        // Before login another session completes mcq-2 in 60 s and pauses mcq-3 at its second
        // question after 20 s.
        api("GET", "complete-mcq/mcq-2?time=60", null);
        api("POST", "pause-mcq", "mcq_public_id=mcq-3&mcq_question_public_id=mcq-3-q2&time=20");
        HomeActivity home = login();
        click(home, R.id.ll_past_year_msq);
        PastYearMCQActivity years = follow(home, PastYearMCQActivity.class);

        RecyclerView all = tabList(years, R.id.rv_mcq);
        // Ten sets in all; tabs 1 and 3 then hold the one completed and the one paused set seeded
        // above.
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("Past year 2013 - Anatomy set 1", rowText(all, 0, R.id.tv_title));
        assertEquals("3 Ques", rowText(all, 0, R.id.tv_duration));

        selectTab(years, 1);
        RecyclerView completed = tabList(years, R.id.rv_mcq);
        assertEquals(1, completed.getAdapter().getItemCount());
        assertEquals("Past year 2014 - Physiology set 1", rowText(completed, 0, R.id.tv_title));
        selectTab(years, 2);
        assertEquals(9, tabList(years, R.id.rv_mcq).getAdapter().getItemCount());
        selectTab(years, 3);
        RecyclerView paused = tabList(years, R.id.rv_mcq);
        assertEquals(1, paused.getAdapter().getItemCount());
        assertEquals("Past year 2015 - Biochemistry set 1", rowText(paused, 0, R.id.tv_title));
    }

    @Test
    public void attemptMcqSet() {
        HomeActivity home = login();
        click(home, R.id.ll_past_year_msq);
        PastYearMCQActivity years = follow(home, PastYearMCQActivity.class);
        // Row 3 opens mcq-4, whose questions mcq-4-q1 to q3 are checked below.
        clickRow(tabList(years, R.id.rv_mcq), 3);
        QuestionActivity q = follow(years, QuestionActivity.class);
        // Waits until the first question's options are bound before any click.
        inPage(q, R.id.rv_question, 0, R.id.ll_que_one);

        // next without an answer
        click(q, R.id.iv_next);
        // Next before an answer is refused with a toast.
        assertEquals("Please choose answer.", lastToast());
        // a wrong answer: marked, solution shown, sent; Resume while it is being sent restarts no
        // countdown that would skip it
        synchronized (server.store()) {
            clickInPage(q, R.id.rv_question, 0, R.id.ll_que_two);
            click(q, R.id.iv_pause);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_resume).performClick();
            // 46000 ms is used throughout as enough looper time for a question's countdown to run
            // out.
            idleFor(46000);
            assertNotEquals(View.VISIBLE, inPage(q, R.id.rv_question, 0, R.id.tv_skip).getVisibility());
        }
        // The second option's id, mcq-4-q1-a2, is what the server records for the first question.
        waitFor(() -> "mcq-4-q1-a2".equals(answers().get("mcq-4-q1")));
        assertEquals(View.VISIBLE, inPage(q, R.id.rv_question, 0, R.id.ll_solution).getVisibility());
        click(q, R.id.iv_next);
        // The index label carries a trailing space, so the second question shows as "2 ".
        assertEquals("2 ", text(q, R.id.tv_current_index));

        // back while the second question's countdown runs: the countdown stops, the answered first
        // question is not skipped, and it starts again on the way forward
        click(q, R.id.iv_back);
        assertEquals("1 ", text(q, R.id.tv_current_index));
        idleFor(46000);
        // The first question was answered, so running out its time again must not mark it skipped.
        assertNotEquals(View.VISIBLE, inPage(q, R.id.rv_question, 0, R.id.tv_skip).getVisibility());
        click(q, R.id.iv_next);

        // the second question times out: skipped
        idleFor(46000);
        // Timed-out questions land in the user's "skipped" set on the server.
        waitFor(() -> server.store().set(user, "skipped").contains("mcq-4-q2"));
        assertEquals(View.VISIBLE, inPage(q, R.id.rv_question, 1, R.id.tv_skip).getVisibility());

        click(q, R.id.iv_bookmark);
        waitForToast("Bookmarked");
        assertTrue(TreasureApi.isBookmarked(server.store(), user, "mcq-4-q2"));

        // pause: the sheet's Quit keeps the question and the running time
        click(q, R.id.iv_pause);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_quit).performClick();
        waitForToast("Mcq has been paused.");
        assertTrue(q.isFinishing());
        // The paused map holds the question to resume at: 1 here, the second question, which
        // reopens showing "2 ".
        assertEquals(Long.valueOf(1), server.store().longs(user, "paused").get("mcq-4"));
        long pausedTime = server.store().longs(user, Store.MCQ_TIME).get("mcq-4");
        // Over 46 s of looper time ran on the second question before pausing, so at least 45 s is
        // expected.
        assertTrue(pausedTime >= 45);

        // it reopens at that question; the last one leads to the result
        clickRow(tabList(years, R.id.rv_mcq), 3);
        QuestionActivity again = follow(years, QuestionActivity.class);
        waitFor(() -> "2 ".equals(text(again, R.id.tv_current_index)));
        click(again, R.id.iv_next);
        clickInPage(again, R.id.rv_question, 2, R.id.ll_que_one);
        waitFor(() -> answers().containsKey("mcq-4-q3"));
        click(again, R.id.tv_analysis);
        CompletedMCQAnalysisActivity result = follow(again, CompletedMCQAnalysisActivity.class);
        assertTrue(server.store().set(user, Store.MCQS_COMPLETED).contains("mcq-4"));
        // the time sent is the running total: it replaces the paused one
        long total = server.store().longs(user, Store.MCQ_TIME).get("mcq-4");
        // The final time replaces the paused one rather than adding to it: at least pausedTime and
        // below pausedTime + 45, so a paused 92 gives a total from 92 to 136.
        assertTrue(total >= pausedTime && total < pausedTime + 45);
        waitFor(() -> text(result, R.id.tv_mcq_title).equals("Past year 2016 - Pharmacology set 1"));
    }

    @Test
    public void mcqResultRateAndReview() throws IOException {
        // Another session answers mcq-6's first two questions, skips the third and completes the
        // set in 75 s.
        api("POST", "submit-mcq-answer", "mcq[0]=mcq-6-q1-a1");
        api("POST", "submit-mcq-answer", "mcq[0]=mcq-6-q2-a2");
        api("POST", "skip-mcq", "mcq_question_public_id=mcq-6-q3");
        api("GET", "complete-mcq/mcq-6?time=75", null);
        HomeActivity home = login();
        click(home, R.id.ll_past_year_msq);
        PastYearMCQActivity years = follow(home, PastYearMCQActivity.class);
        clickRow(tabList(years, R.id.rv_mcq), 5);
        CompletedMCQAnalysisActivity result = follow(years, CompletedMCQAnalysisActivity.class);

        waitFor(() -> !text(result, R.id.tv_mcq_title).isEmpty());
        assertEquals("1", text(result, R.id.tv_corrected));
        assertEquals("1", text(result, R.id.tv_in_correct));
        assertEquals("1", text(result, R.id.tv_skipped));
        // 75 s is shown as minutes and seconds, 01:15.
        assertEquals("Total Time spent was 01:15 sec", text(result, R.id.tv_time));
        assertTrue(text(result, R.id.tv_mcq_date).startsWith("Completed on "));
        // The completion date ends in a 12-hour AM or PM marker.
        assertTrue(text(result, R.id.tv_mcq_date).matches(".* [AP]M"));

        click(result, R.id.btn_rate);
        assertEquals("Please first give your rate.", lastToast());
        ((RatingBar) result.findViewById(R.id.rating)).setRating(4f);
        click(result, R.id.btn_rate);
        waitForToast("Your rating is Saved.");
        // This rating sits under the "ratings" state key, the supplier giving an empty map if none
        // is stored.
        assertEquals(4.0, (Double) server.store().state(user, "ratings", java.util.HashMap::new).get("mcq-6"), 0.001);

        click(result, R.id.btn_review_answer);
        QuestionActivity review = follow(result, QuestionActivity.class);
        // Reviewing opens the questions with their solutions already shown and the bottom controls
        // visible.
        assertEquals(View.VISIBLE, inPage(review, R.id.rv_question, 0, R.id.ll_solution).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_bottom_control).getVisibility());

        // a result that fails to load keeps its review button off
        CompletedMCQAnalysisActivity missing = launch(CompletedMCQAnalysisActivity.class,
                new Intent(result.getIntent()).putExtra("publicId", "mcq-none"));
        // An unknown id makes the screen show this message and leave the review button disabled.
        waitForDialog("No mcq found with this id.");
        assertFalse(missing.findViewById(R.id.btn_review_answer).isEnabled());
    }

    @Test
    public void questionBankAttemptResultAndReview() {
        HomeActivity home = login();
        click(home, R.id.ll_question_bank);
        QuestionBankMCQActivity banks = follow(home, QuestionBankMCQActivity.class);
        RecyclerView all = tabList(banks, R.id.rv_mcq);
        assertEquals("Anatomy", rowText(all, 0, R.id.tv_header_title));
        assertEquals("Anatomy question bank 1", rowText(all, 1, R.id.tv_title));
        clickRow(all, 1);
        QuestionBankQuestionsActivity q = follow(banks, QuestionBankQuestionsActivity.class);

        click(q, R.id.iv_next);
        assertEquals("Please choose answer.", lastToast());
        for (int i = 0; i < 3; i++) {
            // The first and third questions take the first option, the second the second option;
            // each answer is awaited in the store before moving on, and the last question goes to
            // the analysis.
            clickInPage(q, R.id.rv_question, i, i == 1 ? R.id.ll_que_two : R.id.ll_que_one);
            // n copies i + 1 because the lambda needs an effectively final value; question ids are
            // one-based, qb-1-q1 to qb-1-q3.
            int n = i + 1;
            waitFor(() -> answers().containsKey("qb-1-q" + n));
            click(q, i < 2 ? R.id.iv_next : R.id.tv_analysis);
        }
        CompletedQuestionBankAnalysisActivity result = follow(q, CompletedQuestionBankAnalysisActivity.class);
        // Two correct, one incorrect and none skipped match the three answers given above.
        waitFor(() -> "2".equals(text(result, R.id.tv_corrected)));
        assertEquals("1", text(result, R.id.tv_in_correct));
        assertEquals("0", text(result, R.id.tv_skipped));
        assertTrue(server.store().set(user, Store.QBANKS_COMPLETED).contains("qb-1"));
        // The bank list is still alive behind the result; its completed tab now holds two rows,
        // the finished bank at row 1.
        selectTab(banks, 1);
        RecyclerView completed = tabList(banks, R.id.rv_mcq);
        assertEquals(2, completed.getAdapter().getItemCount());
        assertEquals("Anatomy question bank 1", rowText(completed, 1, R.id.tv_title));

        ((RatingBar) result.findViewById(R.id.rating)).setRating(3f);
        click(result, R.id.btn_rate);
        waitForToast("Your rating is Saved.");
        click(result, R.id.btn_review_answer);
        QuestionBankQuestionsActivity review = follow(result, QuestionBankQuestionsActivity.class);
        assertEquals(View.VISIBLE, inPage(review, R.id.rv_question, 0, R.id.ll_solution).getVisibility());

        // a result that fails to load keeps its review button off
        CompletedQuestionBankAnalysisActivity missing = launch(CompletedQuestionBankAnalysisActivity.class,
                new Intent(result.getIntent()).putExtra("publicId", "qb-none"));
        waitForDialog("No question bank found with this id.");
        assertFalse(missing.findViewById(R.id.btn_review_answer).isEnabled());

        // a bank that fails to load can be left with back
        ShadowDialog.getLatestDialog().dismiss();
        QuestionBankQuestionsActivity failed = launch(QuestionBankQuestionsActivity.class,
                new Intent(review.getIntent()).putExtra("publicId", "qb-none"));
        waitForDialog("No question bank found with this id.");
        // A failed load still lets back finish the screen.
        failed.onBackPressed();
        assertTrue(failed.isFinishing());

        // the screen is made anew (turned) while a countdown runs: the old screen's countdown goes
        // with it and skips nothing that the new one answers
        ActivityController<QuestionBankQuestionsActivity> open = Robolectric.buildActivity(QuestionBankQuestionsActivity.class,
                new Intent(review.getIntent()).putExtra("publicId", "qb-2")).setup();
        inPage(open.get(), R.id.rv_question, 0, R.id.ll_que_one);
        // recreate destroys and rebuilds the screen while the first question's countdown runs.
        open.recreate();
        clickInPage(open.get(), R.id.rv_question, 0, R.id.ll_que_one);
        waitFor(() -> answers().containsKey("qb-2-q1"));
        idleFor(46000);
        // Called early so any skip request the old countdown sent has landed before the check
        // below.
        takeRepliesUnderWay();
        assertFalse(server.store().set(user, "skipped").contains("qb-2-q1"));
    }

    @Test
    public void mockTestTakePauseResumeSubmitReview() {
        HomeActivity home = login();
        click(home, R.id.ll_test);
        TestActivity tests = follow(home, TestActivity.class);
        RecyclerView all = tabList(tests, R.id.rv_test);
        assertEquals("PG mock test 10", rowText(all, 1, R.id.tv_title));
        clickRow(all, 1);
        TestInstructionActivity instruction = follow(tests, TestInstructionActivity.class);
        waitFor(() -> "PG mock test 10".equals(text(instruction, R.id.tv_test_name)));

        click(instruction, R.id.btn_start_test);
        // The start button refuses until the checkbox is ticked, with this exact toast text.
        assertEquals("please select the box. ", lastToast());
        ((CheckBox) instruction.findViewById(R.id.checkbox)).setChecked(true);
        click(instruction, R.id.btn_start_test);
        TestQuestionsActivity test = follow(instruction, TestQuestionsActivity.class);

        // a test that fails to load can't be started
        TestInstructionActivity missing = launch(TestInstructionActivity.class,
                new Intent(instruction.getIntent()).putExtra("publicId", "test-none"));
        waitForDialog("No test found with this id.");
        // An unknown test id shows its error and leaves the start button disabled.
        assertFalse(missing.findViewById(R.id.btn_start_test).isEnabled());

        clickInPage(test, R.id.rv_test_questions, 0, R.id.ll_que_one);
        click(test, R.id.btn_question_submit);
        // Submitting an answer moves on to 2/4 once the server has stored test-10-q1-a1.
        waitFor(() -> "2/4".equals(text(test, R.id.tv_title_questions)));
        assertEquals("test-10-q1-a1", answers().get("test-10-q1"));
        click(test, R.id.btn_Next);
        // Next without an answer moves to 3/4 and the server records test-10-q2 as skipped.
        waitFor(() -> "3/4".equals(text(test, R.id.tv_title_questions)));
        assertTrue(server.store().set(user, "skipped").contains("test-10-q2"));

        click(test, R.id.iv_pause);
        // The pause sheet counts one attempted and one skipped question.
        assertEquals("1", text(test, R.id.tv_attempted));
        assertEquals("1", text(test, R.id.tv_skipped));
        click(test, R.id.btn_quit);
        waitForToast("Test has been paused.");
        // The paused map holds 2 for the third question, where the test reopens at 3/4.
        assertEquals(Long.valueOf(2), server.store().longs(user, "paused").get("test-10"));

        // the paused test skips the instructions and goes on at its question
        clickRow(tabList(tests, R.id.rv_test), 1);
        TestInstructionActivity resume = follow(tests, TestInstructionActivity.class);
        // For a paused test the instruction screen starts the questions by itself, with no
        // checkbox or start click.
        TestQuestionsActivity again = follow(resume, TestQuestionsActivity.class);
        assertEquals("3/4", text(again, R.id.tv_title_questions));
        clickInPage(again, R.id.rv_test_questions, 2, R.id.ll_que_two);
        click(again, R.id.btn_question_submit);
        waitFor(() -> "4/4".equals(text(again, R.id.tv_title_questions)));
        // 65 s of looper time before submitting puts the time shown in its second minute, so it
        // starts with "01:".
        idleFor(65000);
        click(again, R.id.iv_pause);
        click(again, R.id.btn_submit);
        TestAnalysisActivity result = follow(again, TestAnalysisActivity.class);
        // One correct of four gives 01/04; two attempted, one of them wrong, and two unattempted,
        // the skipped second and the last question.
        waitFor(() -> "01/04".equals(text(result, R.id.tv_marks)));
        assertEquals("2", text(result, R.id.tv_attempted));
        assertEquals("1", text(result, R.id.tv_correct));
        assertEquals("1", text(result, R.id.tv_incorrect));
        assertEquals("2", text(result, R.id.tv_unattempted));
        assertTrue(text(result, R.id.tv_time), text(result, R.id.tv_time).startsWith("01:"));

        click(result, R.id.btn_review_answer);
        TestShowSolutionActivity solutions = follow(result, TestShowSolutionActivity.class);
        clickInPage(solutions, R.id.rv_questions, 0, R.id.iv_bookmark);
        waitForToast("Bookmarked");
        assertTrue(TreasureApi.isBookmarked(server.store(), user, "test-10-q1"));

        // a test longer than the marker strip: the arrows and markers go past the markers on screen
        JsonObject data = JsonParser.parseString(solutions.getIntent().getStringExtra("testData")).getAsJsonObject();
        JsonArray mcq = data.getAsJsonArray("mcq");
        for (int i = 0; i < 3; i++) {
            mcq.addAll(mcq.deepCopy());
        }
        TestShowSolutionActivity longer = launch(TestShowSolutionActivity.class,
                new Intent(solutions.getIntent()).putExtra("testData", data.toString()));
        // size − 1 right-arrow taps reach the last question, where the arrow is disabled; tapping
        // marker 0 goes back and enables it again.
        for (int i = 1; i < mcq.size(); i++) {
            click(longer, R.id.iv_right);
        }
        assertFalse(longer.findViewById(R.id.iv_right).isEnabled());
        clickInPage(longer, R.id.rv_question_size, 0, R.id.ll_position);
        assertTrue(longer.findViewById(R.id.iv_right).isEnabled());
    }

    @Test
    public void questionOfTheDay() throws IOException {
        // qod-3 is answered before login, so its screen opens with the solution already shown.
        api("POST", "submit-mcq-answer", "mcq[0]=qod-3-a2");
        HomeActivity home = login();
        click(home, R.id.ll_daily_mcq);
        QuestionOfTheDayListActivity days = follow(home, QuestionOfTheDayListActivity.class);
        RecyclerView list = days.findViewById(R.id.rv_question_of_the_day);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("The largest organ of the human body is the:", rowText(list, 0, R.id.tv_question));

        clickRow(list, 0);
        ShowSingleQuestionSolutionActivity today = follow(days, ShowSingleQuestionSolutionActivity.class);
        // Today's question is open; once answered its solution shows and the other options are
        // disabled.
        assertTrue(today.findViewById(R.id.ll_que_one).isEnabled());
        click(today, R.id.ll_que_one);
        waitFor(() -> "qod-1-a1".equals(answers().get("qod-1")));
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_solution).getVisibility());
        assertFalse(today.findViewById(R.id.ll_que_two).isEnabled());

        clickRow(list, 1);
        ShowSingleQuestionSolutionActivity yesterday = follow(days, ShowSingleQuestionSolutionActivity.class);
        // Yesterday's question went unanswered: a no-answer note shows, the options stay disabled
        // and no solution appears.
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.tv_null_answer).getVisibility());
        assertFalse(yesterday.findViewById(R.id.ll_que_one).isEnabled());
        assertEquals(View.GONE, yesterday.findViewById(R.id.ll_solution).getVisibility());

        clickRow(list, 2);
        ShowSingleQuestionSolutionActivity answered = follow(days, ShowSingleQuestionSolutionActivity.class);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_solution).getVisibility());
        assertFalse(answered.findViewById(R.id.ll_que_two).isEnabled());
        assertEquals("Classic PKU is due to phenylalanine hydroxylase deficiency.", text(answered, R.id.tv_solution));
    }

    @Test
    public void statisticsAndSubjectStrength() throws IOException {
        // Another session answers two MCQ questions, one right and one wrong, and a test question,
        // then completes test-2 in 100 s.
        api("POST", "submit-mcq-answer", "mcq[0]=mcq-1-q1-a1");
        api("POST", "submit-mcq-answer", "mcq[0]=mcq-1-q2-a2");
        api("POST", "submit-test-answer", "test[0][answer]=test-2-q1-a1");
        api("GET", "complete-test/test-2?time=100", null);
        HomeActivity home = login();
        home.findViewById(R.id.tv_statistics).performClick();
        idle();
        StatisticsActivity stats = follow(home, StatisticsActivity.class);
        waitFor(() -> "2".equals(text(stats, R.id.txt_mcq_attempted)));
        assertEquals("1", text(stats, R.id.mcq_correct));
        assertEquals("1", text(stats, R.id.txt_mcq_incorrect));
        assertEquals("1", text(stats, R.id.txt_test_completed));
        // The test percentage and the overall strength are the server's figures as shown; the same
        // 66% reappears on the strength screen.
        assertEquals("25%", text(stats, R.id.txt_test_percentage));
        assertEquals("66%", text(stats, R.id.txt_strength));

        click(stats, R.id.tv_all_subject_strength);
        SubjectStrengthShowActivity strength = follow(stats, SubjectStrengthShowActivity.class);
        assertEquals("66%", text(strength, R.id.tv_strength));
        RecyclerView list = strength.findViewById(R.id.rv_strength);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Anatomy", rowText(list, 0, R.id.tv_subject));
        // Per-subject strength puts a space before %, unlike the overall figure.
        assertEquals("50 %", rowText(list, 0, R.id.tv_strength));
        assertEquals("100 %", rowText(list, 1, R.id.tv_strength));
    }

    // ---- error paths ----

    @Test
    public void sessionEndedElsewhereSendsTheListToLogin() throws IOException {
        HomeActivity home = login();
        // The second-device logout is called from a separate session of this user; afterwards the
        // app's session no longer works, so the list screen sends the user to LoginActivity.
        api("POST", "secound-device-logout", "");
        click(home, R.id.ll_past_year_msq);
        PastYearMCQActivity years = follow(home, PastYearMCQActivity.class);
        follow(years, LoginActivity.class);
        assertEquals("You are logged out from Second device.", lastToast());
    }
}
