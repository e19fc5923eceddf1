/*
 * Logs in with a known user from the launcher and checks that the hub is the screen started next.
 */
package com.prirenia.wallet.presentation.main;

import static org.junit.Assert.assertEquals;

import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;

import org.junit.Test;

/** J2: log in from the launcher. */
public class LoginTest extends AppTestCase {

    @Test
    public void logInOpensTheHub() throws Exception {
        // logIn returns the intent started after log in; only its target class is compared.
        assertEquals(MenuActivity.class.getName(),
                logIn("alice@example.com", "Alice123!").getComponent().getClassName());
    }
}
