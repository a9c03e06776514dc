/*
 * Shows a web page from an intent URL in a full-screen, title-less window, and lets embedded HTML5
 * video switch into a separate full-screen layout. VideoEnabledWebChromeClient swaps between the
 * normal and video layouts and reports each switch through a callback, which toggles the
 * full-screen and keep-screen-on window flags. Links are kept inside the same WebView, and Back
 * closes the screen instead of going back in the web history.
 */
package com.garneno.transport.ui.activity.manager;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.widgets.VideoEnabledWebChromeClient;
import com.garneno.transport.widgets.VideoEnabledWebView;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

public class MsgVideoUrlActivity extends BaseActivity {

    private String mUrl;
    private String mTitle;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme, title feature and window flags are set before super.onCreate and
        // setContentView, because Android requires requestWindowFeature to run before content is
        // added.
        setTheme(R.style.AppNoTitleBarFull);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);
        // The app's top navigation bar is hidden, so the page fills the screen.
        findViewById(R.id.navi_top_bg_layout).setVisibility(View.GONE);
        webView = findViewById(R.id.webView);

        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        // This view is handed to the chrome client to show while a full-screen video is loading.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {}
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Hide or show the status bar and keep the screen on while a video is full screen
                if (fullscreen) {
                    // Entering video full screen adds the full-screen and keep-screen-on flags and
                    // dims the system bars with low-profile mode.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    // Leaving video full screen clears both flags and makes the system UI visible
                    // again.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        webView.setWebChromeClient(webChromeClient);

        // Call private class InsideWebViewClient
        webView.setWebViewClient(new InsideWebViewClient());

        mProgressBar = findViewById(R.id.load_bar);
        // The URL and title come from the "openWebHtml" and "openWebTitle" extras; a blank URL
        // leaves the WebView empty.
        mUrl = getIntentString("openWebHtml");
        mTitle = getIntentString("openWebTitle");
        if (StringUtils.isNotBlank(mTitle)) {
            ((TextView) findViewById(R.id.title_tv)).setText(mTitle);
        }
        Logger.i("jztDriver", "html is \n" + mUrl);
        if (StringUtils.isNotBlank(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    /**
     * Loads every link the page follows in this WebView. Returning true tells the WebView the
     * navigation is handled, so no external browser is started.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once, even if the WebView has earlier pages in its history.
        finish();
    }

}
