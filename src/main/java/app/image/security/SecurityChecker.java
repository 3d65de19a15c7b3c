package app.image.security;

import android.content.Context;
import android.os.Process;
import android.util.Base64;

import app.image.cache.AppUtils;

import com.garmerio.video.application.MyApplication;
import com.qsyy.vip.R;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应用自身的校验：包名、应用名、接口返回的解密与签名密钥
 */
public class SecurityChecker {
    private static final String AES_KEY = AppUtils.readPropertyPart(SecurityChecker.class, 16);
    private static final String AES_IV = AppUtils.readPropertyPart(SecurityChecker.class, 17);
    private static final String SIGN_KEY = AppUtils.readPropertyPart(SecurityChecker.class, 18);

    /** 运行的包不是本应用时为 true */
    public static boolean isTampered(Context context) {
        return !R.class.getPackage().getName().equals(context.getPackageName());
    }

    /** 应用名与清单中的名称不一致时结束进程 */
    public static void checkAppName(String name) {
        Context context = MyApplication.getAppContext();
        if (!context.getApplicationInfo().loadLabel(context.getPackageManager()).toString().equals(name))
            Process.killProcess(Process.myPid());
    }

    /** 接口返回为 Base64 的 AES/CBC 密文，密钥与向量在 config.properties 中 */
    public static String decryptResponse(String body) {
        try {
            Cipher cipher = Cipher.getInstance(AppUtils.AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(AES_IV.getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.decode(body.trim(), Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSignKey() {
        return SIGN_KEY;
    }
}
