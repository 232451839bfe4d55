/*
 * Shows a list of NewAtBean entries, one row each: the author's avatar, name, time and address, a
 * block describing the post the entry points at, and the comment lines under it, all rebuilt each
 * time a row is bound. Taps on a row's parts open the author's page, a detail screen chosen by the
 * bean's type, or a bottom reply dialog. That dialog and its views are built once and shared by
 * every row, along with curLocation. Sending runs on a worker thread; success comes back through
 * the handler as message 0, and failures re-enable the send button through enableOkBtnOnUi.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.beans.AtCommentVo;
import com.android.redwine.beans.NewAtBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.BLocationHelper.BLocationCallBack;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.commentutils.MyCommentFind;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class NewAtAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list object, so add() and getView work on
	 * that same list.
	 */
	private List<NewAtBean> list = new ArrayList<NewAtBean>();
	Context context;
	Dialog dialog;
	TextView commentTV;
	TextView getwherebtn;
	TextView okBtn;
	/**
	 * Location text sent with a comment; empty means none. The location button sets it, and cancel
	 * and dismiss clear it.
	 */
	String curLocation = "";
	public NewAtAdapter(Context context, List<NewAtBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends to the shared list and redraws, so rows already shown keep their positions.
	 */
	public void add(List<NewAtBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation, holder lookup and the avatar measuring run only for a new view; recycled
		// views reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_newat,	null);
			ViewHolder viewHolder = new ViewHolder(this, convertView);
			convertView.setTag(viewHolder);
			AppConstantsPlaceholderRemoved: ;
			C.measureViewByPic(viewHolder.head_imageview,R.drawable.img_load_square);
		}

		// A recycled view may still show another bean, so every branch below sets or clears each
		// field it touches.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final NewAtBean bean = list.get(position);
		NetAide.setAsyncImage(viewHolder.head_imageview,bean.getAvatar_image());
		viewHolder.name_txt.setText(bean.getNickname());
		viewHolder.time_txt.setText(bean.getCtime());
		viewHolder.address_txt.setText(G.isEmpty(bean.getAddress())?"":"来自  "+ bean.getAddress());
		List<AtCommentVo> comments;
		// An empty wid clears the target block. A wid of "null", zero or below, or 999999999 takes
		// the weibo-comment style; "null" is tested first so parseInt never sees it. Any other wid
		// shows the wine/topic style.
		if(!G.isEmpty(bean.wid)){
			if("null".equals(bean.wid) || Integer.parseInt(bean.wid)<=0||bean.wid.equals("999999999")){
				viewHolder.iv_flag.setImageResource(R.drawable.img_sc_comment);
				viewHolder.content_txt.setText(bean.getContent());
				MyatFind.setAtSpannable(viewHolder.content_txt, SmileUtils.getSmiledText(context, bean.getContent()));
				String textt = "来自:"+bean.getWnickname()+"的微博";
				// Example: wnickname "Tom" gives "来自:Tom的微博"; the first ':' is at index 2, so
				// start is 3 and end is 6, colouring exactly "Tom".
				int start = textt.indexOf(":")+1;
				int end = start + bean.getWnickname().length();
				SpannableStringBuilder styledText = new SpannableStringBuilder(textt);
				styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.new_at_user)), start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				viewHolder.who_txt.setText(styledText);
				viewHolder.who_txt.setVisibility(View.VISIBLE);
			}else {
				viewHolder.iv_flag.setImageResource(R.drawable.img_sqtz_comment);
				// If one of winename and wename is empty, content shows whichever is set (winename
				// when both are empty) and who_txt is hidden. If both are set, they fill content
				// and who_txt.
				if (G.isEmpty(bean.winename) || G.isEmpty(bean.wename)) {
					viewHolder.content_txt.setText(G.isEmpty(bean.winename) && !G.isEmpty(bean.wename) ? bean.wename : bean.winename);
					viewHolder.who_txt.setVisibility(View.GONE);
				} else {
					viewHolder.content_txt.setText(bean.winename);
					viewHolder.who_txt.setText(bean.wename);
					viewHolder.who_txt.setVisibility(View.VISIBLE);
				}
			}
		} else {
			viewHolder.iv_flag.setImageDrawable(null);
			viewHolder.content_txt.setText("");
			viewHolder.who_txt.setVisibility(View.GONE);
		}
		comments = bean.getComments();

		if(G.isListNullOrEmpty(comments)){
			viewHolder.content_layout.setVisibility(View.GONE);
		}else {
			viewHolder.content_layout.setVisibility(View.VISIBLE);
			// Clears the comment lines left from an earlier bind of this recycled view; otherwise
			// they would pile up.
			viewHolder.content_layout.removeAllViews();
			for (int i = 0; i < comments.size(); i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				TextView tv = new TextView(context);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setTextColor(RUtils.getColor(context, R.color.new_black));
				tv.setGravity(Gravity.CENTER_VERTICAL);
				// Spacing and padding are given in dp and converted to pixels so they look the
				// same on every screen density.
				tv.setLineSpacing(DensityUtil.dip2px(context, 3), 1);
				tv.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 4), 0);
				String content = "";
				boolean ishf = false;
				List<String> nicknames = new ArrayList<String>();
				// Without renickname the line reads "nick:content"; with it, "nick 回复
				// renick:content", and ishf is true so it is styled as a reply.
				if(G.isEmpty(comments.get(i).renickname)){
					nicknames.add(comments.get(i).nickname);
					content = comments.get(i).nickname+":"+comments.get(i).content;
					ishf = false;
				}else{
					nicknames.add(comments.get(i).nickname);
					nicknames.add(comments.get(i).renickname);
					content = comments.get(i).nickname+" 回复 "+comments.get(i).renickname+":"+comments.get(i).content;
					ishf = true;
				}
				MyCommentFind.setCommentSpannable(content, 0, context,tv, ishf);
				layout.addView(tv);
				viewHolder.content_layout.addView(layout);
			}
		}
		// Does nothing when logged out. It opens the author's page only when the viewer's own
		// nickname is set and differs from the author's, so tapping your own name does nothing.
		viewHolder.user_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!UserInfoSaver.isLogin(context)){
					return;
				}
				if(!G.isEmpty(UserInfoSaver.getNickName()) && !UserInfoSaver.getNickName().equals(bean.getNickname())){//跳转到个人首页
					context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("name", bean.getNickname()).putExtra("uid", bean.getUid()));
				}
			}
		});

		viewHolder.weibo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 opens the post details, 1 the weibo details (both by weibo_id), and 2 the
				// topic by its title; any other type does nothing.
				switch (bean.type){
					case 0:
						context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
						break;
					case 1:
						Intent intent = new Intent(context,WeiboDetailsActivity.class);
						intent.putExtra("weiboId", bean.weibo_id);
						context.startActivity(intent);
						break;
					case 2:
						context.startActivity(new Intent(context, TopicDetailsActivityff.class).putExtra("topic", bean.title));
						break;
				}
			}
		});
		viewHolder.comment_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the shared dialog with this row's bean, which decides whether the reply is
				// new or a reply to a comment.
				showCommentDialog(bean);
			}
		});
		viewHolder.content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The weibo opens unless isdel is "1", which shows a not-exist toast instead.
				if (!bean.getIsdel().equals("1")) {
					Intent intent = new Intent(context,WeiboDetailsActivity.class);
					intent.putExtra("weiboId", bean.weibo_id);
					context.startActivity(intent);
				} else {
					G.toast(context, context.getResources().getString(R.string.long_weibo_not_exist));
				}
			}
		});
		viewHolder.ivflag_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the comment area's click listener: isdel "1" shows a toast instead
				// of opening.
				if (!bean.getIsdel().equals("1")) {
					Intent intent = new Intent(context,WeiboDetailsActivity.class);
					intent.putExtra("weiboId", bean.weibo_id);
					context.startActivity(intent);
				} else {
					G.toast(context, context.getResources().getString(R.string.long_weibo_not_exist));
				}
			}
		});

		return convertView;
	}

	/**
	 * 弹出评论窗口
	 * @param bean
	 */
	final void showCommentDialog(final NewAtBean bean){
		// The dialog and its listeners are built on the first call only. Later calls reuse the
		// same views, which the cancel and dismiss handlers reset to empty.
		if(dialog==null){
			dialog = G.getCommonBottomDialog(context, R.layout.dialog_at_reply);
			commentTV = (TextView) dialog.findViewById(R.id.common_et_content);
			getwherebtn = (TextView) dialog.findViewById(2131296909);
			okBtn = (TextView) dialog.findViewById(R.id.b_pop_issue_confirm);
			okBtn.setEnabled(true);
			dialog.findViewById(2131296909)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing curLocation first keeps a stale location from being sent
							// while the request is still pending.
							getwherebtn.setText("正在获取位置...");
							curLocation = "";
							BLocationHelper.getLocation(context,
									new BLocationCallBack() {
										@Override
										public void dealLocation(BDLocation location) {
											// With no location or no address string, curLocation
											// stays empty. Otherwise it becomes province + " " +
											// district.
											if (location == null|| G.isEmpty(location.getAddrStr())) {
												curLocation = "";
												getwherebtn.setText("获取位置失败，请重试");
												return;
											}
											curLocation = location.getProvince()+" "+location.getDistrict();
											getwherebtn.setText(curLocation);
										}
									});
						}
					});

			dialog.findViewById(R.id.b_pop_issue_cancle).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							commentTV.setText("");
							curLocation = "";
							getwherebtn.setText("点击获取位置");
						}
					});

			// Also resets the fields when the dialog is closed some other way than the cancel
			// button or a successful send. The cast means context must be an Activity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					curLocation = "";
					commentTV.setText("");
					getwherebtn.setText("点击获取位置");
					G.closeKeyboard((Activity) context);
				}
			});
		}
		// Set again on every show, outside the one-time setup, so a tap sends for the bean that
		// opened the dialog this time.
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (G.isEmpty(commentTV)) {
					G.toast(context, "不可以发送空评论");
					return;
				}
				// Disabled against repeat taps. It is enabled again once the request ends or
				// cannot be sent.
				okBtn.setEnabled(false);
				G.dismissProgressDialog();
				// An empty comment_id, or one of 0 or below, posts a new comment on the weibo; a
				// positive one, such as "15", sends a reply with reply_comment_id 15.
				String comment_id = bean.getComment_id();
				if(G.isEmpty(comment_id)){
					publishComment(commentTV.getText().toString(),bean.weibo_id);
				}else {
					if(Integer.parseInt(comment_id)>0){//回复评论
						returnComment(commentTV.getText().toString(),bean);
					} else {//发表评论
						publishComment(commentTV.getText().toString(),bean.weibo_id);
					}
				}
			}
		});

		dialog.show();

	}

	/**
	 * 发布普通微博评论
	 * @param content
	 * @param weiboId
	 */
	final void publishComment(final String content ,final String weiboId){
		// Offline, nothing is sent, and the button the caller disabled is enabled again at once.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			// The request runs off the UI thread. Success reaches the handler as message 0; a
			// failed result or an exception shows an error and re-enables the button through the
			// handler.
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Weibo", "postComment");
						args.put("weibo_id", weiboId);
						args.put("uid", UserInfoSaver.getUid());
						// curLocation is read when the request runs, so it may be empty if no
						// location was fetched.
						args.put("address", curLocation);
						args.put("content", content);
						JSONResult result = new JSONResult(
								NetAide.getJSONByPara(args));
						if (result.isSuccess()) {
							handler.obtainMessage(0, result).sendToTarget();
						} else {
							TUtils.toastErrorOnUi(context, "发表评论失败");
							enableOkBtnOnUi();
						}
					} catch (Exception e) {
						NetExceptionManager.showException(context, e);
						enableOkBtnOnUi();
					}
					// Placed after the try/catch so the progress dialog closes on success, failure
					// and exception alike.
					G.dismissProgressDialogInThread();
				}
			});
		} else {
			okBtn.setEnabled(true);
		}
	}

	/**
	 * 回复评论
	 * @param content
	 * @param bean
	 */
	final void returnComment(final String content ,final NewAtBean bean){
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Same flow as publishComment, but it uses the replyComment action and
						// adds the id of the comment being answered.
						HttpArgs args = new HttpArgs("Weibo", "replyComment");
						args.put("weibo_id", bean.weibo_id);
						args.put("uid", UserInfoSaver.getUid());
						args.put("content", content);
						args.put("address", curLocation);
						args.put("reply_comment_id", bean.getComment_id());
						JSONResult result = new JSONResult(
								NetAide.getJSONByPara(args));
						if (result.isSuccess()) {
							handler.obtainMessage(0, result).sendToTarget();
						} else {
							TUtils.toastErrorOnUi(context, "评论失败");
							enableOkBtnOnUi();
						}
					} catch (Exception e) {
						NetExceptionManager.showException(context, e);
						enableOkBtnOnUi();
					}
					G.dismissProgressDialogInThread();
				}
			});
		} else {
			okBtn.setEnabled(true);
		}
	}

	private void enableOkBtnOnUi() {
		// Posting through the handler makes the button change run on the handler's thread instead
		// of the worker thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				okBtn.setEnabled(true);
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so the
	 * adapter must be created on the UI thread. On message 0 it clears the input, re-enables send
	 * and dismisses the dialog; other messages are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {

					commentTV.setText("");
					okBtn.setEnabled(true);
					dialog.dismiss();
					TUtils.toastOkOnUi(context, "发表评论成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


}
