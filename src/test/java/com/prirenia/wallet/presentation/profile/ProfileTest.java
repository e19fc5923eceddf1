/*
 * Checks the profile flow for one category. The profile screen shows its progress, two choices are
 * answered and saved to the stubbed backend, and the same intent is reopened to find the answers
 * locked. The test uses the ProfileTestCase helpers findText, tapText and dialogWith, which search
 * the shown view tree and scroll lists until the text appears.
 */
package com.prirenia.wallet.presentation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.profilequestion.ProfileQuestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends ProfileTestCase {

    /**
     * J10: the categories show their progress; one category's questions are answered and saved,
     * and come back locked, with nothing left to save.
     */
    @Test
    public void categoryQuestionsAreAnswered() throws Exception {
        logIn("bob@example.com", "Bob12345!");
        ProfileActivity profile = start(ProfileActivity.class, ProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Waiting for "0/2" makes sure the categories have loaded before the percent text is
        // looked up.
        waitUntil(() -> findText(profile, "0/2") != null);
        assertTrue(findText(profile, profile.getString(R.string.format_profile_percent, 0)) != null);
        tapText(profile, "Lifestyle");
        Intent next = nextStarted(profile);
        assertEquals(ProfileQuestionActivity.class.getName(), next.getComponent().getClassName());

        ProfileQuestionActivity questions = start(ProfileQuestionActivity.class, next);
        tapText(questions, "Vegan");
        tapText(questions, "Weekly");
        tap(questions, R.id.btnSave);
        Dialog saved = dialogWith(questions.getString(R.string.profile_saved));
        // The backend's values map is keyed by number and holds each saved answer as a string,
        // here "2" and "1" for the two tapped options.
        assertEquals("2", backend().userByEmail("bob@example.com").values.get(10).value);
        assertEquals("1", backend().userByEmail("bob@example.com").values.get(11).value);
        // The screen stays open while the saved dialog shows, and it finishes only once the
        // positive button is pressed.
        assertFalse(questions.isFinishing());
        ((AlertDialog) saved).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(questions::isFinishing);

        // Reusing the first intent reopens the same category, now with stored answers, so both the
        // option and the save button are expected disabled.
        ProfileQuestionActivity answered = start(ProfileQuestionActivity.class, next);
        waitUntil(() -> findText(answered, "Vegan") != null);
        assertFalse(findText(answered, "Vegan").isEnabled());
        assertFalse(answered.findViewById(R.id.btnSave).isEnabled());
    }
}
