/*
 * Handles a click on the top banner by opening a detail screen chosen from the clicked item's
 * type_id. The item is read from fragment.bannerList at the clicked position, so that list must
 * still match what the banner shows; the data argument is not used. Types 0 to 4 and 6 each open
 * their own activity, with the item's wid or url as extras. Any other type, 5 included, does
 * nothing.
 */
package com.android.redwine.fragments;

import android.content.Intent;

import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.WinePartyInfoBean;
import com.youth.banner.listener.OnBannerListener;

class New0808HotAndAttenFragment$25 implements OnBannerListener {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$25(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        Sjiuwen bean = this.fragment.bannerList.get(position);
        switch (bean.type_id) {
            case 0:
                // Type 0 opens NetJsActivity with the item's title and url; unlike the other
                // branches, it calls startActivity on the fragment rather than on its context.
                Intent intent = new Intent(this.fragment.context, NetJsActivity.class);
                intent.putExtra("title", bean.title);
                intent.putExtra("url", bean.url);
                this.fragment.startActivity(intent);
                return;
            case 1:
                this.fragment.context.startActivity(new Intent(this.fragment.context, NewArticleDetailsActivity.class).putExtra("id", bean.wid));
                return;
            case 2:
                // wid stays a string here, but types 3 and 4 pass it to Integer.parseInt, so those
                // types need a numeric wid.
                ShopOrderInfoBean orderInfoBean = new ShopOrderInfoBean();
                orderInfoBean.setId(bean.wid);
                this.fragment.context.startActivity(new Intent(this.fragment.context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", orderInfoBean));
                return;
            case 3:
                AuctionInfoBean infoBean = new AuctionInfoBean();
                infoBean.setId(Integer.parseInt(bean.wid));
                // The noContent=true extra is added only on this path; the notice banner listener
                // opens the same screen without it.
                this.fragment.context.startActivity(new Intent(this.fragment.context, AuctionNewDetailsActivity.class).putExtra("infoBean", infoBean).putExtra("noContent", true));
                return;
            case 4:
                WinePartyInfoBean infoBean1 = new WinePartyInfoBean();
                infoBean1.id = Integer.parseInt(bean.wid);
                infoBean1.title = bean.title;
                this.fragment.context.startActivity(new Intent(this.fragment.context, WinePartyDetailsActivity.class).putExtra("infoBean", infoBean1));
                return;
            case 6:
                this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", bean.wid));
                return;
            default:
                return;
        }
    }
}
