/*
 * Binds topic cards for a BaseQuickAdapter. Each card has a wide cover image loaded by NetAide, an
 * optional title and short description drawn with MyTopicFind spans, and view and comment counts.
 * The constructor registers the clickable child views, mixing R ids with raw numeric ids. convert
 * looks up the title by one of those raw ids.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EveryTopic0808Adapter extends BaseQuickAdapter<WeiBoInfoBean, BaseViewHolder> {


    public EveryTopic0808Adapter(@Nullable List<WeiBoInfoBean> data) {
        super(R.layout.layout_everytopic_0808,data);
        addChildClickViewIds(R.id.ll_more, R.id.ll_item, R.id.iv_img, 2131296532, R.id.tv_eyes_count, R.id.atv_comment, R.id.tv_content, 2131298831);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoInfoBean item) {
        ImageView iv_top = helper.getView(R.id.iv_img);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_top.getLayoutParams();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidth;
        // The height is five eighths of the screen width; for example, 1080 px wide gives 675 px.
        lp.height = screenWidth*5/8;
        iv_top.setLayoutParams(lp);
        NetAide.setAsyncImage(iv_top, item.image);

        TextView tv_title = helper.getView(2131298831);
        if(!G.isEmpty(item.title)){
            // Visibility is reset on every bind, since a recycled row may still be GONE from an
            // empty title.
            tv_title.setVisibility(View.VISIBLE);
            MyTopicFind.setAtSpannable(tv_title, item.title,true);
        }else{
            tv_title.setVisibility(View.GONE);
        }

        TextView tv_content = helper.getView(R.id.tv_content);
        if(!G.isEmpty(item.shortdesc)){
            tv_content.setVisibility(View.VISIBLE);
            // The description first goes through smiley conversion, then MyTopicFind adds spans to
            // that result.
            MyTopicFind.setAtSpannable(tv_content, SmileUtils.getSmallSmiledText(getContext(),item.shortdesc),true);
        }else {
            // setVisible(false) makes the view INVISIBLE, so unlike the empty title it keeps its
            // space.
            helper.setVisible(R.id.tv_content,false);
        }
        // Adding "" passes text, not an int that setText would read as a string resource id.
        helper.setText(R.id.tv_eyes_count,item.viewnums+"");
        helper.setText(R.id.atv_comment,item.commentnums+"");

    }
}
