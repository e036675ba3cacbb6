/*
 * Shows terms text fetched from the server in a WebView, with a button that closes the screen.
 * onCreate puts the progress view into its loading state and asks AcceptTermsDataCore for the
 * terms selected by the "key" intent extra. On the callback it switches to content and loads the
 * returned HTML fragment. The data core reads progressActivity from this activity, so initLayout
 * must run before the request.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.AcceptTerms;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.R;

public class AcceptTermsActivity extends RalnoTorActivity {
    public static final String TAG = "AcceptTermsActivity";

    Button buttonAccepting;
    ProgressActivity progressActivity;
    private WebView myWebView;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_terms);

        initLayout();
        initListener();


        // setData is not called when the response lacks the terms object or fails to parse.
        progressActivity.showLoading();
        AcceptTermsDataCore.sharedInstance(this).doAcceptTerms(getIntent().getStringExtra("key"), new AcceptTermsDataCore.SetData() {
            @Override
            public void setData(String data) {
                progressActivity.showContent();
                initWebView(data);
            }
        });
    }

    private void initLayout() {
        progressActivity = findViewById(R.id.progressActivity);
        myWebView = (WebView) findViewById(R.id.webView);
        buttonAccepting = findViewById(R.id.buttonAccepting);
    }

    private void initListener() {
        buttonAccepting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only closes the screen; setResult is never called, so the caller
                // receives no result data.
                AcceptTermsActivity.this.finish();
            }
        });
    }

    private void initWebView(String data) {
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page that starts loading is scrolled back to the top.
                view.scrollTo(0, 0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // The server text is treated as a body fragment: "<p>Hi</p>" becomes
        // "<html><body><p>Hi</p></body></html>". UTF-8 is declared in both the MIME type and the
        // encoding argument.
        String summary = "<html><body>" + data + "</body></html>";
        myWebView.loadData(summary, "text/html; charset=utf-8", "utf-8");
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
