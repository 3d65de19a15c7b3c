/*
 * Mirrors a JSON record with gid, gname, gmoney, gtype, obtain and state keys for Gson. Its
 * SerializedName annotations pin each key to its field, so renaming a field keeps the JSON
 * mapping. The fields are public and also have getters and setters. toString joins decoded label
 * fragments, each field value wrapped in single quotes, and a closing brace.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

public class VipMsgBean {
		@SerializedName("gid")
		public int gid;
		@SerializedName("gname")
		public String gname;
		@SerializedName("gmoney")
		public float gmoney;
		@SerializedName("gtype")
		public String gtype;
		@SerializedName("obtain")
		public int obtain;
		@SerializedName("state")
		public String state;
		public int getGid() {
			return gid;
		}
		public float getGmoney() {
			return gmoney;
		}
		public String getGname() {
			return gname;
		}
		public String getGtype() {
			return gtype;
		}
		public int getObtain() {
			return obtain;
		}
		public String getState() {
			return state;
		}
		public void setGid(int gid) {
			this.gid = gid;
		}
		public void setGmoney(float gmoney) {
			this.gmoney = gmoney;
		}
		public void setGname(String gname) {
			this.gname = gname;
		}
		public void setGtype(String gtype) {
			this.gtype = gtype;
		}
		public void setObtain(int obtain) {
			this.obtain = obtain;
		}
		public void setState(String state) {
			this.state = state;
		}

    private static short[] encodedChars = { 21085, 21091, 21111, 21074, 21109, 21105, 21118,
            21099, 21111, 21113, 21108, 21037, 21047, 22680, 22676, 22739, 22746, 22741, 22745,
            22737, 22665, 22675, 24183, 24187, 24124, 24118, 24116, 24117, 24126, 24098, 24166,
            24188, 21540, 21544, 21615, 21628, 21617, 21624, 21613, 21557, 21551, 18921, 18917,
            18858, 18855, 18865, 18852, 18860, 18859, 18936, 18914, 22769, 22781, 22702, 22697,
            22716, 22697, 22712, 22752, 22778 };

    /**
     * Same slice decoding as the table's other users: positions i through i2 - 1, each XORed with
     * key i3, giving i2 - i chars.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public String toString() {
        // The six slices 0-13, 13-22, 22-32, 32-41, 41-51 and 51-60 run back to back over the
        // 60-entry table, one label per field, each with a different key. Changing the table means
        // shifting these bounds to match.
        return decode(0, 13, 21008) + this.gid + "'" + decode(13, 22, 22708) + this.gname + "'"
                + decode(22, 32, 24155) + this.gmoney + "'" + decode(32, 41, 21512) + this.gtype
                + "'" + decode(41, 51, 18885) + this.obtain + "'" + decode(51, 60, 22749)
                + this.state + "'}";
    }
	
	
}
