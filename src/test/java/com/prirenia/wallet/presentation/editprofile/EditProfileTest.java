/*
 * Fills in and saves the profile form, both as a sign-up step and as an edit reached from the
 * profile screen, and checks what the backend stores. choose opens a drop-down by a synthetic tap,
 * checks that the full list is shown and clicks one row, while countryPosition finds a country's
 * row by name. Field errors are read through error and compared via String.valueOf, so a missing
 * error fails as the text "null". Checks done in the app fail on tapping save without waiting; the
 * taken-name check and server saves are awaited.
 */
package com.prirenia.wallet.presentation.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Country;
import com.prirenia.wallet.presentation.profile.ProfileActivity;
import com.prirenia.wallet.presentation.profile.ProfileTestCase;
import com.prirenia.wallet.presentation.scandocument.ScanDocumentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.State;

/**
 * Each test logs in first, then starts the form from an intent.
 */
public class EditProfileTest extends ProfileTestCase {

    /** Taps a drop-down field, checks that it opens its whole list, and taps the entry at this position in it. */
    private static void choose(Activity activity, int id, int position) {
        AutoCompleteTextView field = activity.findViewById(id);
        assertNull(field.getKeyListener()); // typing would filter the list to nothing
        // A down and an up event at the same time and point (5, 5) make a tap on the field.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Running the main looper's queued work lets the tap open the popup before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.isPopupShowing());
        // The popup's ListView is read from the field's private mPopup, since the field has no
        // accessor for it.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        // Equal counts show that the list is unfiltered.
        assertEquals(field.getAdapter().getCount(), list.getCount());
        // The row is built from the list's adapter and clicked with its own position and id, as a
        // real tap would be.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The field then holds the text of the picked row's name.
        assertEquals(((TextView) row.findViewById(R.id.text_item_name)).getText().toString(), field.getText().toString());
        // The picked text sits below the field's label, as the birth year's does.
        assertEquals(activity.findViewById(R.id.input_birth_year).getPaddingTop(), field.getPaddingTop());
    }

    /**
     * Linear search over the adapter's Country items; an absent name throws AssertionError
     * carrying that name, failing the test with it.
     */
    private static int countryPosition(Activity activity, String name) {
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(R.id.text_view_country)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((Country) adapter.getItem(i)).getName())) return i;
        }
        throw new AssertionError(name);
    }

    /**
     * May return null; callers pass the result through String.valueOf.
     */
    private static CharSequence error(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /**
     * J9: the sign-up profile: account name, birth year, country, gender and interests are saved.
     * A taken name shows its error, and the backend refuses the save (the app's save error).
     */
    @Test
    public void signUpProfileIsSaved() throws Exception {
        logIn("dave@example.com", "Dave1234!");
        EditProfileActivity form = start(EditProfileActivity.class, EditProfileActivity.getSignUpIntent(RuntimeEnvironment.getApplication()));
        // The interests appear only once the form has loaded, so "Travel" marks the form as ready.
        waitUntil(() -> findText(form, "Travel") != null);
        type(form, R.id.input_birth_year, "1985");
        choose(form, R.id.text_view_country, countryPosition(form, "Brazil"));
        choose(form, R.id.text_view_gender, 1);
        tapText(form, "Travel");
        // "dave" fails the length rule as soon as save is tapped, without a server call.
        type(form, R.id.input_account, "dave");
        tap(form, R.id.btn_save);
        assertEquals(form.getString(R.string.error_bad_account_length), String.valueOf(error(form, R.id.input_layout_account)));
        type(form, R.id.input_account, "alicewallet1");
        // The taken-name error comes from an asynchronous check, hence the wait.
        waitUntil(() -> form.getString(R.string.error_account_taken).equals(String.valueOf(error(form, R.id.input_layout_account))));
        tap(form, R.id.btn_save);
        dialogWith(form.getString(R.string.error_saving_data)).dismiss();
        // The refused save leaves the account unset in the backend.
        assertNull(backend().userByEmail("dave@example.com").account);

        type(form, R.id.input_account, "davemiller12");
        tap(form, R.id.btn_save);
        // A successful sign-up save moves on to the document scan screen.
        assertEquals(ScanDocumentActivity.class.getName(), nextStarted(form).getComponent().getClassName());

        State.User dave = backend().userByEmail("dave@example.com");
        assertEquals("davemiller12", dave.account);
        // The birth year is stored as its last two digits: 1985 becomes "85".
        assertEquals("85", dave.values.get(State.VAR_BIRTH_YEAR).value);
        assertEquals("76", dave.values.get(State.VAR_COUNTRY).value);
        assertEquals("1", dave.values.get(State.VAR_GENDER).value);
        assertEquals("1", dave.values.get(103).value);
    }

    /**
     * J9: editing from the profile's first category: a birth year out of range is refused before
     * anything is sent; the saved values come back filled in and locked.
     */
    @Test
    public void editedProfileIsCheckedSavedAndLocked() throws Exception {
        logIn("bob@example.com", "Bob12345!");
        ProfileActivity profile = start(ProfileActivity.class, ProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        tapText(profile, "About you");
        EditProfileActivity form = start(EditProfileActivity.class, nextStarted(profile));
        waitUntil(() -> form.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        // When editing, the account name field is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.input_layout_account).getVisibility());
        type(form, R.id.input_birth_year, "1900");
        choose(form, R.id.text_view_country, countryPosition(form, "Brazil"));
        choose(form, R.id.text_view_gender, 0);
        tap(form, R.id.btn_save);
        assertEquals(form.getString(R.string.error_birth_year), String.valueOf(error(form, R.id.input_layout_birth_year)));
        // Only the year is rejected; the country picked alongside raises no error.
        assertNull(error(form, R.id.input_layout_country));

        type(form, R.id.input_birth_year, "1990");
        tap(form, R.id.btn_save);
        // A successful save closes the form.
        waitUntil(form::isFinishing);
        assertEquals("90", backend().userByEmail("bob@example.com").values.get(State.VAR_BIRTH_YEAR).value);

        // Reopening the edit form shows the stored "90" as 1990; once values are saved, the field
        // is disabled and save is hidden.
        EditProfileActivity again = start(EditProfileActivity.class, EditProfileActivity.getEditIntent(RuntimeEnvironment.getApplication()));
        EditText year = again.findViewById(R.id.input_birth_year);
        waitUntil(() -> "1990".equals(year.getText().toString()));
        assertFalse(year.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btn_save).getVisibility());
    }
}
