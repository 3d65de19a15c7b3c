package core.common.app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用：按添加顺序保存包名
 */
public class LoveStore {
	private final SharedPreferences preferences;

	public LoveStore(Context context) {
		preferences = context.getSharedPreferences("love_apps", Context.MODE_PRIVATE);
	}

	public List<String> getLovedPackages() {
		List<String> list = new ArrayList<String>();
		for (String s : preferences.getString("packages", "").split(",")) {
			if (!s.isEmpty()) {
				list.add(s);
			}
		}
		return list;
	}

	public void addLove(String pkg) {
		List<String> list = getLovedPackages();
		if (!list.contains(pkg)) {
			list.add(pkg);
			save(list);
		}
	}

	public void removeLove(String pkg) {
		List<String> list = getLovedPackages();
		list.remove(pkg);
		save(list);
	}

	private void save(List<String> list) {
		preferences.edit().putString("packages", TextUtils.join(",", list)).apply();
	}
}
