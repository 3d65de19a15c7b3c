/*
 * Process-wide entry point that forwards event records and session data to one Reporter, by
 * default a ReportScheduler, and schedules store work on TaskExecutor. startSession and endSession
 * both finish with state 1, and saveEnvelope finishes with state 4, even when their argument is
 * null. saveRecord and saveId forward without any state change.
 */
package com.umeng.analytics.page;

import android.content.Context;

import com.umeng.analytics.Task;
import com.umeng.analytics.TaskExecutor;
import com.umeng.analytics.b.ReportScheduler;
import com.umeng.analytics.b.Reporter;
import com.umeng.analytics.d.x;
import com.umeng.analytics.d.g_2;
import com.umeng.analytics.d.i;

public final class EventDispatcher {
    private static EventDispatcher instance;
    private Context context;
    private Reporter store;

    private EventDispatcher(Context cx) {
        this.context = cx.getApplicationContext();
        this.store  = new ReportScheduler(this.context);
    }

    public synchronized static EventDispatcher getInstance(Context cx) {
        // The first call with a non-null context creates the instance and later contexts are
        // ignored; a call with a null context before that returns null.
        if (instance == null && cx != null) {
            instance = new EventDispatcher(cx);
        }
        return instance;
    }

    public Reporter getStore() {
        return this.store;
    }

    public void dispatchState(final int state) {
        TaskExecutor.execute(new Task() {
            @Override
            public void perform() {
                // store is read when perform runs, not when the task is queued, so a setStore call
                // in between decides which Reporter receives the state.
                store.a(state);
            }
        });
    }

    public void setStore(Reporter rp) {
        store = rp;
    }

    public void saveRecord(g_2 rc) {
        if (rc != null) {
            store.addErrorInfo(rc);
        }
    }

    public void endSession(i her) {
        if (her != null) {
            store.b(her);
        }
        dispatchState(1);
    }

    public void saveEnvelope(x envelope) {
        if (envelope != null) {
            store.addSession(envelope);
        }
        dispatchState(4);
    }

    public void saveId(String idw) {
        if (idw != null) {
            store.setSessionId(idw);
        }
    }

    public void flushAll() {
        TaskExecutor.execute(new Task() {
            @Override
            public void perform() {
                EventDispatcher.this.store.flush();
            }
        });
    }

    public void startSession(i start) {
        if (start != null) {
            store.a(start);
        }
        dispatchState(1);
    }
}
