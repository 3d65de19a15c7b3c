package com.umeng.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Umeng's TaskExecutor: runs the analytics work in order on one background thread. */
public class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Task task) {
        executor.execute(task::perform);
    }
}
