package com.prirenia.wallet.presentation.invitefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.repository.WalletRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.backend.Backend;

/** Invite friends, from the hub's menu. */
public class InviteFriendsTest extends AppTestCase {

    private static String text(InviteFriendsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J33: the referral link and message show; copy puts the link on the clipboard; share sends it by e-mail. */
    @Test
    public void showsCopiesAndSharesTheReferralLink() throws Exception {
        MenuActivity hub = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        shadowOf(hub).clickMenuItem(R.string.invite_friends_title);
        InviteFriendsActivity invite = start(InviteFriendsActivity.class, nextStarted(hub));
        String link = "https://wallet-service.example/r/alicewallet1";
        waitUntil(() -> text(invite, R.id.text_invite_url).equals(link));
        assertTrue(text(invite, R.id.text_invite_message).endsWith(link));
        assertTrue(invite.findViewById(R.id.btn_copy).isShown());

        tap(invite, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(invite.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());

        tap(invite, R.id.layout_email);
        Intent shared = nextStarted(invite);
        Intent send = Intent.ACTION_CHOOSER.equals(shared.getAction())
                ? shared.getParcelableExtra(Intent.EXTRA_INTENT) : shared;
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J33's error: the link can't be loaded, so the retry panel shows, and stays once the load has ended (issue 16). */
    @Test
    public void failedLoadKeepsTheRetryPanel() throws Exception {
        logIn("alice@example.com", "Alice123!");
        // The app starts anew with the saved session, so its wallet isn't cached...
        Field cache = WalletRepository.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        Backend.stop(); // ...and the server can't be reached.
        InviteFriendsActivity invite = start(InviteFriendsActivity.class,
                InviteFriendsActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitUntil(() -> invite.findViewById(R.id.btn_retry).isShown()
                && !invite.findViewById(R.id.progress_bar).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invite.findViewById(R.id.btn_retry).isShown());
        assertFalse(invite.findViewById(R.id.text_invite_url).isShown());
    }
}
