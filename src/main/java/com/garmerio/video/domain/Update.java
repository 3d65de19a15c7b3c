/*
 * Wraps a code, a message and a single UpdateInfo payload with plain accessors. toString splices
 * XOR-decoded label slices from a static table between the three values.
 */
package com.garmerio.video.domain;

import java.io.Serializable;

public class Update implements Serializable {
    private static short[] encodedChars = {
            17233, 17268, 17248, 17253, 17264, 17249, 17188, 17247, 17255, 17259, 17248,
            17249, 17209, 20393, 20389, 20456, 20470, 20450, 20408, 28943, 28931, 28999,
            28994, 29015, 28994, 28958, 29810
    };

    /**
     * Decodes entries l to r - 1 by XORing each with key. It needs l <= r <= table length.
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
    /**
     * Unlike the list-based responses, this holds a single object. Java serialization of an Update
     * succeeds only if the UpdateInfo instance is itself Serializable.
     */
    private UpdateInfo data;


    public String getCode() {
        return code;
    }

    public UpdateInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Ranges 0-13, 13-19, 19-26 and 26-27 cover the table in order. data is printed through
        // its own toString, or as null.
        return decodeString(0, 13, 17156) + code + decodeString(13, 19, 20357) + msg + decodeString(19, 26, 28963) + data + decodeString(26, 27, 29743);
    }
}
