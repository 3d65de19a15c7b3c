package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garmerio.video.Waits;
import com.garmerio.video.application.AppInfo;
import com.garmerio.video.umeng.AnalyticsTest;
import com.umeng.analytics.b.ReportScheduler;
import com.umeng.analytics.d.i;
import com.umeng.analytics.page.EventDispatcher;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    private ShadowPackageManager packages;
    private AppManageActivity screen;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        EventDispatcher.getInstance(RuntimeEnvironment.getApplication()).setStore(new ReportScheduler(RuntimeEnvironment.getApplication()));
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install("com.a.one", "One", false);
        install("com.b.two", "Two", true);
        install("com.yule.video", "Self", false);
        screen = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        grid = screen.findViewById(R.id.my_app_manage_gv);
        Field system = AppManageActivity.class.getDeclaredField("systemPackages");
        system.setAccessible(true);
        Waits.until(() -> grid.getCount() == 3 && get(system) != null);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Object get(Field field) {
        try {
            return field.get(screen);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        packages.installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.nonLocalizedLabel = label;
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        packages.addResolveInfoForIntent(LAUNCHER, resolve);
        packages.addResolveInfoForIntent(new Intent(LAUNCHER).setPackage(pkg), resolve);
    }

    private String packageAt(int position) {
        return ((AppInfo) grid.getItemAtPosition(position)).getPackageName();
    }

    private void menuItem(int position) {
        ListView menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.media_controler_menu);
        menu.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsLaunchableAppsLessItsOwnPackage() {
        assertEquals("com.a.one", packageAt(0));
        assertEquals("com.b.two", packageAt(1));
        assertEquals("com.qsyy.vip", packageAt(2));
    }

    @Test
    public void clickOpensTheApp() {
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("com.a.one", shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void menuLovesFirstAndUninstallsAllButSystemApps() {
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        menuItem(1);
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.a.one"), uninstall.getData());

        grid.getChildAt(1).performLongClick();
        menuItem(0);
        assertEquals("com.b.two", packageAt(0));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.myapp_gridview_item_love_iv).getVisibility());

        grid.getChildAt(0).performLongClick();
        menuItem(1);
        assertEquals("系统应用,不能卸载!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        grid.getChildAt(0).performLongClick();
        menuItem(0);
        assertEquals("com.a.one", packageAt(0));
    }

    @Test
    public void removedPackagesLeaveTheList() {
        packages.removeActivity(new ComponentName(screen, PermissionActivity.class));
        for (String pkg : new String[]{"com.a.one", "com.b.two"}) {
            packages.removeResolveInfosForIntent(LAUNCHER, pkg);
            packages.removePackage(pkg);
            screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, grid.getCount());
    }

    @Test
    public void focusBorderFollowsTheSelectionAndAppNamesGoToAnalytics() throws Exception {
        grid.setSelection(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View border = screen.findViewById(R.id.blue_border);
        View selected = grid.getSelectedView();
        assertEquals(selected.getX() + 100, border.getX(), 0.5);
        assertEquals(selected.getY() + 120, border.getY(), 0.5);
        Waits.until(() -> !StandInServer.analyticsReceived().isEmpty());
        i event = AnalyticsTest.received(0).f.get(0).c.get(0);
        assertEquals("LOCA_APP_NAME", event.a);
        assertEquals("One", event.c.get("LocaAppName").a);
    }
}
