package app.net.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OkGo's HttpParams: form fields in insertion order.
 */
public class HttpParams {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        values.put(key, value);
    }
}
