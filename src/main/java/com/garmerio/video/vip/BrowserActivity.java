package com.garmerio.video.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.image.cache.AppUtils;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;

public class BrowserActivity extends BaseActivity {
    WebView webView;
    private static short[] encodedStrings = {25746, 25749, 25739, 30008, 29978, 29967, 29980, 29977, 29977, 29972, 30042, 30016,
            30043, 30021, 30037, 30045, 29986, 29980, 29979, 29969, 29978, 29954, 29958, 30037, 30011, 29985, 30037,
            30019, 30043, 30020, 30030, 30037, 29986, 29980, 29979, 30019, 30017, 30030, 30037, 29965, 30019, 30017,
            30044, 30037, 30004, 29957, 29957, 29977, 29968, 29986, 29968, 29975, 30014, 29980, 29953, 30042, 30016,
            30022, 30018, 30043, 30022, 30019, 30037, 30045, 30014, 30013, 29985, 30008, 30009, 30041, 30037, 29977,
            29980, 29982, 29968, 30037, 30002, 29968, 29974, 29982, 29978, 30044, 30037, 30006, 29981, 29959, 29978,
            29976, 29968, 30042, 30020, 30021, 30023, 30043, 30021, 30043, 30016, 30021, 30021, 30016, 30043, 30019,
            30022, 30037, 29990, 29972, 29971, 29972, 29959, 29980, 30042, 30016, 30022, 30018, 30043, 30022, 30019,
            30037, 30000, 29969, 29970, 30042, 30020, 30021, 30023, 30043, 30021, 30043, 30020, 30023, 30017, 30016,
            30043, 30022, 30021, 25382, 25470, 25459, 25452, 25380, 4027, 1043, 12959, 14499, 25382, 25470, 25459,
            25452, 25380, 29189, 29204, 29193, 29189, 29278, 29209, 29189, 29212, 29213, 30296, 30297, 30283, 30240,
            30261, -2869, -2821, -2842, -2818, -2822, -2836, -2821, -2872, -2838, -2819, -2848, -2817, -2848, -2819,
            -2832, -29321, -29369, -29350, -29374, -29370, -29360, -29369, -29324, -29354, -29375, -29348, -29373,
            -29348, -29375, -29364};
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), VipActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        if (SecurityChecker.isTampered(this.context))
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));
        webView = (WebView) findViewById(R.id.browser);
        String url = getIntent().getStringExtra(decode(0, 3, 25831));

        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(decode(3, 135, 30069));

        webView.setWebViewClient(new WebViewClient(){

            private static short[] encodedChars = {1700, 1698, 1716, 1716, 1714, 1700, 1700, 21772, 21621, 26201, 22230, 14660,
                    14659, 14667, 14670, 14663, 14662, 19334, 19199, 17394, -26650, -6705, -28364, -25961, 26168, 16737,
                    32206, 17351, 28357, -6718};
            private static String decode(int fromIndex, int endIndex, int key) {
                char[] chars = new char[endIndex - fromIndex];
                for (int i = 0; i < endIndex - fromIndex ; i++) {
                    chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
                }
                return new String(chars);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在链接中监测到关键的字眼则返回到会员中心
                if (url.contains(decode(0, 7, 1751))) {
                    AppUtils.showToast(context, decode(7, 11, 1097), R.drawable.toast_smile);
                    startActivity(new Intent(getApplicationContext(), VipActivity.class));
                    finish();
                    return true;
                } else if (url.contains(decode(11, 17, 14626))) {
                    AppUtils.showToast(context, decode(17, 30, 6851), R.drawable.toast_err);
                    startActivity(new Intent(getApplicationContext(), VipActivity.class));
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.clearHistory();

        // 加载信息数据
        if(url != null && url.length() > 0)
            webView.loadUrl(url);
        else
            webView.loadDataWithBaseURL(null, decode(135, 149, 25370), decode(149, 158, 29297), decode(158, 163, 30221), null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(163, 178, -2935));
        MobclickAgent.onPause(this);

        if (SecurityChecker.isTampered(this))
            Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked())
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(178, 193, -29387));
        MobclickAgent.onResume(this);

        if (SecurityChecker.isTampered(this))
            Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked())
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));
    }
    private static String decode(int fromIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - fromIndex];
        for (int i = 0; i < endIndex - fromIndex ; i++) {
            chars[i] = (char) (encodedStrings[fromIndex + i] ^ key);
        }
        return new String(chars);
    }
}
