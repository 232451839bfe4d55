/*
 * Renders a mixed shop feed in a RecyclerView: each ShopOrderInfoBean picks one of four row
 * layouts by its item type, and convert fills that row. Type 1 is a header with an image banner,
 * tag slots and four filter tabs. Type 2 is a single goods card, type 3 a sized ViewPager, and
 * type 4 a horizontal strip of goods. The selected tab index lives in statustype, which both the
 * tab clicks and setType write and which each rebind of the header reads. Tab changes are reported
 * through OnChangStatusListener, and banner, goods and edge-scroll actions start other activities
 * directly from the adapter's context.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.new0808.EventShopActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.OverseasPurchaseActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.ui.RoundBackgroundColorSpan;
import com.android.redwine.ui.ScrollViewCustom;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideImageLoader;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter with load-more support. The layout chosen for a row comes from the bean's
 * item type, which must be one of the types registered in the constructor.
 */
public class NewshopListAdapter extends BaseMultiItemQuickAdapter<ShopOrderInfoBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Index of the highlighted header tab, from 0 to 3. It persists across rebinds, so a recycled
     * header restores the same highlight.
     */
    int statustype = 0;
    boolean isGird;
    private int margin = 10;

    /**
     * Optional callback for tab changes. It may be null, and every call site checks for that
     * first.
     */
    OnChangStatusListener typechangelistener;


    /**
     * Registers the child views whose clicks go to the adapter's item-child click listener, then
     * maps item types 1 to 4 to their layout resources.
     */
    public NewshopListAdapter(@Nullable List<ShopOrderInfoBean> data) {
        super(data);
        addChildClickViewIds(R.id.iv_digg_icon, R.id.iv_share_icon, R.id.vp_shop);
        // Each item type needs a registered layout. Type 1 is the header that convert fills with
        // the banner and tabs.
        addItemType(1, 2131427351);
        addItemType(2, 2131428065);
        addItemType(3, 2131427352);
        addItemType(4, 2131427353);
    }

    /**
     * Highlights one tab by showing its indicator icon and giving its label the selected color. It
     * is meant to run after resumeChoose has cleared all four tabs.
     */
    final void choose(Context context, ImageView i, TextView textView) {
        i.setVisibility(View.VISIBLE);
        textView.setTextColor(context.getResources().getColor(2131099882));
    }

    /**
     * Resets all four tabs to the unselected state by hiding each indicator and giving each label
     * the default color. Calling it before choose leaves exactly one tab highlighted.
     */
    final void resumeChoose(Context context, ImageView tabIcon1, ImageView tabIcon2, ImageView tabIcon3, ImageView tabIcon4, TextView tabText1, TextView tabText2, TextView tabText3, TextView tabText4) {
        tabIcon1.setVisibility(View.INVISIBLE);
        tabText1.setTextColor(context.getResources().getColor(2131099797));
        tabIcon2.setVisibility(View.INVISIBLE);
        tabText2.setTextColor(context.getResources().getColor(2131099797));
        tabIcon3.setVisibility(View.INVISIBLE);
        tabText3.setTextColor(context.getResources().getColor(2131099797));
        tabIcon4.setVisibility(View.INVISIBLE);
        tabText4.setTextColor(context.getResources().getColor(2131099797));

    }

    /**
     * Binds one row by branching on the bean's item type. Recycled holders keep earlier state, so
     * each branch resets what it changes.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ShopOrderInfoBean item) {
        switch (item.getItemType()) {
            case 1:
                // The header banner takes its pixel size from the bean, and the layout params are
                // cast to FrameLayout's, so the banner's parent must be a FrameLayout.
                Banner banner = helper.getView(R.id.banner);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
                lp.width = item.width;
                lp.height = item.height;
                banner.setLayoutParams(lp);
                // Collects one image URL per top entry. Banner page positions therefore match
                // indices in item.topList, which the click handler relies on.
                List<String> mDatas2 = new ArrayList<>();
                for (BdTopBean topBean : item.topList) {
                    mDatas2.add(topBean.tm_images);
                }
                banner.setAdapter(new GlideImageLoader(0));
                banner.setDatas(mDatas2);
                // Pages advance every 4000 ms, i.e. every 4 seconds.
                banner.setLoopTime(4000);

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The position is looked up in the same topList the images came from, so
                        // page n opens entry n.
                        final BdTopBean topBean = item.topList.get(position);
                        // type_id picks the destination screen and the extras to pass. Values
                        // without a case, such as 5 or 6, do nothing on click.
                        switch (topBean.type_id) {
                            case 0:
                                getContext().startActivity(new Intent(getContext(), NetJsActivity.class).putExtra("url", topBean.url).putExtra("title", topBean.title));
                                break;
                            case 1:
                                getContext().startActivity(new Intent(getContext(), NewArticleDetailsActivity.class).putExtra("id", topBean.id));
                                break;
                            case 2:
                                ShopOrderInfoBean shopOrderInfoBean = new ShopOrderInfoBean();
                                // The goods detail screen gets a bean holding only the id, taken
                                // from wid converted to a string.
                                shopOrderInfoBean.setId(topBean.wid + "");
                                getContext().startActivity(new Intent(getContext(), ShopOrderDetailsNewActivity.class).putExtra("infoBean", shopOrderInfoBean));
                                break;
                            case 3:
                                AuctionInfoBean auctionInfoBean = new AuctionInfoBean();
                                auctionInfoBean.setId(topBean.id);
                                getContext().startActivity(new Intent(getContext(), AuctionNewDetailsActivity.class).putExtra("infoBean", auctionInfoBean));
                                break;
                            case 4:
                                WinePartyInfoBean infoBean = new WinePartyInfoBean();
                                infoBean.id = topBean.id;
                                infoBean.title = topBean.title;
                                getContext().startActivity(new Intent(getContext(), WinePartyDetailsActivity.class).putExtra("infoBean", infoBean));
                                break;

                            // Type 7 opens its screen without extras. Type 8 passes the title,
                            // with wid as the category id.
                            case 7:
                                getContext().startActivity(new Intent(getContext(), EndSalesActivity.class));
                                break;

                            case 8:
                                getContext().startActivity(new Intent(getContext(), EventShopActivity.class)
                                        .putExtra("title", topBean.title)
                                        .putExtra("cate_id", topBean.wid));
                                break;


                        }
                    }
                });
                // start() runs after the adapter, data, loop time and click listener are all set.
                banner.start();
                // The tag slots and the tab setup below run only when tagList has entries. With an
                // empty tagList, the tabs get no click listeners in this bind.
                if (!G.isListNullOrEmpty(item.tagList)) {
                    for (int i = 0; i < item.tagList.size(); i++) {
                        // Tag i fills the views whose ids are looked up by name with suffix i. For
                        // example, the third tag (i = 2) uses ll_tag2, tv_tag2 and iv_tag2. Each
                        // lookup is null-checked before use.
                        LinearLayout linearLayout = helper.getView(AutoFindId.getViewId("ll_tag" + String.valueOf(i)));
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.VISIBLE);
                            TextView tv_tag = helper.getView(AutoFindId.getViewId("tv_tag" + String.valueOf(i)));
                            ImageView iv_tag = helper.getView(AutoFindId.getViewId("iv_tag" + String.valueOf(i)));
                            if (tv_tag != null)
                                tv_tag.setText(item.tagList.get(i).title);

                            if (iv_tag != null) {
                                // on this host the tag icon is picked from bundled drawables by title keyword
                                if (!G.isEmpty(NetAide.NETURL) && NetAide.NETURL.indexOf("www.shop.example") != -1) {
                                    // The title keywords are tested in order: "全球" first, then
                                    // "精品", then "底价". The first match picks its bundled drawable,
                                    // and a title with none of them, or an empty title, gets the
                                    // last fallback drawable.
                                    iv_tag.setBackgroundResource((G.isEmpty(item.tagList.get(i).title) || item.tagList.get(i).title.indexOf("全球") == -1)
                                            ? (G.isEmpty(item.tagList.get(i).title) || item.tagList.get(i).title.indexOf("精品") == -1)
                                            ? (G.isEmpty(item.tagList.get(i).title) || item.tagList.get(i).title.indexOf("底价") == -1)
                                            ? 2131232503 : 2131231434
                                            : 2131232120
                                            : 2131232519);
                                } else {
                                    // On any other host, the tag icon is loaded from the tag's
                                    // image URL.
                                    NetAide.setAsyncImage(iv_tag, item.tagList.get(i).image);
                                }

                            }
                        }
                    }
                    // The four tab containers are captured as finals so the shared click listener
                    // below can reach them.
                    FrameLayout llIndex = helper.getView(R.id.ll_floatindex);

                    final FrameLayout llIndex1 = llIndex;
                    final FrameLayout llIndex2 = helper.getView(R.id.ll_floatindex2);
                    final FrameLayout llIndex3 = helper.getView(R.id.ll_floatindex3);
                    final FrameLayout llIndex4 = helper.getView(R.id.ll_floatindex4);


                    // The icon ids do not follow tab order: tab 1 uses iv6, tab 2 iv5, tab 3 iv7
                    // and tab 4 iv4. Each icon is paired with its tab by position in these
                    // assignments.
                    final ImageView tabIcon4 = helper.getView(R.id.iv4);
                    final ImageView tabIcon1 = helper.getView(R.id.iv6);
                    final ImageView tabIcon2 = helper.getView(R.id.iv5);
                    final ImageView tabIcon3 = helper.getView(R.id.iv7);
                    final TextView tabText1 = helper.getView(R.id.tv1);
                    final TextView tabText2 = helper.getView(R.id.tv2);
                    final TextView tabText3 = helper.getView(R.id.tv3);
                    final TextView tabText4 = helper.getView(R.id.tv4);

                    Log.d("BaseQuickAdapter", "statustype:" + statustype);
                    // Restores the highlight from statustype on every bind. For example,
                    // statustype 2 clears all four tabs and then highlights tabIcon3 and tabText3.
                    // Values outside 0 to 3 change nothing.
                    switch (statustype) {
                        case 0:
                            resumeChoose(tabText1.getContext(), tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabText1, tabText2, tabText3, tabText4);
                            choose(tabText1.getContext(), tabIcon1, tabText1);
                            break;
                        case 1:
                            resumeChoose(tabText1.getContext(), tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabText1, tabText2, tabText3, tabText4);
                            choose(tabText1.getContext(), tabIcon2, tabText2);
                            break;
                        case 2:
                            resumeChoose(tabText1.getContext(), tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabText1, tabText2, tabText3, tabText4);
                            choose(tabText1.getContext(), tabIcon3, tabText3);
                            break;
                        case 3:
                            resumeChoose(tabText1.getContext(), tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabText1, tabText2, tabText3, tabText4);
                            choose(tabText1.getContext(), tabIcon4, tabText4);
                            break;
                    }

                    // One listener serves all four tabs. It first clears every tab, then sets
                    // statustype, highlights the clicked tab and notifies the listener.
                    View.OnClickListener newPeisongway = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resumeChoose(v.getContext(), tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabText1, tabText2, tabText3, tabText4);
                            // The view id tells which tab was tapped. Tabs 1, 2 and 4 report codes
                            // 0, 1 and 3, matching their statustype.
                            switch (v.getId()) {
                                case R.id.ll_floatindex:
                                    statustype = 0;
                                    choose(v.getContext(), tabIcon1, tabText1);
                                    if (typechangelistener != null)
                                        typechangelistener.onTypeChanged(0);
                                    break;
                                case R.id.ll_floatindex2:
                                    statustype = 1;
                                    choose(v.getContext(), tabIcon2, tabText2);
                                    if (typechangelistener != null)
                                        typechangelistener.onTypeChanged(1);
                                    break;
                                case R.id.ll_floatindex3:
                                    statustype = 2;
                                    choose(v.getContext(), tabIcon3, tabText3);
                                    if (typechangelistener != null)
                                        typechangelistener.onTypeChanged(4);
                                    break;
                                case R.id.ll_floatindex4:
                                    statustype = 3;
                                    choose(v.getContext(), tabIcon4, tabText4);
                                    if (typechangelistener != null)
                                        typechangelistener.onTypeChanged(3);
                                    break;
                            }
                        }
                    };
                    // Listeners are reattached on each bind, so a recycled header keeps working
                    // with the views it now holds.
                    llIndex1.setOnClickListener(newPeisongway);
                    llIndex2.setOnClickListener(newPeisongway);
                    llIndex3.setOnClickListener(newPeisongway);
                    llIndex4.setOnClickListener(newPeisongway);
                }
                break;
            case 2:
                View root = helper.itemView;
                int p = helper.getLayoutPosition();

                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                ImageView iv_goods_pic = helper.getView(R.id.iv_goods_pic);
                TextView tv_goods_title = helper.getView(R.id.tv_goods_title);
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) iv_goods_pic.getLayoutParams();
                lp3.width = item.width;
                lp3.height = item.height;
                iv_goods_pic.setLayoutParams(lp3);
                NetAide.setAsyncImage(iv_goods_pic, item.Image);
                // Prefixes "同款" to the goods name. The span covers only those two leading
                // characters.
                String sameStr = "同款" + item.goodsname;
                SpannableString spannableString = new SpannableString(sameStr);
                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(20);
                // Characters 0 to 2 get a rounded background span, and the next span shrinks them
                // to 11sp converted to pixels.
                spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(G.sp2px(getContext(), 11));
                spannableString.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_title.setText(item.goodsname);
                tv_goods_title.setMovementMethod(LinkMovementMethod.getInstance());
                helper.setText(R.id.tv_unit_s, item.summary);
                String sellUnit = "";
                // Three display cases. Shown price with status 3 or 4 gives a withheld price label
                // and "已结束". Shown price with any other status gives "￥" plus the price and the
                // sold count. A hidden price gives the withheld label but still shows the sold
                // count.
                if (item.IsShowPrice == 1) {
                    if (item.Status == 4 || item.Status == 3) {
                        helper.setTextColor(R.id.tv_goods_title, getContext().getResources().getColor(2131099843));
                        helper.setText(R.id.tv_now_price, "价格保密");
                        sellUnit = "已结束";
                    } else {
                        helper.setTextColor(R.id.tv_goods_title, getContext().getResources().getColor(2131099681));
                        helper.setText(R.id.tv_now_price, "￥" + item.price);
                        sellUnit = "已售" + item.overStock + "份";
                    }

                } else {
                    helper.setTextColor(R.id.tv_goods_title, getContext().getResources().getColor(2131099681));
                    helper.setText(R.id.tv_now_price, "价格保密");
                    sellUnit = "已售" + item.overStock + "份";
                }
                helper.setText(R.id.tv_pro_count, sellUnit);
                ImageView organge = helper.getView(R.id.organge);
                ImageView iv_pregrassbg = helper.getView(R.id.iv_pregrassbg);
                // Sell type 20 hides the progress bar and clears the sold-count text. Every other
                // sell type sizes the bar from the stock.
                if (item.SellType != 20) {
                    FrameLayout.LayoutParams lp4 = (FrameLayout.LayoutParams) organge.getLayoutParams();
                    int width = 0;
                    // A zero stock skips the division, and the bar views then keep the size and
                    // visibility left from the holder's previous use.
                    if (item.stock != 0) {
                        // progress bar width proportional to the sold share of the stock
                        width = (Utils.dip2px(getContext(), 60) * item.overStock) / item.stock;
                        G.look("width=" + String.valueOf(width));
                        // Integer math, multiplying before dividing. For example, at density 2,
                        // 60dp is 120 px; with 15 of 60 sold, 120 * 15 / 60 = 30 px, and any
                        // fraction is truncated.
                        lp4.width = width;
                        lp4.height = Utils.dip2px(getContext(), 20);
                        organge.setLayoutParams(lp4);
                        iv_pregrassbg.setVisibility(View.VISIBLE);
                        organge.setVisibility(View.VISIBLE);
                    }
                } else {
                    organge.setVisibility(View.GONE);
                    iv_pregrassbg.setVisibility(View.GONE);
                    helper.setText(R.id.tv_pro_count, "");
                }

                TextView textView = helper.getView(R.id.tv_old_price);
                // The market price is always filled in, and MHtmlUtils then applies its
                // line-through styling to that TextView.
                helper.setText(R.id.tv_old_price, "￥" + item.marketprice);
                MHtmlUtils.setUpLineThrough(textView);

                ImageView imageView = helper.getView(R.id.iv_digg_icon);
                // The like icon has two states: isdigg equal to 1 picks one drawable, and any
                // other value picks the other. Taps on it go through the child-click ids
                // registered in the constructor.
                helper.setImageResource(R.id.iv_digg_icon, (item.isdigg == 1) ? 2131232324 : 2131232323);
                break;
            case 3:
                // The ViewPager's size comes from the bean, like the banner's. A new
                // ShopPagerAdapter over topList is set on each bind.
                ViewPager viewPager = helper.getView(R.id.vp_shop);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                params.width = item.width;
                params.height = item.height;
                viewPager.setLayoutParams(params);
                viewPager.setAdapter(new ShopPagerAdapter(getContext(), item.topList, false));
                break;
            case 4:


                // With no inner goods, the method returns before touching the strip container.
                if (G.isListNullOrEmpty(item.innerList))
                    return;
                final LinearLayout ll = helper.getView(R.id.ll_00);
                // The holder may be recycled, so old children are removed first. Otherwise each
                // bind would append another copy of the goods.
                ll.removeAllViews();
                for (final ShopOrderInfoBean mBean : item.innerList) {
                    final ImageView imageViewInner;
                    final TextView textViewInner;
                    // One card is inflated per inner bean with a null parent. The container's
                    // addView then gives each card its layout params.
                    final View view_0 = LayoutInflater.from(getContext()).inflate(2131427350, null);
                    imageViewInner = view_0.findViewById(R.id.iv_goods_pic);

                    NetAide.setAsyncImage(imageViewInner, mBean.salesBigImg);
                    textViewInner = view_0.findViewById(R.id.tv_goods_title);
                    textViewInner.setText(mBean.goodsname);
                    TextView tvNowprice = view_0.findViewById(R.id.tv_now_price);
                    // The price text shows "￥" plus the price only when the price is shown and the
                    // status is neither 3 nor 4. Otherwise it shows the withheld label.
                    tvNowprice.setText(mBean.IsShowPrice == 1 && mBean.Status != 4 && mBean.Status != 3 ? "￥" + mBean.price : "价格保密");
                    // Only a tap on the image opens the detail screen, and the full inner bean
                    // goes in the "infoBean" extra.
                    imageViewInner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(), ShopOrderDetailsNewActivity.class)
                                    .putExtra("infoBean", mBean));
                        }
                    });
                    ll.addView(view_0);

                }
                final ScrollViewCustom scrollViewTop = helper.getView(R.id.sv_top);
                // On finger release, the custom scroll view starts its scroll-tracking task, which
                // feeds the stop and edge callbacks below.
                scrollViewTop.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            scrollViewTop.startScrollerTask();
                        }

                        // Returning false leaves the touch unconsumed, so the scroll view still
                        // scrolls normally.
                        return false;
                    }
                });
                scrollViewTop.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
                    @Override
                    public void onScrollToRightEdge() {
                        G.look("onScrollToRightEdge");
                        // Scrolling to the right edge of the strip opens the overseas purchase
                        // screen.
                        G.startActivity(getContext(), OverseasPurchaseActivity.class);
                    }

                    @Override
                    public void onScrollStoped() {
                    }

                    @Override
                    public void onScrollToLeftEdge() {
                    }

                    @Override
                    public void onScrollToMiddle() {
                    }
                });
                break;

        }
    }

    /**
     * Stores the grid flag and rebinds every row.
     */
    public void setIsGrid(boolean isGird) {
        this.isGird = isGird;
        notifyDataSetChanged();
    }

    /**
     * Sets the tab index and notifies the listener with the same value. For example, setType(2)
     * reports 2, whereas tapping the third tab reports 4. Header views update only when they are
     * next bound.
     */
    public void setType(int type) {
        this.statustype = type;
        if (typechangelistener != null)
            typechangelistener.onTypeChanged(type);
    }

    /**
     * Replaces any previous listener. Passing null stops notifications, because every call site
     * checks for null.
     */
    public void setTypechangelistener(OnChangStatusListener typechangelistener) {
        this.typechangelistener = typechangelistener;
    }

    /**
     * Single-layout adapter for overseas goods cards. It uses the same card layout and price rule
     * as the type 4 strip in convert.
     */
    class InnerOverseaAdapter extends BaseQuickAdapter<ShopOrderInfoBean, BaseViewHolder> {
        public InnerOverseaAdapter(@Nullable List<ShopOrderInfoBean> data) {
            super(2131427350, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShopOrderInfoBean bean) {
            ImageView imageViewInner = helper.getView(R.id.iv_goods_pic);


            NetAide.setAsyncImage(imageViewInner, bean.salesBigImg);
            helper.setText(R.id.tv_goods_title, bean.goodsname);
            // Same rule as the inline strip: the price appears only when shown and the status is
            // not 3 or 4.
            helper.setText(R.id.tv_now_price, bean.IsShowPrice == 1 && bean.Status != 4 && bean.Status != 3 ? "￥" + bean.price : "价格保密");
            imageViewInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), ShopOrderDetailsNewActivity.class)
                            .putExtra("infoBean", bean));
                }
            });
        }
    }

    /**
     * Receives the tab code from a tab tap or from setType. The codes for tab taps are 0, 1, 4 and
     * 3, in tab order.
     */
    public interface OnChangStatusListener {
        void onTypeChanged(int type);
    }
}
