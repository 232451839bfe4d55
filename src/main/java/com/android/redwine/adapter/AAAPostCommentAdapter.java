/*
 * Binds each top-level comment of a post to a row: floor number, avatar, name, time, content, an
 * optional image strip and a nested block of replies. convert fills the row and calls
 * dealHasCommentView, which inflates one text row per reply and attaches AAAPostCommentAdapter$1
 * so a tap broadcasts that reply. Image rows and reply rows are rebuilt on every bind because
 * their containers are cleared first.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newcomment.New0808CommentFind;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 帖子详情==评论adapter
 */
public class AAAPostCommentAdapter extends BaseQuickAdapter<Hotcomment, BaseViewHolder> implements LoadMoreModule {

    public AAAPostCommentAdapter(@Nullable List<Hotcomment> data) {
        super(R.layout.item_post_botton_comment, data);
        // Taps on these four ids go to the child click listener the host sets on the adapter,
        // along with the row position.
        addChildClickViewIds(R.id.btn_seemore, R.id.tv_hongbao_seemore, R.id.img_lunbo_head, R.id.tv_reply_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hotcomment item) {
        final ArrayList<Hotcomment> replylist = item.replylist;
        // indexOf scans the data list on each bind and returns the first element equal to item, so
        // the first comment shows 第1楼.
        int i = getData().indexOf(item);
        i = i + 1;
        helper.setText(R.id.tv_post_curr_floor, "第" + i + "楼");

        // Rows are recycled, so the reply block is hidden or shown again on every bind.
        if (G.isListNullOrEmpty(replylist)) { //回复视图如果为空就隐藏
            helper.setVisible(R.id.ll_item_huifu, false);
        } else {
            dealHasCommentView(item, replylist, helper);
            helper.setVisible(R.id.ll_item_huifu, true);
        }
        // A qualitype_tutou of 9999 hides the reply action; any other value shows it.
        if (item.qualitype_tutou == 9999) {
            helper.setVisible(R.id.tv_reply_text, false);
        } else {
            helper.setVisible(R.id.tv_reply_text, true);
        }
        //为用户身份显示用户头像边框
        ImageView iv_level = helper.getView(R.id.iv_level);
        // Levels 1 to 3 share levebg_1, and 4, 5 and 6 map to levebg_2 to levebg_4. Any other
        // level, or a null newlevel, leaves res at 0 and the background as it was.
        if (item.newlevel != null) {
            int res = 0;
            switch (item.newlevel.level) {
                case 1:
                case 2:
                case 3:
                    res = R.drawable.levebg_1;
                    break;
                case 4:
                    res = R.drawable.levebg_2;
                    break;
                case 5:
                    res = R.drawable.levebg_3;
                    break;
                case 6:
                    res = R.drawable.levebg_4;
                    break;
                default:
                    break;
            }

            if (res != 0) {
                iv_level.setBackgroundResource(res);
            }
        }
        iv_level.setVisibility(View.GONE);

        //设置认证头像
        helper.getView(R.id.iv_auth);
        // Only 9999 hides the badge here. Every other value shows it again.
        if (item.qualitype == 9999) {
            helper.setVisible(R.id.iv_auth, false);
        } else {
            helper.setVisible(R.id.iv_auth, true);
        }
        NetAide.setAsyncImage(((ImageView) helper.getView(R.id.img_lunbo_head)), item.avatar_image);

        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_item_circle_detail_time, item.ctime);
        TextView tv_circle_detail = (TextView) helper.getView(R.id.tv_item_circle_detail_content);
        MyTopicFind.setAtSpannable(tv_circle_detail, SmileUtils.getSmallSmiledText(getContext(), item.content), true);
        LinearLayout showimg_layout = (LinearLayout) helper.getView(R.id.ll_img);
        if (!G.isListNullOrEmpty(item.images)) {
            showimg_layout.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from keeping images from an earlier bind.
            showimg_layout.removeAllViews();
            for (String imgurl : item.images) {
                View showview = LayoutInflater.from(getContext()).inflate(R.layout.include_circle_item_imgs, null);
                ImageView item_iv = (ImageView) showview.findViewById(R.id.iv_new694_0727_circle_item_img);
                // Default box: screen width minus 60dp, height at a 375:617 ratio. With a 1080px
                // screen and 180px for 60dp, the width is 900 and the height is 900*375/617 = 547
                // by integer division.
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels - Utils.dip2px(getContext(), 60);
                int newheight = screenWidth * 375 / 617;
                ViewGroup.LayoutParams item_ivparams = item_iv.getLayoutParams();
                ((LinearLayout.LayoutParams) item_ivparams).height = newheight;
                ((LinearLayout.LayoutParams) item_ivparams).width = screenWidth;

                //判断是否带有长度参数
                if (!G.isEmpty(imgurl) && imgurl.indexOf("?") != -1
                        && imgurl.indexOf("=") != -1 && imgurl.indexOf("_", imgurl.indexOf("=")) != -1) {
                    String height = imgurl.substring(imgurl.indexOf("_", imgurl.indexOf("=")) + 1);
                    String weight = imgurl.substring(imgurl.indexOf("=") + 1, imgurl.indexOf("_", imgurl.indexOf("=")));

                    if (!G.isEmpty(height) && !G.isEmpty(weight)) {
                        int iheight;
                        int iweight;
                        try {
                            iheight = Integer.parseInt(height);
                            iweight = Integer.parseInt(weight);
                        } catch (NumberFormatException e) {
                            iheight = 0;
                            iweight = 0;
                        }

                        // A zero width, whether parsed or set by the catch, would divide by zero,
                        // so the default size stays.
                        if (iweight != 0) {
                            ((LinearLayout.LayoutParams) item_ivparams).width = screenWidth;
                            ((LinearLayout.LayoutParams) item_ivparams).height = ((LinearLayout.LayoutParams) item_ivparams).width * iheight / iweight;
                        }
                    }
                }

                item_iv.setLayoutParams(item_ivparams);
                NetAide.setAsyncImage(item_iv, imgurl);
                showimg_layout.addView(showview);
            }
        } else {
            showimg_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Each reply needs a non-null fnickname because its length sets the span start. Each reply is
     * also linked to its parent comment here.
     */
    private void dealHasCommentView(final Hotcomment parentBean, List<Hotcomment> replylist, BaseViewHolder helper) {
        LinearLayout my_view;
        my_view = (LinearLayout) helper.getView(R.id.ll_item_huifu);
        if (!G.isListNullOrEmpty(replylist)) {
            // Old reply rows are removed, so the block always matches the current list.
            my_view.removeAllViews();

            for (final Hotcomment bean : replylist) {
                bean.setParentBean(parentBean);
                View vv = LayoutInflater.from(getContext()).inflate(R.layout.item_post_item_pinglun, null);
                AAAPostCommentAdapter$ViewHolder holder = new AAAPostCommentAdapter$ViewHolder(this, vv);
                String str = bean.nickname + "回复" + bean.fnickname + ":" + bean.content;
                int end = str.indexOf(":");
                // The span ends at the first ':' and spans the replied-to nickname length. In
                // "A回复Bob:hi" replying to "Bob", end is 6 and start is 3, covering "Bob". A ':'
                // inside a nickname moves end.
                int start = end - bean.fnickname.length();

                New0808CommentFind.setFromUser(SmileUtils.getSmallSmiledText(getContext(), str),
                        holder.tv_huifu, bean.nickname, start, end, getContext());

                // The listener captures the reply itself, not the top-level comment, so the "comm"
                // extra is the tapped reply with its parent already set.
                holder.tv_huifu.setOnClickListener(new AAAPostCommentAdapter$1(this, bean));
                my_view.addView(vv);
            }
        }
    }
}
