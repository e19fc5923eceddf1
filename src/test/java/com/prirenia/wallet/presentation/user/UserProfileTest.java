/*
 * Robolectric tests of the user profile screen, both for another user and for the signed-in user's
 * own profile in the hub. Each test logs in as Alice and reaches a profile either by account name
 * or through the Me tab. It then drives the screen with taps, waiting on the views or on the stub
 * backend's State for each asynchronous change. The helpers wait for the action button, a label's
 * text, a visible non-empty list or a showing AlertDialog before the test acts, so no step reads a
 * screen that has not loaded yet.
 */
package com.prirenia.wallet.presentation.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.mediaposts.MediaPostsActivity;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.State;

/** The user profile: another user's (from the feed's author link) and the own one (the hub's Me tab). */
@Config(qualifiers = "w360dp-h1200dp")
public class UserProfileTest extends AppTestCase {

    /**
     * Logs in as Alice, opens the named profile, and returns only once the action button is shown.
     */
    private static UserActivity openProfile(String accountName) throws Exception {
        logIn("alice@example.com", "Alice123!");
        UserActivity profile = start(UserActivity.class,
                UserActivity.newIntent(RuntimeEnvironment.getApplication(), accountName));
        waitUntil(() -> profile.findViewById(R.id.btn_profile_action).isShown());
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * string is a string resource id; the wait ends when the view's text equals that resource's
     * text.
     */
    private static void waitForText(Activity activity, int id, int string) {
        waitUntil(() -> text(activity, id).equals(activity.getString(string)));
    }

    /**
     * Selects the tab at the given position in tabs_layout; in these profiles, position 0 holds
     * the media list and position 1 the posts.
     */
    private static void selectTab(Activity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabs_layout);
        tabs.selectTab(tabs.getTabAt(position));
    }

