package com.prirenia.wallet.presentation.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.disqualified.DisqualifiedActivity;
import com.prirenia.wallet.presentation.menu.EarnTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.success.SuccessActivity;

import org.junit.Test;

import java.math.BigDecimal;

import stubs.backend.State;

public class PollTest extends EarnTestCase {

    private static final String QUICK = "Mobile wallets in your country";


    /** J35: a poll with every question type, opened from the Earn list, submitted; the success screen shows the reward and shares. */
    @Test
    public void takesAPollOfEveryQuestionType() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        PollActivity poll = startScreen(PollActivity.class, tapRow(hub, openEarn(hub, 7), "Your coffee habits"));
        prompt(poll, "How often do you drink coffee?");
        option(poll, 1, R.id.radio_button).performClick();
        prompt(poll, "Which do you drink?");
        option(poll, 0, R.id.checkbox).performClick();
        option(poll, 2, R.id.checkbox).performClick();
        submit(poll);
        prompt(poll, "How much do you like your usual café?");
        // The scale runs from its lowest weight to its highest, labelled in that order.
        assertEquals("Not at all", text(poll, R.id.text_label_min));
        assertEquals("Very much", text(poll, R.id.text_label_max));
        slide(poll.findViewById(R.id.seekbar_value), 0.75f);
        submit(poll);
        prompt(poll, "Your favourite café?");
        typeInput(poll, R.id.input_short_answer, "A");
        submit(poll);
        prompt(poll, "Describe your perfect cup.");
        typeInput(poll, R.id.input_paragraph, "É");
        submit(poll);
        prompt(poll, "Sort by importance");
        assertFalse(poll.findViewById(R.id.btn_submit).isEnabled());
        drag(poll.findViewById(R.id.list_sort));
        submit(poll);
        confirm(poll, "Submit your answers and earn 0.5000 from Tether?");

        SuccessActivity success = start(SuccessActivity.class, nextStarted(poll));
        waitUntil(() -> success.findViewById(R.id.btn_share) != null
                && success.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        assertEquals("0.5000", text(success, R.id.text_reward));
        assertEquals(new BigDecimal("25.5000"), backend().balance("alice@example.com", "USDT"));
        // multiple choice index 1, checkboxes 1010, scale 4 - 1, "A", "É" (UTF-8 C3 89 as an unsigned number), and the order
        State.User alice = backend().user("alice@example.com");
        assertTrue(backend().answers.get(alice.id + "|101").toString().startsWith("{1=1, 2=10, 3=3, 4=65, 5=50057, 6="));
        tap(success, R.id.btn_share);
        Intent share = nextStarted(success);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/r/alicewallet1"));
    }

    /**
     * J35, J42: a quick (INSTAR) poll is listed after the wallet proved over the WebSocket that its
     * committed gender and country meet the rule; opening it makes a match, and the answers go
     * encrypted with the match's pad.
     */
    @Test
    public void quickPollProvesTheAttributesAndPays() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        PollActivity poll = startScreen(PollActivity.class, tapRow(hub, openEarn(hub, 7), QUICK));
        prompt(poll, "Which wallet do you use most?");
        option(poll, 1, R.id.radio_button).performClick();
        prompt(poll, "How safe does it feel?");
        slide(poll.findViewById(R.id.seekbar_value), 1f);
        submit(poll);
        confirm(poll, "Submit your answers and earn 5.0000 from Instar?");
        assertEquals(SuccessActivity.class.getName(), nextStarted(poll).getComponent().getClassName());
        assertEquals(new BigDecimal("1005.0000"), backend().balance("alice@example.com", "INSTAR"));
        assertTrue(backend().matches.values().iterator().next().used);
    }

    /** J35: a rule that ends the poll and disqualifies sends the quick poll's disqualify flag; 412 opens the disqualified screen. */
    @Test
    public void endingRuleDisqualifies() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        PollActivity poll = startScreen(PollActivity.class, tapRow(hub, openEarn(hub, 7), QUICK));
        prompt(poll, "Which wallet do you use most?");
        option(poll, 2, R.id.radio_button).performClick();
        assertEquals(DisqualifiedActivity.class.getName(), nextStarted(poll).getComponent().getClassName());
        assertEquals(new BigDecimal("1000.0000"), backend().balance("alice@example.com", "INSTAR"));
    }

    /** J42: committed attributes that don't meet the rule (gender 0, Brazil) fail the proof, so the quick poll is not listed and /match refuses it. */
    @Test
    public void quickPollIsRefusedForOtherAttributes() throws Exception {
        State.User bob = backend().user("bob@example.com");
        bob.values.put(State.VAR_GENDER, new State.ProfileValue("0", backend().newRandom()));
        bob.values.put(State.VAR_BIRTH_YEAR, new State.ProfileValue("85", backend().newRandom()));
        bob.values.put(State.VAR_COUNTRY, new State.ProfileValue("76", backend().newRandom()));
        MenuActivity hub = hub("bob@example.com", "Bob12345!");
        assertFalse(titles(openEarn(hub, 8)).contains(QUICK));
        assertTrue(backend().provenPolls.isEmpty());
    }

    /** J35: without committed attributes the wallet lists the quick poll unproved, and /match refuses it (400). */
    @Test
    public void quickPollWithoutProofIsNotStarted() throws Exception {
        MenuActivity hub = hub("bob@example.com", "Bob12345!");
        PollActivity poll = startScreen(PollActivity.class, tapRow(hub, openEarn(hub, 9), QUICK));
        waitUntil(() -> poll.getString(R.string.error_create_match).equals(text(poll, R.id.text_load_status)));
        assertEquals(View.GONE, poll.findViewById(R.id.btn_retry).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void prompt(PollActivity poll, String prompt) {
        waitUntil(() -> frame() && text(poll, R.id.text_prompt).equals(prompt));
    }

    private static void submit(PollActivity poll) {
        assertTrue(poll.findViewById(R.id.btn_submit).isEnabled());
        tap(poll, R.id.btn_submit);
    }

    private static void confirm(PollActivity poll, String message) {
        waitUntil(() -> poll.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) poll.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(message, ((TextView) dialog.getDialog().findViewById(R.id.text_message)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
    }

    /** A view of the current question's option row. */
    private static View option(PollActivity poll, int position, int id) {
        waitUntil(() -> poll.findViewById(R.id.list_options) != null && frame()
                && ((RecyclerView) poll.findViewById(R.id.list_options)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) poll.findViewById(R.id.list_options)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Lets a frame pass (the looper's clock stands still otherwise), so pending layouts run. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    /** Touches the seek bar at this fraction of its width and lets go. */
    private static void slide(View seekBar, float fraction) {
        float x = seekBar.getWidth() * fraction;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the first row by its handle two rows down. */
    private static void drag(RecyclerView list) {
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View handle = row.findViewById(R.id.img_reorder);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 4f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
