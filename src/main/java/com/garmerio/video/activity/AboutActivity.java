/*
 * Shows the about screen and guards it at each lifecycle step. onCreate, onResume and onPause run
 * the same checks (tamper, debugger, root, emulator, hook) and kill the app's own process when any
 * reports true. Once the checks pass, onCreate inflates the layout, binds the image view and then
 * loads a background image whose URL comes from preferences. The preference key and the two
 * analytics page names are stored as XOR-encoded ranges of ENCODED and decoded only when used.
 */
package com.garmerio.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import app.image.cache.BitmapMemoryCache;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.autosize.internal.CancelAdapt;

public class AboutActivity extends BaseActivity implements CancelAdapt {

    /**
     * Three runs, each decoded with its own key: [0,5) is the preference key, [5,18) the onPause
     * page name, and [18,31) the onResume page name.
     */
    private static short[] ENCODED = {3227, 3224, 3221, 3215, 3214, -3463, -3494, -3497, -3507, -3508, -3463, -3493,
            -3508, -3503, -3506, -3503, -3508, -3519, -28080, -28045, -28034, -28060, -28059, -28080, -28046, -28059,
            -28040, -28057, -28040, -28059, -28056};

    private BitmapMemoryCache configHelper;

    private ImageView aboutImage;

    // XOR-decodes the table entries [start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The short is sign-extended and XORed with the int key, and the cast to char keeps
            // the low 16 bits, so negative keys decode correctly.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(SecurityChecker.isTampered(AboutActivity.this)){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        boolean debugged = EnvironmentChecker.isDebugged();
        // || short-circuits, so the later checks are skipped once one of them returns true.
        boolean unsafe = debugged || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked();
        if(unsafe){
            android.os.Process.killProcess(android.os.Process.myPid());
            // The return keeps the layout from being set up if the process is still running after
            // the kill request.
            return;
        }
        String app_name = getString(R.string.app_name);
        SecurityChecker.checkAppName(app_name);
        EnvironmentChecker.check();
        setContentView(R.layout.layout_setting_about);
        configHelper = BitmapMemoryCache.getInstance();

        // initViews must run first because loadBackground writes into aboutImage, which would
        // still be null otherwise.
        initViews();
        loadBackground();
    }

    private void loadBackground() {
        // preferences and imageLoader are inherited from BaseActivity. A missing key gives null,
        // and TextUtils.isEmpty treats null and "" alike, so no image is requested.
        String url = preferences.getString(decode(0, 5, 3322), null);
        if (!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, aboutImage);
        }
    }

    protected void initViews() {
        findViewById(R.id.setting_about).setBackgroundResource(R.drawable.video_details_bg);
        aboutImage = findViewById(R.id.about_iv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, then repeats the onCreate checks.
        MobclickAgent.onPageEnd(decode(5, 18, -3528));
        MobclickAgent.onPause(this);
        if(SecurityChecker.isTampered(AboutActivity.this)){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        boolean debugged = EnvironmentChecker.isDebugged();
        boolean unsafe = debugged || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked();
        if(unsafe){
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        String app_name = getString(R.string.app_name);
        SecurityChecker.checkAppName(app_name);
        EnvironmentChecker.check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(18, 31, -28143));
        MobclickAgent.onResume(this);
        if(SecurityChecker.isTampered(AboutActivity.this)){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        boolean debugged = EnvironmentChecker.isDebugged();
        boolean unsafe = debugged || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked();
        if(unsafe){
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        String app_name = getString(R.string.app_name);
        SecurityChecker.checkAppName(app_name);
        EnvironmentChecker.check();
    }

}
