package com.garmerio.video.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.garmerio.video.Waits;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vip.CardActivity;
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
public class CardActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void redeemAnswersThenBackToVipCentre() {
        MyApplication.getPreferences().edit().putString("userName", "test").apply();
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.vip_card_et_input)).setText("CARD-0001");
        screen.findViewById(R.id.vip_card_tv_ok).performClick();
        Waits.until(() -> ShadowToast.showedCustomToast("充值失败，授权码不存在", R.id.tv_smtv_toast));
        StandInServer.stop();
        screen.findViewById(R.id.vip_card_tv_ok).performClick();
        Waits.until(() -> ShadowToast.showedCustomToast("糟糕,请求没成功", R.id.tv_smtv_toast));
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
