/*
 * Holds one user profile with its follow state, verification, level and a list of posts.
 * NewlevelBean carries the level's standards and perks, and WeibolistBean holds one post.
 */
package com.android.redwine.beans;

import java.util.List;

public class CelebrityBean {
    public String id;

    public int isattention;
    public String message;
    public String uid;
    public String nickname;
    public String avatar_image;

    public String verifiedname;
    public String exps;
    public int type;
    public NewlevelBean newlevel;

    public List<WeibolistBean> weibolist;
    public String ulevel;

    /**
     * A static nested class, so it can be built without an outer CelebrityBean; levestandard,
     * expstandard, discount and istop are ints, while level, exps and rabbit are text.
     */
    public static class NewlevelBean {
        public String levelname;
        public String level;
        public String exps;
        public int levestandard;
        public int expstandard;
        public String vouchers;
        public int discount;
        public int istop;
        public String caizi;
        public String rabbit;
    }

    public static class WeibolistBean {
        public String content;
        public String title;
        public String weibo_id;
    }
}
