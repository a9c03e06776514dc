package com.garneno.transport.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.transport.R;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;

public class WebViewActivity extends BaseActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;

    private String mUrl;
    private String mTitle;
    /**
     * Appended to getFilesDir()'s absolute path, so it starts with a slash; the resulting
     * directory serves as both the database path and the app-cache path.
     */
    private final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide load_bar, webview and title_tv, the ids looked up in onCreate.
        setContentView(R.layout.activity_online_file);
        mProgressBar = findViewById(R.id.load_bar);

        mWebView = findViewById(R.id.webview);
        // Settings and both clients are installed before any loadUrl call, so the first page
        // already uses them.
        initWebView(mWebView);

        mUrl = getIntentString("openOnlineFileUrl");
        mTitle = getIntentString("openWebTitle");
        if (StringUtils.isNotBlank(mTitle)) {
            ((TextView)findViewById(R.id.title_tv)).setText(mTitle);
        }
        // A blank URL leaves the WebView empty, and a blank title keeps the layout's own text.
        if (StringUtils.isNotBlank(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    private void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
//        LOAD_DEFAULT: 默认的缓存使用情况，可能会从网络中重新获取资源
//        LOAD_CACHE_ELSE_NETWORK: 使用缓存中的资源
//        LOAD_NO_CACHE: 不使用缓存，只从网络获取资源
//        LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is filled and hidden; the setProgress below then sets 100 again
                // and leaves it hidden.
                if (newProgress == 100) {
                    mProgressBar.setProgress(100);
                    mProgressBar.setVisibility(View.GONE);
                }
                // Early values are raised to 10 so some progress shows at once, e.g. 3 becomes 10;
                // super also receives the raised value.
                if (newProgress < 10) {
                    newProgress = 10;
                }
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    Logger.d("jztDriver", "open weixin client app");
                    Intent in = new Intent();
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setData(Uri.parse(url));
                    startActivity(in);
                    return true;
                }
                Logger.d("jztDriver", "open weixin url");
                //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器
                view.loadUrl(url);
                // Every other URL is loaded in this same WebView, and returning true marks the
                // load as handled here.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the default handling; goBack decides between stepping back in
        // history and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return true-如果知道经过了历史记录，返回true,否则返回false
     */
    private boolean goBack() {
        // Steps back in the page history when there is any. Otherwise it runs the normal back
        // behaviour, which closes the activity, and returns false so onKeyDown reports the key as
        // not consumed.
        boolean returnFlag = true;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            returnFlag = false;
        }
        return returnFlag;
    }

    /**
     * 清除webview缓存
     */
    private void clearWebViewCache() {
        // 清除WebView缓存
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Logger.e("jztDriver", "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Logger.e("jztDriver", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // 删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        // 删除webview 缓存缓存目录
        if(appCacheDir.exists()){
            deleteFile(appCacheDir);
        }
    }

    // 递归删除 文件/文件夹
    private void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Logger.i("jztDriver", "delete file path=" + file.getAbsolutePath());
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] childFiles = file.listFiles();
        if (childFiles == null) {
            file.delete();
            return;
        }
        for (int i = 0; i < childFiles.length; i++) {
            deleteFile(childFiles[i]);
        }
        file.delete();
    }
}
