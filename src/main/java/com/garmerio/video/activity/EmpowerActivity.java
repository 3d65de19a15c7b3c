package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;
import app.net.http.request.PostRequest;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.image.cache.AppUtils;
import app.image.security.SecurityChecker;
import app.image.security.EnvironmentChecker;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EmpowerActivity extends BaseActivity {

    private TextView codeText;
    private TextView timeText;
    private ImageView qrCodeView;
    private String codeValue;
    private Button sendCodeButton;
    private EditText keywordInput;
    private final String label = decode(0, 15, 7980);

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        private short[] encodedChars = {1804, 14196, 12673, 1633, 10735, -15753, 9666, 4273, -15195, 1926, 9651, 14734,
                3233, 8812, 8981, 10776, -500, -29659, 4257, 5226, 2856, 15652, 10353, 9217, 9371, 9698, 11503, -1797,
                -29998, 5718, 4765, 3551, 10284, 15009, 246, 13341, 13668, 1864, 14279, 3357, 3351, 29166, -1483, 7552,
                7523, 5074, 9053};

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 请求失败
                    AppUtils.showToast(context, decodeString(39, 47, 29122), R.drawable.toast_err);
                    break;
                case 2:
                    AppUtils.showToast(context, decodeString(35, 39, 25944), R.drawable.toast_smile);
                    break;
                case 3:
                    AppUtils.showToast(context, decodeString(24, 35, 30174), R.drawable.toast_err);
                    break;
                case 4:
                    AppUtils.showToast(context, decodeString(13, 24, 29481), R.drawable.toast_err);
                    break;
                case 5:
                    timeText.setText(decodeString(9, 13, 27582));
                    break;
                case 6:
                    timeText.setText(DateUtil.formatTimestamp(codeValue, ""));
                    break;
                case 7:
                    AppUtils.showToast(context, decodeString(0, 9, 18816), R.drawable.toast_err);
                    break;
                default:
                    // do nothing
                    break;
            }
        }

        private String decodeString(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                result[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(result);
        }
    };
    private static short[] encodedChars = new short[] { 8041, 8001, 8028, 8003, 8027, 8009, 8030, 8045, 8015, 8024, 8005, 8026, 8005, 8024, 8021, 2230, 2228, 2228, 2232, 2210, 2233, 2211, 2282, 7294, 7219, 7225, 7221, 7217, 7269, 4752, 4802, 4747, 3615, 3598, 3673, 3590, 3592, 3604, 9519, 7294, 7247, 7247, 7252, 7258, 7238, 1877, 1860, 1860, 1885, 1872, 8029, 7962, 7960, 7951, 8006, 7960, 7962, 7945, 7967, 8529, 8532, 8513, 8532, 3326, 3300, 3306, 3299, 333, 348, 324, 340, 336, 346, 5064, 5069, 5080, 5069, 9928, 9938, 9948, 9941, 3067, 3040, 3044, 3050, 3041, 2994, 1170, 1178, 1176, 1183, 1175, 1182, 1436, 1486, 1415, 9981, 9964, 9964, 9973, 9976, 8132, 8067, 8065, 8086, 8159, 8069, 8071, 8086, 8125, 8075, 8076, 8068, 8077, 4944, 4929, 4886, 4937, 4935, 4955, 8808, 4468, 4421, 4421, 4446, 4432, 4428, 7764, 7762, 7748, 7763, 7791, 7744, 7756, 7748, 6027, 6027, 6027, 6027, 6111, 6079, 6079, 6111, 6038, 6038, 6098, 6074, 6074, 6088, 6047, 6047, 6088, 6017, 6017, 8557, 8562, 8555, 4395, 4395, 4395, 4395, 4395, 4395, 4395, 4395, 4395, 27763, 20038, 21115, 26452, 32690, 28784, 17759, -4403, -4379, -4360, -4377, -4353, -4371, -4358, -4407, -4373, -4356, -4383, -4354, -4383, -4356, -4367, -25184, -25208, -25195, -25206, -25198, -25216, -25193, -25180, -25210, -25199, -25204, -25197, -25204, -25199, -25188 };

    // XOR-decodes a slice of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(result);
    }

    private void submitEmpower(String userId, String keyword) {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(decode(15, 23, 2263))
                .append(userId)
                .append(decode(23, 29, 7256))
                .append(keyword)
                .append(decode(29, 32, 4790))
                .append(DateUtil.getTimestamp());
        String encryptedData = Rc4Codec.encryptHex(paramBuilder.toString(), preferences.getString(decode(32, 38, 3693), ""));
        String checksum = Md5Util.md5(paramBuilder.append(decode(38, 39, 9481)).append(preferences.getString(decode(39, 45, 7231), "")).toString());
        String requestUrl = CacheKeys.apiHost + preferences.getString(decode(45, 50, 1844), "") + decode(50, 59, 8059);

        HttpParams httpParams = new HttpParams();
        httpParams.put(decode(59, 63, 8501), encryptedData);
        httpParams.put(decode(63, 67, 3213), checksum);

        ((PostRequest) HttpClient.post(requestUrl).params(httpParams)).enqueue(new HttpCallback() {
            private short[] encodedChars = {2142, 2130, 2137, 2136};

            @Override  // HttpCallback
            public void onError(HttpResponse<String> httpResponse) {
                EmpowerActivity.this.messageHandler.sendEmptyMessage(1);
            }

            @Override  // HttpCallback
            public void onSuccess(HttpResponse<String> httpResponse) {
                String responseData = httpResponse.body();
                if (responseData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt(decodeString(0, 4, 2109));
                        if (code == 200) {
                            EmpowerActivity.this.requestCode();
                            EmpowerActivity.this.messageHandler.sendEmptyMessage(2);
                        } else if (code == 150) {
                            EmpowerActivity.this.messageHandler.sendEmptyMessage(3);
                        } else if (code == 149) {
                            EmpowerActivity.this.messageHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(result);
            }
        });
    }

    private void loadQrCode() {
        String qrCodeUrl = preferences.getString(decode(67, 73, 317), null);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            imageLoader.displayImage(qrCodeUrl, qrCodeView);
        }
    }
    private void postCodeRequest(String url, String encryptedData, String checksum) {
        HttpParams httpParams = new HttpParams();
        httpParams.put(decode(73, 77, 5036), encryptedData);
        httpParams.put(decode(77, 81, 9915), checksum);

        ((PostRequest) HttpClient.post(url).params(httpParams)).enqueue(new HttpCallback() {
            private short[] encodedChars = {2017, 2046, 2023, 3621, 3625, 3618, 3619, 7081, 7095, 7075, 314, 299, 380,
                    291, 301, 305, 4268, 4268, 4268, 4268, 4268, 4268, 4268, 4268, 4268};

            @Override  // HttpCallback
            public void onError(HttpResponse<String> httpResponse) {
                EmpowerActivity.this.messageHandler.sendEmptyMessage(1);
            }

            @Override  // HttpCallback
            public void onSuccess(HttpResponse<String> httpResponse) {
                String tag = decodeString(0, 3, 1943);
                String responseData = httpResponse.body();
                if (responseData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt(decodeString(3, 7, 3654));
                        if (code == 200) {
                            String encryptedValue = jsonObject.optString(decodeString(7, 10, 7108));
                            String decryptedValue = Rc4Codec.decryptHex(encryptedValue, preferences.getString(decodeString(10, 16, 328), ""));
                            JSONObject decryptedJson = new JSONObject(decryptedValue);
                            codeValue = decryptedJson.optString(tag);
                            preferences.edit().putString(tag, codeValue).apply();
                            if (codeValue.equals(decodeString(16, 25, 4245))) {
                                EmpowerActivity.this.messageHandler.sendEmptyMessage(5);
                            } else {
                                EmpowerActivity.this.messageHandler.sendEmptyMessage(6);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(result);
            }
        });
    }

    private void requestCode() {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(decode(81, 87, 2959))
                .append(preferences.getString(decode(87, 93, 1265), null))
                .append(decode(93, 96, 1466))
                .append(DateUtil.getTimestamp());
        String encryptedData = Rc4Codec.encryptHex(paramBuilder.toString(), preferences.getString(decode(114, 120, 4898), ""));
        String checksum = Md5Util.md5(paramBuilder.append(decode(120, 121, 8782)).append(preferences.getString(decode(121, 127, 4405), "")).toString());
        String requestUrl = CacheKeys.apiHost + preferences.getString(decode(96, 101, 9884), "") + decode(101, 114, 8162);

        postCodeRequest(requestUrl, encryptedData, checksum);
    }

    protected void initViews() {
        findViewById(R.id.empower).setBackgroundResource(R.drawable.video_details_bg);
        findViewById(R.id.empower_code);
        sendCodeButton = (Button) findViewById(R.id.empower_btn_sendCode);
        codeText = (TextView) findViewById(R.id.empower_codestr);
        timeText = (TextView) findViewById(R.id.empower_time);
        keywordInput = (EditText) findViewById(R.id.empower_search_keybord_input);
        qrCodeView = (ImageView) findViewById(R.id.empower_iv_pay_ecode);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            private short[] encodedChars = {-25236, -25238, -25220, -25237, -25257, -25224, -25228, -25220};

            private String decodeString(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(result);
            }

            @Override
            public void onClick(View v) {
                String keyword = keywordInput.getText().toString();
                String userId = preferences.getString(decodeString(0, 8, -25319), null);
                submitEmpower(userId, keyword);
            }
        });
    }

    protected void refreshTimeView() {
        codeText.setVisibility(View.VISIBLE);
        String savedCode = preferences.getString(decode(127, 135, 7713), "");
        codeText.setText(savedCode);
        timeText.setVisibility(View.VISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat(decode(135, 154, 6130));
        String expireTime = preferences.getString(decode(154, 157, 8475), "");
        int status = 0;
        try {
            Date now = new Date(System.currentTimeMillis());
            Date expireDate = dateFormat.parse(DateUtil.formatTimestamp(expireTime, ""));
            if (now.getTime() < expireDate.getTime()) {
                status = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (expireTime.equals(decode(157, 166, 4370))) {
            timeText.setText(decode(166, 170, 75));
        } else if (status == 0) {
            timeText.setText(decode(170, 173, 8768));
        } else if (status == 1) {
            timeText.setText(DateUtil.formatTimestamp(expireTime, ""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empower);
        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isEmulator() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            initViews();
            refreshTimeView();
            loadQrCode();
            return;
        }
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isEmulator() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            MobclickAgent.onPageEnd(decode(173, 188, -4472));
            MobclickAgent.onPause(this);
            return;
        }
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(188, 203, -25115));
        MobclickAgent.onResume(this);
        if (SecurityChecker.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isEmulator() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            return;
        }
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
