package com.garmerio.video.vod.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.net.http.HttpClient;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.HomeActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.domain.ZTVodFilter;
import com.google.gson.Gson;
import com.garmerio.video.vod.search.SearchActivity;
import com.qsyy.vip.R;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/** The home's categories and a category's screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VodTypeTest {
    private static final long DAY = 86400;
    private final SharedPreferences prefs = MyApplication.getPreferences();

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Logs in as the login screen does and returns the token. */
    private String login() throws Exception {
        String plain = "account=test&password=123456&t=" + DateUtil.getTimestamp();
        FormBody form = new FormBody.Builder().add("data", Rc4Codec.encryptHex(plain, prefs.getString("rc4key", "")))
                .add("sign", Md5Util.md5(plain + "&" + prefs.getString("Appkey", ""))).build();
        Request request = new Request.Builder().url(CacheKeys.apiHost + prefs.getString("appid", "") + "&act=login").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("msg");
        }
    }

    /** Stores a login and a VIP period ending at the given unix time, as they would be stored. */
    private void signIn(long vipEnd) throws Exception {
        prefs.edit().putString("userName", "test").putString("passWord", "123456").putString("ckinfo", login())
                .putString("vip", String.valueOf(vipEnd)).apply();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Opens the home's category at the index and waits for its first page. */
    private ActivityController<VodTypeActivity> open(int index) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView types = home.findViewById(R.id.home_types);
        Waits.until(() -> types.getChildCount() > index);
        types.getChildAt(index).performClick();
        ActivityController<VodTypeActivity> controller = Robolectric.buildActivity(VodTypeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        GridView grid = controller.get().findViewById(R.id.type_details_grid);
        Waits.until(() -> grid.getCount() > 0);
        return controller;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    /** Clicks the chip at the position of a filter row of the panel. */
    private static void chip(VodTypeActivity activity, int row, int position) {
        RecyclerView list = activity.findViewById(row);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_scree_item_title).performClick();
    }

    private static Intent next(VodTypeActivity activity) {
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsTheCategoriesAndOpensOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView types = home.findViewById(R.id.home_types);
        Waits.until(() -> types.getChildCount() == 3);
        assertEquals("电视剧", ((TextView) types.getChildAt(1).findViewById(R.id.home_title)).getText().toString());
        types.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VodTypeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((VodTypeBean) started.getSerializableExtra("TYPELIST")).getTypeId());
    }

    @Test
    public void categoryShowsItsFirstPageAndCount() {
        VodTypeActivity activity = open(0).get();
        assertEquals("电影", ((TextView) activity.findViewById(R.id.type_details_type)).getText().toString());
        assertEquals(20, ((GridView) activity.findViewById(R.id.type_details_grid)).getCount());
        TextView sum = activity.findViewById(R.id.type_details_sum);
        assertEquals("共25部", sum.getText().toString());
        assertEquals(View.VISIBLE, sum.getVisibility());
        prefs.edit().putInt("type_details_sum", 0).apply();
        assertEquals(View.GONE, open(0).get().findViewById(R.id.type_details_sum).getVisibility());
    }

    @Test
    public void aFailedPageClosesTheLoadingDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView types = home.findViewById(R.id.home_types);
        Waits.until(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        StandInServer.stop();
        VodTypeActivity activity = Robolectric.buildActivity(VodTypeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Waits.until(() -> "共0部".equals(((TextView) activity.findViewById(R.id.type_details_sum)).getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answersThatAreNotJsonShowNoCategoriesOrTitlesAndCloseTheLoadingDialog() {
        String list = CacheKeys.typeListUrl, pages = CacheKeys.vodListUrl;
        try {
            CacheKeys.vodListUrl = pages.replace("/vod/list", "/api.php/vod/config");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            RecyclerView types = home.findViewById(R.id.home_types);
            Waits.until(() -> types.getChildCount() > 0);
            types.getChildAt(0).performClick();
            VodTypeActivity activity = Robolectric.buildActivity(VodTypeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            Waits.until(() -> "共0部".equals(((TextView) activity.findViewById(R.id.type_details_sum)).getText().toString()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            CacheKeys.typeListUrl = list.replace("/vod/types", "/api.php/vod/config");
            HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            assertEquals(0, ((RecyclerView) other.findViewById(R.id.home_types)).getAdapter().getItemCount());
        } finally {
            CacheKeys.typeListUrl = list;
            CacheKeys.vodListUrl = pages;
        }
    }

    @Test
    public void aFilterWithEntriesCanBePassedBetweenScreens() throws Exception {
        ZTVodFilter filter = new Gson().fromJson("{\"flitter\":[{\"name\":\"地区\",\"field\":\"area\",\"values\":[\"大陆\"]}]}", ZTVodFilter.class);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(filter);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        GridView grid = open(0).get().findViewById(R.id.type_details_grid);
        Object first = grid.getItemAtPosition(0);
        grid.setSelection(19);
        Waits.until(() -> grid.getCount() == 25);
        assertEquals(first, grid.getItemAtPosition(0));
    }

    @Test
    public void filterPanelOpensAndCloses() {
        VodTypeActivity activity = open(0).get();
        View panel = activity.findViewById(R.id.type_details_menulayout);
        GridView grid = activity.findViewById(R.id.type_details_grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.type_details_fliter).performClick();
        assertEquals(UserActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
        prefs.edit().putString("userName", "test").apply();
        activity.findViewById(R.id.type_details_fliter).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void filtersReloadFromPageOne() throws Exception {
        VodTypeActivity activity = open(0).get();
        TextView sum = activity.findViewById(R.id.type_details_sum);
        GridView grid = activity.findViewById(R.id.type_details_grid);
        signIn(now() - DAY);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Waits.until(() -> ((RecyclerView) activity.findViewById(R.id.filter_list_area)).getChildCount() > 0);
        chip(activity, R.id.filter_list_area, 3);
        assertEquals(VipActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("共25部", sum.getText().toString());
        signIn(now() + DAY);
        grid.setSelection(19);
        Waits.until(() -> grid.getCount() == 25);
        // 动作片, 科幻, 美国, 2024, area 全部, 清空筛选
        int[][] steps = {{R.id.filter_list_class, 1, 13}, {R.id.filter_list_type, 4, 7}, {R.id.filter_list_area, 3, 4},
                {R.id.filter_list_year, 1, 2}, {R.id.filter_list_area, 0, 3}, {R.id.filter_list_seach, 1, 25}};
        for (int[] step : steps) {
            chip(activity, step[0], step[1]);
            Waits.until(() -> sum.getText().toString().equals("共" + step[2] + "部"));
            assertEquals(Math.min(step[2], 20), grid.getCount());
        }
    }

    @Test
    public void searchActionOpensSearchWithTheCategory() throws Exception {
        signIn(now() + DAY);
        VodTypeActivity activity = open(0).get();
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Waits.until(() -> ((RecyclerView) activity.findViewById(R.id.filter_list_seach)).getChildCount() > 0);
        chip(activity, R.id.filter_list_seach, 0);
        Intent started = next(activity);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CacheKeys.vodListUrl + 1, started.getStringExtra("VOD_TYPE"));
        assertEquals("MOVIE", started.getStringExtra("TYPE"));
    }

    @Test
    public void titleOpensItsDetails() throws Exception {
        signIn(now() + DAY);
        VodTypeActivity activity = open(1).get();
        GridView grid = activity.findViewById(R.id.type_details_grid);
        VodDataInfo title = (VodDataInfo) grid.getItemAtPosition(2);
        shadowOf(grid).performItemClick(2);
        Intent started = next(activity);
        assertEquals(VodDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("电视剧", started.getStringExtra("vodtype"));
        assertEquals(title.getState(), started.getStringExtra("vodstate"));
        assertEquals(title.getNextlink(), started.getStringExtra("nextlink"));
    }

    @Test
    public void titleGateTurnsAwayGuestsExpiredAndStaleLogins() throws Exception {
        VodTypeActivity activity = open(0).get();
        GridView grid = activity.findViewById(R.id.type_details_grid);
        shadowOf(grid).performItemClick(0);
        assertEquals(UserActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("请先登录账号", toast());
        signIn(now() - DAY);
        shadowOf(grid).performItemClick(0);
        assertEquals(VipActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("您的授权时间已到期", toast());
        signIn(now() + DAY);
        login();
        shadowOf(grid).performItemClick(0);
        Waits.until(() -> prefs.getString("ckinfo", null) == null);
        assertEquals("账号已在其他设备登录", toast());
        assertNull(prefs.getString("userName", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumeSendsTheConfigHeartbeat() throws Exception {
        ActivityController<VodTypeActivity> controller = open(0);
        controller.pause().resume();
        Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(toast());
        StandInServer.stop();
        Thread.sleep(2100); // past the 2 s in which AppUtils.showToast answers a repeated text with another one
        controller.pause().resume();
        Waits.until(() -> "糟糕,服务器请求没成功".equals(toast()));
    }
}
