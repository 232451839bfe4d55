/*
 * Binds vote posts in a multi-type list. Type 4 rows show the poster, the answer titles and a
 * shared cover and title block. Type 8 rows also mark the user's chosen answer and draw the vote
 * shares as two bars sized from the screen width. convert picks which setters run for each row
 * type. Every setter reads only the bean it is passed and writes into views fetched through the
 * BaseViewHolder, so no state carries over between binds. Answer views are looked up by names
 * built from the answer index, so the layout needs one view per index.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.Answer;
import com.android.redwine.beans.Voteinfo;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.text.DecimalFormat;
import java.util.List;

public class EveryTp0808Adapter extends BaseMultiItemQuickAdapter<WeiBoInfoBean, BaseViewHolder> implements LoadMoreModule {
    public EveryTp0808Adapter(@Nullable List<WeiBoInfoBean> data) {
        super(data);
        // Clicks on these two child views go to the adapter's child-click listener, not the row
        // click.
        addChildClickViewIds(2131297305, 2131297308);
        // Each item type is tied to its own layout, and getItemType on the bean decides which one
        // a row uses.
        addItemType(4, 2131427344);
        addItemType(8, 2131427343);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoInfoBean item) {
        // Both types share the poster header and the cover block; only the answer section differs.
        switch (item.getItemType()) {
            case 4:
                setUserInfo(helper, item);
                setNoTpInfo(helper, item);
                setCommonInfo(helper, item);
                break;
            case 8:
                setUserInfo(helper, item);
                sethasTpInfo(helper, item);
                setCommonInfo(helper, item);
                break;
        }
    }

    // 设置封面图、参与人数和标题
    private void setCommonInfo(BaseViewHolder helper, WeiBoInfoBean item) {
        // The cover spans the full screen width at a 2:1 ratio, so a 1080 px screen gives a 540 px
        // high image; the cast requires the image's parent to be a LinearLayout.
        ImageView iv_tu = helper.getView(2131297023);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_tu.getLayoutParams();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        params.height = width / 2;
        iv_tu.setLayoutParams(params);
        // Only the first image is loaded; with no images the cover is removed from the layout.
        if (!G.isListNullOrEmpty(item.images)) {
            iv_tu.setVisibility(View.VISIBLE);
            NetAide.setAsyncImage(iv_tu, item.images.get(0));
        }else {
            iv_tu.setVisibility(View.GONE);
        }
        // wid is shown here as the participant count.
        helper.setText(2131298357, item.wid + "人参与");
        helper.setText(2131298831, item.title);

    }

    private void setNoTpInfo(BaseViewHolder helper, final WeiBoInfoBean item) {
        Voteinfo voteinfo = item.voteinfo;
        if (voteinfo != null && !G.isListNullOrEmpty(voteinfo.answer)) {
            for (Answer answer : voteinfo.answer) {
                // The answer's position in the list selects the view named tv_0, tv_1 and so on;
                // the null check skips answers the layout has no view for.
                int id = voteinfo.answer.indexOf(answer);
                TextView textView = helper.getView(AutoFindId.getViewId("tv_" + id));
                if (textView != null) {
                    textView.setText("" + answer.title);
                }
            }
        }
    }

    private void setUserInfo(BaseViewHolder helper, WeiBoInfoBean item) {
        ImageView iv_head = helper.getView(2131297130);
        NetAide.setAsyncImage(iv_head, item.avatar_image);
        helper.setText(R.id.tv_name, "" + item.nickname);
        helper.setText(2131296626, "" + item.ctime);
        helper.setText(2131298682, "" + item.address);
        TextView attentionButton = helper.getView(2131298507);
        if (attentionButton != null) {
            // The follow button shows only on another user's post whose author is not yet followed
            // (isattention 0); uid must be non-null here.
            if (!item.uid.equals(UserInfoSaver.getUid())) {
                if (item.isattention == 0) {
                    attentionButton.setVisibility(View.VISIBLE);
                } else {
                    attentionButton.setVisibility(View.GONE);
                }
            } else {
                attentionButton.setVisibility(View.GONE);
            }
        }
    }

    private void sethasTpInfo(BaseViewHolder helper, WeiBoInfoBean item) {
        // The bars share a track of the screen width minus 70 dp, and their height is the
        // intrinsic height of the drawable later used for the user's own side.
        int parentWidth = getContext().getResources().getDisplayMetrics().widthPixels - Utils.dip2px(getContext(), 70);
        int parentHeight = getContext().getResources().getDrawable(2131232582).getIntrinsicHeight();
        G.look("width=" + parentWidth);
        float tpPersonNums = 0;
        float myVoteNums = 0;
        float otherVoteNums = 0;
        float myPercent = 0;
        float otherPercent = 0;
        if (item.voteinfo != null && !G.isListNullOrEmpty(item.voteinfo.answer)) {
            int size = item.voteinfo.answer.size();
            // Every answer's votes add to the total, but the chosen and other counts change only
            // when the matching view exists; with two answers, otherVoteNums ends up as the answer
            // not chosen.
            for (int i = 0; i < size; i++) {
                Answer answer = item.voteinfo.answer.get(i);
                tpPersonNums = tpPersonNums + answer.vote;
                int id = AutoFindId.getViewId("tv_hastv" + i);
                TextView view = helper.getView(id);
                if (view != null) {
                    // myvote is compared with the answer index, so the chosen answer gets the
                    // selected suffix.
                    if (i == item.myvote) {
                        myVoteNums = answer.vote;
                        view.setText(answer.title + "(已选)");
                    } else {
                        otherVoteNums = answer.vote;
                        view.setText("" + answer.title);
                    }
                }
            }

        }
        G.look("myVoteNums=" + myVoteNums);
        G.look("otherVoteNums=" + otherVoteNums);
        G.look("tpPersonNums=" + tpPersonNums);
        ImageView iv_blue = helper.getView(2131297318);
        ImageView iv_white = helper.getView(2131297321);
        FrameLayout.LayoutParams blueBarParams = (FrameLayout.LayoutParams) iv_blue.getLayoutParams();
        FrameLayout.LayoutParams whiteBarParams = (FrameLayout.LayoutParams) iv_white.getLayoutParams();
        // The pattern "#" prints whole numbers, so 75.0 shows as 75.
        DecimalFormat df = new DecimalFormat("#");
        // A zero total leaves both shares at 0, which makes both bars zero width; with votes 30
        // and 10 the total is 40 and the shares are 75 and 25.
        if (tpPersonNums != 0) {
            myPercent = myVoteNums / tpPersonNums * 100;
            otherPercent = otherVoteNums / tpPersonNums * 100;

        }
        G.look("height=" + parentHeight);
        G.look("myPercent=" + myPercent);
        G.look("otherPercent=" + otherPercent);
        // With two answers, both branches put answer 0's share in the first label and blue bar,
        // while the drawable 2131232582 always marks the side the user chose.
        if (item.myvote == 0) {
            helper.setText(2131298843, df.format(myPercent) + "%");
            helper.setText(2131298844, df.format(otherPercent) + "%");

            // With a 1010 px track, 75% gives (int) 757.5 = 757 px.
            blueBarParams.width = (int) (parentWidth * myPercent / 100);
            blueBarParams.height = parentHeight;
            whiteBarParams.width = (int) (parentWidth * otherPercent / 100);
            whiteBarParams.height = parentHeight;
            iv_blue.setLayoutParams(blueBarParams);
            iv_white.setLayoutParams(whiteBarParams);
            iv_blue.setBackground(getContext().getResources().getDrawable(2131232582));
            iv_white.setBackground(getContext().getResources().getDrawable(2131231832));
        } else {
            helper.setText(2131298843, df.format(otherPercent) + "%");
            helper.setText(2131298844, df.format(myPercent) + "%");
            blueBarParams.width = (int) (parentWidth * otherPercent / 100);
            blueBarParams.height = parentHeight;
            whiteBarParams.width = (int) (parentWidth * myPercent / 100);
            whiteBarParams.height = parentHeight;
            iv_blue.setLayoutParams(blueBarParams);
            iv_white.setLayoutParams(whiteBarParams);
            iv_blue.setBackground(getContext().getResources().getDrawable(2131231832));
            iv_white.setBackground(getContext().getResources().getDrawable(2131232582));
        }
        G.look("ll1.width=" + whiteBarParams.width);
        G.look("ll0.width=" + blueBarParams.width);
    }


}
