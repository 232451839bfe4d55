/*
 * Holds one video entry: ids, title, images, description, source link, topic tag and counts. Most
 * values are strings, while is_end, play_count and isplay are ints.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class WineVideoBean implements Serializable {

    public String id;
    public String title;
    public String type_id;
    public String create_time;

    public String image;
    public String info_desc;
    public String uid;
    public String status;
    public String play_order;
    public String diggnums;
    public int is_end;
    public int play_count;
    public String is_promote;
    public String comments;
    public String is_sole;
    public String videosrc;
    public String info_image;
    public int isplay;
    public String tag;//话题标签
}
