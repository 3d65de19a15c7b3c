package com.garmerio.video.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Debug;
import android.util.Base64;

import app.image.cache.AppUtils;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void rc4AndMd5() {
        assertEquals("bbf316e8d940af0ad3", Rc4Codec.encryptHex("Plaintext", "Key"));
        assertEquals("账号=abc&t=1", Rc4Codec.decryptHex(Rc4Codec.encryptHex("账号=abc&t=1", "k2"), "k2"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void dateUtilFormatsSecondsAndToleratesEmptyInput() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2024-01-02 03:04:05", DateUtil.formatTimestamp("1704164645", ""));
        assertEquals("", DateUtil.formatTimestamp("", ""));
        assertEquals("", DateUtil.formatTimestamp(null, ""));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(Long.parseLong(DateUtil.getTimestamp()) - now) <= 1);
    }

    @Test
    public void responsesAreDecryptedWithTheConfiguredKey() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(AppUtils.readPropertyPart(getClass(), 16).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(AppUtils.readPropertyPart(getClass(), 17).getBytes("UTF-8")));
        String body = Base64.encodeToString(cipher.doFinal("{\"code\":200,\"片名\":1}".getBytes("UTF-8")), Base64.NO_WRAP);
        assertEquals("{\"code\":200,\"片名\":1}", SecurityChecker.decryptResponse(body));
        assertEquals("", SecurityChecker.decryptResponse("not a cipher text"));
    }

    @Test
    public void checksPassACleanRunAndFlagFakedConditions() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(SecurityChecker.isTampered(app));
        assertFalse(EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked() || EnvironmentChecker.isProxied());
        SecurityChecker.checkAppName(app.getString(R.string.app_name));
        EnvironmentChecker.check();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        assertTrue(SecurityChecker.isTampered(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.other.app";
            }
        }));
        SecurityChecker.checkAppName("另一个应用");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ShadowBuild.setFingerprint("generic/sdk/generic:10/QP1A/1:userdebug/test-keys");
        assertTrue(EnvironmentChecker.isEmulator());
        ShadowBuild.setTags("test-keys");
        assertTrue(EnvironmentChecker.isRooted());
        System.setProperty("http.proxyHost", "proxy.invalid");
        try {
            assertTrue(EnvironmentChecker.isProxied());
        } finally {
            System.clearProperty("http.proxyHost");
        }
        assertTrue(XposedBridge.runHooked());
    }

    @Implements(Debug.class)
    public static class AttachedDebugger {
        @Implementation
        protected static boolean isDebuggerConnected() {
            return true;
        }
    }

    @Test
    @Config(shadows = AttachedDebugger.class)
    public void anAttachedDebuggerIsFlagged() {
        assertTrue(EnvironmentChecker.isDebugged());
        EnvironmentChecker.check();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
