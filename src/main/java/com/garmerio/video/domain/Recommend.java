/*
 * Carries a code, a message and a list of RecommendInfo entries, set and read through plain
 * accessors. toString joins the field values with label pieces that are decoded on each call from
 * a static short table.
 */
package com.garmerio.video.domain;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable {
    
    /**
     * Read only by decodeString, in four back-to-back slices: 0-16, 16-22, 22-29 and 29-30, with a
     * separate XOR key for each slice. Being static, it is not part of Java serialization.
     */
    private static short[] encodedChars = {
            23843, 23828, 23826, 23838, 23836, 23836, 23828, 23839, 23829, 23889, 23850,
            23826, 23838, 23829, 23828, 23884, 29474, 29486, 29539, 29565, 29545, 29491,
            17003, 16999, 16931, 16934, 16947, 16934, 17018, 18026
    };
    
    /**
     * Each output char is encodedChars[l + i] ^ key. If r < l, array creation throws; if r passes
     * the table's end, the index throws.
     */
    private static String decodeString(int l, int r, int key) {
        char[] char_arr = new char[r - l];
        for (int i = 0; i < r - l; i++) {
            char_arr[i] = (char) (encodedChars[l + i] ^ key);
        }
        return new String(char_arr);
    }

    private String code;

    private String msg;

    private List<RecommendInfo> data;

    public String getCode() {
        return code;
    }

    public List<RecommendInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<RecommendInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Only the first min(size, 10) entries are printed, so a list of 12 shows 10. A null list
        // prints null instead of calling subList.
        return decodeString(0, 16, 23921) + code + decodeString(16, 22, 29454) + msg + decodeString(22, 29, 16967) + (data != null ? data.subList(0, Math.min(data.size(), 10)) : null) + decodeString(29, 30, 17975);}
}
