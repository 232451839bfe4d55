/*
 * Stores settings in one private preferences file. init must run first, because every other method
 * uses the static preferences field. Each token has its own tool list, saved under the token
 * followed by grapetool as a JSON array of objects with name, use and id. initGrapeToolData writes
 * a fixed default list, updateGrapeToolData replaces it from the caller's items, and
 * getGrapeToolList reads it back, keeping only entries marked in use. A separate boolean, not tied
 * to any token, reads true until setPmTx clears it.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.redwine.beans.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrapeToolSaver {


    /**
     * Null until init runs; every other method dereferences it.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("GrapeToolSaver", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites any list already saved for this token, and the array order here is the order
     * later read back.
     */
    public static void initGrapeToolData(String token) {

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jb1 = new JSONObject();
            jb1.put("name", "葡萄酒年份指南");
            jb1.put("use", true);
            jb1.put("id", 1);
            jsonArray.put(jb1);
            JSONObject jb2 = new JSONObject();
            jb2.put("name", "葡萄品种一览");
            jb2.put("use", true);
            jb2.put("id", 2);
            jsonArray.put(jb2);
            JSONObject jb3 = new JSONObject();
            jb3.put("name", "1855列级庄");
            jb3.put("use", true);
            jb3.put("id", 4);
            jsonArray.put(jb3);
            JSONObject jb4 = new JSONObject();
            jb4.put("name", "圣埃美隆列级庄");
            jb4.put("use", true);
            jb4.put("id", 9);
            jsonArray.put(jb4);
            JSONObject jb5 = new JSONObject();
            jb5.put("name", "RP100分酒款");
            jb5.put("use", true);
            jb5.put("id", 6);
            jsonArray.put(jb5);
            JSONObject jb6 = new JSONObject();
            jb6.put("name", "葡萄酒观察家百大");
            jb6.put("use", true);
            jb6.put("id", 3);
            jsonArray.put(jb6);
            JSONObject jb9 = new JSONObject();
            jb9.put("name", "葡萄酒视频");
            jb9.put("use", true);
            jb9.put("id", 9);
            jsonArray.put(jb9);
            JSONObject jb7 = new JSONObject();
            jb7.put("name", "澳洲兰顿分级");
            jb7.put("use", true);
            jb7.put("id", 5);
            jsonArray.put(jb7);
            JSONObject jb8 = new JSONObject();
            jb8.put("name", "意大利葡萄酒年鉴");
            // The last two defaults are saved with use false, so getGrapeToolList leaves them out
            // until an update enables them.
            jb8.put("use", false);
            jb8.put("id", 8);
            jsonArray.put(jb8);
            JSONObject jb10 = new JSONObject();
            jb10.put("name", "葡萄酒小知识");
            jb10.put("use", false);
            jb10.put("id", 7);
            jsonArray.put(jb10);
            G.look("grapetool==" + jsonArray.toString());
            // commit writes synchronously on the calling thread; its success result is ignored.
            sp.edit().putString(token + "grapetool", jsonArray.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setPmTx() {
        // After this, isPmTx returns false for every later call, and nothing here sets it back to
        // true.
        sp.edit().putBoolean("pmggfirst", false).commit();
    }

    public static boolean isPmTx() {
        return sp.getBoolean("pmggfirst", true);
    }

    public static String getGrapeToolData(String token) {
        // Returns an empty string when nothing is saved for this token.
        return sp.getString(token + "grapetool", "");
    }

    public static void updateGrapeToolData(String token, List<ChannelItem> channelItems) {
        JSONArray jsonArray = new JSONArray();
        // An item that fails to serialise is skipped and the rest are still saved; a null list
        // throws before anything is written.
        for (ChannelItem item : channelItems) {
            try {
                JSONObject jb6 = new JSONObject();
                jb6.put("name", item.name);
                jb6.put("use", item.use);
                jb6.put("id", item.id);
                jsonArray.put(jb6);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        G.look("update grapetool==" + jsonArray.toString());
        sp.edit().putString(token + "grapetool", jsonArray.toString()).commit();

    }

    public static List<ChannelItem> getGrapeToolList(String token) {
        String json = getGrapeToolData(token);
        G.look("json=" + json);
        List<ChannelItem> list = new ArrayList<>();
        try {
            // An empty saved string fails to parse, so the catch returns an empty list; a
            // malformed entry stops the loop and keeps only the items read before it.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                ChannelItem item = new ChannelItem();
                item.id = jb.getInt("id");
                item.name = jb.getString("name");
                item.use = jb.getBoolean("use");
                // Disabled items are dropped, so writing this result back through
                // updateGrapeToolData would erase them from storage.
                if (item.use)
                    list.add(item);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
