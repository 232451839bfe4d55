/*
 * Shows the deposit an applicant must pay to become an auction publisher and sends them to
 * PayActivity to pay it. The caller passes the applicant's AuctionPublishUserInfo2 as the
 * serializable extra "user", together with the flag "isOutfit". The flag picks the organization
 * details (data.type_2) or the personal ones (data.type_1), both for what is displayed and for the
 * id and fee sent to payment. A finish receiver is registered during setup and unregistered in
 * onDestroy.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 保证金支付
 */
public class AuctionInsurancePayActivity extends BaseActivity {

    /**
     * Null when the intent has no "user" extra; in that case no details are shown and submit does
     * nothing.
     */
    AuctionPublishUserInfo2 user;

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.edit_name)
    private TextView edit_name;
    @FindId(R.id.edit_card)
    private TextView edit_card;
    @FindId(R.id.edit_id)
    private TextView edit_id;
    @FindId(R.id.edit_phone)
    private TextView edit_phone;

    @FindId(R.id.btn_submit)
    private Button btn_submit;

    // 法人
    @FindId(R.id.tv_companyname)
    private TextView tv_companyname;
    @FindId(R.id.tv_business)
    private TextView tv_business;
    @FindId(R.id.fr_realname)
    private TextView fr_realname;
    @FindId(R.id.fr_contact)
    private TextView fr_contact;
    @FindId(R.id.tv_realname)
    private TextView tv_realname;
    @FindId(R.id.tv_tel)
    private TextView tv_tel;
    @FindId(R.id.tv_email)
    private TextView tv_email;
    @FindId(R.id.tv_id)
    private TextView tv_id;
    @FindId(R.id.tv_money)
    private TextView tv_money;

    @FindId(R.id.ll_outfit)
    private LinearLayout ll_outfit;

    @FindId(R.id.ll_personal)
    private LinearLayout ll_personal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_publish_abzj);

        initViews();
    }

    private void initViews() {

        AutoFindId.findId(context);

        registerFinishReceiver();

        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        // Defaults to false, so without the extra the personal branch is used.
        isOutfit = getIntent().getBooleanExtra("isOutfit", false);
        user = (AuctionPublishUserInfo2) getIntent().getSerializableExtra("user");
        if (user!=null){

            // Each branch reads its type object and nested fields without null checks, so the
            // caller must supply type_2 with extinfo, or type_1, to match the flag.
            if (isOutfit){
                ll_outfit.setVisibility(View.VISIBLE);
                tv_companyname.setText("公司名称:" + user.data.type_2.extinfo.companyname);
                tv_business.setText("经营类别:" + user.data.type_2.extinfo.business);
                fr_realname.setText("法人姓名:" + user.data.type_2.extinfo.fr_realname);
                fr_contact.setText("法人联系方式:" + user.data.type_2.extinfo.fr_contact);
                tv_realname.setText("联系人姓名:" + user.data.type_2.realname);
                tv_tel.setText("联系人手机号:" + user.data.type_2.tel);
                tv_email.setText("联系人邮箱:" + user.data.type_2.extinfo.email);
                // tv_money is set by both branches, and only its text differs between them.
                tv_money.setText("保证金费用:￥" + user.data.type_2.money);
            }else {

                ll_personal.setVisibility(View.VISIBLE);
                edit_name.setText("姓名:" + user.data.type_1.realname);
                edit_card.setText("身份证:" +user.data.type_1.cardnum);
                edit_id.setText("用户名:" + UserInfoSaver.getNickName());
                edit_phone.setText("手机号:" + user.data.type_1.tel);
                tv_money.setText("保证金费用:￥" + user.data.type_1.money + " (保证金将会在您放弃成为拍卖发布者时退还)");
            }

        }
        // The flag is set whenever setup runs, whether or not user was supplied.
        AppContants.isBZJ = true;
    }

    private boolean isOutfit;


    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy and pairs with registerFinishReceiver in
        // initViews.
        unregisterFinishReceiver();
        super.onDestroy();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (user == null) {
                    break;
                }
                // 根据不同的用户类型，去支付
                if (isOutfit){
                    // Both payment intents carry the same keys: only id and fee come from type_2
                    // or type_1, applyPub is always true, and shopName carries the deposit label.
                    startActivity(new Intent(context, PayActivity.class).putExtra("id", user.data.type_2.id).putExtra("uid", UserInfoSaver.getUid()).putExtra("fee", user.data.type_2.money)
                            .putExtra("applyPub", true).putExtra("shopName", "保证金费用"));
                }else {
                    startActivity(new Intent(context, PayActivity.class).putExtra("id", user.data.type_1.id).putExtra("uid", UserInfoSaver.getUid()).putExtra("fee", user.data.type_1.money)
                            .putExtra("applyPub", true).putExtra("shopName", "保证金费用"));
                }
                break;
        }
    }


}
