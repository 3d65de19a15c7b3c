/*
 * Builds one binary report from everything pending. pendingReport takes the current data from
 * ReportStore, merges in any report bytes cached earlier, and drops the result if it holds
 * nothing. buildReport then attaches app, device and identity blocks from ReportFacts and
 * serializes the report. flush saves those bytes as the cached report. a(int) calls flush instead
 * of sending once the pending item count passes a threshold.
 */
package com.umeng.analytics.b;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.Gender;
import com.umeng.analytics.d.A;
import com.umeng.analytics.d.u;
import com.umeng.analytics.d.w;
import com.umeng.analytics.d.x;
import com.umeng.analytics.d.z;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReportBuilder extends ReportStore {
    private static short[] $ = {5029, 4999, 5002, 5003, 4996, 4993, 5003, 4995, 5033, 5007, 5005, 4998, 5020, 8468, 8485, 8485, 8510, 8496, 8492, 8565, 8508, 8486, 8565, 8504, 8508, 8486, 8486, 8508, 8507, 8498, 8565, 8569, 8453, 8505, 8496, 8500, 8486, 8496, 8565, 8502, 8509, 8496, 8502, 8510, 8565, 8468, 8507, 8497, 8487, 8506, 8508, 8497, 8472, 8500, 8507, 8508, 8499, 8496, 8486, 8481, 8571, 8493, 8504, 8505, 4740, 4736, 4762, 4762, 4736, 4743, 4750, 4809, 4776, 4746, 4765, 4736, 4767, 4736, 4765, 4736, 4748, 4762, 4809, 4742, 4763, 4809, 4793, 4744, 4750, 4748, 4799, 4736, 4748, 4766, 4762, 3841, 3878, 3886, 3883, 3943, 3891, 3880, 3943, 3892, 3874, 3893, 3886, 3878, 3883, 3886, 3901, 3874, 3943, 3883, 3880, 3872, 3943, 3945, 3945, 3945, 1284, 1315, 1323, 1326, 1378, 1334, 1325, 1378, 1313, 1325, 1324, 1329, 1334, 1328, 1335, 1313, 1334, 1378, 1327, 1319, 1329, 1329, 1315, 1317, 1319, 1378, 1388, 1388, 1388};
    /**
     * Per-context file store holding the cached report and the pending message. flush writes to it
     * and clearStored empties both.
     */
    private com.umeng.analytics.ReportFiles files = null;
    /**
     * Supplies the fact blocks attached to every report.
     */
    private ReportFacts e = null;
    /**
     * Item count that overThreshold compares against. It defaults to 10 and is changed by b(int).
     */
    private int f = 10;

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] data = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) ($[start + i] ^ key);
        }
        return new String(data);
    }

    public ReportBuilder(Context context) {
        super(context);
        this.files = com.umeng.analytics.ReportFiles.get(context);
        this.e = new ReportFacts(context);
    }

    /**
     * Returns serialized report bytes, or null when no app key is set, nothing is pending, or
     * serializing fails. On any other exception it deletes the cached report file.
     */
    protected byte[] buildReport() {
        String TAG = $(0, 13, 5096);
        try {
            // Without an app key it logs and returns before pendingReport, so the data held in
            // memory is left untouched.
            if (!TextUtils.isEmpty(AnalyticsConfig.getAppkey(e()))) {
                // pendingReport removes the data from the store, because g() swaps in an empty
                // container.
                z cacheData = pendingReport();
                if (cacheData == null) {
                    return null;
                }
                // Only runs with logging on and sessions present. It logs an error when no session
                // has a positive p().
                if (Log.LOG && cacheData.B()) {
                    boolean valid = false;
                    for (x item : cacheData.z()) {
                        if (item.p() > 0) {
                            valid = true;
                        }
                    }
                    if (!valid) {
                        Log.e(TAG, $(64, 95, 4841));
                    }
                }
                // Six blocks are set on every report. c() refills its block on each call, while
                // a() and b() build theirs once and reuse them.
                cacheData.a(this.e.a());
                cacheData.a(this.e.b());
                cacheData.a(this.e.c());
                cacheData.a(this.e.f());
                cacheData.a(this.e.d());
                cacheData.a(this.e.e());
                cacheData.I();
                byte[] resp = null;
                // A serialization failure is logged and gives null.
                try {
                    resp = b(cacheData);
                    Log.c(TAG, cacheData.toString());
                } catch (Exception e) {
                    Log.b(TAG, $(95, 120, 3911));
                }
                return resp;
            }
            Log.b(TAG, $(13, 64, 8533));
            return null;
        } catch (Exception e2) {
            Log.b(TAG, $(120, 149, 1346), e2);
            com.umeng.analytics.ReportFiles.get(e()).deleteCache();
            return null;
        }
    }

    /**
     * Merges dest (the cached report) into src (the current data). Sessions are keyed through the
     * HashMap helper with dest's entries inserted first, so src's sessions with the same key are
     * folded into them. dest's x list is appended, and its e, f(), j() and m() values are passed
     * onto src.
     */
    private void a(z src, z dest) {
        if (dest.w()) {
            HashMap<String, com.umeng.analytics.d.p> sessionMap = new HashMap<>();
            a(sessionMap, dest.u());
            if (src.w()) {
                a(sessionMap, src.u());
            }
            // src's session list becomes the merged map values, so the original order is not kept.
            src.a(new ArrayList(sessionMap.values()));
        }
        if (dest.B()) {
            if (src.B()) {
                // If src has no list yet, it is given dest's list object itself rather than a
                // copy.
                src.z().addAll(dest.g);
            } else {
                src.b(dest.g);
            }
        }
        if (dest.r()) {
            // dest's e is passed only when dest.r() holds. The next three calls pass their values
            // whatever they are.
            src.a(dest.e);
        }
        src.a(dest.f());
        src.a(dest.j());
        src.a(dest.m());
    }

    /**
     * Folds list into container by the key c(). A new key stores the item itself. For a known key,
     * each of the lists b, c and d is appended to the target's list when both have one, or given
     * to the target when only the item has one. Example: two entries with key "k" holding two and
     * three b items end as one entry with five.
     */
    private void a(HashMap<String, com.umeng.analytics.d.p> container, List<com.umeng.analytics.d.p> list) {
        for (com.umeng.analytics.d.p item : list) {
            String sessionKey = item.c();
            if (!container.containsKey(sessionKey)) {
                container.put(sessionKey, item);
            } else {
                com.umeng.analytics.d.p target = container.get(sessionKey);
                if (target.k() && item.k()) {
                    target.i().addAll(item.b);
                } else if (item.k()) {
                    target.a(item.b);
                }
                if (target.p() && item.p()) {
                    target.n().addAll(item.c);
                } else if (item.p()) {
                    target.b(item.c);
                }
                if (!target.u() || !item.u()) {
                    if (item.u()) {
                        target.c(item.d);
                    }
                } else {
                    target.s().addAll(item.d);
                }
            }
        }
    }

    /**
     * True means there is nothing to send. That is the case for null, or when the sum is zero: r()
     * counts as one, then each session's f()+l()+q() is added, then x(). Example: r() false, one
     * session with all three at 0, and x() of 0 gives 0, so true.
     */
    private boolean a(z dest) {
        if (dest == null) {
            return true;
        }
        int sum = 0;
        if (dest.r()) {
            sum = 0 + 1;
        }
        if (dest.w()) {
            Iterator it2 = dest.u().iterator();
            while (it2.hasNext()) {
                com.umeng.analytics.d.p item = (com.umeng.analytics.d.p) it2.next();
                sum = sum + item.f() + item.l() + item.q();
            }
        }
        if (sum + dest.x() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Parses cached bytes into a fresh z with the g_2 reader. A parse error gives null, so
     * pendingReport goes on with the current data only.
     */
    private z b(byte[] resp) {
        if (resp == null) {
            return null;
        }
        try {
            z pendingData = new z();
            new com.umeng.a.a.a.g_2().a(pendingData, resp);
            return pendingData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions from the m writer reach the inner catch in buildReport.
     */
    private byte[] b(z envelope) throws Exception {
        return new com.umeng.a.a.a.m().a(envelope);
    }

    /**
     * f() is ReportStore's pending item count, so with the default threshold 11 items return true
     * and 10 do not.
     */
    private boolean overThreshold() {
        if (super.f() > this.f) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current data with the cached report merged in, or null when the result holds
     * nothing. The cache file itself is left in place here.
     */
    private z pendingReport() {
        z nowData = super.g();
        z cacheData = null;
        try {
            byte[] resp = readCache();
            if (resp != null) {
                cacheData = b(resp);
            }
        } catch (Exception e) {
            // an unreadable cache is treated as absent
        }
        if (cacheData != null) {
            a(nowData, cacheData);
        }
        if (a(nowData)) {
            return null;
        }
        return nowData;
    }

    /**
     * Does nothing when no items are pending. The built bytes already include the earlier cache
     * and are saved as the new cached report. An OutOfMemoryError deletes both cached files; other
     * throwables are only printed.
     */
    @Override
    public void flush() {
        if (f() > 0) {
            try {
                byte[] resp = buildReport();
                if (resp != null) {
                    this.files.saveCache(resp);
                }
            } catch (Throwable th) {
                if (th instanceof OutOfMemoryError) {
                    clearStored();
                }
                th.printStackTrace();
            }
        }
    }

    /**
     * Writes payload directly as the cached report.
     */
    public void a(byte[] payload) {
        this.files.saveCache(payload);
    }

    /**
     * Over the threshold it flushes to cache instead of sending. Otherwise it defers to
     * ReportStore, which returns true.
     */
    @Override
    public boolean a(int uploadType) {
        if (overThreshold()) {
            flush();
            return true;
        }
        return super.a(uploadType);
    }

    /**
     * Sets the threshold used by overThreshold, with no range check.
     */
    public void b(int threshold) {
        this.f = threshold;
    }

    public void clearStored() {
        this.files.deleteCache();
        this.files.deleteMessage();
    }

    public byte[] readCache() {
        return this.files.readCache();
    }

    /**
     * Builds the fact blocks for each report. The app block holds the key and channel, the device
     * block holds values from Build and b_2, and the c() block holds login, location and
     * demographic values. It also fetches two id blocks from IdRegistry and a block from o.
     */
    private static class ReportFacts {
        private static short[] $ = {4906, 4913, 4909, 4913, 4909, 8251, 8224, 8252, 8224, 8252, 8224, 8255, 7735, 7704, 7698, 7684, 7705, 7711, 7698, 8093, 8099, 8167, 8076, 8099, 3908, 3889, 3929, 3909, 3889};
        private com.umeng.analytics.d.c_2 b;
        private Context e;
        private com.umeng.analytics.d.e_2 c;
        private com.umeng.analytics.d.r d;

        // Decodes an XOR-masked string from the table above.
        private static String $(int start, int end, int key) {
            char[] data = new char[(end - start)];
            for (int i = 0; i < end - start; i++) {
                data[i] = (char) ($[start + i] ^ key);
            }
            return new String(data);
        }

        public ReportFacts(Context context) {
            this.e = context;
        }

        /**
         * Fills the block with the app key, the channel, wrapper type and version (only when both
         * are set), and values from b_2. A vertical type of 1 adds two more fields. An exception
         * is printed and leaves the block partly filled.
         */
        private void a(Context mContext) {
            try {
                this.b.a(AnalyticsConfig.getAppkey(mContext));
                this.b.e(AnalyticsConfig.getChannel(mContext));
                if (!(AnalyticsConfig.mWrapperType == null || AnalyticsConfig.mWrapperVersion == null)) {
                    this.b.f(AnalyticsConfig.mWrapperType);
                    this.b.g(AnalyticsConfig.mWrapperVersion);
                }
                this.b.c(com.umeng.common.b_2.u(mContext));
                this.b.a(w.a);
                this.b.d($(0, 5, 4895));
                this.b.b(com.umeng.common.b_2.d(mContext));
                // parseInt throws on a non-numeric value, which ends the filling here and leaves
                // the later fields unset.
                this.b.a(Integer.parseInt(com.umeng.common.b_2.c(mContext)));
                int verticalType = AnalyticsConfig.mVerticalType;
                if (verticalType == 1) {
                    this.b.c(verticalType);
                    this.b.d($(5, 12, 8206));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Device facts from b_2 and android.os.Build. Any exception stops the filling where it
         * happened.
         */
        private void b(Context mContext) {
            try {
                this.c.f(com.umeng.common.b_2.a());
                this.c.a(com.umeng.common.b_2.f(mContext));
                this.c.b(com.umeng.common.b_2.g(mContext));
                this.c.c(com.umeng.common.b_2.p(mContext));
                this.c.e(Build.MODEL);
                this.c.g($(12, 19, 7798));
                this.c.h(Build.VERSION.RELEASE);
                int[] resolution = com.umeng.common.b_2.r(mContext);
                if (resolution != null) {
                    // The two resolution entries are passed to u in reverse index order.
                    this.c.a(new u(resolution[1], resolution[0]));
                }
                String glRender = AnalyticsConfig.GPU_RENDERER;
                if (glRender != null) {
                    String glVender = AnalyticsConfig.GPU_VENDER;
                }
                this.c.i(Build.BOARD);
                this.c.j(Build.BRAND);
                this.c.a(Build.TIME);
                this.c.k(Build.MANUFACTURER);
                this.c.l(Build.ID);
                this.c.m(Build.DEVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Picks one of three a_2 values by comparing loginId[0] with two fixed strings, falling
         * back to a_2.a. loginId[1] is stored only when it is non-empty.
         */
        private void c(Context mContext) {
            try {
                String[] loginId = com.umeng.common.b_2.j(mContext);
                if ($(19, 24, 8138).equals(loginId[0])) {
                    this.d.a(com.umeng.analytics.d.a_2.c);
                } else if ($(24, 29, 3958).equals(loginId[0])) {
                    this.d.a(com.umeng.analytics.d.a_2.b);
                } else {
                    this.d.a(com.umeng.analytics.d.a_2.a);
                }
                if (!"".equals(loginId[1])) {
                    this.d.e(loginId[1]);
                }
                this.d.c(com.umeng.common.b_2.s(mContext));
                String[] location = com.umeng.common.b_2.n(mContext);
                this.d.b(location[0]);
                this.d.a(location[1]);
                this.d.a(com.umeng.common.b_2.m(mContext));
                // The demographic block is added only if age is nonzero or any of gender, id or
                // source is set.
                if (AnalyticsConfig.sAge != 0 || AnalyticsConfig.sGender != null || AnalyticsConfig.sId != null || AnalyticsConfig.sSource != null) {
                    A demographicAttributes = new A();
                    demographicAttributes.a(AnalyticsConfig.sAge);
                    demographicAttributes.a(Gender.transGender(AnalyticsConfig.sGender));
                    demographicAttributes.a(AnalyticsConfig.sId);
                    demographicAttributes.b(AnalyticsConfig.sSource);
                    this.d.a(demographicAttributes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Built and filled on first use, then reused by later reports.
         */
        public com.umeng.analytics.d.c_2 a() {
            if (this.b == null) {
                this.b = new com.umeng.analytics.d.c_2();
                a(this.e);
            }
            return this.b;
        }

        public com.umeng.analytics.d.e_2 b() {
            if (this.c == null) {
                this.c = new com.umeng.analytics.d.e_2();
                b(this.e);
            }
            return this.c;
        }

        /**
         * Unlike a() and b(), this refills the same object on every call, so changed login,
         * location and demographic values reach each report.
         */
        public com.umeng.analytics.d.r c() {
            if (this.d == null) {
                this.d = new com.umeng.analytics.d.r();
            }
            c(this.e);
            return this.d;
        }

        /**
         * Errors give null, which buildReport still passes into the report.
         */
        public com.umeng.analytics.d.n d() {
            try {
                return com.umeng.analytics.id.IdRegistry.getStore(this.e).get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public com.umeng.analytics.d.m e() {
            try {
                return com.umeng.analytics.id.IdRegistry.getManager(this.e).getCache();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * On error it returns an empty d_2 rather than null.
         */
        public com.umeng.analytics.d.d_2 f() {
            try {
                return o.a(this.e);
            } catch (Exception e) {
                e.printStackTrace();
                return new com.umeng.analytics.d.d_2();
            }
        }
    }
}
