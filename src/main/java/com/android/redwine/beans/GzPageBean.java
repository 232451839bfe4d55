package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** Suggested users to follow, one page. */
public class GzPageBean implements Serializable {
    public List<OtherUserInfoBean> result;

    public List<OtherUserInfoBean> getResult() {
        return result;
    }
}
