/*
 * The constructors copy the target fields (type_id, wid, title, url) out of a banner-like bean,
 * and toNextPage switches on the type to build the Intent for that screen. typeId starts at -1, so
 * a null bean falls through to the default case. The goods, auction and party screens each get a
 * new bean holding only the id, plus the title for a party, not the source object.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.Intent;

import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;

/**
 * Opens the screen a banner, menu entry or header card points at, by its type_id: 0 web page
 * (url), 1 article, 2 goods, 3 auction, 4 wine party, 6 post, 7 auction list, 8 ended sales (wid
 * is the id; 3 and 4 need a numeric wid). A null entry or another type opens nothing.
 */
public class CommonIntents {

    /**
     * -1 matches no case in toNextPage, so it stands for nothing to open.
     */
    private int typeId = -1;
    private String wid;
    private String title;
    private String url;

    public CommonIntents(Sjiuwen bean) {
        if (bean != null) {
            typeId = bean.type_id;
            wid = bean.wid;
            title = bean.title;
            url = bean.url;
        }
    }

    /** The header card of a post: the card's own target, the post when the card has none. */
    public CommonIntents(Sjiuwen bean, WeiBoInfoBean post) {
        this(bean);
        // The post is used only when the card is null; a card that is not null keeps its own type,
        // even a type that opens nothing.
        if (bean == null && post != null) {
            typeId = 6;
            wid = post.weibo_id;
        }
    }

    public CommonIntents(BdTopBean bean) {
        if (bean != null) {
            typeId = bean.type_id;
            wid = bean.wid;
            title = bean.title;
            url = bean.url;
        }
    }

    public void toNextPage(Context context) {
        switch (typeId) {
            case 0:
                context.startActivity(new Intent(context, NetJsActivity.class).putExtra("title", title).putExtra("url", url));
                break;
            case 1:
                context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", wid));
                break;
            case 2:
                // Only the id is set on this new bean, which the details screen receives under
                // "infoBean".
                ShopOrderInfoBean goods = new ShopOrderInfoBean();
                goods.setId(wid);
                context.startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", goods));
                break;
            case 3:
                AuctionInfoBean auction = new AuctionInfoBean();
                // wid is parsed as an int, so "42" gives id 42. The bean travels as "infoBean",
                // and noContent is passed as true.
                auction.setId(Integer.parseInt(wid));
                context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", auction).putExtra("noContent", true));
                break;
            case 4:
                WinePartyInfoBean party = new WinePartyInfoBean();
                party.id = Integer.parseInt(wid);
                party.title = title;
                context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", party));
                break;
            case 6:
                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", wid));
                break;
            case 7:
                // Type 7 goes through G.startActivity instead of an Intent built here, and it
                // takes no id.
                G.startActivity(context, AuctionActivity.class);
                break;
            case 8:
                context.startActivity(new Intent(context, EndSalesActivity.class));
                break;
            // Type 5, and any other value, ends here without starting anything.
            default:
                break;
        }
    }
}
