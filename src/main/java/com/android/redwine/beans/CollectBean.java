/*
 * Holds one collected entry: the user who saved it, its text and times, and the wines it refers to
 * in wineinfo.
 */
package com.android.redwine.beans;

import java.util.ArrayList;

public class CollectBean {
    public String wid;
    public int type;

    public String uid;
    public String nickname;
    public String content;

    public String addtime;
    public String ctime;
    public String avatar_image;
    public ArrayList<WineInfoBean> wineinfo;

}
