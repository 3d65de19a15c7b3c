package com.garmerio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.image.cache.AppUtils;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.cache.Md5Util;
import app.image.cache.Rc4Codec;
import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;

import com.garmerio.video.vip.VipActivity;
import com.qsyy.vip.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面：账号密码登录会员接口，保存账号和登录凭证，再刷新会员到期时间
 */
public class UserActivity extends BaseActivity {
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initViews();
    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findViewById(R.id.user_et_account);
        passwordInput = (EditText) findViewById(R.id.user_et_password);
        findViewById(R.id.user_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(accountInput.getText().toString().trim(), passwordInput.getText().toString());
            }
        });
        findViewById(R.id.user_btn_empower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, EmpowerActivity.class));
            }
        });
        findViewById(R.id.user_btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VipActivity.class));
            }
        });
    }

    private void login(final String name, final String password) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            AppUtils.showToast(context, "请输入账号和密码", R.drawable.toast_err);
            return;
        }
        post("&act=login", "account=" + name + "&password=" + password + "&t=" + DateUtil.getTimestamp(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.optInt("code") != 200) {
                        AppUtils.showToast(context, "账号或密码错误", R.drawable.toast_err);
                        return;
                    }
                    preferences.edit().putString("userName", name)
                            .putString("ckinfo", json.optString("msg")).apply();
                    AppUtils.showToast(context, "登录成功", R.drawable.toast_smile);
                    refreshVip();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(context, "糟糕,请求没成功", R.drawable.toast_err);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                AppUtils.showToast(context, "糟糕,请求没成功", R.drawable.toast_err);
            }
        });
    }

    // 刷新会员到期时间（与授权中心、会员中心的 get_info 相同），完成后回到来时的页面
    private void refreshVip() {
        post("&act=get_info", "token=" + preferences.getString("ckinfo", null) + "&t=" + DateUtil.getTimestamp(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.optInt("code") == 200) {
                        JSONObject info = new JSONObject(Rc4Codec.decryptHex(json.optString("msg"), preferences.getString("rc4key", "")));
                        preferences.edit().putString("vip", info.optString("vip")).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                finish();
            }
        });
    }

    private void post(String act, String plain, HttpCallback callback) {
        HttpParams params = new HttpParams();
        params.put("data", Rc4Codec.encryptHex(plain, preferences.getString("rc4key", "")));
        params.put("sign", Md5Util.md5(plain + "&" + preferences.getString("Appkey", "")));
        HttpClient.post(CacheKeys.apiHost + preferences.getString("appid", "") + act).params(params).enqueue(callback);
    }
}
