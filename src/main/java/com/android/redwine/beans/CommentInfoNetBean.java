package com.android.redwine.beans;

import java.io.Serializable;

/**
 * A comment on or reply to one of the user's posts, as the message lists get it (User/getAtMeWeibo):
 * who wrote it (uid, nickname, avatar_image), the comment (comid, content, ctime, reply_comment_id)
 * and the post (weibo_id, title, wid, type, its author wuid/wnickname/wavatar_image); isread "0"/"1".
 */
public class CommentInfoNetBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String comid;
    public String weibo_id;
    public String uid;
    public String nickname;
    public String avatar_image;
    public String content;
    public String ctime;
    public String reply_comment_id;
    public String title;
    public String wid;
    public int type;
    public String wuid;
    public String wnickname;
    public String wavatar_image;
    public String isread;
}
