package com.garmerio.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;

public class PermissionActivity extends Activity {
    private static short[] encoded = {11715, 11724, 11718, 11728, 11725, 11723, 11718, 11660, 11730, 11719, 11728, 11727,
            11723, 11729, 11729, 11723, 11725, 11724, 11660, 11760, 11751, 11747, 11750, 11773, 11762, 11754, 11757,
            11756, 11751, 11773, 11761, 11766, 11747, 11766, 11751, 11048, 11047, 11053, 11067, 11046, 11040, 11053,
            11111, 11065, 11052, 11067, 11044, 11040, 11066, 11066, 11040, 11046, 11047, 11111, 11016, 11018, 11018,
            11020, 11034, 11034, 11030, 11015, 11020, 11037, 11038, 11014, 11035, 11010, 11030, 11034, 11037, 11016,
            11037, 11020, 10308, 10315, 10305, 10327, 10314, 10316, 10305, 10251, 10325, 10304, 10327, 10312, 10316,
            10326, 10326, 10316, 10314, 10315, 10251, 10354, 10359, 10348, 10353, 10336, 10362, 10336, 10365, 10353,
            10336, 10359, 10347, 10340, 10345, 10362, 10358, 10353, 10346, 10359, 10340, 10338, 10336, 2514, 2525, 2519,
            2497, 2524, 2522, 2519, 2461, 2499, 2518, 2497, 2526, 2522, 2496, 2496, 2522, 2524, 2525, 2461, 2529, 2550,
            2546, 2551, 2540, 2550, 2539, 2535, 2550, 2529, 2557, 2546, 2559, 2540, 2528, 2535, 2556, 2529, 2546, 2548,
            2550, 31930, 31917, 31929, 31933, 31917, 31931, 31932, 31895, 31928, 31917, 31930, 31909, 31905, 31931,
            31931, 31905, 31911, 31910, -3851, -3904, -3881, -3896, -3892, -3882, -3882, -3892, -3894, -3893, -3868,
            -3898, -3887, -3892, -3885, -3892, -3887, -3876, -9425, 1027, 19589, 19604, 19604, -9276, -15035, 14908,
            7607, 11143, -9580, -19512, 6370, 7901, 7771, -13255, 10532, 8209, 10151, 4860, -15596, -15224, -19515,
            12993, 4405, -24986, -25005, -25020, -24997, -24993, -25019, -25019, -24993, -24999, -25000, -24969, -25003,
            -25022, -24993, -25024, -24993, -25022, -25009};
    private static Class clazz = HomeActivity.class;
    private static final String[] permissionArray = {
            decodeString(0, 35, 11682),
            decodeString(35, 74, 11081),
            decodeString(74, 115, 10277),
            decodeString(115, 155, 2483)};

    // 将编码表中的一段按异或还原为字符串
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (i3 ^ encoded[i4 + i]);
        }
        return new String(cArr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            Intent intent = getIntent();
            String[] permissions = intent.hasExtra(decodeString(155, 173, 31944)) ? intent.getStringArrayExtra(decodeString(155, 173, 31944)) : permissionArray;
            requestPermissions(permissions, 1000);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd(decodeString(173, 191, -3931));
        MobclickAgent.onPause(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000) {
            //判断是否已拥有所有权限
            for (int result : grantResults.length > 0 ? grantResults : new int[] {PackageManager.PERMISSION_DENIED}) { // 请求被打断：结果为空
                if (result == PackageManager.PERMISSION_DENIED) {
                    new AlertDialog.Builder(this)
                            .setTitle(decodeString(191, 193, 20553))
                            .setMessage(decodeString(193, 214, 19652))
                            .setPositiveButton(decodeString(214, 216, 19119), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    System.exit(0);
                                }
                            }).create().show();
                    return;
                }
            }
            //如果有权限，直接跳转到目标Activity
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(decodeString(216, 234, -25034));
        MobclickAgent.onResume(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
