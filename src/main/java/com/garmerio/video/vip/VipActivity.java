package com.garmerio.video.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VipMsgAdapter;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.AppUtils;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;
import app.net.http.request.PostRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.VipMsgBean;
import com.garmerio.video.domain.Vipinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.apache.commons.lang3.RandomStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity implements CancelAdapt {

    private TextView accountText, vipTimeText, customerServiceText;
    private LinearLayout cardLayout, vipLayout, shadeLayout, errorLayout;
    private RelativeLayout qrCodeLayout;
    private ImageView qrCodeImage, scanLine, isVipImage;
    private String customerServiceName, qrCodeUrl, vipExpireTime, vipEndDate, payTip;
    private float payAmount;
    private String payType = "";
    private RecyclerView vipRecyclerView;
    private List<VipMsgBean> vipMessages;
    private VipMsgAdapter vipAdapter;
    private int resultCode;
    private boolean paySuccess = false;
    private Animation scanAnimation;
    private long lastPayRequestTime;
    private String orderNo = "";
    private final String tag = decode(0, 11, 7494);
    private final Handler uiHandler = new Handler();

    private static short[] encodedChars = {7440, 7471, 7478, 7431, 7461, 7474, 7471, 7472, 7471, 7474, 7487, 2064, 2059, 2063, 2049, 2058, 2137, 11770, 11762, 11760, 11767, 11775, 11766, 331, 281, 336, 1665, 1680, 1735, 1688, 1686, 1674, 1832, 2835, 2850, 2850, 2873, 2871, 2859, 11951, 11946, 11967, 11946, 1496, 1474, 1484, 1477, 1350, 1367, 1367, 1358, 1347, 11609, 11550, 11548, 11531, 11586, 11544, 11546, 11531, 11552, 11542, 11537, 11545, 11536, 7418, 7409, 7416, 7393, 7404, 7415, 7414, 7403, 7421, 7420, 7403, 7386, 7414, 7421, 7420, 7231, 7225, 7220, 7277, 191, 237, 164, 10331, 3514, 3467, 3467, 3472, 3486, 3458, 2787, 2802, 2725, 2810, 2804, 2792, 6740, 6737, 6724, 6737, 7304, 7314, 7324, 7317, 1867, 1882, 1882, 1859, 1870, 7187, 7252, 7254, 7233, 7176, 7237, 7252, 7244, 7274, 7239, 7248, 7238, 5504, 5594, 5587, 5586, 5576, 5532, 5599, 5587, 5584, 5587, 5582, 5505, 5534, 5535, 5625, 5625, 5518, 5518, 5516, 5516, 5534, 5506, 5504, 5598, 5506, 7700, 7687, 7754, 7702, 7700, 7687, 7758, 7751, 7750, 7772, 7702, 20331, 6798, 6815, 6791, 6807, 6803, 6809, 5096, 5113, 5089, 5100, 5088, 5100, 11129, 11106, 11110, 11112, 11107, 11056, 10474, 10466, 10464, 10471, 10479, 10470, 5312, 5266, 5339, 7469, 7484, 7531, 7476, 7482, 7462, 4074, 7825, 7840, 7840, 7867, 7861, 7849, 2253, 2248, 2269, 2248, 3304, 3314, 3324, 3317, 7476, 7461, 7461, 7484, 7473, 5976, 5919, 5917, 5898, 5955, 5919, 5902, 5902, 5921, 5913, 5905, 5905, 5914, 5901, 6097, 6080, 6080, 6127, 6103, 6111, 6111, 6100, 6083, -7438, -7475, -7468, -7451, -7481, -7472, -7475, -7470, -7475, -7472, -7459, -29700, -29757, -29734, -29717, -29751, -29730, -29757, -29732, -29757, -29730, -29741, 4941, 4939, 4957, 4938, 4982, 4953, 4949, 4957, 11275, 11275, 11275, 11275, 11359, 11327, 11327, 11359, 11286, 11286, 11346, 11322, 11322, 11336, 11295, 11295, 11336, 11265, 11265, 2317, 2322, 2315, 3348, 3348, 3348, 3348, 3348, 3348, 3348, 3348, 3348, 25450, 16735, 23906, 26701, 21021, 24031, 26864, 7523, 7523, 7523, 7523, 7511, 7511, 7550, 7550, 7506, 7506, 7543, 7543, 7529, 7529, 7497, 7497, 7497, 881, 874, 878, 864, 875, 824, 6951, 6959, 6957, 6954, 6946, 6955, 8154, 8073, 8093, 8129, 8141, 8154, 8078, 8089, 8079, 8129, 8141, 8154, 8083, 8078, 8088, 8089, 8078, 8129, 10809, 10858, 10860, 10874, 10861, 10786, 3800, 3806, 3784, 3807, 3811, 3788, 3776, 3784, 10821, 10772, 10754, 10778, 10846, 10956, 10893, 10883, 10894, 10967, 11990, 11908, 11981, 5489, 5472, 5431, 5480, 5478, 5498, 113, 8101, 8084, 8084, 8079, 8065, 8093, 5356, 5353, 5372, 5353, 7174, 7196, 7186, 7195, 4793, 4776, 4776, 4785, 4796, 3888, 3959, 3957, 3938, 3883, 3959, 3942, 3942, 3913, 3942, 3959, 3951, 11649, 11664, 11664, 11711, 11664, 11649, 11673};

    // Rebuilds a string from the XOR-encoded table above.
    private static String decode(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    private final Handler msgHandler = new Handler() {
        private static short[] encodedChars = {-3864, 10720, -7282, 1374, 6351, 13755, -3907, 10314, -31725, 31532, 31535, 717, 12049, 10480, 6414, 10898, 4158, 6351, 13755, -31714, 3803, 9812, 3446, 2904, 829, 9857, 871, 3552, 14166, 26443, 26448, 26441, 26441, -4658, 13625, -4709, 2606, 1148, 13555, 26176, -4709, 10466, 26201, 13418, -3341, 14313, 15840, 1148, 10420, 3410, -26259, 4348, 7998, 10769, 10834, 6698, 7391, 11071, 1201, -4311, 2204, 15855, -5637, 7118, 14843, 9670, 4329, 13993, 14288, 16093, -5431, -26400, -5093, -6216, 6935, 15438, 225, 16104, 5098, -26400, -3339, -5117, 8173, -26378, 3936, 9367, -6198, 4025, -27325, -7752, -1150, 4095, 14750, -6344, 3936, 9367, 15685, 15420, 3600, 16031, 6549, 6559, 25958, -4419, 2312, 2539, 1882, 14293};

        private static String decode(int start, int end, int key) {
            char[] decodedChars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                decodedChars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(decodedChars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    shadeLayout.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, decode(96, 100, 27648), R.drawable.toast_smile);
                    paySuccess = true;
                    uiHandler.removeCallbacks(pollRunnable);
                    requestVipStatus();
                    return;
                case 4:
                    AppUtils.showToast(context, decode(67, 84, 26604) + resultCode, R.drawable.toast_err);
                    uiHandler.removeCallbacks(pollRunnable);
                    return;
                case 5:
                    vipTimeText.setText(decode(63, 67, 30710));
                    vipLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.GONE);
                    isVipImage.setVisibility(View.VISIBLE);
                    return;
                case 6:
                    String formattedDate = DateUtil.formatTimestamp(vipExpireTime, "");
                    vipTimeText.setText(formattedDate);
                    return;
                case 7:
                    loadCustomerService();
                    AppUtils.showToast(context, decode(54, 63, 25822), R.drawable.toast_err);
                    return;
                case 8:
                    vipTimeText.setText(decode(51, 54, 19726));
                    return;
                case 9:
                    Bitmap qrCode = AppUtils.createQrCode(qrCodeUrl, getResources().getDimensionPixelOffset(R.dimen.vip_pay_qrcode_size), getResources().getDimensionPixelOffset(R.dimen.vip_pay_qrcode_size));
                    qrCodeImage.setImageBitmap(qrCode);
                    scanLine.setVisibility(View.VISIBLE);
                    startScanAnimation();
                    if (TextUtils.isEmpty(payTip) || payTip == null || payTip.equals(decode(29, 33, 26405))) {
                        payTip = decode(33, 51, 26220);
                    }
                    AppUtils.showToast(context, payTip, R.drawable.toast_smile);
                    uiHandler.post(pollRunnable);
                    return;
                case 10:
                    loadCustomerService();
                    paySuccess = true;
                    AppUtils.showToast(context, decode(20, 29, 26713), R.drawable.toast_shut);
                    return;
                case 11:
                    AppUtils.showToast(context, decode(0, 20, 31519), R.drawable.toast_shut);
                    return;
                case 12:
                    checkPayStatus();
                    return;
                case 13:
                    setupVipList();
                    return;
                case 1:
                    AppUtils.showToast(context, decode(100, 108, 25930), R.drawable.toast_err);
                    return;
                case 3:
                    errorLayout.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, decode(84, 96, 27215), R.drawable.toast_err);
                    return;
                default:
                    return;
            }
        }
    };

    // Polls the order status every 5 seconds and gives up after 5 minutes.
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() >= lastPayRequestTime + 300000L) {
                msgHandler.sendEmptyMessage(3);
            } else {
                msgHandler.removeMessages(12);
                msgHandler.sendEmptyMessage(12);
                uiHandler.postDelayed(this, 5000);
            }
        }
    };

    private void requestVipStatus() {
        String timestampedKey = decode(11, 17, 2148) + preferences.getString(decode(17, 23, 11673), null) + decode(23, 26, 365) + System.currentTimeMillis() / 1000;
        String encodedKey = Rc4Codec.encryptHex(timestampedKey, preferences.getString(decode(26, 32, 1779), ""));
        String md5Hash = Md5Util.md5(timestampedKey + decode(32, 33, 1806) + preferences.getString(decode(33, 39, 2898), ""));
        HttpParams params = new HttpParams();
        params.put(decode(39, 43, 11979), encodedKey, new boolean[0]);
        params.put(decode(43, 47, 1451), md5Hash, new boolean[0]);

        ((PostRequest) HttpClient.post(CacheKeys.apiHost + preferences.getString(decode(47, 52, 1319), "") + decode(52, 65, 11647)).params(params))
                .enqueue(new HttpCallback() {
                    private static short[] encodedChars = {4100, 4123, 4098, 7064, 7060, 7071, 7070, 9480, 9494, 9474, 1940, 1925, 2002, 1933, 1923, 1951, 9807, 9807, 9807, 9807, 9755, 9851, 9851, 9755, 9810, 9810, 9750, 9854, 9854, 9740, 9819, 9819, 9740, 9797, 9797, 7196, 7196, 7196, 7196, 7196, 7196, 7196, 7196, 7196};

                    private static String decode(int start, int end, int key) {
                        char[] decodedChars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                        }
                        return new String(decodedChars);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        msgHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String json = decode(0, 3, 4210);
                        String body = response.body();
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                if (jsonObject.optInt(decode(3, 7, 7163)) == 200) {
                                    JSONObject innerObject = new JSONObject(Rc4Codec.decryptHex(jsonObject.optString(decode(7, 10, 9573)), preferences.getString(decode(10, 16, 2022), "")));
                                    vipExpireTime = innerObject.optString(json);
                                    preferences.edit().putString(json, vipExpireTime).apply();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(decode(16, 35, 9782));
                                    if (vipExpireTime.equals(decode(35, 44, 7205))) {
                                        msgHandler.sendEmptyMessage(5);
                                    } else if (new Date(System.currentTimeMillis()).getTime() > dateFormat.parse(DateUtil.formatTimestamp(vipExpireTime, "")).getTime()) {
                                        msgHandler.sendEmptyMessage(8);
                                    } else {
                                        msgHandler.sendEmptyMessage(6);
                                    }
                                }
                            } catch (JSONException | ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void setupVipList() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        try {
            vipAdapter = new VipMsgAdapter(this, vipMessages, new VipMsgAdapter.OnVipClickListener() {
                @Override
                public void onItemClick(int position) {
                    showPaymentChooser(vipMessages.get(position).getGid(), vipMessages.get(position).getGmoney());
                    errorLayout.setVisibility(View.GONE);
                }
            });
            vipRecyclerView.setAdapter(vipAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPaymentChooser(int groupId, float amount) {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        String[] paymentOptions = {getString(R.string.tv_title_name_212), getString(R.string.tv_title_name_215), getString(R.string.tv_title_name_211)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tv_title_name_216);
        builder.setItems(paymentOptions, new DialogInterface.OnClickListener() {
            private static short[] encodedChars = {-29117, -29117, -29118, -29101, -29109, -16431, -16420, -16423, -16448, -16431, -16439, -17651, -17662, -17654, -17637, -17661};

            private static String decode(int start, int end, int key) {
                char[] decodedChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(decodedChars);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        payType = decode(11, 16, -17542);
                        payAmount = amount;
                        customerServiceText.setText(Html.fromHtml(appendPayAmount(getString(R.string.tv_title_name_80))));
                        createPayOrder(groupId, payType);
                        break;
                    case 1:
                        payType = decode(5, 11, -16464);
                        payAmount = amount;
                        customerServiceText.setText(Html.fromHtml(appendPayAmount(getString(R.string.tv_title_name_79))));
                        createPayOrder(groupId, payType);
                        break;
                    case 2:
                        payType = decode(0, 5, -29134);
                        payAmount = amount;
                        customerServiceText.setText(Html.fromHtml(appendPayAmount(getString(R.string.tv_title_name_81))));
                        createPayOrder(groupId, payType);
                        break;
                }
            }
        });
        builder.show();
    }

    private void checkPayStatus() {
        SecurityChecker.checkAppName(getString(R.string.app_name));

        HttpClient httpClient = HttpClient.getInstance();
        String requestTitle = decode(65, 80, 7321);
        httpClient.cancelTag(requestTitle);

        String requestData = decode(80, 84, 7248) + orderNo + decode(84, 87, 153) + System.currentTimeMillis() / 1000;
        String md5IdChecked = Md5Util.md5(requestData + decode(87, 88, 10365) + preferences.getString(decode(88, 94, 3579), ""));

        HttpParams params = new HttpParams();
        String encryptedRequestData = Rc4Codec.encryptHex(requestData, preferences.getString(decode(94, 100, 2705), ""));
        params.put(decode(100, 104, 6704), encryptedRequestData, new boolean[0]);
        params.put(decode(104, 108, 7419), md5IdChecked, new boolean[0]);

        ((PostRequest) ((PostRequest) HttpClient.post(CacheKeys.apiHost + preferences.getString(decode(108, 113, 1834), "") + decode(113, 125, 7221)).tag(requestTitle)).params(params)).enqueue(new HttpCallback() {
            private static short[] encodedChars = {8389, 8393, 8386, 8387};

            private static String decode(int start, int end, int key) {
                char[] decodedChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(decodedChars);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                msgHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String responseBody = response.body();
                if (responseBody != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseBody);
                        resultCode = jsonResponse.optInt(decode(0, 4, 8358));
                        if (resultCode == 200) {
                            msgHandler.sendEmptyMessage(2);
                        } else if (resultCode != 154) {
                            msgHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    msgHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private String appendPayAmount(String baseText) {
        return baseText + decode(125, 150, 5564) + payAmount + decode(150, 162, 7720);
    }

    private void loadCustomerService() {
        SecurityChecker.checkAppName(getString(R.string.app_name));

        String qrCodeUrl = preferences.getString(decode(162, 168, 6910), null);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            imageLoader.displayImage(qrCodeUrl, qrCodeImage);
        }

        customerServiceName = preferences.getString(decode(168, 174, 5016), null);
        if (!TextUtils.isEmpty(customerServiceName)) {
            customerServiceText.setText(customerServiceName);
        }
    }

    private void loadVipMessages() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        String timestamp = decode(174, 180, 11021) + preferences.getString(decode(180, 186, 10377), null) + decode(186, 189, 5350) + DateUtil.getTimestamp();
        String encodedTimestamp = Rc4Codec.encryptHex(timestamp, preferences.getString(decode(189, 195, 7519), ""));
        String md5Timestamp = Md5Util.md5(timestamp + decode(195, 196, 4044) + preferences.getString(decode(196, 202, 7888), ""));

        HttpParams params = new HttpParams();
        params.put(decode(202, 206, 2217), encodedTimestamp, new boolean[0]);
        params.put(decode(206, 210, 3227), md5Timestamp, new boolean[0]);

        ((PostRequest) ((PostRequest) HttpClient.post(CacheKeys.apiHost + preferences.getString(decode(210, 215, 7509), "") + decode(215, 229, 6014))
                .tag(decode(229, 238, 6064))).params(params)).enqueue(new HttpCallback() {
            private static short[] encodedChars = {4231, 4246, 4289, 4254, 4240, 4236};

            private static String decode(int start, int end, int key) {
                char[] decodedChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(decodedChars);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                msgHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String responseBody = response.body();
                if (!TextUtils.isEmpty(responseBody) && responseBody != null) {
                    Gson gson = new Gson();
                    Vipinfo vipinfo = gson.fromJson(responseBody, Vipinfo.class);
                    if (vipinfo.getCode() == 200 && vipinfo.getMsg() != null) {
                        String decryptedMessage = Rc4Codec.decryptHex(vipinfo.getMsg(), preferences.getString(decode(0, 6, 4341), ""));
                        vipMessages = gson.fromJson(decryptedMessage, new TypeToken<List<VipMsgBean>>() {
                        }.getType());
                        if (vipMessages.size() > 0) {
                            msgHandler.sendEmptyMessage(13);
                        } else {
                            vipLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    protected void setupCardButton() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                finish();
            }
        });
    }

    public void startScanAnimation() {
        scanAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 2, 0.0f, 2, 1.0f);
        scanAnimation.setDuration(3000L);
        scanAnimation.setRepeatCount(2);
        scanLine.setAnimation(scanAnimation);
        scanAnimation.startNow();
        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLine.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_new);

        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        SecurityChecker.checkAppName(getString(R.string.app_name));
        loadVipMessages();
        initViews();
        showAccountInfo();
        setupCardButton();
        requestVipStatus();
        loadCustomerService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
        uiHandler.removeCallbacks(pollRunnable);
        HttpClient.getInstance().cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(238, 249, -7516));
        MobclickAgent.onPause(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        SecurityChecker.checkAppName(getString(R.string.app_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(249, 260, -29782));
        MobclickAgent.onResume(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        SecurityChecker.checkAppName(getString(R.string.app_name));
        loadVipMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void initViews() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        accountText = (TextView) findViewById(R.id.account);
        vipTimeText = (TextView) findViewById(R.id.vip_time);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.rlcode);
        shadeLayout = (LinearLayout) findViewById(R.id.llshade);
        vipRecyclerView = findViewById(R.id.vip_recycler_view);
        vipRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        vipRecyclerView.setHasFixedSize(true);
        qrCodeImage = findViewById(R.id.imag_code);
        customerServiceText = (TextView) findViewById(R.id.kefu_txt);
        cardLayout = (LinearLayout) findViewById(R.id.vip_root_card);
        vipLayout = (LinearLayout) findViewById(R.id.root_vip);
        scanLine = (ImageView) findViewById(R.id.scan_line);
        isVipImage = (ImageView) findViewById(R.id.isvip);
        errorLayout = (LinearLayout) findViewById(R.id.llerr);
    }

    protected void showAccountInfo() {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        accountText.setVisibility(View.VISIBLE);
        accountText.setText(preferences.getString(decode(260, 268, 4920), ""));
        vipTimeText.setVisibility(View.VISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat(decode(268, 287, 11378));
        vipEndDate = preferences.getString(decode(287, 290, 2427), "");
        boolean isVipActive = false;
        try {
            isVipActive = new Date(System.currentTimeMillis()).getTime() < dateFormat.parse(DateUtil.formatTimestamp(vipEndDate, "")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (vipEndDate.equals(decode(290, 299, 3373))) {
            vipTimeText.setText(decode(299, 303, 3922));
            vipLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            isVipImage.setVisibility(View.VISIBLE);
        } else if (!isVipActive) {
            vipTimeText.setText(decode(303, 306, 4079));
        } else {
            vipTimeText.setText(DateUtil.formatTimestamp(vipEndDate, ""));
        }
    }

    public void createPayOrder(int groupId, String paymentType) {
        SecurityChecker.checkAppName(getString(R.string.app_name));
        shadeLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // A new order is allowed after a finished payment or 30 seconds after the last request.
        if (paySuccess || System.currentTimeMillis() >= lastPayRequestTime + 30000) {
            paySuccess = false;
            uiHandler.removeCallbacks(pollRunnable);
            String datePart = new SimpleDateFormat(decode(306, 323, 7450)).format(new Date());
            String randomPart = RandomStringUtils.randomNumeric(3);
            orderNo = datePart + randomPart;
            lastPayRequestTime = System.currentTimeMillis();

            String requestData = decode(323, 329, 773) + preferences.getString(decode(329, 335, 6980), null) + decode(335, 353, 8188) + orderNo + decode(353, 359, 10783) + preferences.getString(decode(359, 367, 3757), "") + decode(367, 372, 10851) + paymentType + decode(372, 377, 10986) + groupId + decode(377, 380, 12016) + DateUtil.getTimestamp();
            String encodedKey = Rc4Codec.encryptHex(requestData, preferences.getString(decode(380, 386, 5379), ""));
            String md5Key = Md5Util.md5(requestData + decode(386, 387, 87) + preferences.getString(decode(387, 393, 8164), ""));

            HttpParams params = new HttpParams();
            params.put(decode(393, 397, 5256), encodedKey, new boolean[0]);
            params.put(decode(397, 401, 7285), md5Key, new boolean[0]);

            ((PostRequest) ((PostRequest) HttpClient.post(CacheKeys.apiHost + preferences.getString(decode(401, 406, 4824), "") + decode(406, 418, 3862)).tag(decode(418, 425, 11744))).params(params)).enqueue(new HttpCallback() {
                private static short[] encodedChars = {3453, 3427, 3447, 8111, 8099, 8104, 8105, 8561, 8544, 8503, 8552, 8550, 8570, 7740, 7743, 7698, 7736, 7743, 7713};

                private static String decode(int start, int end, int key) {
                    char[] decodedChars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(decodedChars);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    msgHandler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    String dataKey = decode(0, 3, 3344);
                    String responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            int statusCode = jsonResponse.optInt(decode(3, 7, 8140));
                            if (statusCode == 200) {
                                String decryptedData = Rc4Codec.decryptHex(jsonResponse.optString(dataKey), preferences.getString(decode(7, 13, 8451), ""));
                                JSONObject innerObject = new JSONObject(decryptedData);
                                payTip = innerObject.optString(dataKey);
                                qrCodeUrl = innerObject.optString(decode(13, 19, 7757));
                                msgHandler.sendEmptyMessage(9);
                            } else if (statusCode == 135) {
                                msgHandler.sendEmptyMessage(10);
                            } else {
                                msgHandler.sendEmptyMessage(7);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            msgHandler.sendEmptyMessage(11);
        }
    }
}
