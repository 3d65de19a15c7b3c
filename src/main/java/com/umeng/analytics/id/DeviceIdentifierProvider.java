/*
 * Wraps b_2.p(context) as an IdProvider: the constructor hands a decoded name to the superclass,
 * and fetchId returns whatever that call yields, or null if it throws.
 */
package com.umeng.analytics.id;

import android.content.Context;

import com.umeng.common.b_2;

public class DeviceIdentifierProvider extends IdProvider {

    private static short[] encodedStrings = {2314, 2310, 2308, 7540, 7544, 7546};

    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    private Context context;
    private static String tag = decode(3, 6, 7449);

    public DeviceIdentifierProvider(Context context) {
        super(decode(0, 3, 2407));
        this.context = context;
    }

    @Override
    public String fetchId() {
        String deviceId = null;
        try {
            // Exceptions are discarded here, so a failing lookup looks like a missing identifier
            // instead of interrupting the caller.
            deviceId = b_2.p(context);
        } catch (Exception ignored) {
        }
        return deviceId;
    }
}
