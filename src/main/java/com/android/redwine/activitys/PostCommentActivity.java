/*
 * Lets the user report either a comment or another user by choosing one of five reasons and
 * pressing a "提交" menu action. initViews reads the comment (extra "postComment") or the target
 * user id (extra "touid") from the intent. doClick records the chosen reason string and shows only
 * that row's check icon. Submitting sends a "User/postReport" request on a background thread. The
 * handler then closes the progress dialog, shows a toast, and either finishes the activity on
 * success or re-enables the action so the user can retry.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class PostCommentActivity extends BaseActivity {
	/**
	 * These are the check icons for the five reason rows; after doClick handles a row, only that
	 * row's icon is visible.
	 */
	@FindId(R.id.qiza_iv)private ImageView qiza_iv;
	@FindId(R.id.seqing_iv)private ImageView seqing_iv;
	@FindId(R.id.saorao_iv)private ImageView saorao_iv;
	@FindId(R.id.qita_iv)private ImageView qita_iv;
	@FindId(R.id.qinlue_iv)private ImageView qinlue_iv;
	Hotcomment postComment;//举报的是评论就不为空
	String tuid;//举报的不是评论时，有被举报人的ID
	MenuItem sendMenuItem;
	String reason;
	
	private void initViews(){
		AutoFindId.findId(context);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.line_ic_navigation_back);
		
		postComment=(Hotcomment)getIntent().getSerializableExtra("postComment");
		tuid=getIntent().getStringExtra("touid");
	}

	/**
	 * Click handler for the reason rows; ids outside the five rows return without changing the
	 * reason, icons or menu item.
	 */
	public void doClick(View v){
		switch(v.getId()){
		case R.id.qinlue_layout:
			this.reason=getString(R.string.qinlue);
			qiza_iv.setVisibility(View.GONE);
			seqing_iv.setVisibility(View.GONE);
			saorao_iv.setVisibility(View.GONE);
			qinlue_iv.setVisibility(View.VISIBLE);
			break;
		case R.id.qiza_layout:
			this.reason=getString(R.string.qiza);
			qiza_iv.setVisibility(View.VISIBLE);
			seqing_iv.setVisibility(View.GONE);
			saorao_iv.setVisibility(View.GONE);
			qinlue_iv.setVisibility(View.GONE);
			break;
		case R.id.saorao_layout:
			this.reason=getString(R.string.saorao);
			qiza_iv.setVisibility(View.GONE);
			seqing_iv.setVisibility(View.GONE);
			saorao_iv.setVisibility(View.VISIBLE);
			qinlue_iv.setVisibility(View.GONE);
			break;
		case R.id.seqing_layout:
			this.reason=getString(R.string.seqing);
			seqing_iv.setVisibility(View.VISIBLE);
			qiza_iv.setVisibility(View.GONE);
			saorao_iv.setVisibility(View.GONE);
			qinlue_iv.setVisibility(View.GONE);
			break;
		// This case shows qita_iv itself, so it returns before the shared step below that hides
		// it.
		case R.id.qita_layout:
			this.reason=getString(R.string.qita);
			qiza_iv.setVisibility(View.GONE);
			seqing_iv.setVisibility(View.GONE);
			saorao_iv.setVisibility(View.GONE);
			qinlue_iv.setVisibility(View.GONE);
			qita_iv.setVisibility(View.VISIBLE);
			sendMenuItem.setEnabled(true);
			return;
		default:
			return;
		}
		// Shared tail for the four other reasons: hide the fifth icon and allow submission.
		qita_iv.setVisibility(View.GONE);
		sendMenuItem.setEnabled(true);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_comment);
		initViews();
	}

	Handler handler=new Handler(){
		@Override public void handleMessage(Message msg) {
			// The dialog is dismissed before the switch because both outcomes end the wait started
			// by the submit click.
			G.dismissProgressDialog();
			switch(msg.what){
			case -1:
				G.toast(context, "举报失败，请重试");
				sendMenuItem.setEnabled(true);
				break;
			case 0:
				// Only case 0 carries a parsed JSONResult; case -1 is sent by the worker when
				// building or sending the request throws.
				JSONResult result=(JSONResult)msg.obj;
				if(result.isSuccess()){
					G.toast(context, "提交成功");
					context.finish();
				}else{
					G.toast(context, result.getMsg());
					sendMenuItem.setEnabled(true);
				}
				break;
			}
		}
	};
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		sendMenuItem=menu.add("提交");
		sendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		sendMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override public boolean onMenuItemClick(MenuItem item) {
				// When offline, the click is consumed without a request, dialog or message.
				if(!NetAide.isNetworkAvailable(context)){
					return true;
				}
				G.showPd(context);
				// The item is disabled while the request is in flight, so repeated taps cannot
				// send duplicate reports; the handler enables it again on either kind of failure.
				sendMenuItem.setEnabled(false);
				TDUtils.execute(new Runnable() {
					@Override public void run() {
						try{
							NetAide.HttpArgs args=new NetAide.HttpArgs("User","postReport");
							args.put("uid",UserInfoSaver.getUid());
							args.put("from","2");
							String type="0";
							// A comment report sends type 1 with the comment author's uid and
							// comment id; otherwise it sends type 0 with the intent's touid and
							// empty content.
							if(postComment!=null){
								type="1";
								args.put("touid", postComment.uid);
								args.put("commentid", postComment.comment_id);
							}else{
								args.put("touid", tuid);
								args.put("content", "");
							}
							args.put("type",type);
							args.put("reason", reason);
							// The JSONResult is built on the worker thread, so the handler only
							// reads its success flag and message on the main thread.
							handler.obtainMessage(0,new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
						}catch(Exception e){
							e.printStackTrace();
							handler.sendEmptyMessage(-1);
						}
					}
				});
				return true;
			}
		});
		return true;
	}
	
}
