/*
 * Shows the membership level introduction page, marking the caller's current level when a
 * UserDetailsInfo arrives under the "user" intent extra, and sends every "how to become" link to
 * one web page. onCreate sets the layout and then calls initViews, which binds the annotated
 * views, registers the finish receiver that onDestroy unregisters, and applies showLevelView.
 */
package com.android.redwine.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

/**
 * @Description: 会员介绍
 */
public class ViPCenterIntroActivity extends BaseActivity implements View.OnClickListener {

	
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	
	@FindId(R.id.tv_chuji)
	private TextView tv_chuji;	  //初级会员
	@FindId(R.id.tv_qingtong)
	private TextView tv_qingtong; //青铜会员
	@FindId(R.id.tv_baiyin)
	private TextView tv_baiyin;   //白银会员
	@FindId(R.id.tv_huangjin)
	private TextView tv_huangjin; //黄金会员
	@FindId(R.id.tv_bojin)
	private TextView tv_bojin;    //铂金会员
	@FindId(R.id.tv_zuanshi)
	private TextView tv_zuanshi;  //钻石会员
	
	@FindId(R.id.tv_howqingtong)
	private TextView tv_howqingtong; //如何成为青铜会员
	@FindId(R.id.tv_howbaiyin)
	private TextView tv_howbaiyin;   //如何成为白银会员
	@FindId(R.id.tv_howhuangjin)
	private TextView tv_howhuangjin; //如何成为黄金会员
	@FindId(R.id.tv_howbojin)
	private TextView tv_howbojin;    //如何成为铂金会员
	@FindId(R.id.tv_howzuanshi)
	private TextView tv_howzuanshi;  //如何成为钻石会员
	
	
	private UserDetailsInfo uInfo;

	private void initViews() {
		// Must run before any annotated view field is read, since every later step in this method
		// uses those fields.
		AutoFindId.findId(context);
	    registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_me);
		
		// When the extra is absent, uInfo stays null, no level is marked and all five links keep
		// the visibility the layout gives them.
		uInfo = (UserDetailsInfo) this.getIntent().getSerializableExtra("user");
		
		if (uInfo != null) {
			showLevelView(uInfo.newlevel.level);
		}
		
		tv_howqingtong.setOnClickListener(this);
		tv_howbaiyin.setOnClickListener(this);
		tv_howhuangjin.setOnClickListener(this);
		tv_howbojin.setOnClickListener(this);
		tv_howzuanshi.setOnClickListener(this);
		
		
	}
	
	/**
	 * 根据会员等级标记当前等级
	 */
	private void showLevelView(int level) {
		// Whenever a user is known, all five links are hidden first; INVISIBLE keeps their layout
		// space, and this happens even for a level outside 1 to 6.
		tv_howbaiyin.setVisibility(View.INVISIBLE);
		tv_howqingtong.setVisibility(View.INVISIBLE);
		tv_howbojin.setVisibility(View.INVISIBLE);
		tv_howzuanshi.setVisibility(View.INVISIBLE);
		tv_howhuangjin.setVisibility(View.INVISIBLE);
		
		// Only the heading for the matching level gets the current-level suffix; for example,
		// level 3 changes tv_baiyin alone, and any other value leaves every heading as the layout
		// set it.
		switch (level) {
		
		//初级会员
		case 1:
			tv_chuji.setText("初级会员特权（我目前的会员等级）");
			break;
			
		//青铜会员
		case 2:
			tv_qingtong.setText("青铜会员特权（我目前的会员等级）");
			break;
			
		//白银会员
		case 3:
			tv_baiyin.setText("白银会员特权（我目前的会员等级）");
			break;
			
		//黄金会员
		case 4:
			tv_huangjin.setText("黄金会员特权（我目前的会员等级）");
			break;
			
		//铂金会员
		case 5:
			tv_bojin.setText("铂金会员特权（我目前的会员等级）");
			break;
			
		//钻石会员
		case 6:
			tv_zuanshi.setText("钻石会员特权（我目前的会员等级）");
			
		default:
			break;
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipintro);
		initViews();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		//点击如何成为会员
		case R.id.tv_howqingtong:
		case R.id.tv_howbaiyin:
		case R.id.tv_howhuangjin:
		case R.id.tv_howbojin:
		case R.id.tv_howzuanshi:
			// All five link ids share this branch and open the same about-membership page with a
			// fixed title.
			startActivity(new Intent(context, NetShopActivty.class).putExtra("url", "http://store.example/shopping.php/Public/aboutCenter")
					.putExtra("title", "关于会员"));
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerFinishReceiver call in initViews.
		unregisterFinishReceiver();
	}
}
