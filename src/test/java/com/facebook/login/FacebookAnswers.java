package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** What Facebook gives the served SDK, where the SDK reads it: the result its sign-in screen (FacebookActivity)
 *  returns, built as that screen builds it, and the Graph API's replies. No Facebook server can be reached here:
 *  requests to graph.facebook.com get the objects put in `graph` (by the id the path ends with), any other fails as
 *  offline. Lives in the SDK's package, whose result classes are package-private. */
public final class FacebookAnswers {

    public static final Map<String, JSONObject> graph = new HashMap<>();
    private static boolean served;

    /** The result of the sign-in screen started with this intent, once the user signed in as userId. */
    public static Intent signedIn(Intent started, String userId, String token) {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken t = new AccessToken(token, request.getApplicationId(), userId, request.getPermissions(), null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, t));
    }

    /** Answers graph.facebook.com from `graph` (once per JVM); other https hosts keep the JDK's handler. */
    public static synchronized void serveGraph() throws IOException {
        if (served) return;
        URL jdk = new URL("https://graph.facebook.com/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().equals(jdk.getHost())) return new URL(jdk, u.toExternalForm()).openConnection();
                JSONObject reply = graph.get(u.getPath().substring(u.getPath().lastIndexOf('/') + 1));
                if (reply == null) throw new IOException("Facebook can't be reached here");
                return new HttpURLConnection(u) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }

                    @Override
                    public int getResponseCode() {
                        return 200;
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(reply.toString().getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        served = true;
    }
}
