/*
 * Builds an event record from a key, the current time, up to ten typed properties, a priority and
 * an optional duration, on top of base class i. The constructor needs params to be non-null.
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.i;
import com.umeng.analytics.d.t;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class b_2 extends i {

	public b_2(String key, Map<String, Object> params, long duration, int priority) {
		a(key);
		b(System.currentTimeMillis());

		if (params.size() > 0) {
			a(b(params));
		}
		// Priority 0 or -3 becomes 1, while 5 stays 5.
		c((priority <= 0) ? 1 : priority);
		if (duration > 0) {
			a(duration);
		}
	}

	public static a_2 a(String evenId, String label, Map<String, Object> params) {
		a_2 p = new a_2();
		p.b = evenId;
		p.c = label;
		p.d = params;
		return p;
	}

	/**
	 * Only key and label are joined, and params is ignored. For example, "open" and "home" give
	 * "openhome".
	 */
	public static String b(String key, String label, Map<String, Object> params) {
		return key + label;
	}

	/**
	 * Takes at most ten entries, in map iteration order. Float and Double values are truncated, so
	 * 2.9 becomes 2. Booleans become "true" or "false". Any other type still adds a t with nothing
	 * set on it.
	 */
	private HashMap<String, t> b(Map<String, Object> maps) {
		HashMap<String, t> properties = new HashMap<String, t>();
		Iterator<Map.Entry<String, Object>> it = maps.entrySet().iterator();
		int count = 0;
		while (count < 10 && it.hasNext()) {
			Map.Entry<String, Object> pairs = it.next();
			t property = new t();
			Object val = pairs.getValue();
			if (val instanceof String) {
				property.b((String) val);
			} else if (val instanceof Long) {
				property.b((Long) val);
			} else if (val instanceof Integer) {
				property.b(((Integer) val).longValue());
			} else if (val instanceof Float) {
				property.b(((Float) val).longValue());
			} else if (val instanceof Double) {
				property.b(((Double) val).longValue());
			} else if (val instanceof Boolean) {
				property.b(val.toString());
			}
			properties.put(pairs.getKey(), property);
			++count;
		}

		return properties;
	}
	
	public int a() {
		return i;
	}
	
	public void a(int priority) {
		this.i = priority;
	}
	
	/**
	 * Starts at 0 and is read and written only through a() and a(int).
	 */
	private int i = 0;
	public static int a = 0;
	public static int b = 1;
}
