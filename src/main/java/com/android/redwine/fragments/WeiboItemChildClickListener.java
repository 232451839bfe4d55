/*
 * Routes taps on child views inside feed items. It reads the WeiBoInfoBean at the tapped position,
 * switches on the clicked view's id, and for most ids picks a destination from the bean's
 * itemType: post details, weibo details, wine details, a vote or topic list, a category list or a
 * user page. Some ids first require login and otherwise open LoginV2Activity. Two ids also write
 * index and tpbean on the fragment before calling its post method, and one id delegates to
 * dealPraiseAction.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.new0808.BankuaiPostListActivity;
import com.android.redwine.activitys.new0808.EveryDayTPListActivity;
import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

class WeiboItemChildClickListener implements OnItemChildClickListener {
    final New0808HotAndAttenFragment fragment;

    WeiboItemChildClickListener(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data list, and the cast needs every item in it to
        // be a WeiBoInfoBean.
        WeiBoInfoBean wb = (WeiBoInfoBean) adapter.getData().get(position);
        switch (view.getId()) {
            case 2131297023:
                // Only item types 4 and 8 react here; a tap on this view in any other item does
                // nothing.
                if (wb.itemType == 4 || wb.itemType == 8) {
                    G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                }
                break;
            case 2131297024:
            case 2131297469:
            case 2131297470:
                // itemType holds a single value, so at most one of these separate ifs matches.
                // Types 1, 2, 3 and 5 all open the same post detail screen, and every other type
                // does nothing.
                if (wb.itemType == 1 || wb.itemType == 2 || wb.itemType == 3) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 5) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                break;
            case 2131297084:
                // Type 6 opens wine details from the first wineinfo entry only, and only when that
                // list is non-empty. canTaste is true exactly when the item's author uid equals
                // the logged-in uid. For example, a type 6 item with an empty wineinfo list does
                // nothing.
                if (wb.itemType == 6 && !G.isListNullOrEmpty(wb.wineinfo)) {
                    WineInfoBean wineData = wb.wineinfo.get(0);
                    boolean canTaste = wb.uid.equals(UserInfoSaver.getUid());
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WineDetailsActivity.class).putExtra("pid", wineData.md5wid).putExtra("wname", wineData.winename).putExtra("wename", wineData.wename).putExtra("uid", wb.uid).putExtra("hastaste", wineData.hasTaste()).putExtra("weibo_id", wb.weibo_id).putExtra("data", wb).putExtra("canTaste", canTaste));
                }
                if (wb.itemType == 7) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 5) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                break;
            case 2131297130:
                // A logged-out user is sent to login and the method returns. A logged-in user who
                // taps their own item gets nothing; otherwise the author's page opens with uid and
                // nickname.
                if (!UserInfoSaver.isLogin()) {
                    G.startActivity(this.fragment.context, LoginV2Activity.class);
                    return;
                }
                if (!wb.uid.equals(UserInfoSaver.getUid())) {
                    this.fragment.startActivity(new Intent(this.fragment.context, SnailOtherUserPageActivity.class).putExtra("uid", wb.uid).putExtra("name", wb.nickname));
                }
                break;
            case 2131297305:
                // The break sits inside the login check, so a logged-out tap falls through to the
                // login screen and returns. Here index is 0, and in the next case it is 1; it is
                // stored on the fragment with the bean before post receives both.
                if (UserInfoSaver.isLogin()) {
                    this.fragment.index = 0;
                    this.fragment.tpbean = wb;
                    this.fragment.post(wb, this.fragment.index);
                    break;
                }
                G.startActivity(this.fragment.context, LoginV2Activity.class);
                return;
            case 2131297308:
                if (UserInfoSaver.isLogin()) {
                    this.fragment.index = 1;
                    this.fragment.tpbean = wb;
                    this.fragment.post(wb, this.fragment.index);
                    break;
                }
                G.startActivity(this.fragment.context, LoginV2Activity.class);
                return;
            case 2131297386:
            case 2131298388:
            case 2131298587:
            case 2131298829:
                // Every type maps to a screen: 1, 2, 3 and 5 to post details, 4 and 8 to the vote
                // list, and 6 and 7 to weibo details. For example, itemType 7 opens
                // WeiboDetailsActivity with its weibo_id.
                Log.d("WeiboItemChildClick", "tv_comment.onclick");
                if (wb.itemType == 1 || wb.itemType == 2 || wb.itemType == 3) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 4 || wb.itemType == 8) {
                    G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                }
                if (wb.itemType == 5) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 6 || wb.itemType == 7) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                break;
            case 2131297445:
            case 2131297448:
            case 2131298357:
                // These ids open the vote list whatever the item type.
                G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                break;
            case 2131297466:
                // This uses the same type-to-screen mapping as the group above, checked in a
                // different order; because the checks are exclusive, the order doesn't change the
                // outcome.
                if (wb.itemType == 5) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 6 || wb.itemType == 7) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 1 || wb.itemType == 2 || wb.itemType == 3) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 4 || wb.itemType == 8) {
                    G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                }
                break;
            case 2131297502:
                // This overload takes the context. When it reports false, the tap ends here
                // without reaching dealPraiseAction, which receives the clicked view as well as
                // the bean.
                if (!UserInfoSaver.isLogin(this.fragment.context)) {
                    return;
                }
                this.fragment.dealPraiseAction(wb, view);
                break;
            case 2131297682:
            case 2131298398:
                // Opens weibo details for any item type, with no type or login check.
                this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                break;
            case 2131298339:
                TextView bqName = (TextView) view;
                G.look("tv_bqname=" + bqName.getText().toString());
                // The label text is matched in order. Text containing "每日话题" opens the topic list
                // for type 5 only, and text containing "每日投票" opens the vote list for types 4 and
                // 8. A matching label on any other type does nothing and never reaches the
                // category branch.
                if (bqName != null && bqName.getText().toString().indexOf("每日话题") != -1) {
                    if (wb.itemType == 5) {
                        G.startActivity(this.fragment.context, EveryDayTopicListActivity.class);
                    }
                } else if (bqName != null && bqName.getText().toString().indexOf("每日投票") != -1) {
                    if (wb.itemType == 4 || wb.itemType == 8) {
                        G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                    }
                } else if (!G.isEmpty(wb.cateid)) {
                    Intent intent = new Intent(this.fragment.context, BankuaiPostListActivity.class);
                    intent.putExtra("cateid", wb.cateid);
                    intent.putExtra("catename", wb.catename);
                    this.fragment.startActivity(intent);
                }
                break;
            case 2131298831:
                Log.d("WeiboItemChildClick", "tv_topicname.onclick");
                // Unlike the comment group above, type 5 has no branch here, so a type 5 item does
                // nothing on this id.
                if (wb.itemType == 1 || wb.itemType == 2 || wb.itemType == 3) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 4 || wb.itemType == 8) {
                    G.startActivity(this.fragment.context, EveryDayTPListActivity.class);
                }
                if (wb.itemType == 6 || wb.itemType == 7) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                break;
            case 2131299028:
                // Types 4 and 8 have no branch here, so a tap on a vote item does nothing.
                if (wb.itemType == 1 || wb.itemType == 2 || wb.itemType == 3 || wb.itemType == 5) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, PostDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                if (wb.itemType == 6 || wb.itemType == 7) {
                    this.fragment.context.startActivity(new Intent(this.fragment.context, WeiboDetailsActivity.class).putExtra("weiboId", wb.weibo_id));
                }
                break;
            default:
                break;
        }
    }
}