    /**
     * A lambda can only capture effectively final locals, so the found list is passed out through
     * a one-element array. The wait ends only when the list exists, is shown and has at least one
     * child laid out, so getChildAt(0) on the result has a row.
     */
    private static RecyclerView shownList(Activity activity, int id) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = activity.findViewById(id)) != null && list[0].isShown()
                && list[0].getChildCount() > 0);
        return list[0];
    }

    /**
     * Waits until the latest dialog is an AlertDialog that is showing, then clicks its positive
     * button; any other latest dialog keeps the wait going.
     */
    private static void confirmDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** J28: another user's profile shows the header, the posts tab and the media tab (also after the screen turns), whose item opens the media. */
    @Test
    public void profileShowsHeaderPostsAndMedia() throws Exception {
        logIn("alice@example.com", "Alice123!");
        // The screen is built through a controller so that it can be recreated, as after the
        // screen turns.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class,
                UserActivity.newIntent(RuntimeEnvironment.getApplication(), "bobthebuildr")).setup();
        waitUntil(() -> controller.get().findViewById(R.id.btn_profile_action).isShown());
        controller.recreate();
        // After recreate, controller.get() returns the new instance, so the older reference must
        // not be used from here on.
        UserActivity profile = controller.get();
        waitUntil(() -> profile.findViewById(R.id.btn_profile_action).isShown());
        assertEquals("Bob Builder", text(profile, R.id.text_name));
        assertEquals("Brazil", text(profile, R.id.text_country_name));
        assertEquals("1 friends", text(profile, R.id.text_friends));
        // The action button reads Message for this user.
        assertEquals(profile.getString(R.string.btn_message), text(profile, R.id.btn_profile_action));

        selectTab(profile, 1);
        RecyclerView posts = shownList(profile, R.id.list_posts);
        assertEquals("Anyone up for a chat about SOL?",
                ((TextView) posts.getChildAt(0).findViewById(R.id.text_post)).getText().toString());
        // The adapter holds two posts, though only the first row's text is read.
        assertEquals(2, posts.getAdapter().getItemCount());

        selectTab(profile, 0);
        RecyclerView media = shownList(profile, R.id.list_media_posts);
        assertEquals(1, media.getAdapter().getItemCount());
        // Clicking the media item starts the media posts screen, titled with the author's account
        // name and holding that one item.
        media.getChildAt(0).performClick();
        Intent opened = nextStarted(profile);
        MediaPostsActivity mediaPosts = start(MediaPostsActivity.class, opened);
        assertEquals("bobthebuildr", text(mediaPosts, R.id.text_title));
        assertEquals(1, shownList(mediaPosts, R.id.list_media_posts).getAdapter().getItemCount());

        // A country beyond the first dozen the server knew: France (as the sign-up form sets it).
        backend().user("carol@example.com").countryNumeric = 250;
        // Carol's country was changed just above, so the name and flag must come from the numeric
        // code 250.
        UserActivity carol = start(UserActivity.class, UserActivity.newIntent(RuntimeEnvironment.getApplication(), "carolsantos1"));
        waitUntil(() -> carol.findViewById(R.id.btn_profile_action).isShown());
        assertEquals("France", text(carol, R.id.text_country_name));
        // The flag is the end compound drawable of the name label: index 2 in the left, top,
        // right, bottom order.
        Drawable flag = ((TextView) carol.findViewById(R.id.text_name)).getCompoundDrawables()[2];
        // getCreatedFromResId tells which drawable resource the flag was loaded from.
        assertEquals(R.drawable.country_flag_fr, shadowOf(flag).getCreatedFromResId());
    }

    /** J29: accept a friend request, unfriend, send a request and withdraw it, then block the user. */
    @Test
    public void friendActionsAndBlock() throws Exception {
        State.User alice = backend().user("alice@example.com");
        State.User carol = backend().user("carol@example.com");
        // Carol's profile opens with Accept, which means she has a pending request for Alice.
        UserActivity profile = openProfile("carolsantos1");
        assertEquals(profile.getString(R.string.btn_accept_request), text(profile, R.id.btn_profile_action));

        tap(profile, R.id.btn_profile_action);
        waitForText(profile, R.id.btn_profile_action, R.string.btn_message);
        // Accepting stores the friendship under friendKey of the two ids.
        assertTrue(backend().friendships.contains(State.friendKey(alice.id, carol.id)));

        // The friends icon unfriends after confirmation, turning the action back into Add friend
        // and removing the friendship key.
        tap(profile, R.id.img_friends);
        confirmDialog();
        waitForText(profile, R.id.btn_profile_action, R.string.btn_add_friend);
        assertFalse(backend().friendships.contains(State.friendKey(alice.id, carol.id)));

        // A new request turns the action into Pending request and shows a toast; requests are
        // keyed as sender id, a bar, then receiver id, so Alice's id comes first.
        tap(profile, R.id.btn_profile_action);
        waitForText(profile, R.id.btn_profile_action, R.string.btn_pending_request);
        assertEquals(profile.getString(R.string.friend_request_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(backend().friendRequests.contains(alice.id + "|" + carol.id));

        // Tapping the pending action withdraws the request once confirmed.
        tap(profile, R.id.btn_profile_action);
        confirmDialog();
        waitForText(profile, R.id.btn_profile_action, R.string.btn_add_friend);
        assertFalse(backend().friendRequests.contains(alice.id + "|" + carol.id));

        // Blocking finishes the screen with RESULT_OK and adds Carol's id to Alice's blocked set.
        tap(profile, R.id.img_block);
        confirmDialog();
        waitUntil(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertTrue(alice.blocked.contains(carol.id));
    }

    /** J29's errors: a profile the server doesn't know (404), and a request to a user who blocked us (403). */
    @Test
    public void profileAndFriendRequestErrors() throws Exception {
        logIn("alice@example.com", "Alice123!");
        // An unknown account name leads to a toast instead of a profile, so the wait is on the
        // toast and no view is waited on.
        start(UserActivity.class, UserActivity.newIntent(RuntimeEnvironment.getApplication(), "nosuchuser1"));
        waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.error_loading_user_profile)));

        UserActivity profile = start(UserActivity.class,
                UserActivity.newIntent(RuntimeEnvironment.getApplication(), "carolsantos1"));
        waitUntil(() -> profile.findViewById(R.id.btn_profile_action).isShown());
        // Accept and then unfriend, which brings the action back to Add friend before the block is
        // set up.
        tap(profile, R.id.btn_profile_action);
        waitForText(profile, R.id.btn_profile_action, R.string.btn_message);
        tap(profile, R.id.img_friends);
        confirmDialog();
        waitForText(profile, R.id.btn_profile_action, R.string.btn_add_friend);
        // Carol blocking Alice in the stub state makes the next friend request fail with the
        // send-error toast.
        backend().user("carol@example.com").blocked.add(backend().user("alice@example.com").id);
        tap(profile, R.id.btn_profile_action);
        waitUntil(() -> ShadowToast.showedToast(profile.getString(R.string.error_send_friend_request)));
    }

    /** J30: the own profile (the hub's Me tab): change the picture and the cover. */
    @Test
    public void ownProfileChangesPictureAndCover() throws Exception {
        MenuActivity hub = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        // Tab 4 is the Me tab; the own profile shows Edit profile as its action and the post
        // composer.
        tabs.selectTab(tabs.getTabAt(4));
        waitForText(hub, R.id.btn_profile_action, R.string.btn_edit_profile);
        assertTrue(hub.findViewById(R.id.layout_create_post).isShown());
        State.User alice = backend().user("alice@example.com");
        // The current values are saved so that the waits below detect a change rather than a fixed
        // value.
        String picture = alice.profilePicture;
        String cover = alice.coverUrl;

        // An 8 by 8 PNG written to the app's cache dir is what the gallery source returns.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickImageDialog.setImageFile(EPickType.GALLERY, image);
        // setImageFile is static, so the finally clears the gallery file even if a wait fails, and
        // later tests do not get this image.
        try {
            tap(hub, R.id.btn_change_picture);
            // The picker's first item is used for both changes, and the gallery file preset above
            // is what it returns.
            pickFirst();
            waitUntil(() -> !picture.equals(alice.profilePicture));
            tap(hub, R.id.text_change_cover);
            pickFirst();
            waitUntil(() -> !cover.equals(alice.coverUrl));
        } finally {
            PickImageDialog.setImageFile(EPickType.GALLERY, null);
        }
        // Picture and cover each get their own new value after the two uploads.
        assertNotEquals(alice.profilePicture, alice.coverUrl);
    }

    private static void pickFirst() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Clicks the first list item of the picker, which is shown as an AlertDialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }
}
