/*
 * Binds sale-item cards for a BaseQuickAdapter list with load-more support. Each card gets a
 * full-width picture, a title tagged by sale type, a summary, a price and sales line, a
 * struck-through market price and a heart that shows the like state. The price text and title
 * colour follow IsShowPrice and Status. Taps on the heart and share icons go through the library's
 * child-click handling.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.EndSalesBean;
import com.android.redwine.ui.RoundBackgroundColorSpan;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class EndSalesAdapter extends BaseQuickAdapter<EndSalesBean, BaseViewHolder> implements LoadMoreModule {
    Context context;

    public EndSalesAdapter(@Nullable List<EndSalesBean> data,Context context) {
        super(R.layout.adapter_beijing_feature, data);
        // Registers the heart and share icons so their taps reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.iv_heart, R.id.iv_share);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, EndSalesBean bean) {
        ImageView iv_p = helper.getView(R.id.iv_pic);
        TextView tv_tag = helper.getView(R.id.tv_title);
        // The width is the full screen, while the height keeps a 702:434 ratio of the screen width
        // minus 48 px. For a 1080 px screen, width 1032 gives a height of 1032*434/702 = 638 after
        // integer division.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth-48;
        int height = width*434/702;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_p.getLayoutParams();
        lp.width = screenWidth;
        lp.height = height;
        iv_p.setLayoutParams(lp);
        iv_p.setLayoutParams(lp);
        NetAide.setAsyncImage(iv_p,bean.Image);
        String tag="同款"+bean.goodsname;
        // The first two characters, the prefix before the goods name, get a rounded background and
        // an 11sp size. This styled title is shown only in the default SellType case.
        SpannableString string = new SpannableString(tag);
        RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(20);
        string.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(G.sp2px(getContext(), 11));
        string.setSpan(sizeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SellType 0, 9 and 20 write a tagged title here. Any other value shows the prepared
        // spannable title.
        switch (bean.SellType) {
            case 0:
                G.setTagString(tv_tag,R.drawable.sprivate_tag,bean.goodsname,"闪购");
                break;
            case 9:
                G.setTagString(tv_tag,R.drawable.icon_kua,bean.goodsname,"跨境");
                break;
            case 20:
                G.setTagString(tv_tag,R.drawable.icon_hou,bean.goodsname,"秒发");
                break;
            default:
                tv_tag.setText(string);
                break;
        }
        // Lets clickable spans in the title react to taps.
        tv_tag.setMovementMethod(LinkMovementMethod.getInstance());
        helper.setText(R.id.tv_info, bean.summary);
        // Three cases. If the price is public and Status is 3 or 4, the title turns grey and the
        // ended text shows. If the price is public otherwise, the price and sold/limit counts show
        // in red. If the price is not public, the title stays red with the counts but the price is
        // hidden. Every branch sets the colour, so a recycled row does not keep an earlier card's
        // grey.
        if(bean.IsShowPrice==1){//判断是否公开价格
            if(bean.Status==4||bean.Status==3){
                helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.color_999999));
                helper.setText(R.id.tv_price,"价格保密");
                helper.setText(R.id.tv_sheng,"已结束");
            }else {
                helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.color_e50012));
                helper.setText(R.id.tv_price,"￥"+bean.price);
                helper.setText(R.id.tv_sheng,"已售"+bean.overStock+"份/限量"+bean.stock+"份");
            }
        }else {
            helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.color_e50012));
            helper.setText(R.id.tv_price,"价格保密");
            helper.setText(R.id.tv_sheng,"已售"+bean.overStock+"份/限量"+bean.stock+"份");
        }

        helper.getView(R.id.ll_share);
        helper.getView(R.id.ll_buy);
        TextView tv_xiao = helper.getView(R.id.tv_xiao);
        // The market price is shown with a strike-through line.
        helper.setText(R.id.tv_xiao, "￥"+bean.marketprice);
        MHtmlUtils.setUpLineThrough(tv_xiao);
        helper.getView(R.id.iv_heart);
        // isdigg 1 shows the filled heart; any other value shows the empty one.
        helper.setImageResource(R.id.iv_heart,bean.isdigg==1?R.drawable.love_p:R.drawable.love_n);

    }
}
