package com.umeng.analytics.c;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for Umeng's event parameters: when an event began, its id, label and map. */
public class a_2 implements Serializable {
    public long a = System.currentTimeMillis();
    public String b;
    public String c;
    public Map<String, Object> d;
}
