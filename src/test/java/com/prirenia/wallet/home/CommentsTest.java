/*
 * Drives the comments sheet of the seeded post ALICES, using FeedTestCase's feed, postRow and
 * dialog helpers to log in, find the post's row and get the sheet by its fragment tag. comments
 * reads the sheet's list so each test can wait for the expected texts. The tests cover posting and
 * liking a comment, opening comments of a post removed from the backend, and closing the sheet
 * while its load is still in flight.
 */
package com.prirenia.wallet.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.State;

/** A post's comments sheet, opened from the feed. */
public class CommentsTest extends FeedTestCase {

    /**
     * This exact text finds the post both among the feed's rows and in the backend's posts.
     */
    static final String ALICES = "Tip: receipts from restaurants earn 1.5x this month.";

    /**
     * Only rows the RecyclerView has laid out as children are read, in display order, so a longer
     * list would return just its visible part.
     */
    static List<String> comments(Dialog sheet) {
        RecyclerView list = sheet.findViewById(R.id.list_comments);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text_comment)).getText().toString());
        }
        return texts;
    }

    /** J25: comments load, a new one is posted to the top, and a comment is liked with a tip. */
    @Test
    public void commentPostAndLike() throws Exception {
        MenuActivity hub = feed("bob@example.com", "Bob12345!");
        postRow(hub, ALICES).findViewById(R.id.btn_comments).performClick();
        Dialog sheet = dialog(hub, "dialog_comments");
        // The two seeded comments load asynchronously and arrive in this order.
        waitUntil(() -> comments(sheet).equals(Arrays.asList("Trying it tonight.", "Great tip, thanks!")));
        // An empty comment is not sent.
        sheet.findViewById(R.id.btn_submit).performClick();

        EditText input = sheet.findViewById(R.id.input_comment);
        input.setText("Count me in");
        sheet.findViewById(R.id.btn_submit).performClick();
        // The new comment is inserted at index 0, ahead of the two loaded ones, and the input is
        // cleared afterwards.
        waitUntil(() -> comments(sheet).size() == 3);
        assertEquals(Arrays.asList("Count me in", "Trying it tonight.", "Great tip, thanks!"), comments(sheet));
        assertEquals("", input.getText().toString());
        // The backend stores a comment as a post whose parentId is the commented post's id and
        // whose author is Bob's user id.
        long parent = backend().posts.values().stream().filter(p -> p.text.equals(ALICES)).findFirst().get().id;
        State.Post comment = backend().posts.values().stream().filter(p -> p.text.equals("Count me in")).findFirst().get();
        assertEquals(parent, comment.parentId);
        assertEquals(backend().user("bob@example.com").id, comment.author);

        RecyclerView list = sheet.findViewById(R.id.list_comments);
        // Child 1 is "Trying it tonight." now that the new comment heads the list. Liking it opens
        // the tip dialog, and once the tip succeeds the row's like count shows "1".
        list.getChildAt(1).findViewById(R.id.btn_like).performClick();
        Dialog tip = dialog(hub, "dialog_tip");
        tip.findViewById(R.id.btn_tip).performClick();
        waitUntil(() -> hub.getString(R.string.like_comment_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.text_likes)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.text_likes).getVisibility());
    }

    /** Comments of a post that is gone (404) show the load error and close the sheet. */
    @Test
    public void commentsOfAGonePost() throws Exception {
        MenuActivity hub = feed("bob@example.com", "Bob12345!");
        // With the post removed from the backend, loading its comments gets a 404.
        backend().posts.values().removeIf(p -> p.text.equals(ALICES));
        postRow(hub, ALICES).findViewById(R.id.btn_comments).performClick();
        waitUntil(() -> hub.getString(R.string.error_load_comments).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog_comments") == null);
    }

    /** The sheet closed while its comments load: the late answer (the post is gone) reaches no closed sheet. */
    @Test
    public void closedWhileLoading() throws Exception {
        MenuActivity hub = feed("bob@example.com", "Bob12345!");
        List<Throwable> unhandled = new ArrayList<>();
        // The handler collects errors that reach no subscriber; the test requires that the late
        // failure produces none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // The click, the close and the removal happen inside one synchronized block on the
            // backend state, so the post is gone before the comments load's answer.
            synchronized (backend()) {
                postRow(hub, ALICES).findViewById(R.id.btn_comments).performClick();
                dialog(hub, "dialog_comments").findViewById(R.id.btn_close).performClick();
                backend().posts.values().removeIf(p -> p.text.equals(ALICES));
            }
            waitUntil(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog_comments") == null);
            // The test waits up to 2 s for an unhandled error to arrive, then requires that none
            // did.
            long end = System.currentTimeMillis() + 2000;
            waitUntil(() -> !unhandled.isEmpty() || System.currentTimeMillis() > end);
            assertEquals(new ArrayList<Throwable>(), unhandled);
        } finally {
            // Restoring the default handler in finally keeps this collector from catching errors
            // in later tests of the same process.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
