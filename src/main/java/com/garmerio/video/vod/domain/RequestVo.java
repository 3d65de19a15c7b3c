package com.garmerio.video.vod.domain;

import android.content.Context;

/**
 * 一次片库请求：上下文、地址与类型
 */
public class RequestVo {
    public Context context;
    public String requestUrl;
    public String type;
}
