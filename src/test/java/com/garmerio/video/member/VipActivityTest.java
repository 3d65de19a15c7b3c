package com.garmerio.video.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.http.HttpClient;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** VipActivity's package is instrumented so that its clock (System.currentTimeMillis) is the scheduler's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.garmerio.video.vip")
public class VipActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        MyApplication.getPreferences().edit().putString("userName", "test").apply();
        // the scheduler's clock starts at 0: let the 30 s since "order 0" pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static VipActivity open() {
        VipActivity screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView plans = screen.findViewById(R.id.vip_recycler_view);
        Waits.until(() -> plans.getChildCount() == 3);
        return screen;
    }

    private static void order(VipActivity screen, int way) {
        RecyclerView plans = screen.findViewById(R.id.vip_recycler_view);
        plans.getChildAt(0).findViewById(R.id.vip_root).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_smtv_toast);
    }

    /** Waits until every HTTP call made so far has been answered and its answer handled. */
    private static void settle() {
        Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void vipCentreShowsAccountPlansServiceAndCreatesOrders() {
        VipActivity screen = open();
        assertEquals("test", ((TextView) screen.findViewById(R.id.account)).getText().toString());
        Waits.until(() -> "0".equals(MyApplication.getPreferences().getString("vip", null)));
        assertEquals("已到期", ((TextView) screen.findViewById(R.id.vip_time)).getText().toString());
        RecyclerView plans = screen.findViewById(R.id.vip_recycler_view);
        assertEquals("月卡", ((TextView) plans.getChildAt(0).findViewById(R.id.vip_tv_title)).getText().toString());
        assertEquals("15.0元", ((TextView) plans.getChildAt(0).findViewById(R.id.vip_tv_price)).getText().toString());
        assertEquals("每天约0.50元", ((TextView) plans.getChildAt(0).findViewById(R.id.vip_tv_message)).getText().toString());
        TextView service = screen.findViewById(R.id.kefu_txt);
        assertEquals("客服微信：qsyy-tv", service.getText().toString());

        order(screen, 2);
        Waits.until(() -> toasted("暂不支持此付款方式"));
        order(screen, 0);
        Waits.until(() -> toasted("订单请求成功,请于5分钟内完成付款！"));
        assertEquals(1, StandInServer.orders().size());
        assertTrue(service.getText().toString().endsWith("15.0元"));
        ImageView qr = screen.findViewById(R.id.imag_code);
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        order(screen, 1);
        Waits.until(() -> toasted("请勿频繁提交订单，30秒后可我再次提交！"));
        assertEquals(1, StandInServer.orders().size());

        screen.findViewById(R.id.vip_root_card).performClick();
        assertEquals(CardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        MyApplication.getPreferences().edit().putString("vip", "999999999").apply();
        screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.isvip).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlcode).getVisibility());
    }

    @Test
    public void pollingPendingPaidFailedAndTimeout() {
        VipActivity screen = open();
        View paid = screen.findViewById(R.id.llshade), expired = screen.findViewById(R.id.llerr);
        order(screen, 0);
        Waits.until(() -> toasted("订单请求成功,请于5分钟内完成付款！"));
        settle(); // the first poll is answered: unpaid (154), nothing shown
        assertEquals(View.GONE, paid.getVisibility());
        StandInServer.markPaid(StandInServer.orders().get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Waits.until(() -> paid.getVisibility() == View.VISIBLE);
        assertTrue(toasted("充值成功"));

        order(screen, 0);
        Waits.until(() -> StandInServer.orders().size() == 2);
        settle();
        settle();
        StandInServer.stop(); // the restarted server no longer knows the order: 155
        StandInServer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Waits.until(() -> toasted("充值失败，请联系客服处理，错误码：155"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        settle();
        assertEquals(View.GONE, expired.getVisibility()); // the failed order is no longer polled

        order(screen, 0);
        Waits.until(() -> StandInServer.orders().size() == 1);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        settle();
        assertEquals(View.VISIBLE, expired.getVisibility());
        assertTrue(toasted("支付超时，请重新发起支付"));
    }
}
