/*
 * Hosts a sign-in page for a social service and returns a code taken from the callback URL to the
 * activity that started it. onCreate reads the url, title and mCallbackUrl extras, clears all
 * WebView cookies and loads the URL. An empty URL shows the empty placeholder instead. The custom
 * WebViewClient handles every navigation, switches the progress view between loading and content,
 * and uses the page title once a page finishes. The static instance() and update() let other code
 * finish the live activity.
 */
package com.ralnotor.ralnotor.Common.SocialHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.R;

/**
 * Shows a URL in a WebView. When a page URL starts with the callback URL, the activity finishes
 * with the text after the first "=", up to any "&", as the "onComplete" extra.
 */
public class WebViewSocialActivity extends RalnoTorActivity {

    /**
     * Set in onStart and cleared in onDestroy while it still refers to the destroyed instance. It is
     * null until the first start, then refers to the most recently started instance.
     */
    private static WebViewSocialActivity inst;

    /**
     * Returns null before the first onStart and after that instance is destroyed.
     */
    public static WebViewSocialActivity instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        inst = this;
    }

    @Override
    public void onDestroy() {
        // The check keeps the destroy of an older instance from clearing a newer one that has
        // already started.
        if (inst == this) {
            inst = null;
        }
        super.onDestroy();
    }

    /**
     * When empty, no URL is treated as a callback and every navigation simply loads.
     */
    public String mCallbackUrl = "";

    private WebView myWebView;
    private String urls = "", title = "";
    public TextView textViewTitle, textViewDone;
    private ProgressActivity progressActivity;
    LinearLayout linearLayoutBack, linearLayoutSave;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) WebViewSocialActivity.this.findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
    }

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_social);

        initLayout();

        Bundle bundle = this.getIntent().getExtras();
        // With no extras the URL stays empty, and initWebView shows the empty placeholder.
        urls = "";

        if (bundle != null) {
            if (bundle.containsKey("url")) {
                urls = bundle.getString("url");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("mCallbackUrl")) {
                mCallbackUrl = bundle.getString("mCallbackUrl");
            }
        }

        // Set again here because initLayout ran before the title extra was read.
        textViewTitle.setText(title);

        initWebView();
        initListeners();
    }

    private void initLayout() {
        textViewTitle = (TextView) WebViewSocialActivity.this.findViewById(R.id.textViewTitle);
        textViewDone = (TextView) WebViewSocialActivity.this.findViewById(R.id.textViewDone);
        linearLayoutBack = (LinearLayout) WebViewSocialActivity.this.findViewById(R.id.linearLayoutBack);
        linearLayoutSave = (LinearLayout) WebViewSocialActivity.this.findViewById(R.id.linearLayoutSave);

        textViewTitle.setText(title);
        progressActivity = (ProgressActivity) WebViewSocialActivity.this.findViewById(R.id.progressActivity);
        myWebView = (WebView) WebViewSocialActivity.this.findViewById(R.id.webView);
    }

    private void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewSocialActivity.this.finish();
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        myWebView.setWebViewClient(new MyCustomWebViewClient());
        myWebView.setScrollContainer(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);

        // All cookies are removed before loading, so no earlier sign-in session carries over into
        // this page.
        CookieSyncManager.createInstance(WebViewSocialActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // An empty URL shows the placeholder and nothing is loaded.
        if (urls.equals("")) {
            progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
        } else {
            myWebView.loadUrl(urls);
            progressActivity.showLoading();
        }
    }

    private class MyCustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.d("url", url);
            if (mCallbackUrl != null && !mCallbackUrl.equals("")) {
                // When the page URL is exactly the Instagram home page, the start URL is loaded
                // again.
                if (url.equals("https://www.instagram.com/")) {
                    myWebView.loadUrl(urls);
                } else if (url.startsWith(mCallbackUrl)) {
                    try {
                        // Example: "cb?code=abc" splits into ["cb?code", "abc"], giving "abc". For
                        // "cb?code=a=b" only "a" is returned. A URL with no "=" gives one piece
                        // and falls through to loading. Any "&" and the text after it are dropped.
                        String[] urls = url.split("=");

                        if (urls.length >= 2) {
                            Intent intent = new Intent();
                            String code = urls[1];
                            if (code.indexOf('&') >= 0) {
                                code = code.substring(0, code.indexOf('&'));
                            }
                            // The caller receives the code in onActivityResult under the
                            // "onComplete" key with RESULT_OK.
                            intent.putExtra("onComplete", code);
                            setResult(RESULT_OK, intent);
                            finish();
                            return true;
                        }
                    } catch (Exception ex) {
                        Log.d("", ex.toString());
                    }
                }
            }
            // Reached for every non-callback URL and for callback URLs with no "=".
            progressActivity.showLoading();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A non-empty page title replaces the title from the extras.
            progressActivity.showContent();
            String title = myWebView.getTitle();
            if (title != null && title.length() > 0) {
                textViewTitle.setText(title);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressActivity.showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows content on a load error so the loading view does not stay up.
            progressActivity.showContent();
        }
    }

    /**
     * Lets other code close this screen through instance(), which may return null.
     */
    public void update() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
