package com.prirenia.wallet.presentation.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;

/** J2: log in from the launcher. */
public class LoginTest extends AppTestCase {

    @Test
    public void logInOpensTheHub() throws Exception {
        Activity main = launch();
        type(main, R.id.input_email, "alice@example.com");
        type(main, R.id.input_password, "Alice123!");
        tap(main, R.id.btn_log_in);
        assertEquals(MenuActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
