/*
 * Handler that carries out the detail screen's UI work when a message code arrives. Code 1 fills
 * the page once the goods data is ready. Code 2 picks the buy path after the account check, code 5
 * reloads the goods and the comments, and code 4 shows the comment list. Each case reads and
 * changes fields of the owning activity, not data in the Message, so those fields must be set
 * before the code is sent. For example, $21 stores a non-empty dengList before it sends 4.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BindPhoneActivity;
import com.android.redwine.constans.YGTipsDialog;
import com.android.redwine.utils.G;

class EndShopOrderDetailsNewActivity$1 extends Handler {
    /**
     * Owning screen, whose fields every case reads and changes.
     */
    final EndShopOrderDetailsNewActivity activity;

    EndShopOrderDetailsNewActivity$1(EndShopOrderDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.vf.showNext();
                activity.measureImageWidth();
                activity.findViewById(R.id.btns).setVisibility(View.VISIBLE);
                activity.dealImageList();
                activity.setUpPages();
                // The group-buy views are made visible only when isfight is 1; otherwise they keep
                // whatever visibility they already had.
                if (activity.infoBean.isfight == 1) {
                    activity.btn_joint.setVisibility(View.VISIBLE);
                    activity.ll_bill.setVisibility(View.VISIBLE);
                    activity.tv_bill_price.setText("拼单价 " + activity.infoBean.fight_price);
                    activity.tv_bill_persions.setText(activity.infoBean.fight_avg_num + "人拼团/什么是拼单?");
                }
                break;
            case 2:
                G.dismissProgressDialog();
                // A null bindBean skips every branch and reaches the break after the progress
                // dialog is dismissed.
                if (activity.bindBean != null) {
                    if (!G.isEmpty(activity.bindBean.getLoginname())) {
                        // Only Status 1 goods go on to buying; any other status falls through to
                        // the break without opening a dialog or a page.
                        if (activity.infoBean.Status == 1) {
                            // When user_yugou is 0 the purchase goes ahead at once; any other
                            // value first needs hasShowYuGou, which the receiver in $2 sets.
                            if (activity.infoBean.user_yugou == 0) {
                                // With packages (packnum > 0) the selection dialog is built once
                                // by showTCDialog and reused on later taps.
                                if (activity.infoBean.packnum > 0) {
                                    if (activity.dialog == null) {
                                        activity.showTCDialog();
                                    } else {
                                        activity.dialog.show();
                                    }
                                } else {
                                    // Group-buy goods opened in flash-buy mode pass true to
                                    // gotoOrderConfirmOrder; every other case uses the no-argument
                                    // form.
                                    if (activity.infoBean.isfight == 1 && activity.isFlashBuy) {
                                        activity.gotoOrderConfirmOrder(true);
                                    } else {
                                        activity.gotoOrderConfirmOrder();
                                    }
                                }
                                return;
                            } else {
                                if (activity.hasShowYuGou) {
                                    if (activity.infoBean.packnum > 0) {
                                        if (activity.dialog == null) {
                                            activity.showTCDialog();
                                        } else {
                                            activity.dialog.show();
                                        }
                                    } else {
                                        if (activity.infoBean.isfight == 1 && activity.isFlashBuy) {
                                            activity.gotoOrderConfirmOrder(true);
                                        } else {
                                            activity.gotoOrderConfirmOrder();
                                        }
                                    }
                                } else {
                                    // The tips dialog keeps appearing here until hasShowYuGou
                                    // turns true.
                                    YGTipsDialog tipDialog = new YGTipsDialog(activity.context, activity.infoBean, activity.duihuan);
                                    tipDialog.show();
                                }
                                return;
                            }
                        }
                    } else {
                        // no phone number bound yet
                        Intent bindPhoneIntent = new Intent(activity.context, BindPhoneActivity.class);
                        // An empty login name leads to phone binding; flag 2, the converted goods
                        // bean and duihuan go with the intent as extras.
                        bindPhoneIntent.putExtra("flag", 2);
                        bindPhoneIntent.putExtra("infoBean", activity.infoBean.toBaseShopOrderInfoBean());
                        bindPhoneIntent.putExtra("duihuan", activity.duihuan);
                        activity.startActivity(bindPhoneIntent);
                        return;
                    }
                }

                break;
            case 5:
                // Code 5 refreshes both the goods data and the comment list.
                activity.getData();
                activity.getCommentList();
                break;
            case 4://获得留言数据
                activity.setUpDengComments();
                break;
        }
    }
}
