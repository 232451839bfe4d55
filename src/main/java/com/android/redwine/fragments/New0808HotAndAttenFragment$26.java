/*
 * Handles a click on the notice banner built from fragment.topBDlist, opening a screen picked by
 * the clicked item's type_id. Unlike the top banner, the ids here are ints, passed straight
 * through or turned into strings where a bean needs one. Types 0 to 4 open a screen and any other
 * type is ignored.
 */
package com.android.redwine.fragments;

import android.content.Intent;

import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.mine.TOPListActivty;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.shop.ZsBankYHActivty;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.youth.banner.listener.OnBannerListener;

class New0808HotAndAttenFragment$26 implements OnBannerListener {
    final New0808HotAndAttenFragment fragment;

    New0808HotAndAttenFragment$26(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        BdTopBean bean = this.fragment.topBDlist.get(position);
        switch (bean.type_id) {
            case 0:
                // Within type 0, the item with id 3 goes to ZsBankYHActivty and every other id
                // goes to TOPListActivty; both get the same url and title extras.
                if (bean.id == 3) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, ZsBankYHActivty.class).putExtra("url", bean.url).putExtra("title", bean.title));
                    return;
                } else {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, TOPListActivty.class).putExtra("url", bean.url).putExtra("title", bean.title));
                    return;
                }
            case 1:
                // The id extra is an int here, while the top banner passes its wid string under
                // the same key.
                this.fragment.context.startActivity(new Intent(this.fragment.context, NewArticleDetailsActivity.class).putExtra("id", bean.id));
                return;
            case 2:
                ShopOrderInfoBean orderInfoBean = new ShopOrderInfoBean();
                // ShopOrderInfoBean takes a string id, so the int is concatenated, turning 42 into
                // "42".
                orderInfoBean.setId(bean.id + "");
                this.fragment.context.startActivity(new Intent(this.fragment.context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", orderInfoBean));
                return;
            case 3:
                AuctionInfoBean infoBean = new AuctionInfoBean();
                infoBean.setId(bean.id);
                // No noContent extra is added, unlike the same screen opened from the top banner.
                this.fragment.context.startActivity(new Intent(this.fragment.context, AuctionNewDetailsActivity.class).putExtra("infoBean", infoBean));
                return;
            case 4:
                WinePartyInfoBean infoBean1 = new WinePartyInfoBean();
                infoBean1.id = bean.id;
                infoBean1.title = bean.title;
                this.fragment.context.startActivity(new Intent(this.fragment.context, WinePartyDetailsActivity.class).putExtra("infoBean", infoBean1));
                return;
            default:
                return;
        }
    }
}
