/*
 * Gson-bound response wrapper in which the JSON keys code, msg and data map onto fields through
 * @SerializedName. toString prints every field, with labels XOR-decoded from a static short table.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topic {
    private static short[] encodedChars = {
            28870, 28925, 28898, 28923, 28913, 28905, 28913, 28925, 28918, 28919, 28847,
            24031, 24019, 23966, 23936, 23956, 24014, 24020, 29545, 29541, 29473, 29476,
            29489, 29476, 29560
    };

    private static String decodeString(int l, int r, int key) {
        char[] char_arr = new char[r - l];
        for (int i = 0; i < r - l; i++) {
            char_arr[i] = (char) (encodedChars[l + i] ^ key);
        }
        return new String(char_arr);
    }

    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<TopicInfo> data;

    public Integer getCode() {
        return code;
    }

    public List<TopicInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<TopicInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The data list is printed in full with no cap on its length, so a large list gives a long
        // string. A quote char is appended after msg and a closing brace at the end, both as
        // literals rather than decoded pieces.
        return decodeString(0, 11, 28818) + code + decodeString(11, 18, 24051) + msg + '\'' + decodeString(18, 25, 29509) + data + '}';}
}
