package com.umeng.analytics;

/** Stand-in for Umeng's Task: one piece of analytics work for the TaskExecutor. */
public interface Task {
    void perform();
}
