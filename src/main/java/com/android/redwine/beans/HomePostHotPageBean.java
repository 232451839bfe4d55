package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** One page of posts; topic_id is the topic of the page, when it has one. */
public class HomePostHotPageBean implements Serializable {
    public List<WeiBoInfoBean> post_list;
    public String topic_id;

    public List<WeiBoInfoBean> getPost_list() {
        return post_list;
    }
}
