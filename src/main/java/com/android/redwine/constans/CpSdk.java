package com.android.redwine.constans;

import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

/**
 * Runs one RequestMap request (keys "m" and "a" name the route, the rest are its parameters) on
 * the calling thread and reads the reply into cls. Returns null when the request fails or the
 * server refuses it. String.class gets the whole reply text. An object reply fills the bean's
 * fields by name; a list reply (or the first list inside an object reply) fills the bean's one
 * List field; an empty page (status 9999) gives a bean with no list.
 */
public final class CpSdk {

    private CpSdk() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object caller, Map<String, String> map, Class<T> cls) {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs(map.get("m"), map.get("a"));
            args.put("uid", UserInfoSaver.getUid());
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (!e.getKey().equals("m") && !e.getKey().equals("a")) {
                    args.put(e.getKey(), e.getValue());
                }
            }
            String text = NetAide.getJSONByPara(args);
            JSONObject root = new JSONObject(text);
            int status = root.optInt("status");
            if (status != 1 && status != 9999) {
                return null;
            }
            if (cls == String.class) {
                return (T) text;
            }
            Object data = root.opt("data");
            if (data instanceof JSONObject && listIn((JSONObject) data) == null) {
                return MJsonUtils.getJsonBean(cls, (JSONObject) data);
            }
            T bean = cls.newInstance();
            JSONArray rows = data instanceof JSONArray ? (JSONArray) data : data instanceof JSONObject ? listIn((JSONObject) data) : null;
            for (Field f : cls.getDeclaredFields()) {
                if (rows != null && List.class.isAssignableFrom(f.getType())) {
                    Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    f.setAccessible(true);
                    f.set(bean, MJsonUtils.getCommonList(item, rows));
                    break;
                }
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONArray listIn(JSONObject o) {
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            Object v = o.opt(it.next());
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
        }
        return null;
    }
}
