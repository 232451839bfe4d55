package com.android.redwine.adapter;

import com.android.redwine.beans.BdTopBean;

import java.util.List;

/** The fast-delivery tab's notice banners (mf_bottom_notice): the rows of MiaoFaHeaderChildAdapter, over a first list. */
public class NewMiaoFaHeaderAdapter extends MiaoFaHeaderChildAdapter {

    public NewMiaoFaHeaderAdapter(List<BdTopBean> data) {
        setNewData(data);
    }
}
