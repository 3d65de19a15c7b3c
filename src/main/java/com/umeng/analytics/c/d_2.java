/*
 * Reads an event from a JSON array: element 0 becomes the name and element 1 an int widened to
 * long. For example, ["play",3] becomes a("play") and a(3L).
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.s;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 简单的JSON格式事件
 * 格式举例：
 * [ 名称, 数值 ]
 */
public class d_2 extends s {

	public d_2() {
	}

	public d_2(String jsonString) throws JSONException {
		a(new JSONArray(jsonString));
	}
	
	public d_2(JSONArray jsonArray) throws JSONException {
		a(jsonArray);
	}

	private void a(JSONArray jsonArray) throws JSONException {
		a(jsonArray.getString(0));
		// A missing or non-numeric element throws JSONException to the caller.
		a((long) jsonArray.getInt(1));
	}
}
