/*
 * Installs itself as the default uncaught-exception handler, saving the previous one, then on a
 * crash calls the listener and forwards the crash to the saved handler. setListener must run
 * before any crash, since reportException calls the listener without a null check.
 */
package com.umeng.analytics.page;

import com.umeng.analytics.AnalyticsConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashListener listener;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler()
    {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
    }

    private void reportException(Throwable th) {
        if (AnalyticsConfig.CATCH_EXCEPTION) {
            listener.onCrash(th);
        } else {
            // When AnalyticsConfig.CATCH_EXCEPTION is off, the listener still learns of the crash
            // but gets null instead of the throwable.
            listener.onCrash(null);
        }
    }

    public void setListener(CrashListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        reportException(ex);
        // Forwarding happens only if a handler was saved and it is no longer the current default.
        if ((defaultHandler != null) && (defaultHandler != Thread.getDefaultUncaughtExceptionHandler())) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
