package com.umeng.analytics.b;

import android.content.Context;

import app.image.cache.AppUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for Umeng's sender: POSTs the envelope to the analytics endpoint (config.properties part 19). */
public class Sender {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url = AppUtils.readPropertyPart(Sender.class, 19);
    private o stats;

    public Sender(Context context) {
    }

    public void setStats(o stats) {
        this.stats = stats;
    }

    // 1 连接失败（留待重发），2 已送达，3 服务器拒收
    public int send(byte[] payload) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(payload, MediaType.get("application/octet-stream"))).build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? 2 : 3;
        } catch (IOException e) {
            stats.e();
            return 1;
        }
    }
}
