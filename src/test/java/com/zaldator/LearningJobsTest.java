/*
 * Runs the learning screens end to end against the shared stub server: each test puts a fresh user
 * into the server's store, logs in through LoginActivity and walks on from HomeActivity by clicks,
 * with follow or followKept launching whichever screen the previous one asked for. Assertions read
 * both the views and the store, so each action is checked on screen and on the server. Helpers lay
 * out RecyclerView rows at a fixed size so their holders exist, select tabs and fetch page
 * fragments from a ViewPager or ViewPager2, and add copies of server items to force paging,
 * removing them in finally blocks.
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
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaldator.activity.DoubtActivity;
import com.zaldator.activity.DownloadVideoActivity;
import com.zaldator.activity.FreeVideoActivity;
import com.zaldator.activity.HomeActivity;
import com.zaldator.activity.LoginActivity;
import com.zaldator.activity.NoteDetailsActivity;
import com.zaldator.activity.NotesActivity;
import com.zaldator.activity.PrepareActivity;
import com.zaldator.activity.PrepareDetailActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.activity.RevisionActivity;
import com.zaldator.activity.ShowNoteSubjectsActivity;
import com.zaldator.activity.TDVideoActivity;
import com.zaldator.activity.TDVideoDetailsActivity;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.stubserver.LearningApi;
import com.zaldator.stubserver.Store;
import com.zaldator.stubserver.TreasureApi;
import com.zaldator.stubserver.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The learning jobs (notes, prepare, revision, free and T&D videos, comments, saved videos, doubts) through the app's screens. */
public class LearningJobsTest extends AppTestBase {

    /**
     * Static, so it counts across every test of the class in this JVM and gives each learner a
     * distinct username and phone number; the third learner is learner3 with phone 917000000003.
     */
    private static int users;
    /**
     * Set by learner() and read afterwards to look up this user's state in the store.
     */
    private User user;

    /** A new verified user of the "pg" course, logged in through the login screen. */
    private HomeActivity home() {
        // learner must run first, since login types user.username.
        learner();
        return login();
    }

    /** A new verified user of the "pg" course, not yet logged in. */
    private void learner() {
        // The account goes straight into the server's store rather than through the app's sign-up
        // screens, so a test can also seed its state before logging in.
        user = new User();
        user.username = "learner" + (++users);
        user.email = user.username + "@example.com";
        user.password = "secret9";
        user.phoneNumber = "91700000000" + users;
        user.phoneVerified = true;
        user.coursePublicId = "course-1";
        user.planPublicId = "plan-1";
        server.store().addUser(user);
    }

