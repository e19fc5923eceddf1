package com.prirenia.wallet.presentation;

import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.domain.SessionManager;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * AppTestCase for the social screens' tests. Robolectric keeps the app's classes loaded from one
 * test to the next, so the singletons that cache the session (tokens, the wallet, the repositories'
 * caches) would carry the last test's log-in to a backend that no longer knows it. The session is
 * logged out (the new app's client already holds that SessionManager) and the repositories start
 * anew, as in a new process.
 */
public abstract class SocialTestCase extends AppTestCase {

    private static final String[] SINGLETONS = {
            "domain.PushTokenManager", "repository.WalletRepository",
            "repository.ActivityRepositoryImpl", "repository.AccountRepository", "repository.FeedbackRepository",
            "repository.MediaRepositoryImpl", "repository.PaymentRepository", "repository.PostRepositoryImpl",
            "repository.ProfileRepository", "repository.ReviewRepositoryImpl", "repository.SurveyRepositoryImpl",
            "repository.TokenRepositoryImpl"};

    @Before
    public void startLoggedOut() throws Exception {
        SessionManager.getInstance().logout();
        forgetCaches();
    }

    /** The repositories start anew (as after a restart of the app, which keeps the saved session). */
    protected static void forgetCaches() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName("com.prirenia.wallet." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
