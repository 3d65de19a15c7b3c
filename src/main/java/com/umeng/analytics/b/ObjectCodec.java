/*
 * Turns a Serializable object into a string of lowercase letters and back. serialize writes the
 * object with Java serialization and passes the bytes to encode, which turns each byte into two
 * letters. deserialize runs decode on the string and reads one object from the result.
 */
package com.umeng.analytics.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectCodec {
    public static Object deserialize(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(decode(hex))).readObject();
        } catch (Exception e) {
            // Any decode or read failure gives null rather than an exception, including a missing
            // class.
            return null;
        }
    }

    public static String serialize(Serializable obj) {
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objAttrs = new ObjectOutputStream(out);
            objAttrs.writeObject(obj);
            objAttrs.close();
            return encode(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Encodes each nibble as a letter from 'a' to 'p'.
    public static String encode(byte[] v) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < v.length) {
            // The high nibble comes first, so byte 0x3C gives 'd' (3+97) and then 'm' (12+97).
            // Masking with 15 after the shift keeps negative bytes in range.
            sb.append((char) (((v[i] >> 4) & 15) + 97));
            sb.append((char) ((v[i] & 15) + 97));
            i++;
        }
        return sb.toString();
    }

    public static byte[] decode(String v) {
        byte[] ret = new byte[(v.length() / 2)];
        for (int i = 0; i < v.length(); i += 2) {
            // Needs an even-length string of 'a'..'p'. The pair 'd','m' rebuilds (3<<4)+12 = 0x3C.
            ret[i / 2] = (byte) ((v.charAt(i) - 'a') << 4);
            int index = i / 2;
            ret[index] = (byte) (ret[index] + (v.charAt(i + 1) - 'a'));
        }
        return ret;
    }
}
