/*
 * Screen that shows one web page, with its address and title taken from the intent extras "url"
 * and "title", JavaScript on and pages fitted to the screen width. A WebViewClient drives the
 * ProgressActivity view: it shows loading when a page starts and content when the page finishes or
 * fails. When a finished page's URL contains "after_pack_subs", the activity calls the static
 * availableInterface, if set, and closes. Theme, keyboard and offline handling come from
 * RalnoTorActivity.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.R;

public class WebViewActivity extends RalnoTorActivity {


    public TextView textViewTitle;
    public Toolbar toolbar;
    /**
     * Static, so it is shared by every instance and stays set until replaced; this screen reports
     * its outcome through no other path.
     */
    public static AvailableInterface availableInterface;
    ProgressActivity progressActivity;
    LinearLayout linearLayoutBack;
    private String url = "";
    private String title ="";
    private WebView myWebView;

    @Override
    public LinearLayout getLinearNoInternet() {
        // The layout must contain this view, since RalnoTorActivity shows or hides it on every
        // resume.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * Left empty, so a reconnect does not reload the page.
     */
    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initLayout();
        initListeners();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initLayout() {

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        myWebView = (WebView) findViewById(R.id.webView);
        myWebView.setScrollContainer(true);
        // Overview mode together with a wide viewport zooms the page out to fit its full width.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);

        url =getIntent().getStringExtra("url");
        title =getIntent().getStringExtra("title");
        textViewTitle.setText(title);

// Force links and redirects to open in the WebView instead of in a browser
        if (url.equals("")) {
            // An empty url shows the placeholder instead of loading, and no WebViewClient is
            // installed.
            progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                    getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
        } else {
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new page starts at the top, and the loading state covers it until
                    // onPageFinished or onReceivedError.
                    view.scrollTo(0, 0);
                    progressActivity.showLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("url : ", url);

                    if (url.contains("smedia_api_control")){
                        Log.d("url : ", url);
                    }

                    // Matching is by substring, so any URL containing the marker anywhere, query
                    // string included, triggers the refresh and closes the screen.
                    if (url.contains("after_pack_subs")) {
                        if (availableInterface != null) availableInterface.doRefresh();
                        finish();
                    }
                    // Still runs after finish(), which only schedules the activity to close.
                    progressActivity.showContent();
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Showing content on error keeps the loader from staying up when a load fails.
                    progressActivity.showContent();
                }
            });
            myWebView.loadUrl(url);
        }
    }

    void initListeners() {

        // The back area closes the screen directly, without going through onBackPressed.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Callback run once, just before the screen closes, when the loaded pages reach an address
     * containing after_pack_subs.
     */
    public interface AvailableInterface {
        void doRefresh();
    }
}
