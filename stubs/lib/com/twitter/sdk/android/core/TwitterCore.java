// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

/**
 * Holds the active session and the API client. Twitter itself can't be reached here: a session
 * exists only when code sets one with getSessionManager().setActiveSession(...).
 */
public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    private final SessionManager sessionManager = new SessionManager();
    private final ApiClient apiClient = new ApiClient();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public static class SessionManager {
        private TwitterSession activeSession;

        public synchronized TwitterSession getActiveSession() {
            return activeSession;
        }

        public synchronized void setActiveSession(TwitterSession session) {
            activeSession = session;
        }

        public synchronized void clearActiveSession() {
            activeSession = null;
        }
    }

    public static class ApiClient {
        private final AccountService accountService = new AccountService();

        public AccountService getAccountService() {
            return accountService;
        }
    }
}
