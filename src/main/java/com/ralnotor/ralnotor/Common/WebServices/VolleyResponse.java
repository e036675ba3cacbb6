package com.ralnotor.ralnotor.Common.WebServices;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Sends one request through AppController's queue, tagged so the screen can cancel it, and hands
 * the body to OnResponse. The callers drive progressActivity themselves (loading placeholders,
 * showContent, showEmpty); this class only uses it when a request fails: it shows the error view
 * with a Retry button that sends the same request again. Without a progressActivity a failure
 * only reaches onError.
 */
public class VolleyResponse {

    private static final String TAG = "VolleyResponse";

    private final Context context;
    private final ProgressActivity progressActivity;
    /**
     * Set once this class has put progressActivity into the error or loading view, so a later
     * success puts the content back.
     */
    private boolean stateShown = false;

    public VolleyResponse(Context context, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
    }

    /**
     * POSTs params as form fields to url. A null value (an unset preference) is sent as an empty
     * field, since a form field cannot carry null.
     */
    public void StringVolley(final Map<String, String> params, final String url, final String tag, final OnResponse onResponse) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener(onResponse), errorListener(new Runnable() {
            @Override
            public void run() {
                StringVolley(params, url, tag, onResponse);
            }
        }, onResponse)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fields = new HashMap<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                return fields;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * GETs url, for the services that take everything in the query string.
     */
    public void SetJsonRequest(final String url, final OnResponse onResponse, final String tag) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener(onResponse), errorListener(new Runnable() {
            @Override
            public void run() {
                SetJsonRequest(url, onResponse, tag);
            }
        }, onResponse));
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * A JSONException thrown out of onSuccess (for example a body that is not JSON) is logged and
     * goes no further.
     */
    private Response.Listener<String> listener(final OnResponse onResponse) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (stateShown) {
                    stateShown = false;
                    progressActivity.showContent();
                }
                try {
                    onResponse.onSuccess(response);
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: " + e.toString());
                }
            }
        };
    }

    private Response.ErrorListener errorListener(final Runnable retry, final OnResponse onResponse) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
                Log.e(TAG, message);
                if (progressActivity != null) {
                    stateShown = true;
                    progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error),
                            context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder),
                            message, "Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressActivity.showLoading();
                                    retry.run();
                                }
                            });
                }
                try {
                    onResponse.onError(message);
                } catch (JSONException e) {
                    Log.e(TAG, "onError: " + e.toString());
                }
            }
        };
    }

    public interface OnResponse {
        void onSuccess(String response) throws JSONException;

        void onError(String message) throws JSONException;
    }
}
