/*
 * Robolectric tests of the hub's Wallet tab, with its balance cards and history, and of the
 * transfer and receive screens the cards open. The tests log in through WalletTestCase, act on the
 * screens, and check the results both on screen and in the stub backend's State, which several
 * tests edit first to set up a case. Each transfer needs a one-time code: sendWithCode waits until
 * the backend has issued Alice's code, then types it, or a given wrong code, into the OTP dialog.
 * The history and background tests edit the state inside a synchronized block on it, so their
 * edits happen as one step for any other code locking that object.
 */
package com.prirenia.wallet.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.receive.ReceiveActivity;
import com.prirenia.wallet.presentation.transfer.TransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.DataSet;
import stubs.backend.State;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Instant;

/** The hub's Wallet tab and the transfer and receive screens it opens. */
public class WalletTest extends WalletTestCase {

    /** Opens the transfer screen from the card at a position. */
    static Activity transferScreen(Activity hub, int card) {
        // card is the adapter position in list_balances: 0 Instar, then 1 Bitcoin, 2 Ethereum and
        // 3 Tether, as the receive test lists them.
        row(hub, R.id.list_balances, card).findViewById(R.id.btn_transfer).performClick();
        return start(TransferActivity.class, nextStarted(hub));
    }

    /** Taps transfer and answers the OTP dialog with the code the backend sent (or the one given). */
    static void sendWithCode(Activity screen, String code) {
        tap(screen, R.id.btn_transfer);
        // Alice's code shows up in the backend only once her code request has reached it, so this
        // wait also puts the typing after the request. The account is fixed to Alice.
        waitUntil(() -> backend().twoFactorCode("alice@example.com") != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        // A null code means the backend's own code is typed, while a given code is typed as it is,
        // to get a refusal.
        field(otp.findViewById(R.id.input_otp)).setText(code != null ? code : backend().twoFactorCode("alice@example.com"));
        otp.findViewById(R.id.btn_verify).performClick();
    }

    /** J12: the Wallet tab shows one card per wallet with its balance; a closed wallet says so. */
    @Test
    public void balances() throws Exception {
        Activity hub = walletTab("alice@example.com", "Alice123!");
        // Four cards, one per wallet.
        assertEquals(4, ((RecyclerView) hub.findViewById(R.id.list_balances)).getAdapter().getItemCount());
        View instar = row(hub, R.id.list_balances, 0);
        assertEquals("Instar balance", text(instar, R.id.text_title));
        // Balances show four decimals: 1000 as 1000.0000 and 0.05 BTC as 0.0500.
        assertEquals("1000.0000", text(instar, R.id.text_balance));
        View btc = row(hub, R.id.list_balances, 1);
        assertEquals("0.0500", text(btc, R.id.text_balance));
        btc.findViewById(R.id.btn_transfer).performClick();
        // Bitcoin's transfer button shows the coming-soon dialog instead of the transfer form.
        assertEquals("Transferring Bitcoin is coming soon.", dialogMessage());
    }

    /** The history row with this description. */
    static View described(Activity hub, String description) {
        // The loop starts at 1 because row 0 of list_transfers is the chart row that chartSum
        // reads. If no row matches, an AssertionError is thrown rather than null being returned.
        for (int i = 1; i < ((RecyclerView) hub.findViewById(R.id.list_transfers)).getAdapter().getItemCount(); i++) {
            if (description.equals(text(row(hub, R.id.list_transfers, i), R.id.text_description))) return row(hub, R.id.list_transfers, i);
        }
        throw new AssertionError("no row " + description);
    }

    /** The sum of one of the chart's bar sets (0 received, 1 sent). */
    static float chartSum(View chartRow, int set) {
        DataSet<?> bars = (DataSet<?>) ((BarChart) chartRow.findViewById(R.id.bar_chart)).getBarData().getDataSetByIndex(set);
        float sum = 0;
        // Adds the y values of every bar in the set, so the result is the total amount for that
        // direction across the period.
        for (int i = 0; i < bars.getEntryCount(); i++) sum += bars.getEntryForIndex(i).getY();
        return sum;
    }

    /** J13: the history, with its chart of received and sent; another period reloads it; a row's detail. */
    @Test
    public void history() throws Exception {
        State s = backend();
        // Clearing the transfers and adding both moves happen while holding the state's lock, so
        // they land together.
        synchronized (s) {
            // Only transfers of this moment, so every period (calendar day to year) holds them all.
            s.transfers.clear();
            s.move(s.user("bob@example.com"), s.user("alice@example.com"), "INSTAR", new BigDecimal("7"), "rent");
            s.move(s.user("alice@example.com"), s.user("carol@example.com"), "INSTAR", new BigDecimal("2"), null);
        }
        Activity hub = walletTab("alice@example.com", "Alice123!");
        RecyclerView list = hub.findViewById(R.id.list_transfers);
        // The list has 3 items: the chart row plus the two transfers.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Sent", text(described(hub, "To carolsantos1"), R.id.text_title));
        assertEquals("Received", text(described(hub, "From bobthebuildr"), R.id.text_title));
        // Received sums to the 7 from Bob, and sent sums to the 2 Alice sent to Carol.
        assertEquals(7f, chartSum(row(hub, R.id.list_transfers, 0), 0), 0.001);
        assertEquals(2f, chartSum(row(hub, R.id.list_transfers, 0), 1), 0.001);

        // This move is added after the list has loaded, so it shows only after the reload below.
        s.move(s.user("bob@example.com"), s.user("alice@example.com"), "INSTAR", new BigDecimal("1"), "tip");
        // Choosing the one-day period reloads the list: 4 items now, and received becomes 7 + 1 =
        // 8.
        row(hub, R.id.list_transfers, 0).findViewById(R.id.text_one_day).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(8f, chartSum(row(hub, R.id.list_transfers, 0), 0), 0.001);
        described(hub, "To carolsantos1").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Sent", text(detail, R.id.text_dialog_title));
        assertEquals("2", text(detail, R.id.text_amount_value));
        // The transfer to Carol was made with a null memo, which the detail shows as No memo.
        assertEquals("No memo", text(detail, R.id.text_memo_value));
    }

    /** J14: recipient typed, amount, the e-mailed code → POST /transfer; the server's message shows. */
    @Test
    public void transfer() throws Exception {
        Activity hub = walletTab("alice@example.com", "Alice123!");
        Activity screen = transferScreen(hub, 0);
        enter(screen, R.id.input_transfer_account, "bobthebuildr");
        type(screen, R.id.edit_text_amount, "2.5");
        type(screen, R.id.input_memo, "books");
        sendWithCode(screen, null);
        assertEquals("Sent 2.5000 INSTAR to bobthebuildr", dialogMessage());
        // Alice goes from 1000 to 1000 − 2.5 = 997.5 and Bob from 250 to 252.5; compareTo ignores
        // the scale of the stored values.
        assertEquals(0, new BigDecimal("997.5").compareTo(backend().balance("alice@example.com", "INSTAR")));
        assertEquals(0, new BigDecimal("252.5").compareTo(backend().balance("bob@example.com", "INSTAR")));

        // Tether's card presets and locks the coin's own address.
        String address = backend().coins.get("USDT").mandatoryAddress;
        Activity usdt = transferScreen(hub, 3);
        // Tether's card presets the coin's mandatory address as the recipient.
        assertEquals(address, field(usdt.findViewById(R.id.input_transfer_account)).getText().toString());
        type(usdt, R.id.edit_text_amount, "5");
        sendWithCode(usdt, null);
        assertEquals("Sent 5.0000 USDT to " + address, dialogMessage());
        // Alice's USDT falls by 5 to 20.
        assertEquals(0, new BigDecimal("20").compareTo(backend().balance("alice@example.com", "USDT")));
        State.Transfer last = backend().transfers.get(backend().transfers.size() - 1);
        // The backend records the sender by Alice's account name, and the amount with four
        // decimals.
        assertEquals("alicewallet1 " + address + " USDT 5.0000", last.from + " " + last.to + " " + last.currency + " " + last.amount);
    }

    /** J14: the recipient read from a QR code; a failed scan says so; the no-memo box drops a typed memo. */
    @Test
    public void recipientFromQrCode() throws Exception {
        Activity screen = transferScreen(walletTab("alice@example.com", "Alice123!"), 0);
        shadowOf(screen).clickMenuItem(R.id.menu_qr_code);
        // The QR scanner is started for a result, and the test answers that request directly.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.prirenia.wallet.presentation.qrcode.ScanQrActivity", scan.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // A cancelled scan shows the failure toast.
        assertEquals("Could not read the QR code", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.menu_qr_code);
        scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A successful scan fills the recipient field from the SCAN_RESULT extra.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "carolsantos1").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("carolsantos1", field(screen.findViewById(R.id.input_transfer_account)).getText().toString());
        type(screen, R.id.edit_text_amount, "1");
        // A memo typed, then the no-memo box checked: the transfer goes without it.
        type(screen, R.id.input_memo, "books");
        tap(screen, R.id.checkbox_no_memo);
        sendWithCode(screen, null);
        assertEquals("Sent 1.0000 INSTAR to carolsantos1", dialogMessage());
        // The transfer goes with an empty memo, not null and not the typed text.
        assertEquals("", backend().transfers.get(backend().transfers.size() - 1).memo);
    }

