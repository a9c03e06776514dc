/*
 * A WebView subclass whose three constructors only forward to WebView, so it can be declared in
 * layouts and handed to VideoEnabledWebChromeClient.
 */
package com.garneno.transport.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可全屏播放视频的 WebView，配合 VideoEnabledWebChromeClient 使用（布局中声明）。
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
