package com.android.redwine.beans;

import java.io.Serializable;

/** One comment a reply answers: its id, the post it belongs to, and its author. */
public class CommentInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String comid;
    public String weibo_id;
    public String uid;
    public String nickname;
    public String avatar_image;
    public String content;
    public String ctime;
}
