package com.garmerio.video.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.PermissionActivity;
import com.umeng.a.a.a.g_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.TaskExecutor;
import com.umeng.analytics.b.ReportScheduler;
import com.umeng.analytics.d.i;
import com.umeng.analytics.d.x;
import com.umeng.analytics.d.z;
import com.umeng.analytics.e.a_2;
import com.umeng.analytics.page.EventDispatcher;
import com.umeng.analytics.page.EventTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, String> event = Map.of("name", "Kodi");

    @Before
    public void setUp() {
        StandInServer.start();
        // the dispatcher is one per process: give it this test's app (fresh files and preferences)
        EventDispatcher.getInstance(app).setStore(new ReportScheduler(app));
    }

    @After
    public void tearDown() throws Exception {
        drain();
        StandInServer.stop();
    }

    /** Waits until the analytics work queued so far is done. */
    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The message body of the n-th envelope the server received. */
    public static z received(int n) throws Exception {
        a_2 envelope = new a_2();
        new g_2().a(envelope, Base64.getDecoder().decode(StandInServer.analyticsReceived().get(n)));
        assertEquals("5e8f3a21c4d7b90e6a12f4c8", envelope.b);
        z log = new z();
        new g_2().a(log, new InflaterInputStream(new ByteArrayInputStream(envelope.g)).readAllBytes());
        return log;
    }

    @Test
    public void pageStartAndEndRecordThePageAndHowLongItWasShown() throws Exception {
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).create().resume();
        Thread.sleep(50);
        screen.pause();
        Waits.until(() -> StandInServer.analyticsReceived().size() == 1);
        x session = received(0).g.get(0);
        assertEquals(1, session.p());
        assertEquals("PermissionActivity", session.d.get(0).a);
        assertTrue(session.d.get(0).b >= 50);
    }

    @Test
    public void resumeOpensTheSessionThatEventsJoinAndPauseClosesIt() throws Exception {
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).create().resume();
        MobclickAgent.onEvent(app, "install", event);
        drain();
        screen.pause();
        Waits.until(() -> StandInServer.analyticsReceived().size() == 2);
        String eventSession = received(0).f.get(0).a;
        x session = received(1).g.get(0);
        assertNotNull(eventSession);
        assertEquals(eventSession, session.a);
        assertTrue(session.b > 0 && session.c >= session.b);
    }

    @Test
    public void onEventRecordsTheEventAndRefusesEmptyOrTooLongOnes() throws Exception {
        Robolectric.buildActivity(PermissionActivity.class).create().resume();
        MobclickAgent.onEvent(app, "", event);
        MobclickAgent.onEvent(app, null, event);
        MobclickAgent.onEvent(app, "x".repeat(129), event);
        MobclickAgent.onEvent(app, "install", null);
        MobclickAgent.onEvent(app, "install", new HashMap<>());
        MobclickAgent.onEvent(app, "install", Map.of("name", "x".repeat(257)));
        MobclickAgent.onEvent(app, "install", event);
        drain();
        assertEquals(1, StandInServer.analyticsReceived().size());
        List<i> events = received(0).f.get(0).c;
        assertEquals(1, events.size());
        assertEquals("install", events.get(0).a);
        assertEquals("Kodi", events.get(0).c.get("name").a);
    }

    @Test
    public void anEventMapWithoutParametersIsRefusedNotACrash() {
        new EventTracker(app).onEventMap("install", null);
    }

    @Test
    public void afterActivationEventsWaitForTheSessionEndAndAreKeptWhileTheServerIsDown() throws Exception {
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).create().resume().pause();
        Waits.until(() -> StandInServer.analyticsReceived().size() == 1);
        assertNotNull(received(0).e);
        MobclickAgent.onEvent(app, "install", event);
        drain();
        assertEquals(1, StandInServer.analyticsReceived().size());
        StandInServer.stop();
        screen.resume().pause();
        drain();
        StandInServer.start();
        screen.resume().pause();
        Waits.until(() -> StandInServer.analyticsReceived().size() == 1);
        z kept = received(0);
        assertEquals("install", kept.f.get(0).c.get(0).a);
        assertEquals(1, kept.g.size());
    }
}
