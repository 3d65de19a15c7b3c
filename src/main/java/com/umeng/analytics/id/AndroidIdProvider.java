/*
 * Supplies the device's secure-settings identifier as an IdProvider. The constructor passes a
 * decoded name to the superclass, and fetchId reads one Settings.Secure value through the
 * context's content resolver, giving null when the lookup fails.
 */
package com.umeng.analytics.id;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdProvider extends IdProvider {

    private static short[] encodedStrings = {5811, 5820, 5814, 5792, 5821, 5819, 5814, 5773, 5819, 5814, 1159, 1160, 1154, 1172, 1161, 1167, 1154, 1209, 1167, 1154, 716, 707, 713, 735, 706, 708, 713, 754, 708, 713};

    /**
     * Rebuilds a string by XORing each short in the range [startIndex, endIndex) of the table with
     * key, so the range length is the string length and the range must stay inside the table.
     */
    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    private Context context;
    private static String tag = decode(20, 30, 685);

    public AndroidIdProvider(Context context) {
        super(decode(0, 10, 5842));
        this.context = context;
    }

    @Override
    public String fetchId() {
        String androidId = null;
        try {
            // Any exception is swallowed, so callers get null both when the setting is absent and
            // when the read fails.
            androidId = Settings.Secure.getString(context.getContentResolver(), decode(10, 20, 1254));
        } catch (Exception ignored) {
        }
        return androidId;
    }
}
