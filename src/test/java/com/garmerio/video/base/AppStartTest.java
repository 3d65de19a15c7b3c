package com.garmerio.video.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import app.net.http.HttpClient;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.HomeActivity;
import com.garmerio.video.activity.PermissionActivity;
import com.garmerio.video.application.MyApplication;
import com.qsyy.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherAsksForItsPermissionsAndReachesHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.qsyy.vip", PermissionActivity.class.getName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertEquals(4, asked.length);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(1000, asked, granted);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.home_menu);
        assertTrue(menu.getCount() > 0);
        for (int i = 0; i < menu.getCount(); i++) {
            shadowOf(menu).performItemClick(i);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(started);
            Activity screen = Robolectric.buildActivity(activityClass(started), started).setup().get();
            assertNotNull(screen.getWindow().getDecorView());
        }
        // the screens' requests (no server here) answer in this test, not in the next one
        Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int shownCorner(HomeActivity home) {
        home.sendBroadcast(new Intent("com.hd.changewallpaper").setPackage(home.getPackageName())
                .putExtra("wallpaperFileName", "wall.png"));
        ShadowLooper.idleMainLooper();
        return ((BitmapDrawable) home.findViewById(R.id.home).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void wallpaperBroadcastIsStoredAndShownBlurredWhenTheSwitchIsOn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bitmap wall = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        wall.setPixel(0, 0, Color.WHITE);
        try (FileOutputStream out = home.openFileOutput("wall.png", 0)) {
            wall.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Color.WHITE, shownCorner(home));
        assertEquals("wall.png", MyApplication.getPreferences().getString("wallpaperFileName", null));
        MyApplication.getPreferences().edit().putString("open_blur", "开启").apply();
        assertNotEquals(Color.WHITE, shownCorner(home));
    }
}