    /** The form's checks (an amount of 0) and the server's refusals: a wrong code (403), an unknown recipient (404). */
    @Test
    public void transferRefused() throws Exception {
        Activity screen = transferScreen(walletTab("alice@example.com", "Alice123!"), 0);
        enter(screen, R.id.input_transfer_account, "bobthebuildr");
        type(screen, R.id.edit_text_amount, "0");
        tap(screen, R.id.btn_transfer);
        // An amount of 0 is refused by the form with the balance message.
        assertEquals("Enter an amount no larger than your balance.", dialogMessage());
        type(screen, R.id.edit_text_amount, "1");
        // A wrong code gets the message of the backend's 403, and the recipient typed earlier
        // stays in place for the next attempt.
        sendWithCode(screen, "000000x");
        assertEquals("The confirmation code is wrong or has expired", dialogMessage());
        enter(screen, R.id.input_transfer_account, "nobodyhere11");
        sendWithCode(screen, null);
        assertEquals("The recipient account does not exist", dialogMessage());
        // All three attempts were refused, so Alice still has 1000.
        assertEquals(0, new BigDecimal("1000").compareTo(backend().balance("alice@example.com", "INSTAR")));
    }

    /** The screen goes to the background while the code is requested, and the request is refused: the code dialog still closes. */
    @Test
    public void codeRefusedInTheBackground() throws Exception {
        Activity hub = walletTab("alice@example.com", "Alice123!");
        row(hub, R.id.list_balances, 0).findViewById(R.id.btn_transfer).performClick();
        // The screen is built through a controller so it can be paused and stopped while the code
        // request is pending.
        ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class, nextStarted(hub)).setup();
        TransferActivity screen = controller.get();
        enter(screen, R.id.input_transfer_account, "bobthebuildr");
        type(screen, R.id.edit_text_amount, "1");
        State s = backend();
        // The tap, the pause and stop, and the token cutoff all happen while holding the state's
        // lock.
        synchronized (s) {
            tap(screen, R.id.btn_transfer);
            assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DIALOG_OTP"));
            controller.pause().stop();
            // Moving tokensValidAfter a minute ahead is what makes the pending code request be
            // refused.
            s.user("alice@example.com").tokensValidAfter = Instant.now().plusSeconds(60);
        }
        // The OTP dialog's fragment must still be removed even though the screen is stopped.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("DIALOG_OTP") == null);
    }

    /** J15: the own address as text and QR code; copy puts it on the clipboard. */
    @Test
    public void receive() throws Exception {
        Activity hub = walletTab("alice@example.com", "Alice123!");
        row(hub, R.id.list_balances, 0).findViewById(R.id.btn_receive).performClick();
        Activity screen = start(ReceiveActivity.class, nextStarted(hub));
        waitUntil(() -> "alicewallet1".equals(text(screen, R.id.text_address)));
        // The QR image is decoded with ZXing from its ARGB pixels, to check that it encodes the
        // address and not just that an image is shown.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("alicewallet1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        tap(screen, R.id.btn_copy_and_share);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alicewallet1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

        // The screen shows the chain account: the other cards don't offer it.
        String[] others = {"Bitcoin", "Ethereum", "Tether"};
        // Cards 1 to 3 offer no receive screen; each tap shows that coin's coming-soon dialog.
        for (int i = 0; i < others.length; i++) {
            row(hub, R.id.list_balances, i + 1).findViewById(R.id.btn_receive).performClick();
            assertEquals("Receiving " + others[i] + " is coming soon.", dialogMessage());
        }
    }
}
