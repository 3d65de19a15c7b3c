/*
 * Measures how long named pages stay open and persists the results. onPageStart stores a start
 * time per page in map b, and onPageEnd removes that time and appends a PageRecord with the
 * elapsed milliseconds to list c. savePages appends the pending records to the text already stored
 * through m, writes the joined text, and empties c. loadPages reads stored text, splits it and
 * parses each piece into a d_2. Map b and list c each have their own lock, so pages can start and
 * end on different threads.
 */
package com.umeng.analytics.b;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.c.d_2;
import com.umeng.analytics.d.s;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * 页面数据跟踪器
 */
public class PageTracker {

    private static short[] $ = {2300, 2302, 2281, 2292, 2283, 2292, 2281, 2292, 2296, 2286, 4234, 111, 109, 122, 103,
            120, 103, 122, 103, 107, 125, 6377, 1488, 1449, 1454, 1528, 1449, 1447, 1454, 1519, 1494, 4263, 4220, 4222,
            4201, 4212, 4203, 4212, 4201, 4212, 4216, 4206, 1334, 1332, 1315, 1342, 1313, 1342, 1315, 1342, 1330, 1316,
            2183, 2213, 2216, 2217, 2214, 2211, 2217, 2209, 2187, 2221, 2223, 2212, 2238, 3912, 3924, 3933, 3929, 3915,
            3933, 3864, 3931, 3929, 3924, 3924, 3864, 3871, 3927, 3926, 3944, 3929, 3935, 3933, 3947, 3916, 3929, 3914,
            3916, 3856, 3869, 3915, 3857, 3871, 3864, 3930, 3933, 3934, 3927, 3914, 3933, 3864, 3927, 3926, 3944, 3929,
            3935, 3933, 3965, 3926, 3932, 6386, 6384, 6375, 6394, 6373, 6394, 6375, 6394, 6390, 6368};
    private static String a = $(111, 121, 6291);

    /**
     * Page name to start time in milliseconds, guarded by synchronizing on b itself.
     */
    private final Map<String, Long> b = new HashMap<String, Long>();
    /**
     * Finished records waiting for savePages, guarded by synchronizing on c itself.
     */
    private final ArrayList<PageRecord> c = new ArrayList<PageRecord>();

    // XOR-decodes the table entries [start, end) with the given key
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns null when the stored text is empty or no piece parses. Empty pieces, as between two
     * adjacent separators, are skipped. An exception stops the loop but keeps pieces already
     * parsed.
     */
    public static List<s> loadPages(m cfgHlpr) {
        String tmp = cfgHlpr.a($(0, 10, 2205), "");
        if ("".equals(tmp)) {
            return null;
        }
        ArrayList<s> list = new ArrayList<s>();
        try {
            String[] list_str = tmp.split($(10, 11, 4273));
            for (int i = 0; i < list_str.length; ++i) {
                String json = list_str[i];
                if (TextUtils.isEmpty(json) == false) {
                    list.add(new d_2(json));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }
    
    /**
     * Picks the entry with the largest start time. On a tie, the first one met in map order wins,
     * and a start time of zero or less is never picked. The lock is released before onPageEnd,
     * which takes it again.
     */
    public void endLatestPage() {
        // find most late
        long latest = 0;
        String most = null;
        
        synchronized (b) {
            for (Map.Entry<String, Long> e : b.entrySet()) {
                if (e.getValue() > latest) {
                    latest = e.getValue();
                    most = e.getKey();
                }
                
            }
        }
        
        if (null == most) {
            return;
        }
        
        onPageEnd(most);
    }
    
    public void savePages(Context ctx) {
        m cfgHlpr = m.a(ctx);
        m.a_2 editor = cfgHlpr.a();
        
        // save page tracking data
        synchronized(c) {
            if (c.size() > 0) {
                // get old pending list
                String old = cfgHlpr.a($(11, 21, 14), "");
                
                StringBuilder builder = new StringBuilder();

                // push old pages
                if (TextUtils.isEmpty(old) == false) {
                    builder.append(old);
                    // Separates the old text from the first new record.
                    builder.append($(21, 22, 6354));
                }

                for (PageRecord record : c) {
                    builder.append(String.format($(22, 31, 1419), record.name, record.duration));
                    builder.append($(31, 32, 4252));
                }
                
                c.clear();
                // Safe because c was non-empty, so at least one trailing separator was appended.
                builder.deleteCharAt(builder.length()-1);  // drop the trailing separator
                editor.a($(32, 42, 4125));
                
                editor.a($(42, 52, 1367), builder.toString());
            }
        }
        
        
        // Runs even when nothing was pending.
        editor.b();
    }

    public void onPageStart(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        
        long now = System.currentTimeMillis();
        synchronized (b) {
            // A second start for the same page replaces the earlier time, so the duration counts
            // from the latest start.
            b.put(pageName, now);
        }
    }
    
    public void onPageEnd(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        
        Long start = null;
        synchronized (b) {
            start = b.remove(pageName);
        }
        
        // An end with no matching start is logged and dropped.
        if (null == start) {
            Log.e($(52, 65, 2250), String.format($(65, 111, 3896), pageName));
            return; 
        }
        
        // Wall-clock difference, so a clock change between start and end can make it negative.
        long duration = System.currentTimeMillis() - start.longValue();
        
        synchronized (c) {
            c.add(new PageRecord(pageName, duration));
        }
    }



}
