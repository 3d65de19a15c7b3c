package com.garmerio.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.image.cache.CacheKeys;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.net.http.HttpClient;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.HomeActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.search.SearchActivity;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final SharedPreferences prefs = MyApplication.getPreferences();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static SearchActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("TYPE", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Lets every HTTP answer arrive and the screen lay itself out. */
    private static void settle() {
        Dispatcher calls = HttpClient.getInstance().getOkHttpClient().dispatcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Waits.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void press(View view) {
        view.performClick();
        settle();
    }

    private static void press(SearchActivity sa, Object key) {
        press(key instanceof Integer ? sa.findViewById((Integer) key) : sa.getWindow().getDecorView().findViewWithTag(key));
    }

    private static String text(SearchActivity sa, int id) {
        return ((TextView) sa.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    private static int hotWords(SearchActivity sa) {
        return ((RecyclerView) sa.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount();
    }

    private static TextView hotWord(SearchActivity sa, int position) {
        RecyclerView hot = sa.findViewById(R.id.search_recycler_view);
        return (TextView) hot.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String poster(SearchActivity sa, int position) {
        GridView grid = sa.findViewById(R.id.search_result);
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.video_name)).getText().toString();
    }

    private static int posters(SearchActivity sa) {
        GridView grid = sa.findViewById(R.id.search_result);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @Test
    public void homeOpensSearchWithHotWordsAndClickingOneSearchesIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.home_menu);
        for (int i = 0; i < menu.getCount(); i++)
            if ("搜索".equals(menu.getItemAtPosition(i)))
                shadowOf(menu).performItemClick(i);
        SearchActivity sa = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(5, hotWords(sa));
        assertEquals("锦绣长歌", hotWord(sa, 1).getText().toString());
        press(hotWord(sa, 1));
        assertEquals("锦绣长歌的搜索结果", text(sa, R.id.search_title));
        assertEquals(1, posters(sa));
        assertEquals("锦绣长歌", poster(sa, 0));
    }

    @Test
    public void keyboardKeysTypeDeleteClearAndSwitchToAll() {
        SearchActivity sa = open("MOVIE");
        settle();
        press(sa, "C");
        assertEquals("C", text(sa, R.id.search_keybord_input));
        assertEquals("C的搜索结果", text(sa, R.id.search_title));
        assertEquals(6, hotWords(sa));
        assertEquals(5, posters(sa));
        press(sa, R.id.search_keybord_sp);
        assertEquals(6, posters(sa));
        press(sa, "K");
        assertEquals("CK", text(sa, R.id.search_keybord_input));
        assertEquals(1, hotWords(sa));
        assertEquals(1, posters(sa));
        press(sa, R.id.search_keybord_full_del);
        assertEquals("C", text(sa, R.id.search_keybord_input));
        assertEquals(6, posters(sa));
        press(sa, R.id.search_keybord_full_clear);
        assertEquals("", text(sa, R.id.search_keybord_input));
        assertEquals("全部影片", text(sa, R.id.search_title));
        assertEquals("锦绣长歌", hotWord(sa, 1).getText().toString());
        assertEquals(20, posters(sa));
    }

    @Test
    public void searchKeepsToTheTypeAndSaysWhenNothingIsFound() throws Exception {
        Thread.sleep(2100); // past the 2 s in which AppUtils.showToast answers a repeated text with another one
        SearchActivity movies = open("MOVIE");
        settle();
        press(hotWord(movies, 1));
        assertEquals("锦绣长歌的搜索结果", text(movies, R.id.search_title));
        assertEquals(0, posters(movies));
        assertEquals("亲，没有搜索到相关内容！", lastToast());
        SearchActivity series = open("TVPLAY");
        settle();
        press(hotWord(series, 1));
        assertEquals("锦绣长歌", poster(series, 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        SearchActivity sa = open("ALL");
        settle();
        press(sa, R.id.search_keybord_full_clear);
        assertEquals(20, posters(sa));
        ((GridView) sa.findViewById(R.id.search_result)).setSelection(19);
        settle();
        assertEquals(34, posters(sa));
        assertEquals("歌手之夜", poster(sa, 33));
    }

    @Test
    public void aSecondSearchAfterPagingShowsItsResult() {
        SearchActivity sa = open("ALL");
        settle();
        press(sa, R.id.search_keybord_full_clear);
        GridView grid = sa.findViewById(R.id.search_result);
        grid.setSelection(19);
        settle();
        grid.setSelection(33);
        settle();
        press(hotWord(sa, 1));
        assertEquals("锦绣长歌的搜索结果", text(sa, R.id.search_title));
        assertEquals(1, posters(sa));
        assertNull(lastToast());
    }

    @Test
    public void twoKeysTypedBeforeAnAnswerShowOnlyTheLastWordsResults() {
        SearchActivity sa = open("ALL");
        settle();
        sa.getWindow().getDecorView().findViewWithTag("C").performClick();
        press(sa, "K");
        assertEquals("CK的搜索结果", text(sa, R.id.search_title));
        assertEquals(1, posters(sa));
    }

    @Test
    public void anAnswerThatIsNotJsonShowsNoResults() {
        String search = CacheKeys.searchUrl;
        CacheKeys.searchUrl = search.replace("/vod/search", "/api.php/vod/config");
        try {
            SearchActivity sa = open("ALL");
            settle();
            press(sa, R.id.search_keybord_full_clear);
            assertEquals(0, posters(sa));
        } finally {
            CacheKeys.searchUrl = search;
        }
    }

    private void loginElsewhere() throws Exception {
        String plain = "account=test&password=123456";
        FormBody form = new FormBody.Builder().add("data", Rc4Codec.encryptHex(plain, prefs.getString("rc4key", "")))
                .add("sign", Md5Util.md5(plain + "&" + prefs.getString("Appkey", ""))).build();
        Request login = new Request.Builder().url(CacheKeys.apiHost + prefs.getString("appid", "") + "&act=login").post(form).build();
        new OkHttpClient().newCall(login).execute().close();
    }

    private static Intent openFirst(SearchActivity sa) {
        GridView grid = sa.findViewById(R.id.search_result);
        grid.performItemClick(null, 0, 0);
        settle();
        return shadowOf(sa).getNextStartedActivity();
    }

    @Test
    public void openingAResultChecksLoginVipAndTheAccount() throws Exception {
        SearchActivity sa = open("ALL");
        settle();
        press(sa, R.id.search_keybord_full_clear);
        Intent login = openFirst(sa);
        assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先登录账号", lastToast());
        UserActivity user = Robolectric.buildActivity(UserActivity.class, login).setup().get();
        ((TextView) user.findViewById(R.id.user_et_account)).setText("test");
        ((TextView) user.findViewById(R.id.user_et_password)).setText("123456");
        press(user.findViewById(R.id.user_btn_login));
        settle();

        assertEquals("0", prefs.getString("vip", null)); // as the server reports: never a VIP
        assertEquals(VipActivity.class.getName(), openFirst(sa).getComponent().getClassName());
        assertEquals("您的授权时间已到期", lastToast());

        prefs.edit().putString("vip", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).apply();
        Intent details = openFirst(sa);
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, details.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("MOVIE", details.getStringExtra("vodtype"));
        assertEquals("HD", details.getStringExtra("vodstate"));
        assertEquals(prefs.getString("ysurl", "") + "/vod/detail?id=1", details.getStringExtra("nextlink"));

        loginElsewhere(); // the stored token goes stale
        assertNull(openFirst(sa));
        assertEquals("账号已在其他设备登录", lastToast());
        assertNull(prefs.getString("userName", null));
        assertNull(prefs.getString("ckinfo", null));
    }

    @Test
    public void resumingSendsTheConfigHeartbeat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("TYPE", "ALL");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        settle();
        assertNull(lastToast());
        StandInServer.stop();
        controller.pause().resume();
        settle();
        assertEquals("糟糕,服务器请求没成功", lastToast());
    }
}
