/*
 * Checks the networking helpers that screens rely on, under Robolectric. A VolleyResponse call
 * must hand the server's answer to its OnResponse callback; on a failing path it must report an
 * error and put a Retry button into the ProgressActivity view, and that button repeats the
 * request. ParseJSON's getters must fall back to empty values. The NetworkChangeReceiver that the
 * welcome screen registered must show and hide its no-internet bar. Each test builds its screen
 * through AppTest's open and uses its shared backend.
 */
package com.ralnotor.ralnotor.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The shared machinery every screen's server call and connection bar rests on. */
public class NetworkingTest extends AppTest {

    /**
     * Searches the view tree depth-first for the first Button whose text is exactly "Retry". A
     * view that is not a ViewGroup has no children, so the loop condition ends at once for it;
     * null means no such button exists.
     */
    static Button retry(View v) {
        if (v instanceof Button && ((Button) v).getText().toString().equals("Retry")) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = retry(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void volleyResponseHandsOverTheAnswerAndShowsAFailureWithARetry() throws Exception {
        WelcomeActivity screen = open(WelcomeActivity.class, null);
        ProgressActivity progress = new ProgressActivity(screen);
        screen.setContentView(progress);
        // These are arrays because the anonymous callback can only capture effectively final
        // locals. got[0] holds the success body, got[1] the last error message, and errors[0]
        // counts onError calls.
        String[] got = new String[2];
        int[] errors = {0};
        VolleyResponse.OnResponse onResponse = new VolleyResponse.OnResponse() {
            public void onSuccess(String response) {
                got[0] = response;
            }

            public void onError(String message) {
                got[1] = message;
                errors[0]++;
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // The key is put with a null value, and the terms request below is still expected to
        // succeed with it.
        params.put(API.VariableAPI_KEY, null);
        new VolleyResponse(screen, progress).StringVolley(params, API.key_terms, "T", onResponse);
        waitFor(() -> got[0] != null);
        // Compares the nested terms object in the reply with the terms the backend holds, with
        // both rendered by toString.
        assertEquals(backend.object("terms").toString(), new JSONObject(got[0]).getJSONObject(API.key_terms_object).toString());

        // The backend does not serve this path, so the request fails. That should call onError
        // once and leave a Retry button inside the progress view.
        new VolleyResponse(screen, progress).StringVolley(params, API.URL + "no/such/path", "T", onResponse);
        waitFor(() -> errors[0] == 1);
        assertNotNull(retry(progress));
        // The test clicks only once the button has been laid out with a width. Retrying repeats
        // the same failing request, so the error count goes from 1 to 2.
        waitFor(() -> retry(progress).getWidth() > 0);
        click(retry(progress));
        waitFor(() -> errors[0] == 2);
    }

    @Test
    public void parseJsonGivesEmptyValuesForMissingKeysAndObjects() throws Exception {
        JSONObject o = new JSONObject("{\"name\":\"Ann\",\"count\":5}");
        assertEquals("Ann 5", ParseJSON.getString(o, "name") + " " + ParseJSON.getString(o, "count"));
        assertEquals("", ParseJSON.getString(o, "missing") + ParseJSON.getString(null, "name"));
        assertEquals("", ParseJSON.getString(ParseJSON.getObject(ParseJSON.getObject(o, "picture"), "data"), "url"));
        assertEquals(0, ParseJSON.getArray(o, "name").length() + ParseJSON.getArray(null, "list").length());
    }

    @Test
    public void connectivityChangesShowAndHideTheNoInternetBar() {
        WelcomeActivity screen = open(WelcomeActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        View bar = screen.findViewById(R.id.linearLayoutInternetConnections);
        // the receiver the screen registered, called with the screen as the system calls it
        BroadcastReceiver receiver = null;
        // Keeps the last NetworkChangeReceiver found among all registered receivers. If the screen
        // registered none, receiver stays null and the onReceive call below throws.
        for (ShadowApplication.Wrapper w : shadowOf(screen.getApplication()).getRegisteredReceivers())
            if (w.broadcastReceiver instanceof NetworkChangeReceiver) receiver = w.broadcastReceiver;
        // With no active network, the receiver must make the bar visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A connected Wi-Fi NetworkInfo makes the same receiver hide the bar as GONE, not
        // INVISIBLE.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
