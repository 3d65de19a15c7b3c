/*
 * Holds a response made of a code, a message and a list of RecAppInfo entries, exposed through
 * plain getters and setters. toString builds its text by putting XOR-decoded label pieces from the
 * static table between the field values.
 */
package com.garmerio.video.domain;

import java.io.Serializable;
import java.util.List;

public class RecApp implements Serializable {
    private static short[] encodedChars = {
            29296, 29255, 29249, 29283, 29266, 29266, 29186, 29305, 29249, 29261, 29254, 29255,
            29215, 20080, 20092, 20017, 20015, 20027, 20065, 18617, 18613, 18673, 18676, 18657,
            18676, 18600, 24202
    };

    /**
     * Builds r - l chars, each being the table entry at l + i XORed with key and cast to char; it
     * needs 0 <= l <= r <= table length, or it throws.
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
    private List<RecAppInfo> data;


    public String getCode() {
        return code;
    }

    public List<RecAppInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<RecAppInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The four ranges 0-13, 13-19, 19-26 and 26-27 read the table end to end. A list longer
        // than ten entries prints only its first ten through a subList view: 25 items show 10, and
        // 3 items show all 3. Null data prints as null.
        return decodeString(0, 13, 29218) + code + decodeString(13, 19, 20060) + msg + decodeString(19, 26, 18581) + (data != null ? data.subList(0, Math.min(data.size(), 10)) : null) + decodeString(26, 27, 24279);
    }
}
