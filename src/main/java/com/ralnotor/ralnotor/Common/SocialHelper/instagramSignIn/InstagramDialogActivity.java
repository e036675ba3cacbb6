/*
 * Runs a sign-in page in a WebView with cookies cleared, then hands the authorization code to the
 * shared InstagramHelper.instagramHelper once the page redirects to the callback URL. The intent
 * supplies "authUrl" and "mCallbackUrl". The inner client checks every navigation for the
 * callback, shows a ProgressActivity spinner while pages load, copies the page title into the
 * header, and closes the activity on a load error.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.R;

public class InstagramDialogActivity extends AppCompatActivity {

    private WebView mWebView;
    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    public Toolbar toolbar;
    ProgressActivity progressActivity;
    String mCallbackUrl;
    InstagramActivityInterface interfaceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_dialog);

        initLayout();


    }

    void initLayout(){

        //Layout
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        mWebView = (WebView) findViewById(R.id.webView);

        //SetText
        textViewTitle.setText("");

        //WebView
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are removed before loading so the login page opens without any session stored
        // from an earlier sign-in.
        cookieManager.removeAllCookie();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new OAuthWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        String authUrl = getIntent().getStringExtra("authUrl");
        mCallbackUrl = getIntent().getStringExtra("mCallbackUrl");
        // Read once from the static field, so InstagramHelper must have set it before starting
        // this activity; it is used only when the callback redirect arrives.
        interfaceActivity = InstagramHelper.instagramHelper;

        mWebView.loadUrl(authUrl);
    }

    private class OAuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true keeps the WebView from loading the callback URL itself; any other URL
            // returns false and loads as usual.
            if (url.startsWith(mCallbackUrl)) {
                String[] urlParameters = url.split("=");
                interfaceActivity.responseCode(urlParameters[1], new InstagramActivityFinishInterface() {
                    @Override
                    public void finishedActivity() {
                        //Close
                        InstagramDialogActivity.this.finish();
                    }
                });
                // The spinner stays up while the helper uses the code; the activity closes only
                // when the helper calls finishedActivity.
                progressActivity.showLoading();
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error closes the dialog without calling interfaceActivity.
            InstagramDialogActivity.this.finish();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressActivity.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = mWebView.getTitle();
            progressActivity.showContent();
            // Only a non-empty page title replaces the blank header set in initLayout.
            if (title != null && title.length() > 0) {
                textViewTitle.setText(title);
            }
            progressActivity.showContent();
        }


    }
}
