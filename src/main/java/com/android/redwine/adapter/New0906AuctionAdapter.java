/*
 * Binds auction beans to list rows, registers the collect and share icons as child-click targets,
 * and supports load-more paging through the library module. For each row, convert fills the name,
 * a status label from getStatus, the cover image, the collect icon, the bid-way badges and the
 * shipping and surety labels, then hands the price line to setText. getStatus and setText both
 * switch on the same status value, so each status gets a matching label and price text.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.NetAide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class New0906AuctionAdapter extends BaseQuickAdapter<AuctionInfoBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isSiPai;

    public New0906AuctionAdapter(boolean isSiPai, @Nullable List<AuctionInfoBean> data) {
        super(R.layout.item_auction_v0906, data);
        // Clicks on these two icons go to the adapter's child-click listener instead of counting
        // as a click on the whole row.
        addChildClickViewIds(R.id.iv_collect, R.id.iv_share);
        this.isSiPai = isSiPai;
    }

    /**
     * Statuses 1 and 2 give the remaining time, 3 gives the formatted start time, 4 gives the
     * ended label, and any other value gives an empty string.
     */
    public static String getStatus(int statue, AuctionInfoBean auctionInfoBean) {
        long diff;
        switch (statue) {
            default:
                return "";
            case 1:
            case 2:
                long endTime = DUtils.parseAuctionTime(auctionInfoBean.getEndTime());
                long nowTime = DUtils.parseAuctionTime(auctionInfoBean.getNowTime());
                // The remaining time uses the bean's own now time, not the device clock, so it
                // matches the data it came with.
                diff = endTime - nowTime;
                return "距结束 " + DUtils.getDistanceListTime(diff);
            case 4:
                return "拍卖结束";
            case 3:
                return "开始时间 " + DUtils.getMdHm(DUtils.StrToDate(auctionInfoBean.getStartTimeStr()));
        }

    }

    /**
     * Fills tv_desc only for statuses 1 to 4; any other status clears the text the view already
     * holds.
     */
    private void setText(int statusn, BaseViewHolder helper, AuctionInfoBean auctionInfoBean) {
        TextView tvDesc = helper.getView(R.id.tv_desc);
        SpannableString msp;
        int start;
        String txt;

        switch (statusn) {
            default:
                tvDesc.setText("");
                break;
            case 1:
            case 2:
            case 4://拍卖结束
                // Fixed-price items show only a deal price, coloured red and enlarged 1.3x from
                // the currency sign to the end. This branch also runs for statuses 1 and 2, so a
                // running fixed-price item reads as a deal price too.
                if ("2".equals(auctionInfoBean.dp_way)) {//一口价
                    txt = "成交价" + "￥" + auctionInfoBean.yikou_price;
                    msp = new SpannableString(txt);
                    start = txt.indexOf("￥");
                    msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_ff3f2f)), start, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new RelativeSizeSpan(1.3f), start, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // finished auctions show the deal price, running ones the current price
                    boolean finished = statusn == 4;
                    // With now_price 120 and TotalJoinCount 5, txt is "当前价￥120 出价5次". The sign is
                    // at index 3 and 出 at 8, so the price span covers 3 to 8. The count span runs
                    // from 8+2=10 to 次 at 11, which covers just "5".
                    txt = (finished ? "成交价" : "当前价") + "￥" + auctionInfoBean.now_price + " " + "出价" + auctionInfoBean.TotalJoinCount + "次";
                    msp = new SpannableString(txt);

                    int start1 = txt.indexOf("￥");
                    int start2 = txt.indexOf("出");
                    // Only the price colour depends on whether the auction is finished; the bid
                    // count below always uses the same colour resource.
                    msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(finished ? 2131099681 : R.color.red_ff3f2f)), start1, start2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new RelativeSizeSpan(1.3f), start1, start2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    int start3 = txt.indexOf("出价") + 2;
                    int end = txt.indexOf("次");
                    msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(2131099681)), start3, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new RelativeSizeSpan(1.3f), start3, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                tvDesc.setText(msp);
                break;
            case 3://起拍
                // Not-yet-started items show the start price, coloured and enlarged from the
                // currency sign to the end of the text.
                txt = "起拍价" + "￥" + auctionInfoBean.Qipaiprice;
                msp = new SpannableString(txt);
                start = txt.indexOf("￥");
                int start1 = txt.indexOf("起");
                msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_ff3f2f)), start, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(new RelativeSizeSpan(1.3f), start, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvDesc.setText(msp);
                break;//未开始拍卖
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionInfoBean item) {
        //基础信息
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_status, getStatus(item.getWeiPaiStatue(), item));//状态

        NetAide.setAsyncImage((ImageView) helper.getView(R.id.iv_pic), item.getCover());
        ((ImageView) helper.getView(R.id.iv_collect)).setBackgroundResource(item.isdigg == 1 ? R.mipmap.icon_collect_red : R.mipmap.icon_collect_grey);


        // Each branch sets both badges, so a recycled row never keeps the previous item's badge.
        if ("1".equals(item.dp_way)) {
            helper.setVisible(R.id.iv_coin, true);
            helper.setVisible(R.id.iv_yikou, false);
        } else if ("2".equals(item.dp_way)) {
            helper.setVisible(R.id.iv_coin, false);
            helper.setVisible(R.id.iv_yikou, true);
        } else {
            helper.setVisible(R.id.iv_coin, false);
            helper.setVisible(R.id.iv_yikou, false);
        }

        // Only is_fee equal to 1 gives the free-shipping label; any other value gives the not-free
        // label.
        helper.setText(R.id.tv_baoyou, item.is_fee == 1 ? "卖家包邮" : "不包邮");
        if (item.surety == 1) {
            helper.setVisible(R.id.tv_bg, true);
        } else {
            helper.setVisible(R.id.tv_bg, false);
        }

        // The price line comes last and is chosen by the same status that getStatus used.
        setText(item.getWeiPaiStatue(), helper, item);
    }
}
