/*
 * Holds a code, a message and exit-info text as a serializable value object with plain getters and
 * setters. Its toString builds text by placing fragments decoded from a short table between the
 * three field values.
 */
package com.garmerio.video.domain;

import java.io.Serializable;

public class UserStatement implements Serializable {
	private String code;
	private String exitinfo;
	private String msg;
	public String getCode() {
		return code;
	}
	public String getExitinfo() {
		return exitinfo;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setExitinfo(String exitinfo) {
		this.exitinfo = exitinfo;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

    private static short[] encodedChars = { 18176, 18214, 18224, 18215, 18182, 18209, 18228, 18209,
            18224, 18232, 18224, 18235, 18209, 18293, 18190, 18230, 18234, 18225, 18224, 18280,
            17853, 17841, 17916, 17890, 17910, 17836, 19883, 19879, 19938, 19967, 19950, 19955,
            19950, 19945, 19937, 19944, 19898, 24047 };

    /**
     * Builds i2 - i chars from table positions i through i2 - 1, each XORed with key i3. An i2
     * below i gives a negative array size and throws.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public String toString() {
        return decode(0, 20, 18261) + this.code + decode(20, 26, 17809) + this.msg + decode(26, 37, 19847) + this.exitinfo + decode(37, 38, 23986);
    }
	
	
	

}
