/*
 * Shows system messages in a ListView, one row per notice. Each row gets an icon and a type label
 * chosen by msgtype, and a tap opens the screen that matches that type. getView picks the visuals
 * and attaches a click handler to each row. The handler starts an activity with extras taken from
 * the notice, then usually calls getData. getData marks the notice as read and refreshes the list,
 * then sends a detail request on a background task when the network is available. The read flags
 * live on the shared bean list, which add and getList expose.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.discovery.QuestionListActivity;
import com.android.redwine.activitys.message.ShowNoticeActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.new0808.WithdrawalActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.activitys.wineparty.ExhibitionDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.NoticeInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * The list and context given to the constructor are kept as references and shared with callers
 * through getList.
 */
public class NoticeListAdapter extends BaseAdapter {

    private List<NoticeInfoBean> list;
    Context context;

    public NoticeListAdapter(Context context, List<NoticeInfoBean> list) {
        this.list = list;
        this.context = context;
    }

    final static class ViewHolder {

        @FindId(R.id.tv_type)
        TextView tv_type;
        @FindId(R.id.tv_date)
        TextView tv_date;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.iv_type)
        ImageView iv_type;
        @FindId(R.id.iv_image)
        ImageView iv_image;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Appends to the existing list, so that list must be mutable. It then redraws, for example
     * after the next page loads.
     */
    public void add(List<NoticeInfoBean> newlist) {
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return placeholders. Rows are read through getList or by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns the live backing list. Changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<NoticeInfoBean> getList() {
        return list;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final NoticeInfoBean bean = list.get(i);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // comes back from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Message types 0–9, 11 and 12 have an icon and a label. Types 7, 8 and 9 share the
        // auction icon with type 3. Any other value sets nothing here, so the row shows whatever
        // the view held before.
        switch (bean.msgtype) {
            case 0:
                holder.iv_type.setImageResource(R.drawable.message_icon_tongzhi);
                holder.tv_type.setText("系统通知");
                break;
            case 1:
                holder.iv_type.setImageResource(R.drawable.message_icon_zixun);
                holder.tv_type.setText("资讯精选");
                break;
            case 2:
                holder.iv_type.setImageResource(R.drawable.message_icon_jiuhui);
                holder.tv_type.setText("酒会精选");
                break;
            case 3:
                holder.iv_type.setImageResource(R.drawable.ic_message_paimai);
                holder.tv_type.setText("拍卖精选");
                break;
            case 4:
                holder.iv_type.setImageResource(R.drawable.ic_message_shalou);
                holder.tv_type.setText("闪购精选");
                break;
            case 5:
                holder.iv_type.setImageResource(R.drawable.ic_message_wenda);
                holder.tv_type.setText("问答精选");
                break;
            case 6:
                holder.iv_type.setImageResource(R.drawable.message_icon_jingpin);
                holder.tv_type.setText("精品推荐");
                break;
            case 7:
                holder.iv_type.setImageResource(R.drawable.ic_message_paimai);
                holder.tv_type.setText("提现驳回");
                break;
            case 8:
                holder.iv_type.setImageResource(R.drawable.ic_message_paimai);
                holder.tv_type.setText("拍卖保证金提现驳回");
                break;
            case 9:
                holder.iv_type.setImageResource(R.drawable.ic_message_paimai);
                holder.tv_type.setText("机构拍保证金提现驳回");
                break;
            case 12:
                holder.iv_type.setImageResource(R.drawable.ic_message_shequ);
                holder.tv_type.setText("帖子精选");
                break;
            case 11:
                holder.iv_type.setImageResource(R.drawable.ic_message_huati);
                holder.tv_type.setText("话题精选");
                break;
        }
        // The title, date and image are set for every type.
        holder.tv_title.setText(bean.title);
        holder.tv_date.setText(bean.addtime);
        NetAide.setAsyncImage(holder.iv_image, bean.image);
        // A new listener replaces the previous one on each bind. It captures this row's final
        // bean, so a recycled view never opens an older notice.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (bean.msgtype) {
                    case 0:
                        // A system notice opens the notice screen and marks itself read locally.
                        // It does not call getData, so no detail request is sent.
                        Intent intent = new Intent(context, ShowNoticeActivity.class);
                        intent.putExtra("noticeBean", bean.toNoticeBean());
                        context.startActivity(intent);
                        if (!bean.isRead()) {
                            bean.setIsread();
                            notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        // Articles are opened with the notice id instead of dataid, and getData is
                        // not called, so the read state stays unchanged.
                        context.startActivity(new Intent(context, NewArticleDetailsActivity.class).
                                putExtra("id", bean.id).putExtra("title",bean.title));
                        break;
                    case 2:
                        WinePartyInfoBean info = new WinePartyInfoBean();
                        // Integer.parseInt throws NumberFormatException when dataid is not a
                        // decimal integer. The same holds for the auction case.
                        info.id = Integer.parseInt(bean.dataid);
                        info.title = bean.title;
                        info.SourceInfo = bean.sourceinfo;
                        // A SourceInfo of 2 routes to the exhibition screen, and every other value
                        // routes to the wine-party screen. Both receive the same partly filled
                        // bean.
                        if (info.SourceInfo == 2) {
                            context.startActivity(new Intent(context, ExhibitionDetailsActivity.class).putExtra("infoBean", info));
                        } else {
                            context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", info));
                        }
                        getData(bean);
                        break;
                    case 3:
                        AuctionInfoBean beans = new AuctionInfoBean();
                        // Only the id is set on the auction bean before it is passed on.
                        beans.setId(Integer.parseInt(bean.dataid));
                        context.startActivity(new Intent(context, AuctionNewDetailsActivity.class)
                                .putExtra("infoBean", beans));
                        getData(bean);
                        break;
                    case 4:
                        ShopOrderInfoBean info2 = new ShopOrderInfoBean();
                        // dataid is passed as a string id here, with no parsing.
                        info2.setId(bean.dataid);
                        context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class)
                                .putExtra("infoBean", info2));
                        getData(bean);
                        break;
                    case 5:
                        context.startActivity(new Intent(context, QuestionListActivity.class));
                        getData(bean);
                        break;
                    case 6:
                        // For featured items, dataid is passed as the url extra.
                        context.startActivity(new Intent(context, NetShopActivty.class).putExtra("url", bean.dataid));
                        getData(bean);
                        break;
                    case 7:
                        // Types 7, 8 and 9 open the same withdrawal screen with dataid as both url
                        // and id. They differ only in the state extra: it is absent for 7, 0 for 8
                        // and 1 for 9.
                        context.startActivity(new Intent(context, WithdrawalActivity.class)
                                .putExtra("url",bean.dataid).putExtra("id",bean.dataid));
                        getData(bean);
                        break;
                    case 8:
                        context.startActivity(new Intent(context, WithdrawalActivity.class)
                                .putExtra("url",bean.dataid).putExtra("id",bean.dataid).putExtra("state",0));
                        getData(bean);
                        break;
                    case 9:
                        context.startActivity(new Intent(context, WithdrawalActivity.class)
                                .putExtra("url",bean.dataid).putExtra("id",bean.dataid).putExtra("state",1));
                        getData(bean);
                        break;
                    case 12:
                        // Post and topic notices pass dataid under the extra key each screen
                        // reads.
                        context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.dataid));
                        getData(bean);
                        break;
                    case 11:
                        context.startActivity(new Intent(context, TopicDetailsActivityff.class).putExtra("topicid", bean.dataid));
                        getData(bean);
                        break;
                }

            }
        });
        return view;
    }

    /**
     * Marks the notice read and refreshes the list at once on the calling thread. The network
     * request runs only when a connection is available. Offline, the notice stays read locally but
     * the server is not told. The response of the request is discarded, and any exception is
     * passed to the app's exception display with this context.
     */
    final void getData(final NoticeInfoBean noticeInfoBean) {
        if (!noticeInfoBean.isRead()) {
            noticeInfoBean.setIsread();
            notifyDataSetChanged();
        }
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request calls SystemMsgDetail in the User group with the current uid
                        // and the notice's own id.
                        NetAide.HttpArgs jsonArgs = new NetAide.HttpArgs("User", "SystemMsgDetail");
                        jsonArgs.put("uid", UserInfoSaver.getUid());
                        jsonArgs.put("msgid", noticeInfoBean.id);
                        NetAide.getJSONLocalFirst(jsonArgs);
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }
}
