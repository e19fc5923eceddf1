/*
 * Exercises receipts against the stubbed backend in three cases: a full upload, a refused
 * unverified user, and the detail of an existing receipt. The upload goes through category choice,
 * camera capture, confirmation, rating and submission. The photograph helper covers capture: it
 * grants the camera permission, writes a PNG and hands it to the image picker library. It then
 * drives ReceiptCameraActivity and feeds its result back into the steps activity, which then shows
 * a confirm dialog tagged "dialog".
 */
package com.prirenia.wallet.presentation.receipts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.EarnTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.receiptdetail.ReceiptDetailActivity;
import com.prirenia.wallet.presentation.receipts.camera.ReceiptCameraActivity;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.State;

public class ReceiptsTest extends EarnTestCase {

    /** J39: from the hub's menu: a category, a photo through the camera (the screen turns on that step), the review, the upload; the reward is shown and the backend holds the receipt. */
    @Test
    public void uploadsAReceipt() throws Exception {
        MenuActivity hub = hub("alice@example.com", "Alice123!");
        shadowOf(hub).clickMenuItem(R.string.receipts_title);
        // Built through an ActivityController rather than start, so the same controller can
        // recreate the activity later in the test.
        ActivityController<ReceiptStepsActivity> controller = Robolectric.buildActivity(ReceiptStepsActivity.class, nextStarted(hub)).setup();
        ReceiptStepsActivity categories = controller.get();
        waitUntil(() -> categories.findViewById(R.id.layout_categories) != null
                && ((ViewGroup) categories.findViewById(R.id.layout_categories)).getChildCount() == 3);
        // Takes the second of the three category rows, and the receipt saved at the end is
        // expected to record category 2 for it.
        ViewGroup restaurants = (ViewGroup) ((ViewGroup) categories.findViewById(R.id.layout_categories)).getChildAt(1);
        assertEquals("Restaurants", ((TextView) restaurants.findViewById(R.id.text_category_name)).getText().toString());
        restaurants.performClick();
        waitUntil(() -> categories.findViewById(R.id.btn_capture) != null);

        // Recreating after the category is chosen checks that the steps activity comes back on the
        // capture step. The old categories instance is not used after this.
        controller.recreate();
        // controller.get() now returns the recreated instance, so every later lookup goes through
        // steps.
        ReceiptStepsActivity steps = controller.get();
        waitUntil(() -> steps.findViewById(R.id.btn_capture) != null);
        tap(steps, R.id.btn_capture);
        photograph(steps);
        // photograph returns only once this tagged dialog exists, so the lookup is not null here.
        DialogFragment confirm = (DialogFragment) steps.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_continue).performClick();

        // The opinions group fills in after the confirm step, so it is awaited before its first
        // child is clicked.
        waitUntil(() -> steps.findViewById(R.id.group_opinions) != null
                && ((ViewGroup) steps.findViewById(R.id.group_opinions)).getChildCount() > 0);
        ((RatingBar) steps.findViewById(R.id.rating)).setRating(4);
        ((ViewGroup) steps.findViewById(R.id.group_opinions)).getChildAt(0).performClick();
        type(steps, R.id.input_feedback, "Quick service");
        tap(steps, R.id.btn_submit);

        waitUntil(() -> steps.findViewById(R.id.btn_upload_another) != null);
        // The reward is read once the upload-another button shows, which marks the final step.
        assertEquals("3.0000", ((TextView) steps.findViewById(R.id.text_reward)).getText().toString());
        // Picks alice's receipt among all stored ones by user id. get() throws and fails the test
        // if there is none.
        State.Receipt receipt = backend().receipts.values().stream()
                .filter(r -> r.user == backend().user("alice@example.com").id).findFirst().get();
        assertEquals(2, receipt.category);
        assertEquals(1, receipt.images.size());
        // A delta of 0 demands the exact rating that was set on the bar.
        assertEquals(4.0, receipt.rating, 0);
        assertEquals("Quick service", receipt.feedback);
    }

    /** J39: a user whose identity is not verified is refused (408) with the verification message. */
    @Test
    public void unverifiedUserIsRefused() throws Exception {
        // Starts the steps screen from an intent built on the hub, skipping the menu used in the
        // upload test.
        ReceiptStepsActivity steps = start(ReceiptStepsActivity.class, ReceiptStepsActivity.createIntent(hub("bob@example.com", "Bob12345!")));
        waitUntil(() -> steps.findViewById(R.id.layout_categories) != null
                && ((ViewGroup) steps.findViewById(R.id.layout_categories)).getChildCount() == 3);
        ((ViewGroup) steps.findViewById(R.id.layout_categories)).getChildAt(0).performClick();
        waitUntil(() -> steps.findViewById(R.id.btn_capture) != null);
        tap(steps, R.id.btn_capture);
        photograph(steps);
        ((DialogFragment) steps.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btn_continue).performClick();
        // The same capture and confirm path as the upload is followed, up to the submit button.
        waitUntil(() -> steps.findViewById(R.id.btn_submit) != null);
        tap(steps, R.id.btn_submit);
        // The refusal surfaces as a dialog whose message is the error_need_kyc_receipts string.
        assertEquals(steps.getString(R.string.error_need_kyc_receipts), dialogMessage());
    }

    /** J39: a receipt from the Earn list opens its detail: category, status, reward, rating, opinions and comment. */
    @Test
    public void showsAReceipt() throws Exception {
        MenuActivity hub = hub("bob@example.com", "Bob12345!");
        // tapRow returns the intent of the tapped Earn row, and that intent starts the detail
        // screen.
        ReceiptDetailActivity detail = start(ReceiptDetailActivity.class, tapRow(hub, openEarn(hub, 9), "Groceries Receipt"));
        waitUntil(() -> detail.findViewById(R.id.text_feedback) != null);
        assertEquals("Groceries Receipt", text(detail, R.id.text_category_name));
        assertEquals("APPROVED", text(detail, R.id.text_status));
        // The detail screen shows the reward as "2.0", unlike the four-decimal "3.0000" on the
        // upload step.
        assertEquals("2.0", text(detail, R.id.text_reward));
        assertEquals("Busy but quick.", text(detail, R.id.text_feedback));
        assertEquals(4.0, ((RatingBar) detail.findViewById(R.id.rating)).getRating(), 0);
        assertEquals("Good prices", ((TextView) ((ViewGroup) detail.findViewById(R.id.group_opinions)).getChildAt(0)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Takes a photo with the camera screen the capture step opens and hands its result back. */
    private static void photograph(ReceiptStepsActivity steps) throws Exception {
        // The camera permission is granted before the camera screen starts, so that screen already
        // holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the file as the picker's result for a camera pick before any chooser item is
        // clicked.
        PickImageDialog.setImageFile(EPickType.CAMERA, photo);
        // The capture tap started the camera screen for a result, and this same request intent
        // both starts it and routes its result back.
        Intent request = shadowOf(steps).getNextStartedActivityForResult().intent;
        ReceiptCameraActivity camera = start(ReceiptCameraActivity.class, request);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the chooser's first item, then waits for the camera screen to finish with its
        // result.
        shadowOf(chooser).clickOnItem(0);
        waitUntil(camera::isFinishing);
        // receiveResult delivers the camera's result code and intent to steps under the original
        // request.
        shadowOf(steps).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The confirm dialog appearing shows the result was taken in, and callers find it by the
        // same "dialog" tag.
        waitUntil(() -> steps.getSupportFragmentManager().findFragmentByTag("dialog") != null);
    }
}
