/*
 * Switches a WebView's page between normal view and full-screen video. When the page asks for a
 * custom view, onShowCustomView hides the normal content, adds the video view to the video
 * container and keeps the platform callback; onHideCustomView reverses those steps and releases
 * the callback. The stored videoView is the state linking the two calls, and the optional listener
 * hears true, then false. A supplied loading view replaces the default buffering indicator.
 */
package com.garneno.transport.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 网页视频全屏：网页请求全屏时把视频 View 放进 videoLayout 并隐藏 nonVideoLayout，
 * 退出全屏时还原；两种切换都通知 ToggledFullscreenCallback。
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;

    /**
     * Non-null only between onShowCustomView and onHideCustomView; onHideCustomView uses it to
     * tell whether there is anything to undo.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param activityNonVideoView 平时显示的内容（含 WebView），全屏时隐藏
     * @param activityVideoView    全屏视频的容器，平时隐藏
     * @param loadingView          视频缓冲时显示的 View
     * @param webView              所属的 WebView（视频在其中播放，这里不需要另做处理）
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the content's space in the layout while the video
        // covers it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Returns early when no video is shown, so a repeated hide call neither touches the views
        // nor notifies the listener a second time.
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // Tells the WebView the custom view is gone, which WebChromeClient expects after
            // onShowCustomView.
            videoViewCallback.onCustomViewHidden();
        }
        // Cleared before the listener runs, so a later onHideCustomView without a new show returns
        // at the null check.
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            // Made visible each time it is handed over, because the same view object is returned
            // for every buffering request.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }
}
