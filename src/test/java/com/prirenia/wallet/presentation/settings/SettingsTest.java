/*
 * Robolectric tests of the settings screen and of the Help screen opened from the hub's menu. The
 * tests log in through ProfileTestCase and compare the values shown with the stub backend's user.
 * They change the avatar through the preset image picker. For each option, they check which screen
 * it starts by the class name of the captured intent, without starting that screen. The last test
 * checks which options a verified user is offered.
 */
package com.prirenia.wallet.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.help.HelpActivity;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.profile.ProfileActivity;
import com.prirenia.wallet.presentation.profile.ProfileTestCase;
import com.prirenia.wallet.presentation.scandocument.ScanDocumentActivity;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends ProfileTestCase {

    /** J41: settings show the profile stats, change the avatar, and open the screens of the menu. */
    @Test
    public void settingsShowTheProfileAndChangeTheAvatar() throws Exception {
        logIn("bob@example.com", "Bob12345!");
        SettingsActivity settings = start(SettingsActivity.class, SettingsActivity.createIntent(RuntimeEnvironment.getApplication()));
        TextView name = settings.findViewById(R.id.text_name);
        // The name arrives asynchronously, so the test waits for any text before comparing it.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("bob@example.com", name.getText().toString());
        TextView activity = settings.findViewById(R.id.layout_activity).findViewById(R.id.text_value);
        // The activity stat must equal the number of entries in the backend user's answered
        // collection.
        assertEquals(String.valueOf(backend().userByEmail("bob@example.com").answered.size()), activity.getText().toString());

        // The picker returns this file for the camera source; the dialog item chosen below
        // completes the pick.
        PickImageDialog.setImageFile(EPickType.CAMERA, picture("avatar.png"));
        tap(settings, R.id.img_profile);
        chooseInDialog(1);
        // The avatar upload counts as done once the backend user has any profile picture.
        waitUntil(() -> backend().userByEmail("bob@example.com").profilePicture != null);

        tapText(settings, settings.getString(R.string.settings_option_verify_identity));
        Intent next = nextStarted(settings);
        // Only the started intent is checked; the scan screen itself is never opened here.
        assertEquals(ScanDocumentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J41: Help, from the hub's menu, shows the support address and writes an e-mail to it. */
    @Test
    public void helpWritesToSupport() throws Exception {
        MenuActivity hub = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        // Help is an item of the hub's menu, clicked through its title string resource.
        shadowOf(hub).clickMenuItem(R.string.help_title);
        HelpActivity help = start(HelpActivity.class, nextStarted(hub));
        TextView description = help.findViewById(R.id.text_help_description);
        assertTrue(description.getText().toString().contains("support@contact.example"));
        tap(help, R.id.btn_open_email);
        Intent mail = nextStarted(help);
        // The mail is built as ACTION_SENDTO with a mailto: URI to the support address, and its
        // subject is the help_subject string formatted with the app version.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@contact.example", mail.getDataString());
        assertEquals(help.getString(R.string.help_subject, "2.29.0"), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** J41: a verified user is offered the profile values but no identity verification. */
    @Test
    public void verifiedUserIsNotOfferedVerification() throws Exception {
        logIn("alice@example.com", "Alice123!");
        SettingsActivity settings = start(SettingsActivity.class, SettingsActivity.createIntent(RuntimeEnvironment.getApplication()));
        tapText(settings, settings.getString(R.string.settings_option_profile_values));
        // The profile values option starts ProfileActivity for a verified user too.
        assertEquals(ProfileActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // A null from findText means no view shows the verify option's text.
        assertNull(findText(settings, settings.getString(R.string.settings_option_verify_identity)));
    }
}
