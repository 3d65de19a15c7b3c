/*
 * Keeps, per cache key, a stack of a_2 entries that callers push with addEvent and take back with
 * pop. With buffering off, the lists live only in eventsByKey and grow without limit. With
 * buffering on, each push or pop first loads the key's list from the store m if it is not already
 * in memory. It then writes the list back, trimmed to its newest four entries.
 */
package com.umeng.analytics.page;

import android.content.Context;

import com.umeng.analytics.c.a_2;
import com.umeng.analytics.b.ObjectCodec;
import com.umeng.analytics.b.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventCache {

    private static short[] encoded = {9063, 9087, 9079, 9084, 9077, 9037, 9079, 9060, 9079, 9084, 9062, 9037, 9057, 9084, 9075, 9058, 9057, 9082, 9085, 9062};
    private final String storeKey = decode(0, 20, 8978);
    private boolean buffering = false;
    private Map<String, ArrayList<a_2>> eventsByKey = new HashMap<String, ArrayList<a_2>>();
    private m store;

    // XOR-decodes the slice [i, j) of the encoded table with key k
    private static String decode(int i, int j, int k) {
        char chars[] = new char[j - i];
        for (int l = 0; l < j - i; l++)
            chars[l] = (char) (encoded[i + l] ^ k);

        return new String(chars);
    }

    public EventCache(Context context) {
        this.store = m.a(context, storeKey);
    }

    // Persists the entries of a key, keeping only the newest four
    private void flushKey(String key) {
        String store_val = null;
        if (eventsByKey.containsKey(key)) {
            ArrayList<a_2> arrayList = eventsByKey.get(key);
            // Entries are appended at the end, so index 0 is the oldest; a list of six loses its
            // first two. The trim also shortens the in-memory list.
            while (arrayList.size() > 4) {
                arrayList.remove(0);
            }
            store_val = ObjectCodec.serialize(arrayList);
        }
        // When the key has no list in memory, null is written for it.
        store.a().a(key, store_val).b();
    }

    private boolean loadKey(String key) {
        boolean result = false;
        // A list already in memory wins over the stored copy, so stored data is read at most once
        // per key; the callers here ignore the boolean result.
        if (eventsByKey.containsKey(key)) {
            result = true;
        } else {
            String store_val = store.a(key, null);
            if (store_val != null) {
                ArrayList<a_2> arrayList = (ArrayList<a_2>) ObjectCodec.deserialize(store_val);
                if (arrayList != null) {
                    eventsByKey.put(key, arrayList);
                    result = true;
                }
            }
        }
        return result;
    }

    public int sizeOf(String key) {
        int size = 0;
        // Counts only lists already in memory, so a key that exists only in the store reports 0.
        if (eventsByKey.containsKey(key)) {
            size = eventsByKey.get(key).size();
        }
        return size;
    }

    public void addEvent(String key, a_2 event) {
        if (buffering) {
            loadKey(key);
        }
        if (eventsByKey.containsKey(key)) {
            eventsByKey.get(key).add(event);
        } else {
            ArrayList<a_2> arrayList = new ArrayList<a_2>();
            arrayList.add(event);
            eventsByKey.put(key, arrayList);
        }
        if (buffering) {
            flushKey(key);
        }
    }

    public void setBuffering(boolean isBuffering) {
        buffering = isBuffering;
    }

    public a_2 pop(String key) {
        if (buffering) {
            loadKey(key);
        }
        a_2 result = null;
        if (eventsByKey.containsKey(key)) {
            ArrayList<a_2> arrayList = eventsByKey.get(key);
            if (arrayList.size() > 0) {
                // Takes the newest entry, so entries come back last-in, first-out; an empty or
                // unknown key gives null.
                result = arrayList.remove(arrayList.size() - 1);
            }
        }
        if (buffering) {
            flushKey(key);
        }
        return result;
    }
}
