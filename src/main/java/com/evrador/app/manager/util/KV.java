package com.evrador.app.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储：put/remove 先记在编辑器里，commit() 时一起写入
 */
public class KV {
    private static final String KV_NAME = "kv";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public KV(Context context) {
        sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    /**
     * 按值的类型保存，其他类型（如 EditText 的 Editable）存为字符串
     */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    public void remove(String key) {
        editor.remove(key);
    }

    public void commit() {
        editor.commit();
    }
}
