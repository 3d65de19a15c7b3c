/*
 * Decides when reports are sent and sends them. A ReportPolicy, chosen from a type code taken from
 * stored config or an online update, gates the sends triggered by flags 1 and 4. sendEnvelope
 * either resends a stored message or builds a fresh report, wraps it with IdentityRecord and hands
 * it to Sender. The send result decides whether the message is kept for a retry or deleted, and
 * whether the counters in o and the id entries are reset.
 */
package com.umeng.analytics.b;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.common.Log;

public final class ReportScheduler extends ReportBuilder implements com.umeng.analytics.onlineconfig.OnlineConfigListener {
    private static short[] $ = {3779, 3796, 3777, 3806, 3779, 3781, 3729, 3777, 3806, 3805, 3800, 3794, 3784, 3723, 5343, 5270, 5265, 5259, 5274, 5261, 5257, 5278, 5267, 5317, 119, 85, 88, 89, 86, 83, 89, 81, 123, 93, 95, 84, 78, 4365, 4399, 4386, 4387, 4396, 4393, 4387, 4395, 4353, 4391, 4389, 4398, 4404, 3824, 3832, 3822, 3822, 3836, 3834, 3832, 3773, 3828, 3822, 3773, 3827, 3816, 3825, 3825, 8775, 8779, 8778, 8778, 8769, 8775, 8784, 8781, 8779, 8778, 8708, 8769, 8790, 8790, 8779, 8790};
    private Sender sender = null;
    private ReportPolicy policy = null;
    private com.umeng.analytics.id.IdProviderManager g = null;
    private o f = null;

    /**
     * The base policy always sends and is used for type 0.
     */
    public static class ReportPolicy {
        public boolean shouldSend(boolean isReal) {
            return true;
        }
    }

    /**
     * Sends only on the path where readyToSend passes true, which is flag 4.
     */
    public static class SessionEndPolicy extends ReportPolicy {
        @Override
        public boolean shouldSend(boolean isReal) {
            return isReal;
        }
    }

    /**
     * Sends when b_2.k returns true for the context, whatever the argument.
     */
    public static class WifiOnlyPolicy extends ReportPolicy {
        private Context a = null;

        public WifiOnlyPolicy(Context context) {
            this.a = context;
        }

        @Override
        public boolean shouldSend(boolean isReal) {
            return com.umeng.common.b_2.k(this.a);
        }
    }

    /**
     * Sends once the store's pending count exceeds the threshold; with a threshold of 5 it takes 6
     * items.
     */
    public static class BatchSizePolicy extends ReportPolicy {
        private ReportStore b;
        private final int a;

        public BatchSizePolicy(ReportStore sender, int threshold) {
            this.a = threshold;
            this.b = sender;
        }

        @Override
        public boolean shouldSend(boolean isReal) {
            if (this.b.f() > this.a) {
                return true;
            }
            return false;
        }
    }

    public static class IntervalPolicy extends ReportPolicy {
        private long a = 10000L;
        private long b;
        private o c = null;

        /**
         * Sends once at least b ms have passed since o.c. Delays under 10000 are raised, so 3000
         * becomes 10000.
         */
        public IntervalPolicy(o prefs, long delay) {
            this.c = prefs;
            if (delay < 10000L) {
                delay = 10000L;
            }
            this.b = delay;
        }

        public long a() {
            return this.b;
        }

        @Override
        public boolean shouldSend(boolean isReal) {
            if (System.currentTimeMillis() - this.c.c >= this.b) {
                return true;
            }
            return false;
        }
    }

    /**
     * The same test with a fixed window of 86,400,000 ms (24 hours).
     */
    public static class DailyPolicy extends ReportPolicy {
        private long a = 86400000L;
        private o b = null;

        public DailyPolicy(o prefs) {
            this.b = prefs;
        }