    private HomeActivity login() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, user.username);
        // The literal must match the password set in learner().
        type(login, R.id.et_password, "secret9");
        click(login, R.id.btn_login);
        // follow waits until the login screen starts another one and fails unless it is
        // HomeActivity.
        return follow(login, HomeActivity.class);
    }

    private Store store() {
        return server.store();
    }

    /** Adds n copies of one item of the server's data, under new ids, until the returned list is removed again. */
    private JsonArray copies(String kind, String id, int n) {
        // The same objects are returned so that remove can later find and delete them from the
        // store's array.
        JsonArray added = new JsonArray();
        for (int i = 0; i < n; i++) {
            // A deep copy, so changing its public_id and title leaves the original untouched; for
            // n = 10 the ids run note-3-copy0 to note-3-copy9.
            JsonObject copy = store().find(kind, id).deepCopy();
            copy.addProperty("public_id", id + "-copy" + i);
            copy.addProperty("title", "Copy " + i);
            store().data().getAsJsonArray(kind).add(copy);
            added.add(copy);
        }
        return added;
    }

    private void remove(String kind, JsonArray added) {
        // JsonArray.remove(JsonElement) removes by equality; each copy has its own public_id, so
        // only the added items are removed.
        for (JsonElement e : added) {
            store().data().getAsJsonArray(kind).remove(e);
        }
    }

    /** Like follow, but keeps the screen's controller, so the test can pause it as leaving it would. */
    private static <T extends Activity> ActivityController<T> followKept(Activity from, Class<T> expected) {
        // Unlike follow, the controller is handed back, so the test itself can drive pause, stop
        // and destroy later.
        Intent next = waitForNext(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup takes the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        idle();
        return controller;
    }

    /** Waits until the list shows the row at pos, lays it out and returns its view. */
    private static View row(RecyclerView rv, int pos) {
        // pos is zero-based, so the adapter must hold more than pos items before the row can
        // exist.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        // Robolectric does not lay out views by itself; measuring and laying out at 1080 x 4000 px
        // makes the list bind holders for the rows that fit, so findViewHolderForAdapterPosition
        // can find pos. A row lying beyond 4000 px gets no holder and fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    private static View row(Activity a, int rvId, int pos) {
        return row((RecyclerView) a.findViewById(rvId), pos);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of one view id over every row of the list. */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> list = new ArrayList<>();
        // Each row goes through row(), which lays the list out again; a row without a view of that
        // id is skipped rather than failing.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = row(rv, i).findViewById(id);
            if (tv != null) {
                list.add(tv.getText().toString());
            }
        }
        return list;
    }

    /** The page fragment at position of a ViewPager2 (FragmentStateAdapter tags pages "f" + position). */
    private static View page2(FragmentActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
        // Selecting the tab moves the pager; the page fragment is then found by its tag, tab 3
        // being "f3", and the wait also covers a fragment created before its view exists.
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("f" + tab)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    /** The page fragment at position of a ViewPager with a FragmentStatePagerAdapter. */
    private static View page(Activity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
        // instantiateItem returns the fragment for the position, adding it if needed, and
        // finishUpdate commits the pending fragment transaction so its view gets created.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        pager.getAdapter().finishUpdate(pager);
        idle();
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    @Test
    public void noteSubjectsToNotesToOneNoteWithItsPdf() {
        HomeActivity home = home();
        click(home, R.id.ll_notes);
        ShowNoteSubjectsActivity subjects = follow(home, ShowNoteSubjectsActivity.class);
        // Row 1 of the subject list is expected to be Physiology.
        View physiology = row(subjects, R.id.rv_note_subject, 1);
        assertEquals("Physiology", rowText(physiology, R.id.tv_title));
        physiology.performClick();
        NotesActivity notes = follow(subjects, NotesActivity.class);
        assertEquals("Physiology", text(notes, R.id.tv_toolbar_text));
        RecyclerView noteList = notes.findViewById(R.id.rv_notes);
        waitFor(() -> noteList.getAdapter() != null);
        // The Physiology subject holds exactly two notes in the server's data.
        assertEquals(2, noteList.getAdapter().getItemCount());
        row(notes, R.id.rv_notes, 0).performClick();
        NoteDetailsActivity note = follow(notes, NoteDetailsActivity.class);
        waitFor(() -> !text(note, R.id.tv_short_description).isEmpty());
        assertEquals("Short notes on Cardiovascular System.", text(note, R.id.tv_short_description));
        assertTrue(text(note, R.id.tv_full_description).startsWith("Cardiac output"));
        WebView web = note.findViewById(R.id.note_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // %2F is an encoded slash: the note's PDF path appears URL-encoded at the end of the URL
        // the web view loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("files%2Fnote-3.pdf"));

        // more notes than a page: the end of the list adds the next page once
        JsonArray added = copies("notes", "note-3", 10);
        // With the 2 notes and 10 copies there are 12; waiting for more than 10 rows shows a
        // second page arrived, and the extra 2 s of looper time lets any repeated page request
        // land, which would push the count past 12.
        try {
            // A fresh NotesActivity started from the same intent loads again from the server, now
            // with the copies.
            RecyclerView paged = launch(NotesActivity.class, notes.getIntent()).findViewById(R.id.rv_notes);
            row(paged, 0);
            waitFor(() -> paged.getAdapter().getItemCount() > 10);
            idleFor(2000);
            assertEquals(12, paged.getAdapter().getItemCount());
        } finally {
            // The copies are removed even when an assertion fails, since the store is shared with
            // every later test in this JVM.
            remove("notes", added);
        }
    }

    @Test
    public void prepareShowsProgressSubjectsAndTopicTabs() {
        learner();
        // Completion is seeded before login so the prepare screens see it on their first load.
        store().set(user, Store.VIDEOS_COMPLETED).add("vid-2");
        store().set(user, Store.MCQS_COMPLETED).add("mcq-9");
        HomeActivity home = login();
        click(home, R.id.ll_prepare);
        PrepareActivity prepare = follow(home, PrepareActivity.class);
        // The expected figure is the server's own overall_progress rounded, so 12.5 would show as
        // "13% Completed".
        long progress = Math.round((float) store().stats(user).get("overall_progress"));
        assertEquals(progress + "% Completed", text(prepare, R.id.tv_progress));
        View anatomy = row(prepare, R.id.rv_prepare, 0);
        assertEquals("Dr. Meera Nair", rowText(anatomy, R.id.tv_sub_title));
        anatomy.performClick();
        PrepareDetailActivity detail = follow(prepare, PrepareDetailActivity.class);
        waitFor(() -> !text(detail, R.id.tv_total).isEmpty());
        // The summary line counts the subject's videos, question banks and clinchers from the
        // server's data.
        assertEquals("4 Videos. 3 QBank. 2 Clinchers", text(detail, R.id.tv_total));

        // Tab 3's first group must list exactly the two items marked completed before login.
        RecyclerView completed = page(detail, 3).findViewById(R.id.rv_subject_detail);
        RecyclerView upperLimb = row(completed, 0).findViewById(R.id.rv_child_subject);
        assertEquals(List.of("Upper Limb - part 2", "Past year 2021 - Anatomy set 3"), texts(upperLimb, R.id.tv_name));

        // Tab 2 holds MCQ sets; tapping one asks for QuestionActivity with the set's id in the
        // publicId extra, checked here without launching it.
        RecyclerView mcqs = page(detail, 2).findViewById(R.id.rv_subject_detail);
        View firstMcq = row((RecyclerView) row(mcqs, 0).findViewById(R.id.rv_child_subject), 0);
        assertEquals("3 Ques", rowText(firstMcq, R.id.tv_duration));
        firstMcq.performClick();
        Intent question = waitForNext(detail);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("mcq-1", question.getStringExtra("publicId"));

        // Tab 0 lists all items; its first child row opens the video screen.
        RecyclerView all = page(detail, 0).findViewById(R.id.rv_subject_detail);
        row((RecyclerView) row(all, 0).findViewById(R.id.rv_child_subject), 0).performClick();
        VideoDetailActivity video = follow(detail, VideoDetailActivity.class);
        waitFor(() -> "Upper Limb - part 1".equals(text(video, R.id.tv_video_name)));

        // two pages of topics, then back on the screen: none is listed twice
        JsonArray added = copies("topics", "top-1", 10);
        try {
            // A new screen from the same intent loads the 2 topics plus 10 copies, 12 in all, over
            // two pages.
            ActivityController<PrepareDetailActivity> paged = Robolectric.buildActivity(PrepareDetailActivity.class, detail.getIntent()).setup();
            RecyclerView topics = page(paged.get(), 0).findViewById(R.id.rv_subject_detail);
            row(topics, 0);
            waitFor(() -> topics.getAdapter().getItemCount() == 12);
            // The adapter is kept so the wait below can tell a rebuilt list, with a new adapter,
            // from one that changed on the old adapter.
            RecyclerView.Adapter<?> before = topics.getAdapter();
            paged.pause().resume();
            // After pause and resume the list either gets a new adapter or changes size; either
            // way it must not exceed 12, which would mean a page was appended a second time.
            waitFor(() -> topics.getAdapter() != before || topics.getAdapter().getItemCount() != 12);
            assertTrue(topics.getAdapter().getItemCount() <= 12);
        } finally {
            remove("topics", added);
        }
    }

    @Test
    public void revisionTabsAndFreeVideoDownloadShowsInDownloadedTab() {
        HomeActivity home = home();
        click(home, R.id.ll_prepare);
        PrepareActivity prepare = follow(home, PrepareActivity.class);
        click(prepare, R.id.cv_rapid_revision);
        RevisionActivity revision = follow(prepare, RevisionActivity.class);
        // RevisionActivity pages through a ViewPager2, hence page2 rather than page.
        RecyclerView all = page2(revision, 0).findViewById(R.id.rv_revision_detail);
        assertEquals("Anatomy", rowText(row(all, 0), R.id.tv_header_title));
        RecyclerView videos = page2(revision, 1).findViewById(R.id.rv_revision_detail);
        // Only the first video title is checked; the type column of the videos tab must not show
        // mcq.
        assertEquals(List.of("Lower Limb - part 2"), texts(videos, R.id.tv_title).subList(0, 1));
        assertFalse(texts(videos, R.id.tv_type).contains("mcq"));
        revision.finish();

        click(prepare, R.id.cv_free_videos);
        FreeVideoActivity free = follow(prepare, FreeVideoActivity.class);
        // Row 1, not row 0, holds the first video of the free-video tab.
        View first = row((RecyclerView) page2(free, 0).findViewById(R.id.rv_free_video_detail), 1);
        assertEquals("Upper Limb - part 1", rowText(first, R.id.tv_title));
        first.performClick();
        VideoDetailActivity video = follow(free, VideoDetailActivity.class);
        waitFor(() -> !text(video, R.id.tv_video_name).isEmpty());
        click(video, R.id.iv_download);
        // The download is confirmed by the server recording vid-1 in the user's saved-videos set.
        waitFor(() -> store().set(user, LearningApi.SAVED_VIDEOS).contains("vid-1"));
        video.finish();

        RecyclerView downloaded = page2(free, 3).findViewById(R.id.rv_free_video_detail);
        // The downloaded tab then shows two rows, with the downloaded video at position 1.
        waitFor(() -> downloaded.getAdapter() != null && downloaded.getAdapter().getItemCount() == 2);
        assertEquals("Upper Limb - part 1", rowText(row(downloaded, 1), R.id.tv_title));
    }

    @Test
    public void tdVideoMarksComeBackToTheList() {
        HomeActivity home = home();
        click(home, R.id.tv_t_amp_d);
        TDVideoActivity list = follow(home, TDVideoActivity.class);
        View first = row(list, R.id.rv_td, 1);
        assertEquals("T&D 1: Anatomy tips and discussion", rowText(first, R.id.tv_title));
        first.performClick();
        // followKept keeps the controller so the detail screen can be torn down by hand below.
        ActivityController<TDVideoDetailsActivity> controller = followKept(list, TDVideoDetailsActivity.class);
        TDVideoDetailsActivity td = controller.get();
        waitFor(() -> !text(td, R.id.tv_video_name).isEmpty());
        click(td, R.id.ll_complete);
        waitFor(() -> store().set(user, Store.TND_COMPLETED).contains("tnd-1"));
        // Back, then pause, stop and destroy, take the screen through leaving it; the watched time
        // for tnd-1 is only awaited after that.
        td.onBackPressed();
        controller.pause().stop().destroy();
        waitFor(() -> store().longs(user, Store.TND_WATCHED).containsKey("tnd-1"));
        // Robolectric does not deliver activity results by itself, so the detail screen's result
        // code and intent are handed to the list as returning from it would.
        shadowOf(list).receiveResult(td.getIntent(), shadowOf(td).getResultCode(), shadowOf(td).getResultIntent());
        idle();
        View marked = row(list, R.id.rv_td, 1);
        // The play icon of row 1 must have been created from the download_complete drawable, which
        // shows the completed mark reached the list through that result.
        assertEquals(R.drawable.download_complete, shadowOf(((android.widget.ImageView) marked.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void watchVideoReportsCompletesRatesBookmarksAndOpensNotes() {
        ActivityController<VideoDetailActivity> videoController = openFreeVideo(home());
        VideoDetailActivity video = videoController.get();
        // A player is attached to the PlayerView once the video has loaded.
        assertNotNull(((PlayerView) video.findViewById(R.id.player_view)).getPlayer());

        click(video, R.id.ll_complete);
        waitFor(() -> "Video marked as completed.".equals(lastToast()));
        assertTrue(store().set(user, Store.VIDEOS_COMPLETED).contains("vid-1"));

        click(video, R.id.tv_feedback);
        click(video, R.id.btn_rate);
        // Rating without a chosen value is refused with a toast.
        assertEquals("Please first give your rate.", lastToast());
        ((RatingBar) video.findViewById(R.id.rating)).setRating(5f);
        click(video, R.id.btn_rate);
        waitFor(() -> "Your rating is Saved.".equals(lastToast()));
        // Ratings come back as a map of id to Double, hence the 5.0 compared with zero tolerance.
        Map<String, Double> ratings = store().state(user, LearningApi.VIDEO_RATINGS, null);
        assertEquals(5.0, ratings.get("vid-1"), 0);

        click(video, R.id.iv_bookmark);
        waitFor(() -> "Bookmarked".equals(lastToast()));
        // Each tap of the bookmark icon flips the server's bookmark for vid-1, first on, then off.
        assertTrue(TreasureApi.isBookmarked(store(), user, "vid-1"));
        click(video, R.id.iv_bookmark);
        waitFor(() -> "UnBookmarked".equals(lastToast()));
        assertFalse(TreasureApi.isBookmarked(store(), user, "vid-1"));

        click(video, R.id.ll_notes);
        // The video screen is paused as leaving it would be; the watched entry for vid-1 is only
        // awaited at the end, after that pause.
        videoController.pause();
        NotesActivity notes = follow(video, NotesActivity.class);
        View note = row(notes, R.id.rv_notes, 0);
        assertEquals("Anatomy notes 1", rowText(note, R.id.tv_note_title));

        waitFor(() -> store().longs(user, Store.VIDEOS_WATCHED).containsKey("vid-1"));
        // The server's stats then count this one video as watched.
        assertEquals(1, store().stats(user).get("videos_watched"));
    }

    /** Home → Prepare → Free videos → the first Anatomy video. */
    private ActivityController<VideoDetailActivity> openFreeVideo(HomeActivity home) {
        // Goes through the same clicks a user makes and keeps the video screen's controller so
        // callers can pause it.
        click(home, R.id.ll_prepare);
        PrepareActivity prepare = follow(home, PrepareActivity.class);
        click(prepare, R.id.cv_free_videos);
        FreeVideoActivity free = follow(prepare, FreeVideoActivity.class);
        row((RecyclerView) page2(free, 0).findViewById(R.id.rv_free_video_detail), 1).performClick();
        ActivityController<VideoDetailActivity> video = followKept(free, VideoDetailActivity.class);
        waitFor(() -> "Upper Limb - part 1".equals(text(video.get(), R.id.tv_video_name)));
        return video;
    }

    @Test
    public void commentsReadAndPostAndTranscriptSeeks() {
        VideoDetailActivity video = openFreeVideo(home()).get();
        // Page 0 of the video screen holds the transcript, page 1 the comments.
        View transcript = page(video, 0);
        RecyclerView lines = transcript.findViewById(R.id.rv_transcript);
        View third = row(lines, 2);
        assertEquals("Clinical correlation", rowText(third, R.id.tv_video_topic));
        third.performClick();
        idle();
        // Tapping the third transcript line seeks the player to 300000 ms, five minutes, checked
        // within 1000 ms.
        assertEquals(300000, ((PlayerView) video.findViewById(R.id.player_view)).getPlayer().getCurrentPosition(), 1000);

        View comments = page(video, 1);
        // The part under the player scrolls on the host's default screen (320x470 dp); scrolled down, the pages show whole.
        ViewPager pager = video.findViewById(R.id.viewpager);
        // The pager's grandparent is taken to be the NestedScrollView; scrolling to the full
        // height of its child brings the pager wholly into view.
        NestedScrollView scroller = (NestedScrollView) pager.getParent().getParent();
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        idle();
        Rect shown = new Rect();
        assertTrue(pager.getGlobalVisibleRect(shown));
        // A visible rectangle as tall as the pager proves no part of it is clipped.
        assertTrue(pager.getHeight() > 0 && shown.height() == pager.getHeight());
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The count is taken before posting so the wait below can see exactly one new comment.
        int before = list.getAdapter().getItemCount();
        ((TextView) comments.findViewById(R.id.et_comment)).setText("   ");
        // Text of spaces only is refused with a toast and adds no comment.
        comments.findViewById(R.id.iv_send).performClick();
        assertEquals("Please enter any query.", lastToast());
        ((TextView) comments.findViewById(R.id.et_comment)).setText("What about the radial nerve?");
        comments.findViewById(R.id.iv_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        // The new comment shows at row 0, the top of the list, under the poster's username.
        assertEquals("What about the radial nerve?", rowText(row(list, 0), R.id.tv_comment));
        assertEquals(user.username, rowText(row(list, 0), R.id.tv_user_name));
        // The comment field is found from the activity, since the page's views sit inside its
        // hierarchy, and must be cleared after sending.
        assertEquals("", text(video, R.id.et_comment));
    }

    @Test
    public void savedVideosListPlaysATappedOne() {
        HomeActivity home = home();
        // tnd-2 is saved after login but before the saved-videos screen opens, so its first load
        // includes it.
        store().set(user, LearningApi.SAVED_TND).add("tnd-2");
        click(home, R.id.ll_save_video);
        DownloadVideoActivity saved = follow(home, DownloadVideoActivity.class);
        View first = row(saved, R.id.rv_list, 0);
        assertEquals("T&D 2: Physiology tips and discussion", rowText(first, R.id.txt_download_video));
        first.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds the PlayerView as its first child; its media URI must end
        // with the saved video's file path.
        PlayerView player = (PlayerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/files/tnd-2.mp4"));
    }

    @Test
    public void doubtsListTheFacultiesWithTheirSubjects() {
        HomeActivity home = home();
        click(home, R.id.ll_query);
        DoubtActivity doubts = follow(home, DoubtActivity.class);
        View first = row(doubts, R.id.rv_list, 0);
        assertEquals("Dr. Meera Nair", rowText(first, R.id.tv_specialist));
        assertEquals("Anatomy", rowText(first, R.id.tv_name));
        // Four faculty rows, the first pairing its specialist with its subject.
        assertEquals(4, ((RecyclerView) doubts.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void aTokenLoggedOutElsewhereGoesBackToLogin() {
        HomeActivity home = home();
        // The user's sessions are revoked on the server after login, so the next request the app
        // makes is refused.
        store().revokeOthers(user, null);
        click(home, R.id.ll_notes);
        ShowNoteSubjectsActivity subjects = follow(home, ShowNoteSubjectsActivity.class);
        Intent next = waitForNext(subjects);
        // The refused request makes the subject screen start LoginActivity, show the logout toast
        // and finish.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("You are logged out from Second device.", lastToast());
        assertTrue(subjects.isFinishing());
    }
}
