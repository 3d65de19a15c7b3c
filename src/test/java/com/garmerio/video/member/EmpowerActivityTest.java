package com.garmerio.video.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.cache.DateUtil;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.EmpowerActivity;
import com.garmerio.video.application.MyApplication;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EmpowerActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        MyApplication.getPreferences().edit().putString("userName", "test").apply();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String expiryShownFor(String vip) {
        MyApplication.getPreferences().edit().putString("vip", vip).apply();
        EmpowerActivity screen = Robolectric.buildActivity(EmpowerActivity.class).setup().get();
        return ((TextView) screen.findViewById(R.id.empower_time)).getText().toString();
    }

    @Test
    public void showsAccountExpiryAndServiceQr() {
        String granted = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        assertEquals(DateUtil.formatTimestamp(granted, ""), expiryShownFor(granted));
        assertEquals("永不到期", expiryShownFor("999999999"));
        assertEquals("已到期", expiryShownFor("0"));
        EmpowerActivity screen = Robolectric.buildActivity(EmpowerActivity.class).setup().get();
        assertEquals("test", ((TextView) screen.findViewById(R.id.empower_codestr)).getText().toString());
        ImageView qr = screen.findViewById(R.id.empower_iv_pay_ecode);
        Waits.until(() -> qr.getDrawable() != null);
    }

    @Test
    public void redeemAnswersRefusedCodeAndNetworkError() {
        EmpowerActivity screen = Robolectric.buildActivity(EmpowerActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.empower_search_keybord_input)).setText("ABCD-1234");
        screen.findViewById(R.id.empower_btn_sendCode).performClick();
        Waits.until(() -> ShadowToast.showedCustomToast("充值失败，授权码不存在", R.id.tv_smtv_toast));
        StandInServer.stop();
        screen.findViewById(R.id.empower_btn_sendCode).performClick();
        Waits.until(() -> ShadowToast.showedCustomToast("糟糕,请求没成功", R.id.tv_smtv_toast));
        assertEquals("0", MyApplication.getPreferences().getString("vip", "0"));
    }
}
