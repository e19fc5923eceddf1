package com.prirenia.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenia.wallet.domain.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;
import stubs.backend.State;

/**
 * Runs the app under Robolectric against the backend stand-in, started fresh for each test on a
 * loopback port; the helpers type, tap and wait as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The tests share one process, and the app's singletons would keep the session of the test
     * before (SessionManager), whose tokens the fresh backend refuses, and its cached wallet (the
     * repositories): each test starts logged out and without them, and ends logged out.
     */
    @Before
    public void startBackend() throws Exception {
        AndroidKeyStoreStandIn.install();
        Backend.start();
        SessionManager.getInstance().logout();
        for (String name : new String[]{"WalletRepository", "AccountRepository", "ActivityRepositoryImpl",
                "ProfileRepository", "FeedbackRepository", "PostRepositoryImpl", "ReviewRepositoryImpl",
                "MediaRepositoryImpl", "SurveyRepositoryImpl", "TokenRepositoryImpl", "PaymentRepository"}) {
            Field field = Class.forName("com.prirenia.wallet.repository." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopBackend() {
        SessionManager.getInstance().logout();
        Backend.stop();
    }

    protected static State backend() {
        return Backend.state();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the launcher icon opens. */
    protected static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Logs in through the launcher as a user does; returns the intent of the hub it opens. */
    protected static Intent logIn(String email, String password) throws ClassNotFoundException {
        Activity main = launch();
        type(main, R.id.input_email, email);
        type(main, R.id.input_password, password);
        tap(main, R.id.btn_log_in);
        return nextStarted(main);
    }

    /** Runs the main looper, letting the app's background calls finish, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start its next activity and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a dialog and returns the text of its message. */
    protected static String dialogMessage() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
