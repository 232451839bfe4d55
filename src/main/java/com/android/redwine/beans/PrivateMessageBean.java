package com.android.redwine.beans;

import java.io.Serializable;

/** One private message of a conversation: sender, text, time, and whether it was read ("0"/"1"). */
public class PrivateMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String touid;
    public String nickname;
    public String avatar_image;
    public String content;
    public String ctime;
    public String isread;
}
