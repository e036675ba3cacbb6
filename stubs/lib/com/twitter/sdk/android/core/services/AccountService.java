// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves here.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/** Account lookups for the active session. */
public class AccountService {

    /**
     * Answers with the active session's user, known here only by its id and screen name. The
     * flags ask for more detail than this stand-in has, so they change nothing.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new Call<User>() {
            @Override
            public void enqueue(Callback<User> callback) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session == null) {
                    callback.failure(new TwitterException("No signed-in session"));
                } else {
                    callback.success(new Result<>(new User(session.getUserId(), session.getUserName(), session.getUserName())));
                }
            }
        };
    }

    /** A request that answers its callback when enqueued. */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }
}
