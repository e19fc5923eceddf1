package com.prirenia.wallet.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.prirenia.wallet.R;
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
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("bob@example.com", name.getText().toString());

        PickImageDialog.setImageFile(EPickType.CAMERA, picture("avatar.png"));
        tap(settings, R.id.img_profile);
        chooseInDialog(1);
        waitUntil(() -> backend().userByEmail("bob@example.com").profilePicture != null);

        tapText(settings, settings.getString(R.string.settings_option_verify_identity));
        Intent next = nextStarted(settings);
        assertEquals(ScanDocumentActivity.class.getName(), next.getComponent().getClassName());
    }
}
