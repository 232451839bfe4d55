/*
 * Holds one guide-page entry with an optional app_menu. The AppMenuBean inside it carries the icon
 * list and several Sjiuwen jump targets. All three levels implement Serializable, so one object
 * graph serializes together when its lists and targets are serializable.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 引导图的数据bean
 */
public class StartPageBean implements Serializable {
    public String id;
    public String title;
    public int type_id;
    public String url;
    public String wid;
    public String message;//跳转的url
    public String position;//排序
    public String tm_images;//图片
    public String needuid;
    /**
     * May be null when the data carries no menu, so callers check it before reading its parts.
     */
    public StartPageBean.AppMenuBean app_menu;

    /**
     * Static nested class, so it is built without an outer StartPageBean.
     */
    public static class AppMenuBean implements Serializable {

        public String top_backimg;
        public String top_imgtitle;//板块图标
        public List<StartPageBean.AppMenuBean.ListIconBean> list_icon;
        /** Targets of the hot-post header shortcuts, opened through CommonIntents. */
        public Sjiuwen topic_ranking;
        /**
         * Like the other targets, a Sjiuwen that callers open by its own fields.
         */
        public Sjiuwen hot_comment;
        public Sjiuwen fine_article;
        public Sjiuwen dailypush;
        public Sjiuwen invitation;

        public static class ListIconBean implements Serializable {
            public String img_url;//板块图标
            public String title;//板块标题
        }
    }

    /**
     * Returns app_menu as it is, including null.
     */
    public StartPageBean.AppMenuBean getApp_menu() {
        return app_menu;
    }

    /** A hot topic of the home header. */
    public static class hot_topic implements Serializable {
        /**
         * Fields of a hot_topic; the lowercase class name is used as it stands.
         */
        public String id;
        public String title;
    }
}
