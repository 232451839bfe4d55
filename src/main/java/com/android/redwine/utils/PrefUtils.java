package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPerferences 的封装工具类
 */
public class PrefUtils {

    /**
     * 获取Boolean类型的节点内容
     * @param context 上下文
     * @param key 节点的key
     * @param defvalue 节点默认的内容
     * @return
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defvalue) {
        // Every method uses the same private "config" file, so one key name is shared across all
        // value types.
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defvalue);
    }

    /**
     * 保存一个Boolean类型的节点
     * @param context
     * @param key
     * @param value
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // method returns. Its boolean result is ignored.
        editor.commit();
    }

    /**
     * 保存String类型的节点
     * @param context
     * @param key
     * @param value
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 取出一个String类型的节点
     * @param context 上下文
     * @param key 节点的key
     * @param defvalue 节点默认的内容
     * @return
     */
    public static String getString(Context context, String key, String defvalue) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        return sp.getString(key, defvalue);
    }

    /**
     * 保存一个int类型的节点
     * @param context
     * @param key
     * @param value
     */
    public static void setInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 取出一个int类型的节点
     * @param context 上下文
     * @param key 节点的key
     * @param defvalue 节点默认的内容
     * @return
     */
    public static int getInt(Context context, String key, int defvalue) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if this key was stored with a different
        // type.
        return sp.getInt(key, defvalue);
    }

    /**
     * 删除指定的节点
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
}
