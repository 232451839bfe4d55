/*
 * Main-thread message dispatcher for the product page. Worker runnables store results in activity
 * fields and then send a message code here, and each case applies those fields to the UI. Code 1
 * follows a detail load and code 4 follows a comment load. Code 2 decides where a buy action goes,
 * code 5 reloads details and comments, and code 100 shows the cart count. Codes with no case, such
 * as -1, fall through and do nothing.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BindPhoneActivity;
import com.android.redwine.constans.YGTipsDialog;
import com.android.redwine.utils.G;

class DetailsHandler extends Handler {
    final ShopOrderDetailsNewActivity outer;

    DetailsHandler(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by LoadDetailRunnable after it replaces infoBean; it reveals the scroll view
            // and builds the images, pages and hot-shop section from the new bean.
            case 1:
                // Width is read only after layout; LayoutWidthListener then calls
                // measureImageWidth.
                outer.ll_time.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this));
                outer.findViewById(R.id.sv).setVisibility(View.VISIBLE);
                outer.dealImageList();
                outer.setUpPages();
                outer.setHotShop();
                break;
            case 2:
                // The progress dialog is dismissed before the early returns below, so it never
                // stays open.
                G.dismissProgressDialog();
                // Without bind data there is nothing to decide on, so the buy flow stops here.
                if (outer.bindBean == null)
                    return;
                // An empty login name sends the user to phone binding instead of checkout, passing
                // the product and the duihuan flag along.
                if (G.isEmpty(outer.bindBean.getLoginname())) {
                    Intent intent = new Intent(outer.context, BindPhoneActivity.class);
                    intent.putExtra("flag", 2);
                    intent.putExtra("infoBean", outer.infoBean.toBaseShopOrderInfoBean());
                    intent.putExtra("duihuan", outer.duihuan);
                    outer.startActivity(intent);
                    return;
                }
                // Only Status 1 continues to purchase; any other status does nothing.
                if (outer.infoBean.Status == 1) {
                    // user_yugou 0 skips the tips step. A non-zero value first shows YGTipsDialog
                    // until hasShowYuGou is set, then takes the same branches as the 0 case.
                    if (outer.infoBean.user_yugou == 0) {
                        // packnum > 0 opens the package chooser; the dialog is created once and
                        // reused on later clicks.
                        if (outer.infoBean.packnum > 0) {
                            if (outer.dialog == null)
                                outer.showTCDialog();
                            else
                                outer.dialog.show();
                        } else if (outer.infoBean.isfight == 1 && outer.isFlashBuy) {
                            outer.gotoOrderConfirmOrder(true);
                        } else
                            outer.gotoOrderConfirmOrder();
                    } else {
                        if (!outer.hasShowYuGou) {
                            new YGTipsDialog(outer.context, outer.infoBean, outer.duihuan).show();
                        } else {
                            if (outer.infoBean.packnum > 0) {
                                if (outer.dialog == null)
                                    outer.showTCDialog();
                                else
                                    outer.dialog.show();
                            } else if (outer.infoBean.isfight == 1 && outer.isFlashBuy) {
                                outer.gotoOrderConfirmOrder(true);
                            } else
                                outer.gotoOrderConfirmOrder();
                        }
                    }
                }
                break;
            case 4:
                outer.setUpDengComments();
                break;
            // Reloads both the product detail and the comment list.
            case 5:
                outer.getData();
                outer.getCommentList();
                break;
            case 100: //获取购物车数量
                // A count of 0 hides the badge instead of showing "0".
                if (outer.shopingcarnums == 0) {
                    outer.tv_shopcar.setVisibility(View.GONE);
                } else {
                    outer.tv_shopcar.setVisibility(View.VISIBLE);
                    outer.tv_shopcar.setText(outer.shopingcarnums + "");
                }
                break;
        }
    }
}
