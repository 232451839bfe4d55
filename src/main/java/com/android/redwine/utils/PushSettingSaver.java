/*
 * Stores push-notification switches as strings in the PUSH_INFO preferences file. A switch counts
 * as on only when its stored string is exactly "1", so a missing key, read as "", means off. init
 * must run before any getter or saver, because they all use the static sp it sets. isSoundOpen
 * alone opens the file itself and works without init.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.redwine.beans.PushStatusInfo;

public class PushSettingSaver {
    private static final String SP_NAME="PUSH_INFO";
    /**
     * Null until init(Context) runs; shared by every static getter and saver.
     */
    private static SharedPreferences sp;

    public static boolean getAT(){
        return sp.getString("at", "").equals("1");
    }
    public static boolean getComment(){
        return sp.getString("comment", "").equals("1");
    }

    public static boolean getFans(){
        return sp.getString("fans", "").equals("1");
    }

    public static SharedPreferences getNewInstance(Context context) {
           return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSounds(){
        return sp.getString("sounds", "").equals("1");
    }
    public static boolean getTZ() {
       return sp.getString("tz", "").equals("1");
    }
    public static boolean getVibrate(){
        return sp.getString("vibrate", "").equals("1");
    }
    public static boolean getZan(){
        return sp.getString("zan", "").equals("1");
    }
    public static void init(Context context) {
        sp = getNewInstance(context);
    }
    /**
     * 推送Sounds 提示音开关
     * @return 保存的值为"1"时开启
     */
    public static boolean isSoundOpen(Context context){
        SharedPreferences sps = getNewInstance(context);
        return sps.getString("sounds", "").equals("1");
    }
    public static void saveAT(String bool){
        // commit writes synchronously. Passing null to putString removes the key, which then reads
        // as off.
        sp.edit().putString("at", bool).commit();
    }
    public static void saveComment(String bool){
        sp.edit().putString("comment", bool).commit();
    }
    public static void saveFans(String bool){
        sp.edit().putString("fans", bool).commit();
    }

    /**
     * Field names differ from keys: pushconbtn→comment, pushdiggbtn→zan, pushpribtn→at,
     * pushmsgbtn→tz, pushfansbtn→fans, soundbtn→sounds. vibrate is not touched. Each saver commits
     * on its own, so this makes six writes.
     */
    public static void savePushInfo(PushStatusInfo info) {
        saveComment(info.getPushconbtn());
        saveZan(info.getPushdiggbtn());
        saveAT(info.getPushpribtn());
        saveTZ(info.getPushmsgbtn());
        saveFans(info.getPushfansbtn());
        saveSounds(info.getSoundbtn());
    }

    public static void saveSounds(String bool){
        sp.edit().putString("sounds", bool).commit();
    }

    public static void saveTZ(String bool){
        sp.edit().putString("tz", bool).commit();
    }

    public static void saveVibrate(String bool){
        sp.edit().putString("vibrate", bool).commit();
    }

    public static void saveZan(String bool){
        sp.edit().putString("zan", bool).commit();
    }
}
