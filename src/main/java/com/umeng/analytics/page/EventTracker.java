/*
 * Validates event keys, labels and parameter maps, then either keeps an entry in an EventCache or
 * sends a b_2 record to the EventDispatcher. onEvent and onEventLabel push cache entries under a
 * key built by b_2.b. onEventBegin and onEventEnd pop the entry for the same key and turn the time
 * since its field a into a duration, which they send through onEventRecord or onEventDuration.
 * Invalid input is logged and dropped; only a null context in the constructor throws.
 */
package com.umeng.analytics.page;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.c.a_2;
import com.umeng.analytics.c.b_2;
import com.umeng.common.Log;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static short[] encoded = {7195, 7223, 7222, 7212, 7229, 7200, 7212, 7288, 7217, 7211, 7288, 7222, 7213, 7220, 7220, 7284, 7288, 7227, 7225, 7222, 7295, 7212, 7288, 7212, 7210, 7225, 7227, 7219, 7288, 7229, 7214, 7229, 7222, 7212, 999, 965, 968, 969, 966, 963, 969, 961, 1003, 973, 975, 964, 990, 7137, 7122, 7105, 7114, 7120, 7044, 7117, 7104, 7044, 7117, 7127, 7044, 7105, 7113, 7124, 7120, 7133, 7044, 7115, 7126, 7044, 7120, 7115, 7115, 7044, 7112, 7115, 7114, 7107, 7044, 7117, 7114, 7044, 7120, 7126, 7109, 7111, 7119, 7117, 7114, 7107, 7044, 7137, 7122, 7105, 7114, 7120, 7842, 7808, 7821, 7820, 7811, 7814, 7820, 7812, 7854, 7816, 7818, 7809, 7835, 543, 531, 514, 594, 539, 513, 594, 540, 519, 542, 542, 594, 541, 512, 594, 535, 543, 514, 518, 523, 594, 539, 540, 594, 541, 540, 567, 516, 535, 540, 518, 8543, 8573, 8560, 8561, 8574, 8571, 8561, 8569, 8531, 8565, 8567, 8572, 8550, 5037, 5022, 5005, 4998, 5020, 5064, 4996, 5001, 5002, 5005, 4996, 5064, 4999, 5018, 5064, 5022, 5001, 4996, 5021, 5005, 5064, 4993, 5019, 5064, 5005, 4997, 5016, 5020, 5009, 5064, 4999, 5018, 5064, 5020, 4999, 4999, 5064, 4996, 4999, 4998, 5007, 5064, 4993, 4998, 5064, 5020, 5018, 5001, 5003, 4995, 4993, 4998, 5007, 5064, 5037, 5022, 5005, 4998, 5020};
    private final int MAX_KEY_LENGTH = 128;
    private final int MAX_VALUE_LENGTH = 256;
    private Context context;
    private EventCache cache;

    // XOR-decodes the slice [i, j) of the encoded table with key k
    private static String decode(int i, int j, int k) {
        char chars[] = new char[j - i];
        for (int l = 0; l < j - i; l++)
            chars[l] = (char) (encoded[i + l] ^ k);

        return new String(chars);
    }

    public EventTracker(Context ctx) {
        // A null context is rejected at once because both the application context and the cache
        // need it.
        if (ctx == null) throw new RuntimeException(decode(0, 34, 7256));

        context = ctx.getApplicationContext();
        cache = new EventCache(ctx);
        // When the memory buffer is disabled, the cache writes each change to its store and keeps
        // at most four entries per key.
        cache.setBuffering(!AnalyticsConfig.ENABLE_MEMORY_BUFFER);
    }

    private boolean isValidKey(String k) {
        boolean result = true;
        if (k != null) {
            // Length is counted in bytes of the trimmed key in the default charset (UTF-8 on
            // Android). A whitespace-only key counts as 0 and fails, and 50 three-byte characters
            // (150 bytes) exceed 128.
            int length = k.trim().getBytes().length;
			if ((length <=  0) || (length > 128)) {
                result = false;
            }
		} else {
            result = false;
		}
		if (!result) {
			Log.print(decode(34, 47, 938), decode(47, 94, 7076));
		}
        return result;
    }

    private boolean isValidMap(Map<String, Object> map) {
        if ((map == null) || (map.isEmpty())) {
			Log.print(decode(94, 107, 7919), decode(107, 138, 626));
            return false;
        }
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            if (!isValidKey(entry.getKey())) {
                return false;
            }
            // Only String values are length-checked, so numbers and other types pass; the loop
            // stops at the first bad entry.
            if (entry.getValue() instanceof String) {
                if (!isValidValue(entry.getValue().toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isValidValue(String k) {
        boolean result = true;
        // A null value is allowed; only a value of more than 256 bytes after trimming fails.
        if (k != null) {
            int length = k.trim().getBytes().length;
			if (length > 256) {
                result = false;
            }
		}
		if (!result) {
			Log.print(decode(138, 151, 8466), decode(151, 210, 5096));
		}
        return result;
    }

    public void onEvent(String key, String label)
    {
        if (isValidKey(key) && isValidValue(label)) {
            String cache_key = b_2.b(key, label, null);
            a_2 params = b_2.a(key, label, null);
            cache.addEvent(cache_key, params);
        }
    }

    public void onEventRecord(String key, String label, long duration, int type) {
        if (isValidKey(key) && isValidValue(label)) {
			Map<String, Object> map = new HashMap<String, Object>();
            // A null label becomes an empty string so the map always holds an entry for the key.
            if (label == null) label = "";
			map.put(key, label);
            EventDispatcher.getInstance(context).endSession(new b_2(key, map, duration, type));
        }
    }

    public void onEventMap(String key, Map<String, Object> map) {
        if (isValidKey(key) && isValidMap(map)) {
            // Maps recorded without a duration go to startSession with duration 0 and type -1.
            EventDispatcher.getInstance(context).startSession(new b_2(key, map, 0, -1));
        }
    }

    public void onEventDuration(String key, Map<String, Object> map, long duration) {
        if (!isValidKey(key)) return;
        if (!isValidMap(map)) return;
        EventDispatcher.getInstance(context).endSession(new b_2(key, map, duration, -1));
    }

    public void onEventLabel(String key, Map<String, Object> map, String label) {
        if (!isValidKey(key)) return;
        if (!isValidMap(map)) return;

        // Only the key and the map are checked; the label itself is not length-checked here.
        String cache_key = b_2.b(key, label, map);
        a_2 params = b_2.a(key, label, map);
        cache.addEvent(cache_key, params);
    }

    public void onEventBegin(String key, String value) {
        if (isValidKey(key) && isValidValue(value)) {
            String cache_key = b_2.b(key, value, null);
            // Popping removes the cached entry, so a second call with the same key and value finds
            // nothing and records nothing.
            a_2 params = cache.pop(cache_key);
            if (params != null) {
                // Elapsed milliseconds are narrowed to int, so spans longer than about 24.8 days
                // wrap around.
                int stayTime = (int)(System.currentTimeMillis() - params.a);
                onEventRecord(key, value, stayTime, 0);
            }
        }
    }

    public void onEventEnd(String key, String label) {
        if (!isValidKey(key)) return;

        String cache_key = b_2.b(key, label, null);
        a_2 params = cache.pop(cache_key);

        if (params != null) {
            int duration = (int)(System.currentTimeMillis() - params.a);
            // The map stored in the popped entry's field d is reused, so it must pass isValidMap
            // again inside onEventDuration.
            onEventDuration(key, params.d, duration);
        }
    }
}
