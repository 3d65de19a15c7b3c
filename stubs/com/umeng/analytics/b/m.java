package com.umeng.analytics.b;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Umeng's preferences wrapper (getInstance/getString/edit) over the app's SharedPreferences. */
public class m {
    private final SharedPreferences preferences;

    private m(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static m a(Context context) {
        return a(context, "umeng_general_config");
    }

    public static m a(Context context, String name) {
        return new m(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String a(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int a(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public a_2 a() {
        return new a_2(preferences.edit());
    }

    public static class a_2 {
        private final SharedPreferences.Editor editor;

        a_2(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public a_2 a(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public a_2 a(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public a_2 a(String key) {
            editor.remove(key);
            return this;
        }

        public boolean b() {
            return editor.commit();
        }
    }
}
