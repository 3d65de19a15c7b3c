package com.garmerio.video.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.image.cache.AppUtils;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;

import app.image.security.SecurityChecker;
import app.image.security.EnvironmentChecker;

import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;
import app.net.http.request.PostRequest;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class CardActivity extends BaseActivity implements CancelAdapt{
    private TextView resultText, okButton;
    private EditText cardInput;
    private static short[] encodedChars = {6343, 6373, 6390, 6368, 6341, 6375, 6384, 6381, 6386, 6381, 6384, 6397, 4219, 4217,
            4217, 4213, 4207, 4212, 4206, 4135, 98, 47, 37, 41, 45, 121, 4110, 4188, 4117, 8687, 8702, 8617, 8694, 8696,
            8676, 752, 7902, 7919, 7919, 7924, 7930, 7910, 6609, 6592, 6592, 6617, 6612, 194, 133, 135, 144, 217, 135,
            133, 150, 128, 6660, 6657, 6676, 6657, 8050, 8040, 8038, 8047, -6755, -6721, -6740, -6726, -6753, -6723,
            -6742, -6729, -6744, -6729, -6742, -6745, -29786, -29820, -29801, -29823, -29788, -29818, -29807, -29812,
            -29805, -29812, -29807, -29796};
    private static String decode(int fromIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - fromIndex];
        for (int i = 0; i < endIndex - fromIndex ; i++) {
            chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
        }
        return new String(chars);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        if (SecurityChecker.isTampered(this.context))
            Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked())
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));
        setupViews();
    }

    protected void bindViews() {
        cardInput = (EditText) findViewById(R.id.vip_card_et_input);
        okButton = (Button) findViewById(R.id.vip_card_tv_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            private static short[] encodedChars = {-29810, -29816, -29794, -29815, -29771, -29798, -29802, -29794};

            private static String decode(int fromIndex, int endIndex, int key) {
                char[] chars = new char[endIndex - fromIndex];
                for (int i = 0; i < endIndex - fromIndex ; i++) {
                    chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View view) {
                String cardNumber = cardInput.getText().toString();
                String storedValue = preferences.getString(decode(0, 8, -29701), null);
                submitCard(storedValue, cardNumber);
            }
        });
    }
    protected void setupViews() {
        bindViews();
    }
    private void submitCard(String storedValue, String cardNumber) {
        String query = decode(12, 20, 4122)+storedValue+decode(20, 26, 68)+cardNumber+decode(26, 29, 4136)+DateUtil.getTimestamp();
        String encrypted = Rc4Codec.encryptHex(query, preferences.getString(decode(29, 35, 8605), ""));
        String signature = Md5Util.md5(query+decode(35, 36, 726)+preferences.getString(decode(36, 42, 7839), ""));
        String url =  CacheKeys.apiHost+preferences.getString(decode(42, 47, 6576), "")+decode(47, 56, 228);
        final HttpParams params = new HttpParams();
        params.put(decode(56, 60, 6752), encrypted, new boolean[0]);
        params.put(decode(60, 64, 7937), signature, new boolean[0]);
        ((PostRequest) HttpClient.post(url)
                .params(params))
                .enqueue(new HttpCallback() {
                    private static short[] encodedChars = {976, 988, 983, 982};

                    private static String decode(int fromIndex, int endIndex, int key) {
                        char[] chars = new char[endIndex - fromIndex];
                        for (int i = 0; i < endIndex - fromIndex ; i++) {
                            chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String body = response.body();
                        if (body != null) {
                            try {
                                JSONObject jso = new JSONObject(body);
                                int code = jso.optInt(decode(0, 4, 947));
                                if (code == 200) {
                                    handler.sendEmptyMessage(2);
                                } else if (code == 150) {
                                    handler.sendEmptyMessage(3);
                                } else if (code == 149) {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    private String pendingInput;
    private final String tag = decode(0, 12, 6276);
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        private String decode(int fromIndex, int endIndex, int key) {
            char[] chars = new char[endIndex - fromIndex];
            for (int i = 0; i < endIndex - fromIndex ; i++) {
                chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
            }
            return new String(chars);
        }
        private static short[] encodedChars = {909, 13301, 13568, 736, 11630, -14602, 8515, 5168, -16348, 7976, 15645, 8480, 5135,
                12803, 13178, 14967, -4509, -25526, 206, 1029, 6983, 11595, 14366, 13422, 8681, 8336, 10653, -631,
                -28768, 4900, 6127, 2221, 11614, 16339, 1412, 9567, 9254, 5642, 9861, 140, 134, 31871, -2140, 4113,
                4338, 7747, 11980};
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    AppUtils.showToast(context, decode(39, 47, 31827), R.drawable.toast_err);

                    break;
                case 2:
                    AppUtils.showToast(context, decode(35, 39, 29722), R.drawable.toast_smile);
                    startActivity(new Intent(context, VipActivity.class));
                    finish();
                    break;
                case 3:
                    AppUtils.showToast(context, decode(24, 35, 28844), R.drawable.toast_err);
                    break;
                case 4:
                    AppUtils.showToast(context, decode(13, 24, 25414), R.drawable.toast_err);
                    break;
                case 5:
                    resultText.setText(decode(9, 13, 29456));
                    break;
                case 6:
                    String r=DateUtil.formatTimestamp(pendingInput,"");
                    resultText.setText(r);
                    break;
                case 7:
                    AppUtils.showToast(context, decode(0, 9, 19713), R.drawable.toast_err);
                    break;
            }
        }
    };
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), VipActivity.class));
        finish();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(64, 76, -6690));
        MobclickAgent.onPause(this);

        if (SecurityChecker.isTampered(this))
            Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked())
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(76, 88, -29723));
        MobclickAgent.onResume(this);

        if (SecurityChecker.isTampered(this))
            Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked())
            Process.killProcess(Process.myPid());
        SecurityChecker.checkAppName(getString(R.string.app_name));
    }
}
