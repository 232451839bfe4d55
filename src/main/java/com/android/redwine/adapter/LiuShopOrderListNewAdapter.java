/*
 * Shows shop order items as list rows and lets a signed-in user like an item. getView fills a
 * recycled row from its bean and chooses the price texts from IsShowPrice and Status. A tap on the
 * row opens the detail screen. The like button sends a request on a background thread, sets the
 * bean's isdigg and posts a list refresh back to the UI thread. Both the adapter's list and each
 * bean's isdigg are shared between these paths and changeLikeStatus, which marks liked beans from
 * outside.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.List;

public class LiuShopOrderListNewAdapter extends BaseAdapter {
    Context context;
    /**
     * Keeps the caller's list object rather than a copy, so add() also appends to the list that
     * was passed to the constructor.
     */
    private List<ShopOrderInfoBean> list;

    public LiuShopOrderListNewAdapter(Context context, List<ShopOrderInfoBean> list) {
        this.context = context;
        this.list = list;
    }



    public void add(List<ShopOrderInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Compares ids with equals() and marks every matching bean, refreshing once per match. A bean
     * in the list with a null id makes getId().equals throw a NullPointerException.
     */
    public void changeLikeStatus(ShopOrderInfoBean info) {
        for (ShopOrderInfoBean bean : list) {
            if (bean.getId().equals(info.getId())) {
                bean.isdigg = 1;
                notifyDataSetChanged();
            }
        }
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

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        final ShopOrderInfoBean bean = list.get(p);

        // A row view is inflated only when none is recycled, and its ViewHolder is stored in the
        // tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_order_list_new, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        NetAide.setAsyncImage(holder.iv_content, bean.Image);
        holder.tv_title.setText(bean.goodsname);

        // There are three cases. With IsShowPrice 1 and Status 3 or 4, the title turns grey and
        // fixed texts replace the price and sales line. With IsShowPrice 1 and any other Status,
        // the unit price and the sales line are shown. With any other IsShowPrice, a fixed text
        // hides the price but the sales line still shows. For example, price 88, discount 8,
        // nowBuyNums 5 and stock 20 give "￥88元/份" and "8折   5份已售/限量20份".
        if (bean.IsShowPrice == 1) {
            if (bean.Status == 4||bean.Status==3) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.grey));
                holder.tv_price.setText("价格保密");
                holder.tv_ptitle.setText("已结束");
            } else {
                // The title color is set on every path because a recycled row still has the color
                // from its previous item.
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_price.setText("￥" + bean.price + "元/份");

                holder.tv_ptitle.setText(bean.discount + "折   " + bean.nowBuyNums + "份已售/限量" + bean.stock + "份");
            }
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_price.setText("价格保密");

            holder.tv_ptitle.setText(bean.discount + "折   " + bean.nowBuyNums + "份已售/限量" + bean.stock + "份");
        }

        holder.tv_oprice.setText("￥" + bean.marketprice);
        // The market price is struck through on every row, whatever the price case.
        MHtmlUtils.setUpLineThrough(holder.tv_oprice);

        // The intro is hidden, not just cleared, so rows with an empty summary take up no space
        // for it.
        if (!G.isEmpty(bean.summary)) {
            holder.tv_intro.setText(bean.summary);
            holder.tv_intro.setVisibility(View.VISIBLE);
        } else {
            holder.tv_intro.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so that they capture this row's bean rather than
        // the bean of the row this view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.sendBroadcast(new Intent("com.shop.close"));
                // The whole bean is passed as the "infoBean" extra, so it must be Serializable or
                // Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
            }
        });

        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                context.sendBroadcast(new Intent("com.shop.close"));

                // Returning false does not consume the touch, so the click listener still runs.
                // The broadcast therefore goes out on each touch event and again on the click.
                return false;
            }
        });

        holder.iv_like.setBackgroundResource(bean.isdigg == 1 ? R.drawable.icon_zaned : R.drawable.icon_zan);
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not signed in are sent to login. If the item is already liked or
                // there is no network, the tap does nothing and no dialog appears.
                if (UserInfoSaver.isLogin()) {
                    if (bean.isdigg == 0 && NetAide.isNetworkAvailable(context)) {
                        MDialogUtils.showPd(context);

                        // The request runs off the UI thread. The list refresh is posted back to
                        // the view.
                        TDUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "dodigg");
                                    args.put("goodsid", bean.getId() + "");
                                    args.put("uid", UserInfoSaver.getUid());

                                    JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
                                    if (result.isSuccess()) {
                                        // The holder may by now be showing another bean after
                                        // recycling. That is harmless because the posted refresh
                                        // rebinds every visible row from its own bean.
                                        bean.isdigg = 1;
                                        holder.iv_like.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } else
                                        G.toastInThread(context, result.getMsg());
                                } catch (Exception e) {
                                    // Any failure, from the request or from parsing the JSON, is
                                    // reported here, and the code then falls through to close the
                                    // dialog.
                                    NetAide.NetExceptionManager.showException(context, e);
                                }

                                // This runs after the success, error-message and exception paths
                                // alike, so the progress dialog opened before the request is
                                // always closed.
                                MDialogUtils.dismissProgressDialog();
                            }
                        });
                    }
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });

        return convertView;
    }


    public static final class ViewHolder {
        @FindId(R.id.rl_content)
        private RelativeLayout rl_content;
        @FindId(R.id.iv_content)
        ImageView iv_content;
        @FindId(R.id.tv_oprice)
        TextView tv_oprice;
        @FindId(R.id.tv_price)
        TextView tv_price;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_ptitle)
        TextView tv_ptitle;
        @FindId(R.id.tv_intro)
        TextView tv_intro;
        @FindId(R.id.iv_like)
        ImageView iv_like;

        public ViewHolder(View sourceView) {
            AutoFindId.findIdByView(this, sourceView);
        }
    }
}
