package com.umeng.analytics.page;

import android.content.Context;

import com.umeng.analytics.Task;
import com.umeng.analytics.TaskExecutor;
import com.umeng.analytics.model.Envelope;
import com.umeng.analytics.model.ErrorInfo;
import com.umeng.analytics.model.Payload;

public final class EventDispatcher {
    private static EventDispatcher instance;
    private Context context;
    private Reporter store;

    private EventDispatcher(Context cx) {
        this.context = cx.getApplicationContext();
        this.store  = new ReportScheduler(this.context);
    }

    public synchronized static EventDispatcher getInstance(Context cx) {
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
                store.shouldUpload(state);
            }
        });
    }

    public void setStore(Reporter rp) {
        store = rp;
    }

    public void saveRecord(ErrorInfo rc) {
        if (rc != null) {
            store.addErrorInfo(rc);
        }
    }

    public void endSession(Payload her) {
        if (her != null) {
            store.addSessionPayload(her);
        }
        dispatchState(1);
    }

    public void saveEnvelope(Envelope envelope) {
        if (envelope != null) {
            store.addEvent(envelope);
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

    public void startSession(Payload start) {
        if (start != null) {
            store.addPayload(start);
        }
        dispatchState(1);
    }
}
