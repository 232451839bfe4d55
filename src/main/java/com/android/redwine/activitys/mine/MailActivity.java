package com.android.redwine.activitys.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.FansOrAttesListActivity;
import com.android.redwine.activitys.NewCommentListActivity;
import com.android.redwine.activitys.NewZanListActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.PrefUtils;

/**
 * Message screen with a header of four entry rows. Three rows show an unread count read from
 * PrefUtils; the fourth opens a chat.
 */
public class MailActivity extends BaseActivity {
	/**
	 * Broadcast action. Every broadcast with this action calls refresh() while the receiver is
	 * registered.
	 */
	public final static String refreshNums="com.refresh.nums";
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.ll_mail)
	private LinearLayout ll_mail;
	@FindId(R.id.swipeRl)
	private SwipeRefreshLayout swipeRl;
	private ViewHolder mHolder;
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	final void refresh() {
	}

	private void initHeaderView() {
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_maillv_header, null);
		mHolder = new ViewHolder(inflate);
		
		mHolder.ll_fans.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored count is cleared before leaving, so the badge is hidden when onStart
				// re-reads it on return.
				PrefUtils.setInt(context, "guanzhuNums", 0);
				startActivity(new Intent(context,FansOrAttesListActivity.class).putExtra("fansFlag", true).putExtra("title", "新的粉丝").putExtra("isChatMode", true));
			}
		});
		mHolder.ll_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PrefUtils.setInt(context, "pinlunNums", 0);
				G.startActivity(context, NewCommentListActivity.class);
			}
		});
		mHolder.ll_zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PrefUtils.setInt(context, "zhanNums", 0);
				G.startActivity(context, NewZanListActivity.class);
			}
		});
		mHolder.ll_ms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ChatsActivity.class);
				
				intent.putExtra("nichname", "官方小秘书");
				intent.putExtra("tuid", "567");
				intent.putExtra("headicon", "http://app.example/data/avatar/20140904/540801bc26326.jpg");
		        startActivity(intent);
			}
		});

		// mHolder must be set before onStart runs, because onStart uses it without a null check.
		refresh();
		ll_mail.addView(inflate);
	}
	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.jiantou);
		initHeaderView();

		swipeRl.setColorSchemeResources(R.color.red_theme);
		// The swipe gesture is disabled on this screen; only the indicator color is configured.
		swipeRl.setEnabled(false);

		// Registered here and paired with the unregister in onDestroy. Registering twice without
		// unregistering would leak the receiver.
		context.registerReceiver(receiver, new IntentFilter(MailActivity.refreshNums));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activ_mail);
		// initViews must run in onCreate so the header holder exists before onStart.
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		unregisterFinishReceiver();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Counts are re-read on every start, so clears made by the row clicks show up on return.
		// Zero hides a badge; any other value, including a negative one, is shown as text.
		int guanzhuNums = PrefUtils.getInt(context, "guanzhuNums", 0);
		int zhanNums = PrefUtils.getInt(context, "zhanNums", 0);
		int pinlunNums = PrefUtils.getInt(context, "pinlunNums", 0);
		if(guanzhuNums!=0)
		{
			mHolder.tv_fansnum.setVisibility(View.VISIBLE);
			mHolder.tv_fansnum.setText(String.valueOf(guanzhuNums));
		}
		else{
			mHolder.tv_fansnum.setVisibility(View.GONE);
		}
		if(pinlunNums!=0)
		{
			mHolder.tv_commentnum.setVisibility(View.VISIBLE);
			mHolder.tv_commentnum.setText(String.valueOf(pinlunNums));
		}
		else{
			mHolder.tv_commentnum.setVisibility(View.GONE);
		}
		if(zhanNums!=0)
		{
			mHolder.tv_zannum.setVisibility(View.VISIBLE);
			mHolder.tv_zannum.setText(String.valueOf(zhanNums));
		}
		else{
			mHolder.tv_zannum.setVisibility(View.GONE);
		}
	}

	/**
	 * Header row holder. Fields are bound by their FindId ids against the inflated header view, so
	 * each id must exist in item_maillv_header.
	 */
	static final class ViewHolder {
		@FindId(R.id.ll_fans)
		LinearLayout ll_fans;
		@FindId(R.id.ll_comment)
		LinearLayout ll_comment;
		@FindId(R.id.ll_zan)
		LinearLayout ll_zan;
		@FindId(R.id.ll_ms)
		LinearLayout ll_ms;
		@FindId(R.id.tv_mscount)
		private TextView tv_mscount;
		@FindId(R.id.tv_fansnum)
		TextView tv_fansnum;
		@FindId(R.id.tv_commentnum)
		TextView tv_commentnum;
		@FindId(R.id.tv_zannum)
		TextView tv_zannum;
		public ViewHolder(View inflate) {
			AutoFindId.findIdByView(this, inflate);
		}

	}
}
