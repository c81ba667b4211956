/*
 * Robolectric UI tests that log the seeded "demo" user in, drive the clincher, mnemonic, bookmark
 * and search screens, and check both what the views show and what the stub server's store holds.
 * Before each test the user's bookmarks, recorded answers and completed MCQ sets are emptied, so
 * each test seeds exactly the store entries it relies on. Lists are laid out at a fixed size so
 * their rows bind, and their text is read by walking the view tree. Screens are reached either
 * with follow, or by launching the captured Intent so the child screen's result can later be
 * handed back with receiveResult.
 */
package com.zaldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.activity.BookMarkLearningActivity;
import com.zaldator.activity.BookMarkTreasureActivity;
import com.zaldator.activity.BookMarkTreasureDetailsActivity;
import com.zaldator.activity.BookMarksActivity;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.HomeActivity;
import com.zaldator.activity.LoginActivity;
import com.zaldator.activity.MnemonicsActivity;
import com.zaldator.activity.MnemonicsDetailsActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.activity.SearchActivity;
import com.zaldator.activity.ShowSingleSearchTreasureActivity;
import com.zaldator.activity.SingleBookmarkQuestionShowActivity;
import com.zaldator.activity.TestBookmarkDataActivity;
import com.zaldator.activity.TreasuresActivity;
import com.zaldator.activity.TreasuresDetailActivity;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.stubserver.Store;
import com.zaldator.stubserver.TreasureApi;
import com.zaldator.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Clinchers, mnemonics, bookmarks and search, driven from HomeActivity against the replacement server. */
public class TreasureJobsTest extends AppTestBase {

    /**
     * The seeded user, looked up again before every test; every store read or write in these tests
     * is keyed by it.
     */
    private User demo;

    @Before
    public void freshBookmarks() {
        demo = server.store().userByLogin("demo");
        // Clearing all three collections keeps state from an earlier test out of this test's
        // counts, row texts and answer markings.
        bookmarks().clear();
        server.store().strings(demo, Store.ANSWERS).clear();
        server.store().set(demo, Store.MCQS_COMPLETED).clear();
    }

    private Map<String, String> bookmarks() {
        // Keys are item ids such as "cl-1" or "mcq-1-q1", and values are their kind: "clinchers",
        // "video", "mcq" or "test". Tests write here to seed bookmarks before a screen opens, and
        // read here after a tap to see what the server stored.
        return server.store().strings(demo, TreasureApi.BOOKMARKS);
    }

