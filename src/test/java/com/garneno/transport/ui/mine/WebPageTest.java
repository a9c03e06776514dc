/*
 * Checks the two web screens. The service agreement reached from registration loads its address
 * under its title and keeps tapped links inside its own WebView. The video page loads the address
 * and title given in its intent, keeps links inside too and closes on back.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.WebViewActivity;
import com.garneno.transport.ui.activity.auth.RegActivity;
import com.garneno.transport.ui.activity.manager.MsgVideoUrlActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends MineTestBase {

    private WebViewActivity agreement() {
        RegActivity reg = start(RegActivity.class);
        // goProtocol only records a start under Robolectric, so the agreement screen is started
        // from that recorded intent.
        reg.goProtocol(null);
        return start(WebViewActivity.class, nextStarted());
    }

    @Test
    public void agreementPageLoadsItsAddress() {
        WebViewActivity a = agreement();
        assertEquals("服务协议", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://app.freight.example/app/reg.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void linkOnTheAgreementLoadsOnceInside() {
        WebView web = agreement().findViewById(R.id.webview);
        String link = "https://app.freight.example/app/privacy.html";
        // A true result means the WebView does not pass the link on, and the next assertion shows
        // the screen loaded it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoPageLoadsItsAddressAndBackCloses() {
        MsgVideoUrlActivity a = start(MsgVideoUrlActivity.class, new Intent()
                .putExtra("openWebHtml", "https://app.freight.example/app/video.html").putExtra("openWebTitle", "操作视频"));
        WebView web = a.findViewById(R.id.webView);
        assertEquals("https://app.freight.example/app/video.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app.freight.example/app/v2.html"));
        assertEquals("https://app.freight.example/app/v2.html", shadowOf(web).getLastLoadedUrl());
        // Back must finish the screen even though a second address has been loaded into the
        // WebView.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
