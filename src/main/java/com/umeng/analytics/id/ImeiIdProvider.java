/*
 * Reads the telephony device identifier as an IdProvider. fetchId gets a TelephonyManager from the
 * context and calls its device-id getter only when b_2.a returns true for a decoded name. It
 * returns null when that check fails or when anything inside the try throws.
 */
package com.umeng.analytics.id;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.common.b_2;

public class ImeiIdProvider extends IdProvider {

    private static short[] encodedStrings = {3998, 3994, 3986, 3998, 8137, 8145, 8150, 8151, 8156, 2453, 2458, 2448, 2438, 2459, 2461, 2448, 2522, 2436, 2449, 2438, 2457, 2461, 2439, 2439, 2461, 2459, 2458, 2522, 2470, 2481, 2485, 2480, 2475, 2468, 2492, 2491, 2490, 2481, 2475, 2471, 2464, 2485, 2464, 2481, 6236, 6232, 6224, 6236};

    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    private Context context;
    private static String tag = decode(44, 48, 6197);

    public ImeiIdProvider(Context context) {
        super(decode(0, 4, 4087));
        this.context = context;
    }

    @Override
    public String fetchId() {
        // The service lookup sits outside the try block, so an exception here reaches the caller.
        // A null result only fails later, inside the guarded block, and gives null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decode(4, 9, 8121));
        String imei = null;
        try {
            // When the check fails, imei stays null, which is the same result a thrown exception
            // gives.
            if (b_2.a(context, decode(9, 44, 2548))) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        return imei;
    }
}