        @Override
        public boolean shouldSend(boolean isReal) {
            if (System.currentTimeMillis() - this.b.c >= this.a) {
                return true;
            }
            return false;
        }
    }

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] doe = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            doe[i] = (char) ($[start + i] ^ key);
        }
        return new String(doe);
    }

    public ReportScheduler(Context context) {
        super(context);
        this.g = com.umeng.analytics.id.IdRegistry.getManager(context);
        this.f = new o(context);
        this.sender = new Sender(context);
        this.sender.setStats(this.f);
        int[] config = com.umeng.analytics.ReportFiles.get(context).reportPolicy();
        setPolicy(context, config[0], config[1]);
    }

    /**
     * Type 0 is the always-send base, 1 session end, 4 daily, 5 the b_2.k check, 6 an interval of
     * value ms, and 7 a batch of value items. Any other code falls back to session end. The choice
     * is logged afterwards.
     */
    private void setPolicy(Context context, int type, int value) {
        if (type != 0) {
            switch (type) {
                case 1:
                    this.policy = new SessionEndPolicy();
                    break;
                case 4:
                    this.policy = new DailyPolicy(this.f);
                    break;
                case 5:
                    this.policy = new WifiOnlyPolicy(context);
                    break;
                default:
                    switch (type) {
                        case 6:
                            this.policy = new IntervalPolicy(this.f, (long) value);
                            break;
                        case 7:
                            this.policy = new BatchSizePolicy(this, value);
                            break;
                        default:
                            this.policy = new SessionEndPolicy();
                            break;
                    }
            }
        } else {
            this.policy = new ReportPolicy();
        }
        Log.c($(24, 37, 58), $(0, 14, 3761) + type + $(14, 24, 5375) + value);
    }

    /**
     * When o.b() holds, a b_2 block built from o.j() is first added to the store. An
     * OutOfMemoryError clears both cached files.
     */
    private void sendReport() {
        try {
            if (this.f.b()) {
                a(new com.umeng.analytics.d.b_2(this.f.j()));
            }
            sendEnvelope();
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                clearStored();
            }
            e.printStackTrace();
        }
    }

    /**
     * A stored message takes priority and is resent unchanged. Only without one is a new report
     * built, after the id manager refreshes.
     */
    private void sendEnvelope() {
        byte[] payload;
        com.umeng.analytics.ReportFiles store = com.umeng.analytics.ReportFiles.get(e());
        boolean existing = store.hasMessage();
        String TAG = $(37, 50, 4416);
        if (existing) {
            payload = store.readMessage();
        } else {
            this.g.refreshIfDue();
            byte[] resp = buildReport();
            if (resp == null) {
                Log.e(TAG, $(50, 65, 3741));
                return;
            } else {
                payload = com.umeng.analytics.id.IdentityRecord.create(e(), AnalyticsConfig.getAppkey(e()), resp).serialize();
                // The cached report is deleted once wrapped, since its content is now inside
                // payload.
                store.deleteCache();
            }
        }
        // Result 1 saves a fresh payload as the message for a later retry. Result 2 runs o.h() if
        // o.i() holds, resets the id entries and calls o.g(). Result 3 calls only o.g(). Results 2
        // and 3 delete a message that was resent; any other code changes nothing.
        switch (this.sender.send(payload)) {
            case 1:
                if (!existing) {
                    store.saveMessage(payload);
                }
                Log.b(TAG, $(65, 81, 8740));
                return;
            case 2:
                if (this.f.i()) {
                    this.f.h();
                }
                this.g.resetEntries();
                this.f.g();
                if (existing) {
                    store.deleteMessage();
                    return;
                }
                return;
            case 3:
                this.f.g();
                if (existing) {
                    store.deleteMessage();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReportPolicy(int policy, long value) {
        // The long value is narrowed to int.
        setPolicy(e(), policy, (int) value);
    }

    @Override
    public boolean a(int flag) {
        if (flag == 2) {
            sendReport();
            return true;
        } else if ((flag == 4 || flag == 1) && readyToSend(flag)) {
            sendReport();
            return true;
        } else {
            return super.a(flag);
        }
    }

    /**
     * Never sends when b_2.l is false. After that, o.b(), type 2, or logging with b_2.w each allow
     * sending. Otherwise the policy decides, and it is told true only for type 4.
     */
    boolean readyToSend(int type) {
        if (!com.umeng.common.b_2.l(e())) {
            return false;
        }
        if (this.f.b()) {
            return true;
        }
        if (type == 2) {
            return true;
        }
        if (Log.LOG && com.umeng.common.b_2.w(e())) {
            return true;
        }
        if (type == 4) {
            return this.policy.shouldSend(true);
        }
        return this.policy.shouldSend(false);
    }
}
