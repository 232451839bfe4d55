/*
 * Backs a list of auctions with one row per AuctionInfoBean, showing a cover image, title, price
 * button, status text and, for some entries, the publisher's nickname. Rows are recycled through
 * convertView, and a ViewHolder is kept in each view's tag. Static helpers map the status code to
 * a label, a colour resource and a status text. getView uses the colour and status-text helpers
 * with getWeiPaiStatue, and tapping a row opens the auction detail screen with the whole bean. add
 * appends a further page of results to the same list and refreshes it.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class AuctionListNewAdater extends BaseAdapter {
    Context context;
    private List<AuctionInfoBean> list;

    public AuctionListNewAdater(Context context, List<AuctionInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends into the list object passed to the constructor, so the caller's list grows as well.
     * notifyDataSetChanged makes the list redraw with the new rows.
     */
    public void add(List<AuctionInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps the status to a label: 3 is about to start, 2 is about to end, 1 is in progress and 4
     * has ended. Any other value gives an empty string.
     */
    public static String getWaiStatus(int freeze) {
        switch (freeze) {
            case 3://显示开始时间
                return "即将开始";
            case 2://显示结束时间
                return "即将结束";
            case 1: //显示出价几次
                return "正在进行";
            case 4:
                return "已经结束";
            default:
                return "";
        }
    }

    /**
     * Returns a colour resource per status. Codes 2 and 3 share the fallback colour with unknown
     * codes, while 1 and 4 each have their own.
     */
    public static int getWaiColorByStatus(int status) {
        switch (status) {
            case 1:
                return 2131099881;
            case 2:
            case 3:
                return 2131099683;
            case 4:
                return 2131099828;
            default:
                return 2131099683;
        }
    }

    /**
     * Builds two-line status text. For 3 it shows the formatted start time. For 1 and 2 it shows
     * the bid count and the time left. For 4 it shows the bid count and an auction-ended note.
     */
    public static String getStatus(int freeze, AuctionInfoBean info) {
        int totalJoinCount = info.TotalJoinCount;
        switch (freeze) {
            case 3:
                return "开始时间 \n" + DUtils.getMdHm(DUtils.StrToDate(info.getStartTimeStr()));
            case 2:
            case 1:
                // The time left is the bean's end time minus the bean's own now-time, both parsed
                // by DUtils.parseAuctionTime, and then formatted by getDistanceListTime.
                return "报价" + totalJoinCount + "次\n距结束 " + DUtils.getDistanceListTime(
                        DUtils.parseAuctionTime(info.getEndTime()) - DUtils.parseAuctionTime(info.getNowTime()));
            case 4:
                return "报价" + totalJoinCount + "次 \n拍卖结束";
            default:
                return "";
        }
    }

    /**
     * Only status 4 gets the second text colour. Codes 1 to 3 and any unknown code share the
     * first.
     */
    public static int getColorByStatus(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
                return 2131099871;
            case 4:
                return 2131099870;
            default:
                return 2131099871;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AuctionInfoBean bean = list.get(position);
        View view;
        // A layout is inflated only when no recycled row is offered. The holder is stored in the
        // tag so recycled rows skip the view lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    2131427855, null);
            view.setTag(new ViewHolder(view));
        } else {
            view = convertView;
        }
        final ViewHolder holder = (ViewHolder) view
                .getTag();
        //拍卖列表图片
        NetAide.setAsyncImage(holder.iv_image, bean.getCover());

        double price = 0;
        try {
            //价格
            int totalJoinCount = bean.TotalJoinCount;
            double qipaiprice = bean.getQipaiprice();
            int theRateofIncrease = bean.getTheRateofIncrease();
            // Current price is the starting price plus bid count times the increment. For example,
            // a start of 100.0 with 3 bids and an increment of 50 gives 250.0.
            double d = totalJoinCount * theRateofIncrease;
            price = qipaiprice + d;
        } catch (Exception e) {
            // If reading any of these values throws, the shown price falls back to the plain
            // starting price.
            price = bean.getQipaiprice();
        }

        //标题
        holder.tv_title.setText(bean.getName());
        holder.look_btn.setText("起拍价￥" + bean.getQipaiprice());
        holder.look_btn.setTextColor(context.getResources().getColor(getColorByStatus(bean.getWeiPaiStatue())));
        holder.look_btn.setBackgroundResource(2131233541);
        // The label prefix depends on the status: current price for 1 and 2, deal price for 4
        // (which also gets its own background), and starting price otherwise. The computed price
        // is appended after the prefix.
        if (bean.getWeiPaiStatue() == 1 || bean.getWeiPaiStatue() == 2) {
            holder.look_btn.setText("当前价￥");
        } else if (bean.getWeiPaiStatue() == 4) {
            holder.look_btn.setText("成交价￥");
            holder.look_btn.setBackgroundResource(2131232417);
        } else {
            holder.look_btn.setText("起拍价￥");
        }
        holder.look_btn.append(String.valueOf(price));
        //放入状态信息
        holder.tv_from.setText(getStatus(bean.getWeiPaiStatue(), bean));
        // The listener is replaced on every bind, so a recycled row opens the bean it now
        // displays.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AuctionNewDetailsActivity.class)
                        .putExtra("infoBean", bean)
                );
            }
        });

        // The nickname is shown only for Type 1 auctions that have a non-empty nickname.
        // htmlEncode escapes it before it goes into the font markup, so characters such as <
        // appear as text. INVISIBLE keeps the row's layout space.
        if (!G.isEmpty(bean.nickname) && bean.Type == 1) {
            String str = "拍品发布者：<font color='#00A0E9'>" + TextUtils.htmlEncode(bean.nickname) + "</font>";
            holder.tv_user.setText(Html.fromHtml(str));
            holder.tv_user.setVisibility(View.VISIBLE);
        } else {
            holder.tv_user.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    static final class ViewHolder {
        @FindId(R.id.iv_image)
        ImageView iv_image;
        /**
         * 标题
         **/
        @FindId(R.id.tv_title)
        TextView tv_title;
        /**
         * 状态
         **/
        @FindId(R.id.tv_from)
        TextView tv_from;

        @FindId(R.id.look_btn)
        Button look_btn;

        @FindId(R.id.tv_user)
        TextView tv_user;
        /**
         * 直接将视图作为参数传递给ViewHolder，利用AutoFindId.findIdByView查找控件
         **/
        public ViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }

    }
}
