package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** Header banner entries of the hot posts. */
public class HomePostTopPageBean implements Serializable {
    public List<Sjiuwen> post_top_list;

    public List<Sjiuwen> getPost_top_list() {
        return post_top_list;
    }
}
