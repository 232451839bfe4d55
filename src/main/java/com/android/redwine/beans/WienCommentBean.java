package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** One page of wine reviews, read as posts. */
public class WienCommentBean implements Serializable {
    public List<WeiBoInfoBean> post_list;

    public List<WeiBoInfoBean> getPost_list() {
        return post_list;
    }
}
