/*
 * Holds just a code and a message, with no payload, behind plain accessors. toString frames the
 * two values with three slices decoded from a static table.
 */
package com.garmerio.video.domain;

import java.io.Serializable;

public class Upload implements Serializable {
    private static short[] encodedChars = {
            21649, 21684, 21664, 21669, 21680, 21665, 21732, 21663, 21671, 21675, 21664,
            21665, 21753, 22622, 22610, 22559, 22529, 22549, 22607, 17602
    };

    /**
     * Each char comes from the entry at l + i XORed with key, so an invalid range throws.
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

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The slices 0-13, 13-19 and 19-20 use the whole 20-entry table. A null code or msg prints
        // as null.
        return decodeString(0, 13, 21700) + code + decodeString(13, 19, 22642) + msg + decodeString(19, 20, 17567);
    }
}
