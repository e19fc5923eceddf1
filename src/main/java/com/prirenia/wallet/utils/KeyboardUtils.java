package com.prirenia.wallet.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirenia.wallet.common.state.NotificationChannel;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Static helpers for the keyboard, text checks, the clipboard, sharing and opening links, and a few
 * conversions of server values.
 */
public final class KeyboardUtils {

    /**
     * The characters an account name may hold: lowercase letters and the digits 1 to 5.
     */
    private static final String ACCOUNT_NAME_CHARS = "abcdefghijklmnopqrstuvwxyz12345";
    private static final int ACCOUNT_NAME_LENGTH = 12;

    private static final SecureRandom random = new SecureRandom();

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for null and for text of whitespace only, such as "  ".
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Shares the text. ALL lets the user pick an app; SMS and EMAIL open the messaging and mail
     * apps; FACEBOOK, TWITTER and SLACK send the text to that app, or to the picker when it is not
     * installed.
     */
    public static void shareVia(Activity activity, NotificationChannel channel, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);

        Intent intent;
        switch (channel) {
            case SMS:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", text);
                break;
            case EMAIL:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                break;
            case FACEBOOK:
                intent = new Intent(send).setPackage("com.facebook.katana");
                break;
            case TWITTER:
                intent = new Intent(send).setPackage("com.twitter.android");
                break;
            case SLACK:
                intent = new Intent(send).setPackage("com.Slack");
                break;
            default:
                intent = null;
        }

        if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = Intent.createChooser(send, null);
        }
        activity.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * A random name of 12 characters, each a lowercase letter or a digit 1 to 5, the form the
     * account name check accepts.
     */
    public static String generateAccountName() {
        StringBuilder name = new StringBuilder(ACCOUNT_NAME_LENGTH);
        for (int i = 0; i < ACCOUNT_NAME_LENGTH; i++) {
            name.append(ACCOUNT_NAME_CHARS.charAt(random.nextInt(ACCOUNT_NAME_CHARS.length())));
        }
        return name.toString();
    }

    /**
     * Lowercase hex of the compressed encoding of the point.
     */
    public static String toHex(ECPoint point) {
        return Hex.toHexString(point.getEncoded(true));
    }

    /**
     * Strips the token symbol from a chain amount, so "12.3456 INSTAR" gives "12.3456". Text
     * without a space is returned trimmed.
     */
    public static String normalizeAmount(String amount) {
        String trimmed = amount.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    /**
     * Encodes the text for use as one query parameter value, as UTF-8.
     */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The error text of a failed response: its error body, or the HTTP status message when there
     * is none. A successful response has no error text and gives null.
     */
    public static String getMessage(Response<?> response) throws IOException {
        if (response.isSuccessful()) {
            return null;
        }
        ResponseBody errorBody = response.errorBody();
        return errorBody != null ? errorBody.string() : response.message();
    }
}
