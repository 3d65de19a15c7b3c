package com.garmerio.video.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmerio.video.vip.BrowserActivity;
import com.garmerio.video.vip.VipActivity;
import com.qsyy.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static BrowserActivity open(String url) {
        return Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void paymentPageLoadsAndReturnsToVipCentreOnItsResult() {
        BrowserActivity page = open("http://127.0.0.1:18090/pay?order=1");
        WebView web = page.findViewById(R.id.browser);
        assertEquals("http://127.0.0.1:18090/pay?order=1", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/pay/success"));
        assertTrue(ShadowToast.showedCustomToast("充值成功", R.id.tv_smtv_toast));
        assertEquals(VipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = open("");
        web = page.findViewById(R.id.browser);
        assertEquals("<div>没有内容<div>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/pay/failed"));
        assertTrue(ShadowToast.showedCustomToast("充值失败，请联系客服处理！", R.id.tv_smtv_toast));
        assertTrue(page.isFinishing());

        page = open(null);
        page.onBackPressed();
        assertEquals(VipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
