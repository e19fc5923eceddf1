/*
 * Drives a post's buttons in the feed opened by feed(), always as alice, mostly on the seeded post
 * whose text is BOBS. Each test finds its buttons with postRow, waits for dialog fragments by tag
 * with dialog(), and waits with waitUntil for the asynchronous result. It then checks both the
 * screen (rows, like counts, toasts, clipboard, started intents) and the stub backend's state.
 * bobsPost reads the backend record behind that row, for its flags and its id. referralRow adds
 * older posts with post() before logging in, so the feed loads them with the seeded ones.
 */
package com.prirenia.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import stubs.backend.State;

/** A post's buttons in the feed: report, like (a tip), share; and the referral row. */
public class PostActionsTest extends FeedTestCase {

    /**
     * Must stay equal to a SEEDED entry, because both the row on screen and the backend record are
     * found by this exact text.
     */
    static final String BOBS = "Anyone up for a chat about SOL?";

    /**
     * The post stays in the backend after a report hides it from the feed, so this still finds it.
     * findFirst().get() throws if no post has the text.
     */
    static State.Post bobsPost() {
        return backend().posts.values().stream().filter(p -> p.text.equals(BOBS)).findFirst().get();
    }

    /** J23: report a post: a reason must be picked; the post leaves the feed and the backend holds the flag. */
    @Test
    public void reportPost() throws Exception {
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        postRow(hub, BOBS).findViewById(R.id.btn_flag).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm button stays disabled until a reason is picked.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Picks the second reason; the backend stores that reason's label, "Offensive content",
        // under the reporter's user id.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Hiding the post waits on the server, so the test polls the rows rather than checking at
        // once.
        waitUntil(() -> !postTexts(hub).contains(BOBS));
        assertEquals(hub.getString(R.string.success_report_post), ShadowToast.getTextOfLatestToast());
        assertEquals("Offensive content", bobsPost().flags.get(backend().user("alice@example.com").id));
    }

    /** J24: liking a post tips its author the amount entered; the row shows it liked. */
    @Test
    public void likeTipsTheAuthor() throws Exception {
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        // Balances are read before the tip so the checks compare differences, not seeded values.
        BigDecimal alice = backend().balance("alice@example.com", State.CORE);
        BigDecimal bob = backend().balance("bob@example.com", State.CORE);
        postRow(hub, BOBS).findViewById(R.id.btn_likes).performClick();
        Dialog dialog = dialog(hub, "dialog_tip");
        EditText amount = dialog.findViewById(R.id.input_tip).findViewById(R.id.edit_text_input);
        // The tip dialog opens with 0.1 already entered.
        assertEquals("0.1", amount.getText().toString());
        amount.setText("0.5");
        dialog.findViewById(R.id.btn_tip).performClick();
        // The like count is the button's own text, so "1" means the tip went through and the row
        // was redrawn.
        waitUntil(() -> ((TextView) postRow(hub, BOBS).findViewById(R.id.btn_likes)).getText().toString().equals("1"));
        assertEquals(hub.getString(R.string.like_post_success), ShadowToast.getTextOfLatestToast());
        // assertEquals uses BigDecimal.equals, which also compares scale, so the backend must
        // return balances whose scale matches the result of the subtraction.
        assertEquals(alice.subtract(new BigDecimal("0.5")), backend().balance("alice@example.com", State.CORE));
        assertEquals(bob.add(new BigDecimal("0.5")), backend().balance("bob@example.com", State.CORE));
    }

    /** J26: share a post: the sheet shows the referral link and reward, shares the post's link, copies the referral link. */
    @Test
    public void sharePost() throws Exception {
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        postRow(hub, BOBS).findViewById(R.id.btn_share).performClick();
        // This sheet's tag is upper case, unlike "dialog_tip"; dialog() needs the exact tag.
        Dialog sheet = dialog(hub, "DIALOG_SHARE_POSTS");
        TextView link = sheet.findViewById(R.id.text_referral_link);
        // The referral link fills in after a request, so the test waits until it ends with alice's
        // account name.
        waitUntil(() -> link.getText().toString().endsWith("/alicewallet1"));
        // The reward is shown with four decimals, followed by the token name.
        assertEquals(hub.getString(R.string.share_link_with_friends, "10.0000", "INSTAR"),
                ((TextView) sheet.findViewById(R.id.text_share_referral_link)).getText().toString());
        sheet.findViewById(R.id.btn_select_app).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A post's link is the backend origin, then "/p/", then the post id.
        assertEquals(backend().origin + "/p/" + bobsPost().id, send.getStringExtra(Intent.EXTRA_TEXT));
        sheet.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J26: the referral row after fifteen posts copies and shares the referral link. */
    @Test
    public void referralRow() throws Exception {
        // Ten posts by carol, dated 11 to 20 days back, join the five seeded ones, so the referral
        // row comes after fifteen posts.
        for (int i = 1; i <= 10; i++) post("carol@example.com", "Old post " + i, Duration.ofDays(10 + i));
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        ((androidx.recyclerview.widget.RecyclerView) hub.findViewById(R.id.list_home)).scrollBy(0, 100000);
        waitUntil(() -> !rows(hub, R.id.text_referral_link).isEmpty());
        View row = rows(hub, R.id.text_referral_link).get(0);
        String link = ((TextView) row.findViewById(R.id.text_referral_link)).getText().toString();
        // The referral link is the origin, then "/r/", then the account name.
        assertEquals(backend().origin + "/r/alicewallet1", link);
        assertEquals(hub.getString(R.string.post_share_link_title, "10.0000", "INSTAR"),
                ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A tip needs an amount above zero (a lone point is none); a tip the server refuses (one's own post) shows the like error. */
    @Test
    public void tipRules() throws Exception {
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        // A seeded post by alice herself, which the server refuses to tip.
        String own = "Tip: receipts from restaurants earn 1.5x this month.";
        postRow(hub, own).findViewById(R.id.btn_likes).performClick();
        Dialog dialog = dialog(hub, "dialog_tip");
        EditText amount = dialog.findViewById(R.id.input_tip).findViewById(R.id.edit_text_input);
        // Zero is not above zero: the field shows an error and the dialog stays open.
        amount.setText("0");
        dialog.findViewById(R.id.btn_tip).performClick();
        TextView error = dialog.findViewById(R.id.input_tip).findViewById(R.id.text_error);
        assertEquals(hub.getString(R.string.tip_input_error), error.getText().toString());
        assertTrue(dialog.isShowing());
        // A lone point, as typing ".5" begins, is no amount either.
        amount.setText(".");
        dialog.findViewById(R.id.btn_tip).performClick();
        assertEquals(hub.getString(R.string.tip_input_error), error.getText().toString());
        // 0.1 passes the form, so the error toast that follows comes from the server's refusal.
        amount.setText("0.1");
        dialog.findViewById(R.id.btn_tip).performClick();
        waitUntil(() -> hub.getString(R.string.like_post_error).equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at "0" after the refusal.
        assertEquals("0", ((TextView) postRow(hub, own).findViewById(R.id.btn_likes)).getText().toString());
    }
}
