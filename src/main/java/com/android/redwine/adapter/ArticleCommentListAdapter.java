/*
 * Binds article comments, each with its nested replies, into list rows, and sends replies and
 * deletions to the server for an ArticleCommentListActivity. Each way of replying (the comment
 * button, a tapped reply, the long-press menu, showDialog) first sets curCommitId and then opens
 * the one shared CommentDialogUtils dialog. When that dialog is confirmed, its OK callback calls
 * returnComment, which posts curCommitId and aid on a TDUtils background thread and hands a
 * successful result to the activity's handler. Deletion uses the same thread helper and removes
 * the bean on the UI thread. Every data change goes through notifyDataSetChanged, which also runs
 * an optional callback.
 */
package com.android.redwine.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.ArticleCommentListActivity;
import com.android.redwine.activitys.PostCommentActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RzBqUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.List;

public class ArticleCommentListAdapter extends BaseAdapter {
	ArticleCommentListActivity context;
	List<DengCommentBean> list;
	CommentDialogUtils mDialog;
	String aid ;

	public ArticleCommentListAdapter(ArticleCommentListActivity context,
			List<DengCommentBean> list,String aid) {
		super();
		this.context = context;
		this.list = list;
		// One dialog serves every row, so the comment a reply targets is whichever curCommitId the
		// last click set before the user confirmed.
		mDialog = new CommentDialogUtils(context);
		mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {

			@Override
			public void okIsClicked(String content, String curLocation) {
				returnComment(content, curLocation);
			}
		});
		this.aid = aid;
	}

	boolean isReply = false;
	/**
	 * Returns silently when the user is not logged in or there is no network. The request runs off
	 * the UI thread, and the progress dialog is dismissed after the try/catch, so it closes on
	 * success, failure or exception alike.
	 */
	final void deleteComments(final DengCommentBean bean) {
		if (!UserInfoSaver.isLogin(context)) {
			return;
		}
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Article", "delComments");
						args.put("uid", UserInfoSaver.getUid());
						args.put("comid", bean.comid);
						JSONResult result = new JSONResult(args);
						if (result.isSuccess()) {
							G.toastInThread(context, "删除成功");
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The list is changed on the UI thread because the ListView
									// reads it there; only a top-level bean is removed this way.
									list.remove(bean);
									notifyDataSetChanged();
								}
							});
						} else {
							G.toastInThread(context, "删除失败");
						}
					} catch (Exception e) {
						G.toastInThread(context, "删除失败");
					}
					G.dismissProgressDialogInThread();
				}
			});
		}
	}

	/**
	 * Has the same login and network guards as deleteComments. curCommitId is read when the
	 * runnable runs, not when this is called. On success a what=0 message carrying the JSONResult
	 * goes to the activity's handler, and exceptions are passed to NetExceptionManager.
	 */
	final void returnComment(final String content, final String curLocation) {
		if (!UserInfoSaver.isLogin(context)) {
			return;
		}
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Article", "postReComment");
						args.put("uid", UserInfoSaver.getUid());
						args.put("aid", aid);
						args.put("comid", curCommitId);
						args.put("content", content);
						args.put("address", curLocation);
						JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
						if (result.isSuccess()) {
							TUtils.toastOkOnUi(context, "发表评论成功");
							context.handler.obtainMessage(0, result).sendToTarget();
						} else {
							TUtils.toastErrorOnUi(context, "发表评论失败");
						}
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
					G.dismissProgressDialogInThread();
				}
			});
		}
	}

	/**
	 * The comid sent as the reply target: a row's comid, a reply's comid, or an empty string set
	 * by showDialog.
	 */
	String curCommitId;

	/**
	 * Prepends, so a newly posted comment appears first, while the list overload appends, for
	 * example a further page.
	 */
	public void add(DengCommentBean bean) {
		list.add(0, bean);
		notifyDataSetChanged();
	}

	public void add(List<DengCommentBean> mlist) {
		list.addAll(mlist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public Dialog getDialog() {
		return mDialog.getDialog();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DengCommentBean bean = list.get(position);
		View rowView;
		// Rows are recycled; the ViewHolder is built once per inflated view and kept in its tag.
		if (convertView == null) {
			rowView = LayoutInflater.from(context).inflate(
					2131427329, null);
			rowView.setTag(new ViewHolder(rowView));
		} else {
			rowView = convertView;
		}
		final ViewHolder vh = (ViewHolder) rowView.getTag();
		NetAide.setAsyncImage(vh.iv_icon, bean.avatar_image);
		vh.tv_name.setText(bean.nickname);
		vh.tv_date.setText(bean.addtime);
		vh.tv_content.setText(bean.content);
		vh.tv_louhuifu.setVisibility(View.GONE);
		vh.tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					curCommitId = bean.comid;
					mDialog.show();
				}
			}
		});
		
		

		// A qualitype of 9999 hides the flag; any other value is mapped to a drawable through
		// RzBqUtils.getRz.
		if (bean.qualitype != 9999) {
			vh.iv_flag.setBackgroundResource(RzBqUtils.getRz(bean.qualitype));
			vh.iv_flag.setVisibility(View.VISIBLE);
		} else {
			vh.iv_flag.setVisibility(View.GONE);
		}
		if (bean.newlevel != null) {
			vh.iv_level.setBackgroundResource(RzBqUtils
					.getLevel(bean.newlevel.level));
			vh.iv_level.setVisibility(View.VISIBLE);
		} else {
			vh.iv_level.setVisibility(View.GONE);
		}

		if (!G.isListNullOrEmpty(bean.sublist)) {
			vh.hui_comment_list.setVisibility(View.VISIBLE);
			vh.tv_louhuifu.setText("" + bean.sublist.size());
			// Recycled rows still hold the previous comment's reply views, so without this the
			// replies would pile up across binds.
			vh.hui_comment_list.removeAllViews();
			for (final DengCommentBean sub : bean.sublist) {
				View subView = LayoutInflater.from(context).inflate(
						2131427330, null);
				// For nickname "Ann", tonickname "Bo", content "hi" and addtime "12:00", the text
				// is "Ann回复Bo:hi12:00". The first span covers 0..3 ("Ann"), and the second starts
				// where addtime is found (index 10) and runs to the end.
				String text = sub.nickname + "回复" + sub.tonickname + ":"
						+ sub.content + sub.addtime;
				ViewHolder subVh = new ViewHolder(subView);
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				int pos = text.indexOf("回复");
				if (pos != -1) {
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				pos = text.indexOf(sub.addtime);
				if (pos != -1) {
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099834)), pos, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				subVh.tv_huifu.setText(style);
				// Tapping a reply targets that reply's comid instead of the parent comment's.
				subVh.tv_huifu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (sub != null) {
							curCommitId = sub.comid;
                            isReply = true;
							mDialog.show();
						}
					}
				});
				vh.hui_comment_list.addView(subView);
			}
		} else {
			vh.tv_louhuifu.setText("0");
			vh.hui_comment_list.setVisibility(View.GONE);
		}
		vh.iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar opens a profile page only for other users; tapping your own avatar
				// does nothing.
				if (!UserInfoSaver.isMine(bean.uid)) {
					context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("name", bean.nickname).putExtra("uid", bean.uid));
				}
			}
		});
		vh.tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					curCommitId = bean.comid;
					mDialog.show();
				}
			}
		});

		// The first menu entry is delete for your own comment and report for anyone else's.
		// Choices are matched by their label text, so the items and the equals checks below must
		// stay identical. Returning true consumes the long press.
		rowView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				String[] items = null;
				if (!UserInfoSaver.isMine(bean.uid)) {
					items = new String[] { "举报", "回复", "复制" };
				} else {
					items = new String[] { "删除", "回复", "复制" };
				}
				MDialogUtils.showChooseDialog(context, items,
						new MDialogUtils.ChooseDialogCallBack() {

							@Override
							public void choosed(String what) {
								if (what.equals("删除")) {
									deleteComments(bean);
									return;
								}
								if (what.equals("举报")) {
									Hotcomment hc = new Hotcomment();
									hc.uid = bean.uid;
									hc.comment_id = bean.comid;
									context.startActivity(new Intent(context,
											PostCommentActivity.class).putExtra(
											"postComment", hc));
									return;
								}
								if (what.equals("回复")) {
									curCommitId = bean.comid;
									mDialog.show();
									return;
								}
								if (what.equals("复制")) {
									// vh belongs to this row, so the copied text is the content
									// bound to it.
									G.copy2Clipboard(context,
											vh.tv_content.getText().toString());
									return;
								}

							}
						});
				return true;
			}
		});

		return rowView;
	}

	private Runnable command;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (command != null) {
			command.run();
		}
	}

	public void setNotifyDataSetChanged(Runnable command) {
		this.command = command;
	}

	/**
	 * Clears the reply target before opening the dialog, so the next post carries an empty comid.
	 */
	public void showDialog() {
		curCommitId = "";
		mDialog.show();
	}

	static final class ViewHolder {
		@FindId(R.id.iv_icon)
		RoundImageView iv_icon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.hui_comment_list)
		LinearLayout hui_comment_list;
		@FindId(R.id.tv_comment)
		TextView tv_comment;
		@FindId(R.id.tv_louhuifu)
		TextView tv_louhuifu;
		@FindId(R.id.tv_huifu)
		TextView tv_huifu;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(R.id.iv_level)
		ImageView iv_level;

		@FindId(R.id.tv)
		private TextView tv;
		@FindId(R.id.ll_out)
		private LinearLayout ll_out;
		@FindId(R.id.tv_jp)
		private TextView tv_jp;
		@FindId(R.id.iv_hastaste)
		private ImageView iv_hastaste;

		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}
}
