package com.garmerio.video.domain;

import java.io.Serializable;

/**
 * 会员套餐接口的返回：code 与 RC4 加密的套餐列表 msg
 */
public class Vipinfo implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