    /** Logs the seeded user in through the login screen and lands on the home screen. */
    private HomeActivity home() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "demo");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // follow picks up the screen that login started, so this only reaches home if the typed
        // credentials are accepted for the seeded user.
        return follow(login, HomeActivity.class);
    }

    /** Lays a list out so its rows exist (only the rows that fit are bound). */
    private static RecyclerView laidOut(RecyclerView rv) {
        // EXACTLY specs force a 480 by 2000 pixel size even though the view has no real window, so
        // layout binds the rows that fit in 2000 pixels; rows further down stay unbound, which is
        // why row() scrolls first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static RecyclerView list(Activity a, int id) {
        // The generic findViewById infers RecyclerView here; an id naming another view type fails
        // with ClassCastException.
        return laidOut(a.findViewById(id));
    }

    /** Every text under a view, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first: a TextView adds its text, a ViewGroup recurses into its
        // children in order, and any other view adds nothing. For a RecyclerView only attached
        // rows are visited, so a subject row with a name and a count yields ["Anatomy", "2"].
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The bound row at an adapter position. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling and then laying out again makes sure the holder for this position exists.
        // Without the relayout, a row that was off screen would still have no holder here.
        rv.scrollToPosition(position);
        laidOut(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the position is past the adapter's end or was never bound, and the
        // failure message names the position.
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Clicks a view inside a row; a view id of 0 clicks the row itself. */
    private static void clickRow(RecyclerView rv, int position, int id) {
        View r = row(rv, position);
        (id == 0 ? r : r.findViewById(id)).performClick();
        // Lets the click's follow-up work run before the caller asserts on it.
        idle();
    }

    /** The title on the page a one-item-wide pager shows. */
    private static String shownTitle(RecyclerView rv) {
        laidOut(rv);
        // After layout, the first attached child is the page currently in view, because only one
        // item fits across. The call throws if the list has no children.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Picks a subject in the open subject sheet, once the sheet lists it. */
    private static void pickSubject(Activity a, String name) {
        // The sheet lists the subjects the screen had loaded when it opened: open it again until they are in
        RecyclerView[] rv = new RecyclerView[1];
        // The single-slot array carries the sheet's list out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> {
            Dialog old = ShadowDialog.getLatestDialog();
            // The previous subject sheet is dismissed first so reopening does not stack sheets.
            // The id check ensures that only a subject sheet is closed, not some other dialog.
            if (old != null && old.isShowing() && old.findViewById(R.id.rv_treasures_category) != null) old.dismiss();
            click(a, R.id.ll_type);
            rv[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rv_treasures_category);
            return texts(laidOut(rv[0])).contains(name);
        });
        // The row position is taken as the name's index among the sheet's texts, which assumes
        // each category row holds exactly one text. Because the wait above confirmed the name is
        // present, the index is never -1.
        clickRow(rv[0], texts(rv[0]).indexOf(name), 0);
    }

    private static int backgroundRes(Activity a, int id) {
        // Returns the drawable resource the background was created from, so answer markings are
        // compared as R.drawable ids rather than by pixels.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Opens the bookmarks overview from home and returns it. */
    private BookMarksActivity overview() {
        HomeActivity home = home();
        click(home, R.id.iv_bookmark);
        return follow(home, BookMarksActivity.class);
    }

    /** The subject rows of an overview tab, once loaded. */
    private static RecyclerView overviewTab(BookMarksActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tab_bookmark)).getTabAt(tab).select();
        // Lets the tab change settle before the page's fragment is fetched.
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RecyclerView rv = page.getView().findViewById(R.id.rv_bookmark);
        // A tab counts as loaded once its list has an adapter or its empty text is showing.
        // Waiting for the adapter alone would never end for a user with no bookmarks of that kind.
        waitFor(() -> rv.getAdapter() != null || page.getView().findViewById(R.id.tv_bookmark_null).getVisibility() == View.VISIBLE);
        return laidOut(rv);
    }

    @Test
    public void clinchersAllThenBySubjectThenFullScreen() {
        HomeActivity home = home();
        click(home, R.id.ll_treasures_img);
        TreasuresActivity list = follow(home, TreasuresActivity.class);
        // All eight seeded clinchers are counted before any subject is picked.
        waitFor(() -> text(list, R.id.tv_treasures).equals("Total Clinchers : 8"));

        pickSubject(list, "Physiology");
        waitFor(() -> text(list, R.id.tv_treasures).equals("Total Clinchers : 2"));
        assertEquals("Physiology", text(list, R.id.tv_type));
        // Pacemaker is the first of the two Physiology clinchers, and GFR is the second.
        assertEquals("Pacemaker", shownTitle(list.findViewById(R.id.rv_treasures)));

        // ll_transparent is the part of a row that opens the full-screen pager, which starts on
        // the tapped row, here Pacemaker.
        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.ll_transparent);
        TreasuresDetailActivity detail = follow(list, TreasuresDetailActivity.class);
        RecyclerView pages = detail.findViewById(R.id.rv_treasures_detail);
        assertEquals("Pacemaker", shownTitle(pages));
        click(detail, R.id.iv_next);
        assertEquals("GFR", shownTitle(pages));
        // GFR is the last Physiology clincher, so a second next leaves the pager on GFR.
        click(detail, R.id.iv_next);
        assertEquals("GFR", shownTitle(pages));
        click(detail, R.id.iv_prev);
        assertEquals("Pacemaker", shownTitle(pages));
    }

    @Test
    public void bookmarkFromListAndUnbookmarkFromFullScreen() {
        HomeActivity home = home();
        click(home, R.id.ll_treasures_img);
        TreasuresActivity list = follow(home, TreasuresActivity.class);
        waitFor(() -> text(list, R.id.tv_treasures).equals("Total Clinchers : 8"));

        // Row 0 of the unfiltered list is cl-1, which the store records under the kind
        // "clinchers".
        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.iv_bookmark);
        waitFor(() -> "Bookmarked".equals(lastToast()));
        assertEquals("clinchers", bookmarks().get("cl-1"));

        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.ll_transparent);
        // The start Intent is launched directly instead of through follow, so the same Intent can
        // be used to deliver the detail screen's result back to the list.
        Intent open = shadowOf(list).getNextStartedActivity();
        TreasuresDetailActivity detail = launch(TreasuresDetailActivity.class, open);
        clickRow(detail.findViewById(R.id.rv_treasures_detail), 0, R.id.iv_bookmark);
        waitFor(() -> "UnBookmarked".equals(lastToast()));
        assertFalse(bookmarks().containsKey("cl-1"));

        // Back hands the changed flags to the list, which then bookmarks cl-1 again on a tap.
        detail.onBackPressed();
        // Robolectric does not pass results between activities launched separately, so the
        // detail's result Intent is delivered to the list by hand.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.iv_bookmark);
        waitFor(() -> bookmarks().containsKey("cl-1"));
    }

    @Test
    public void mnemonicsAllThenBySubjectThenFullScreen() {
        HomeActivity home = home();
        click(home, R.id.ll_mnemonics);
        MnemonicsActivity list = follow(home, MnemonicsActivity.class);
        waitFor(() -> text(list, R.id.tv_mnemonics).equals("Total Mnemonics : 8"));

        pickSubject(list, "Biochemistry");
        waitFor(() -> text(list, R.id.tv_mnemonics).equals("Total Mnemonics : 2"));
        assertEquals("Biochemistry", text(list, R.id.tv_type));

        // Opening row 1 starts the pager on B vitamins, the second Biochemistry mnemonic. prev
        // then reaches the first one, and next returns.
        clickRow(list.findViewById(R.id.rv_mnemonics), 1, R.id.ll_transparent);
        MnemonicsDetailsActivity detail = follow(list, MnemonicsDetailsActivity.class);
        RecyclerView pages = detail.findViewById(R.id.rv_mnemonics_detail);
        assertEquals("B vitamins", shownTitle(pages));
        click(detail, R.id.iv_prev);
        assertEquals("Glycolysis enzymes", shownTitle(pages));
        click(detail, R.id.iv_next);
        assertEquals("B vitamins", shownTitle(pages));
    }

    @Test
    public void overviewCountsPerSubjectInEachTab() {
        // Tab 0 gathers video and mcq bookmarks, so vid-1 and mcq-1-q1 give one Anatomy row with
        // count 2. Tab 1 shows the test bookmark as Physiology 1, and tab 2 shows the clincher as
        // Pharmacology 1.
        bookmarks().put("vid-1", "video");
        bookmarks().put("mcq-1-q1", "mcq");
        bookmarks().put("test-2-q1", "test");
        bookmarks().put("cl-7", "clinchers");
        BookMarksActivity a = overview();

        assertEquals(List.of("Anatomy", "2"), texts(overviewTab(a, 0)));
        assertEquals(List.of("Physiology", "1"), texts(overviewTab(a, 1)));
        assertEquals(List.of("Pharmacology", "1"), texts(overviewTab(a, 2)));
    }

    @Test
    public void learningBookmarksOpenQuestionMarkedAndRemoveVideo() {
        bookmarks().put("vid-1", "video");
        bookmarks().put("mcq-1-q1", "mcq");
        // Records answer a2 as the user's choice for the bookmarked question, so the question
        // screen has a picked option to mark.
        server.store().strings(demo, Store.ANSWERS).put("mcq-1-q1", "mcq-1-q1-a2");
        BookMarksActivity a = overview();
        clickRow(overviewTab(a, 0), 0, 0);
        BookMarkLearningActivity learning = follow(a, BookMarkLearningActivity.class);
        assertEquals("Anatomy", text(learning, R.id.tv_subject_name));
        // The five texts are the subject header, the video title with its kind, and the question
        // with its kind. Adapter positions are therefore 0 for the header, 1 for the video and 2
        // for the question.
        waitFor(() -> texts(list(learning, R.id.rv_bookmark_subject)).size() == 5);
        RecyclerView rv = list(learning, R.id.rv_bookmark_subject);
        assertEquals(List.of("Upper Limb", "Upper Limb - part 1", "video", "Which nerve supplies the deltoid muscle?", "mcq"),
                texts(rv));

        clickRow(rv, 2, 0);
        SingleBookmarkQuestionShowActivity q = follow(learning, SingleBookmarkQuestionShowActivity.class);
        waitFor(() -> q.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals("Radial nerve", text(q, R.id.tv_ans_two));
        // The stored choice a2 is option two and gets the wrong-answer border, while option one
        // gets the right-answer border.
        assertEquals(R.drawable.ronded_border_wrong_answer, backgroundRes(q, R.id.ll_que_two));
        assertEquals(R.drawable.ronded_border_right_answer, backgroundRes(q, R.id.ll_que_one));

        clickRow(rv, 1, 0);
        VideoDetailActivity video = follow(learning, VideoDetailActivity.class);
        // The video row passes its bookmark id to the player as the "publicId" extra.
        assertEquals("vid-1", video.getIntent().getStringExtra("publicId"));
        assertFalse(video.isFinishing());

        ((TabLayout) learning.findViewById(R.id.tab_bookmark_subject)).getTabAt(2).select();
        idle();
        // Tab 2 lists only the question row, without a subject header.
        assertEquals(List.of("Which nerve supplies the deltoid muscle?", "mcq"), texts(list(learning, R.id.rv_bookmark_subject)));
        ((TabLayout) learning.findViewById(R.id.tab_bookmark_subject)).getTabAt(0).select();
        waitFor(() -> texts(list(learning, R.id.rv_bookmark_subject)).size() == 5);
        // the removal's reply comes after the user has moved to another tab
        synchronized (server.store()) {
            // The tap and the tab switch both happen while this thread holds the store's monitor.
            // Any server work that synchronizes on the store therefore waits until after the
            // switch.
            clickRow(list(learning, R.id.rv_bookmark_subject), 1, R.id.iv_bookmark);
            ((TabLayout) learning.findViewById(R.id.tab_bookmark_subject)).getTabAt(2).select();
            idle();
        }
        waitFor(() -> "UnBookmarked".equals(lastToast()));
        // Only the video, at position 1, is removed, even though its reply arrives after the user
        // has moved to tab 2.
        assertEquals(List.of("mcq-1-q1"), new ArrayList<>(bookmarks().keySet()));
    }

    @Test
    public void testBookmarksOpenAnsweredQuestionAndRemove() {
        bookmarks().put("test-1-q1", "test");
        server.store().strings(demo, Store.ANSWERS).put("test-1-q1", "test-1-q1-a1");
        BookMarksActivity a = overview();
        clickRow(overviewTab(a, 1), 0, 0);
        TestBookmarkDataActivity tests = follow(a, TestBookmarkDataActivity.class);
        // Three texts: the subject header, the question, and its status. The status reads
        // "Correct" because the stored answer a1 was recorded for this question.
        waitFor(() -> texts(list(tests, R.id.rv_test_bookmark)).size() == 3);
        assertEquals(List.of("Upper Limb", "The anatomical snuffbox contains the:", "Correct"),
                texts(list(tests, R.id.rv_test_bookmark)));

        clickRow(list(tests, R.id.rv_test_bookmark), 1, 0);
        SingleBookmarkQuestionShowActivity q = follow(tests, SingleBookmarkQuestionShowActivity.class);
        waitFor(() -> q.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // For a test bookmark the solution panel is shown along with the marked options.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_solution).getVisibility());
        assertEquals(R.drawable.ronded_border_right_answer, backgroundRes(q, R.id.ll_que_one));

        clickRow(list(tests, R.id.rv_test_bookmark), 1, R.id.iv_bookmark);
        waitFor(() -> "UnBookmarked".equals(lastToast()));
        assertTrue(bookmarks().isEmpty());
    }

    /** Opens the Anatomy clincher bookmarks (cl-1, cl-2 bookmarked) from home. */
    private BookMarkTreasureActivity anatomyClincherBookmarks() {
        bookmarks().put("cl-1", "clinchers");
        bookmarks().put("cl-2", "clinchers");
        BookMarksActivity a = overview();
        clickRow(overviewTab(a, 2), 0, 0);
        BookMarkTreasureActivity list = follow(a, BookMarkTreasureActivity.class);
        // Tab 2 row 0 is the Anatomy clincher subject, which counts both seeded bookmarks.
        waitFor(() -> text(list, R.id.tv_treasures).equals("Total Bookmarked Clinchers : 2"));
        return list;
    }

    @Test
    public void clincherBookmarksListFullScreenAndRemove() {
        BookMarkTreasureActivity list = anatomyClincherBookmarks();
        assertEquals("Anatomy", text(list, R.id.tv_toolbar_text));

        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.ll_transparent);
        Intent open = shadowOf(list).getNextStartedActivity();
        BookMarkTreasureDetailsActivity detail = launch(BookMarkTreasureDetailsActivity.class, open);
        RecyclerView pages = detail.findViewById(R.id.rv_treasures_detail);
        click(detail, R.id.iv_next);
        // next moves to index 1, Snuffbox, which is cl-2. Unbookmarking that page leaves cl-1
        // alone, so the pager shrinks to one item.
        assertEquals("Snuffbox", shownTitle(pages));
        clickRow(pages, 1, R.id.iv_bookmark);
        waitFor(() -> pages.getAdapter().getItemCount() == 1);
        assertEquals(List.of("cl-1"), new ArrayList<>(bookmarks().keySet()));
        detail.onBackPressed();
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The list's count is updated from the result the detail screen set on back.
        assertEquals("Total Bookmarked Clinchers : 1", text(list, R.id.tv_treasures));

        // list() lays the list out again because its rows changed. Removing the last bookmark here
        // closes the list screen.
        clickRow(list(list, R.id.rv_treasures), 0, R.id.iv_bookmark);
        waitFor(list::isFinishing);
        assertTrue(bookmarks().isEmpty());
    }

    @Test
    public void removingEveryClincherInFullScreenClosesBothScreens() {
        BookMarkTreasureActivity list = anatomyClincherBookmarks();
        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.ll_transparent);
        Intent open = shadowOf(list).getNextStartedActivity();
        BookMarkTreasureDetailsActivity detail = launch(BookMarkTreasureDetailsActivity.class, open);
        RecyclerView pages = detail.findViewById(R.id.rv_treasures_detail);
        click(detail, R.id.iv_next);
        assertEquals("Snuffbox", shownTitle(pages));
        click(detail, R.id.iv_prev);
        assertEquals("Deltoid", shownTitle(pages));
        // The visible page's icon is clicked directly because clickRow would scroll to an adapter
        // position. After prev the visible page is Deltoid, and after its removal it is Snuffbox.
        pages.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> pages.getAdapter().getItemCount() == 1);
        assertEquals("Snuffbox", shownTitle(pages));
        pages.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        // Removing the last clincher closes the detail screen, and its result then makes the list
        // close as well.
        waitFor(detail::isFinishing);
        assertTrue(bookmarks().isEmpty());
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchOpensEachTypeAndShowsNoData() {
        HomeActivity home = home();
        click(home, R.id.iv_search);
        SearchActivity search = follow(home, SearchActivity.class);

        // Matching ignores case, so "anatomy SET 1" finds the Anatomy set 1 MCQ row, which opens
        // the question screen.
        search(search, "anatomy SET 1", "Past year 2013 - Anatomy set 1");
        clickRow(list(search, R.id.rv_search), 0, 0);
        assertFalse(follow(search, QuestionActivity.class).isFinishing());
        search(search, "Lower Limb - part 1", "Lower Limb - part 1");
        clickRow(list(search, R.id.rv_search), 0, 0);
        assertFalse(follow(search, VideoDetailActivity.class).isFinishing());

        // With mcq-1 marked completed, the same search result opens the analysis screen instead of
        // the question screen.
        server.store().set(demo, Store.MCQS_COMPLETED).add("mcq-1");
        search(search, "Anatomy set 1", "Past year 2013 - Anatomy set 1");
        clickRow(list(search, R.id.rv_search), 0, 0);
        assertFalse(follow(search, CompletedMCQAnalysisActivity.class).isFinishing());

        search(search, "Deltoid", "Deltoid");
        clickRow(list(search, R.id.rv_search), 0, 0);
        ShowSingleSearchTreasureActivity one = follow(search, ShowSingleSearchTreasureActivity.class);
        // A clincher result opens a single viewer titled with its subject.
        assertEquals("Anatomy", text(one, R.id.tv_toolbar_text));
        waitFor(() -> text(one, R.id.tv_title).equals("Deltoid"));

        // done again on the same text lists its rows once
        RecyclerView rows = list(search, R.id.rv_search);
        // The row count is taken before a second DONE on unchanged text, and must be the same once
        // that search's replies are taken.
        int shown = rows.getAdapter().getItemCount();
        search.<TextView>findViewById(R.id.et_toolbar_search_text).onEditorAction(EditorInfo.IME_ACTION_DONE);
        takeRepliesUnderWay();
        assertEquals(shown, rows.getAdapter().getItemCount());

        type(search, R.id.et_toolbar_search_text, "zzz");
        search.<TextView>findViewById(R.id.et_toolbar_search_text).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Text that matches nothing produces a dialog instead of rows.
        waitForDialog("No Data Found");
    }

    /** Types the text, presses DONE and waits for a result row named hit. */
    private static void search(SearchActivity search, String text, String hit) {
        type(search, R.id.et_toolbar_search_text, text);
        search.<TextView>findViewById(R.id.et_toolbar_search_text).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits until the named hit appears among the laid-out result rows.
        waitFor(() -> texts(list(search, R.id.rv_search)).contains(hit));
    }

    @Test
    public void searchRejectsEmptyOrLeadingSpaceText() {
        HomeActivity home = home();
        click(home, R.id.iv_search);
        SearchActivity search = follow(home, SearchActivity.class);
        for (String text : new String[]{"", " Deltoid"}) {
            type(search, R.id.et_toolbar_search_text, text);
            search.<TextView>findViewById(R.id.et_toolbar_search_text).onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The toast is checked right after DONE without waiting, so both rejections happen
            // before any request is sent.
            assertEquals("Please enter Something.", lastToast());
        }
        // Gives any request that did start half a second to reply, so the empty list shows that
        // none was sent.
        idleFor(500);
        assertEquals(0, list(search, R.id.rv_search).getChildCount());
    }

    @Test
    public void overviewWithoutBookmarksShowsEmptyText() {
        BookMarksActivity a = overview();
        RecyclerView rv = overviewTab(a, 0);
        // With no bookmarks the first tab's list binds no rows and shows its empty text instead.
        assertEquals(0, rv.getChildCount());
        ViewPager pager = a.findViewById(R.id.viewpager);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_bookmark_null).getVisibility());
    }

    @Test
    public void unbookmarkingWhatAnotherDeviceRemovedShowsServerError() {
        bookmarks().put("cl-1", "clinchers");
        HomeActivity home = home();
        click(home, R.id.ll_treasures_img);
        TreasuresActivity list = follow(home, TreasuresActivity.class);
        waitFor(() -> text(list, R.id.tv_treasures).equals("Total Clinchers : 8"));
        // The bookmark is removed from the store after the list has loaded, so the list still
        // shows cl-1 as bookmarked. The tap then asks the server to remove something it no longer
        // holds, and the server's error is shown.
        bookmarks().remove("cl-1");
        clickRow(list.findViewById(R.id.rv_treasures), 0, R.id.iv_bookmark);
        waitForDialog("No bookmark found with this id.");
    }
}
