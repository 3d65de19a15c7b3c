package com.garmerio.video.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.EmpowerActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vip.VipActivity;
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
public class UserActivityTest {
    private UserActivity screen;

    @Before
    public void setUp() {
        StandInServer.start();
        screen = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void login(String name, String password) {
        ((EditText) screen.findViewById(R.id.user_et_account)).setText(name);
        ((EditText) screen.findViewById(R.id.user_et_password)).setText(password);
        screen.findViewById(R.id.user_btn_login).performClick();
    }

    @Test
    public void loginStoresTheAccountRefreshesVipAndReturns() {
        SharedPreferences prefs = MyApplication.getPreferences();
        prefs.edit().putString("vip", "1").apply();
        screen.findViewById(R.id.user_btn_empower).performClick();
        assertEquals(EmpowerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.user_btn_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        login("test", "123456");
        Waits.until(screen::isFinishing);
        assertEquals("test", prefs.getString("userName", null));
        assertNull(prefs.getString("passWord", null));
        assertFalse(prefs.getString("ckinfo", "").isEmpty());
        assertEquals("0", prefs.getString("vip", null));
    }

    @Test
    public void wrongPasswordAndEmptyFieldGetTheirToasts() {
        login("test", "");
        assertTrue(ShadowToast.showedCustomToast("请输入账号和密码", R.id.tv_smtv_toast));
        login("test", "654321");
        Waits.until(() -> ShadowToast.showedCustomToast("账号或密码错误", R.id.tv_smtv_toast));
        assertNull(MyApplication.getPreferences().getString("userName", null));
        assertFalse(screen.isFinishing());
    }
}
