/*
 * Robolectric tests of the identity document flow. The scan screen starts the verification screen,
 * which takes two document photos and a selfie, uploads them and returns a result that makes the
 * scan screen show the pass id. The test starts each screen itself from the intent the previous
 * one fired, and delivers the verification result back to the scan screen by hand. The picture
 * files are preset on the image picker, so every pick finishes without a real camera or gallery.
 */
package com.prirenia.wallet.presentation.scandocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.profile.ProfileTestCase;
import com.prirenia.wallet.presentation.scandocument.documentverification.DocumentVerificationActivity;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.State;

public class ScanDocumentTest extends ProfileTestCase {

    /** J11: front, back and selfie are taken and uploaded; the success screen shows the pass id. */
    @Test
    public void documentsAreUploadedAndThePassIdShows() throws Exception {
        logIn("bob@example.com", "Bob12345!");
        ScanDocumentActivity scan = start(ScanDocumentActivity.class, ScanDocumentActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The scan screen fires the verification intent on its own; the test captures it and
        // starts that screen itself.
        Intent documents = nextStarted(scan);
        DocumentVerificationActivity verification = start(DocumentVerificationActivity.class, documents);
        takeDocuments(verification);
        waitUntil(verification::isFinishing);
        // A finished upload leaves the backend user in KYC_PENDING, not yet verified.
        assertEquals(State.KYC_PENDING, backend().userByEmail("bob@example.com").kycStatus);

        // The verification result is handed to the scan screen by hand, paired with the same
        // intent that started verification so that it matches that request.
        shadowOf(scan).receiveResult(documents, Activity.RESULT_OK, shadowOf(verification).getResultIntent());
        // The pass id the screen shows is the backend user's numeric id, formatted into the
        // instar_pass_id string.
        int passId = backend().userByEmail("bob@example.com").id;
        waitUntil(() -> findText(scan, scan.getString(R.string.instar_pass_id, String.valueOf(passId))) != null);
    }

    /** An upload the backend refuses (409, already verified) shows the error, and the screen stays. */
    @Test
    public void refusedUploadShowsTheMessage() throws Exception {
        logIn("alice@example.com", "Alice123!");
        DocumentVerificationActivity verification = start(DocumentVerificationActivity.class,
                DocumentVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        takeDocuments(verification);
        dialogWith(verification.getString(R.string.error_unknown));
        // A refused upload must not finish the screen.
        assertFalse(verification.isFinishing());
    }

    /** Takes the front and the back from the gallery and the selfie with the camera, then finishes. */
    private static void takeDocuments(DocumentVerificationActivity verification) throws Exception {
        // These preset files are what the picker returns for each source, so each dialog choice
        // below completes at once.
        PickImageDialog.setImageFile(EPickType.GALLERY, picture("document.png"));
        PickImageDialog.setImageFile(EPickType.CAMERA, picture("selfie.png"));
        // Two passes, front then back; each picks the dialog's second item and confirms the photo
        // before the next side.
        for (int side = 0; side < 2; side++) {
            tapText(verification, verification.getString(R.string.btn_select_photo));
            chooseInDialog(1);
            tapText(verification, verification.getString(R.string.confirm));
        }
        // The selfie comes from the first dialog item, matching the camera file preset above.
        tapText(verification, verification.getString(R.string.btn_take_selfie));
        chooseInDialog(0);
        tapText(verification, verification.getString(R.string.btn_finish));
    }
}
