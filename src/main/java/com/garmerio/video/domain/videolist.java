/*
 * A single shared instance, reached through video(), holds a string-keyed map of any objects; set
 * overwrites a key, and get returns null when it is absent.
 */
package com.garmerio.video.domain;

import java.util.HashMap;
import java.util.Map;

public class videolist {

	Map<String,Object> info = new HashMap<String,Object>();
	private static final videolist video = new videolist();

	public static videolist video() {
		return video;
	}

	public Object get(String key) {
		return info.get(key);
	}

	public void set(String key, Object value) {
		info.put(key, value);
	}


}
