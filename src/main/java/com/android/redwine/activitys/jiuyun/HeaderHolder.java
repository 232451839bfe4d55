/*
 * Holds the views of the list header layout. The constructor hands itself and the inflated header
 * to AutoFindId, which fills each @FindId field from the view with that id, so the fields can be
 * used as soon as construction returns. The fragment builds one holder for its one header.
 */
package com.android.redwine.activitys.jiuyun;

import android.support.v4.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.youth.banner.Banner;

class HeaderHolder {
    @FindId(R.id.scroll_view)
    NestedScrollView scroll_view;
    @FindId(R.id.ll_header)
    LinearLayout ll_header;
    @FindId(R.id.banner)
    Banner banner;
    @FindId(R.id.fl)
    FrameLayout fl;
    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(R.id.img1)
    ImageView img1;
    @FindId(R.id.img2)
    ImageView img2;
    @FindId(R.id.img3)
    ImageView img3;
    @FindId(R.id.rv_shangouheader)
    RecyclerView rvShangouheader;

    HeaderHolder(View headerView) {
        AutoFindId.findIdByView(this, headerView);
    }
}
