/*
 * Shows a post's comments, one row per top-level comment, with that comment's replies drawn as
 * extra child rows inside the row. A logged-in user can reply to, delete, copy or report a
 * comment. Every tap or long press stores the chosen comment in curComm, and the later reply or
 * delete reads curComm, so curComm must be set before mDialog.show() or deleteComment() runs. The
 * dialog built in the constructor passes its text to reply, which posts from a worker thread and
 * hands the server's new comment to handler222; handler222 then appends it to the top-level
 * comment's replylist and refreshes the list. deleteComment also posts from a worker thread, then
 * removes the comment either from its parent's replylist or from the adapter list.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.PostCommentActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommentDialogUtils.DialogOKDo;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WeiboCommentAdapter extends BaseAdapter {
	/**
	 * Top-level comments, one per row; this is the caller's own list object, so add and delete
	 * change it in place.
	 */
	private List<Hotcomment> list;
	Activity context;
	/**
	 * Post id sent with each reply request.
	 */
	String weiboID;
	/** 点评对话框 */
	CommentDialogUtils mDialog;

	public WeiboCommentAdapter(Activity context, List<Hotcomment> list,
			String weiboID) {
		this.list = list;
		this.context = context;
		this.weiboID = weiboID;
		// The dialog's OK button sends its text to reply; the score it also passes is ignored.
		mDialog = new CommentDialogUtils(context, true);
		mDialog.setOkCallBack(new DialogOKDo() {

			@Override
			public void okIsClicked(String content, String score) {
				reply(content);
			}

		});
	}

	/**
	 * Binds a comment that has no replies: avatar, name, time, the content with smileys and @
	 * spans, and a reply button that sends a logged-out user to login instead.
	 */
	private void dealNoHuiFUView(final Hotcomment hotcomment, ViewHolder holder) {
		NetAide.setAsyncImage(holder.iv_icon, hotcomment.avatar_image);
		holder.tv_name.setText(hotcomment.nickname);
		holder.tv_date.setText(hotcomment.ctime);

		MyatFind.setAtSpannable(holder.tv_content,
				SmileUtils.getSmallSmiledText(context, hotcomment.content));// 设置@显示

		holder.iv_huifu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserInfoSaver.isLogin()) {
					// Remembered so the reply sent from the dialog targets this comment.
					curComm = hotcomment;
					mDialog.show();
				} else {

					G.startActivity(context, LoginV2Activity.class);
				}
			}
		});

	}

	/**
	 * Comment chosen by the last tap or long press; reply and deleteComment read it, and
	 * handler222 uses its parent to place a new reply.
	 */
	Hotcomment curComm;

	/**
	 * Binds a comment with its replies: the comment itself as in dealNoHuiFUView, then one
	 * inflated child row per reply appended to hui_comment_list.
	 */
	private void dealView(final Hotcomment hotcomment,
			final List<Hotcomment> list, ViewHolder holder) {
		NetAide.setAsyncImage(holder.iv_icon, hotcomment.avatar_image);
		holder.tv_name.setText(hotcomment.nickname);
		holder.tv_date.setText(hotcomment.ctime);

		MyatFind.setAtSpannable(holder.tv_content,
				SmileUtils.getSmallSmiledText(context, hotcomment.content));// 设置@显示

		holder.iv_huifu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserInfoSaver.isLogin()) {
					curComm = hotcomment;

					mDialog.show();
				} else {
					G.startActivity(context, LoginV2Activity.class);
				}
			}
		});

		for (final Hotcomment hot : list) {// 回复的评论
			// Linking each reply to its parent lets a reply to a reply be added to, or deleted
			// from, the top-level comment's replylist.
			hot.setParentBean(hotcomment);

			View view = LayoutInflater.from(context).inflate(
					R.layout.item_child_comment, null);
			// Builds text such as "A回复B:hello10:30", where A is the replier and B is the parent's
			// nickname; the content and the time run together.
			String pf = hot.nickname + "回复" + hotcomment.nickname + ":"
					+ hot.content + hot.ctime;
			ViewHolder viewHolder = new ViewHolder(view);

			SpannableStringBuilder ssb = new SpannableStringBuilder(pf);
			// The name before the first 回复 is coloured; for "A回复B:..." indexHF is 1, so only "A"
			// gets the span.
			int indexHF = pf.indexOf("回复");
			if (indexHF != -1) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(context
						.getResources().getColor(2131099882));
				ssb.setSpan(redSpan, 0, indexHF, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			// Colours from the first place ctime appears to the end of the text, which is where
			// ctime was appended.
			int startGrey = pf.indexOf(hot.ctime);
			if (startGrey != -1) {
				ForegroundColorSpan greySpan = new ForegroundColorSpan(context
						.getResources().getColor(2131099834));
				ssb.setSpan(greySpan, startGrey, pf.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			viewHolder.tv_huifu.setText(ssb);

			// Tapping a reply row makes that reply the target and opens the dialog.
			viewHolder.tv_huifu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (null != hot) {
						curComm = hot;
						mDialog.show();
					}
				}
			});

			// The container belongs to a freshly inflated row, so child rows do not pile up across
			// calls.
			holder.hui_comment_list.addView(view);
		}

	}

	@Override
	public int getCount() {
		// Replies are drawn inside their parent's row, so only top-level comments count as rows.
		return list.size();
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
		// A new row is inflated on each call and convertView is not reused, so dealView always
		// starts with an empty child container.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_weibo_comment, null);
		ViewHolder holder = new ViewHolder(view);
		final Hotcomment hotcomment = list.get(position);
		ArrayList<Hotcomment> hotlist = hotcomment.replylist;

		// Only comments with a non-empty replylist show the child container.
		if (!G.isListNullOrEmpty(hotlist)) {
			dealView(hotcomment, hotlist, holder);
			holder.hui_comment_list.setVisibility(View.VISIBLE);
		} else {
			dealNoHuiFUView(hotcomment, holder);
			holder.hui_comment_list.setVisibility(View.GONE);
		}

		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				curComm = hotcomment;
				// The author of a comment gets delete and any other user gets report; both also
				// get reply and copy.
				String[] datas = UserInfoSaver.isMine(curComm.uid) ? new String[] {
						"删除", "回复", "复制" }
						: new String[] { "举报", "回复", "复制" };
				MDialogUtils.showChooseDialog(context, datas,
						new ChooseDialogCallBack() {

							@Override
							public void choosed(String str) {
								// Choices are matched by their label text, so these strings must
								// match the arrays above.
								if (str.equals("删除")) {
									WeiboCommentAdapter.this.deleteComment();
								} else if (str.equals("回复")) {
									mDialog.show();
								} else if (str.equals("复制")) {
									G.copy2Clipboard(context,
											curComm.content);
								} else if (str.equals("举报")) {
									// Report opens PostCommentActivity with the comment author's
									// uid as touid.
									context.startActivity(new Intent(context,
											PostCommentActivity.class).putExtra(
											"touid", curComm.uid));
								}
							}
						});
				return true;
			}
		});
		return view;
	}

	/**
	 * Asks the server on a worker thread to delete curComm, then on the main thread removes it
	 * locally and refreshes. Returns at once when no network is available.
	 */
	final void deleteComment() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		MDialogUtils.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {

					HttpArgs args = new HttpArgs("Weibo", "delComment");
					args.put("uid", UserInfoSaver.getUid());
					args.put("weibo_id", curComm.weibo_id);
					args.put("commentid", curComm.comment_id);

					// Built on the worker thread from the request args; its success is checked on
					// the main thread through handler222.
					final JSONResult result = new JSONResult(args);
					handler222.post(new Runnable() {

						@Override
						public void run() {
							if (result.isSuccess()) {
								G.toast(context, "删除成功!");

								ArrayList<Hotcomment> hotlist = new ArrayList<Hotcomment>();
								// A reply is removed from its parent's replylist. A comment
								// without a parent is removed from the adapter list.
								Hotcomment parentBean = curComm.getParentBean();
								hotlist = parentBean != null ? parentBean.replylist : null;

								if (hotlist != null) {
									hotlist.remove(curComm);
								} else if (parentBean == null) {
									list.remove(curComm);
								}

								notifyDataSetChanged();
							} else {
								G.toast(context, "删除失败!");
							}
						}
					});

				} catch (Exception e) {
					G.toastInThread(context, "删除失败!");
					e.printStackTrace();
				}
				// Reached after both success and a caught exception, so the progress dialog is
				// closed either way.
				MDialogUtils.dismissProgressDialog();
			}
		});

	}

	/**
	 * Sends content as a reply to curComm on post weiboID from a worker thread; on success
	 * handler222 gets the result as message 1. Returns early when there is no network.
	 */
	final void reply(final String content) {
		G.look("111111");
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Weibo", "replyComment");
					args.put("weibo_id", weiboID);
					args.put("from", "2");
					args.put("uid", UserInfoSaver.getUid());
					args.put("content", content);
					args.put("address", UserInfoSaver.getAddress());
					// For a reply row this is the reply's own id, not its parent's.
					args.put("reply_comment_id", curComm.comment_id);

					final JSONResult result = new JSONResult(args);

					if (result.isSuccess()) {
						try {
							// Message 1 carries the JSONResult to handler222, which inserts the
							// new comment into the list.
							handler222.obtainMessage(1, result).sendToTarget();
						} catch (Exception e) {
							e.printStackTrace();
						}
						G.toastInThread(context, "发布成功");
					} else {
						G.toastInThread(context, result.getMsg());
					}
				} catch (Exception e) {
					G.toastInThread(context, "发表失败");
					e.printStackTrace();
				}
				G.dismissProgressDialogInThread();
			}
		});

	}

	/**
	 * Handles message 1: parses the server's data object into a Hotcomment and adds it under the
	 * top-level comment.
	 */
	Handler handler222 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					G.dismissProgressDialog();
					JSONResult result = (JSONResult) msg.obj;
					JSONObject obj = result.getObj().getJSONObject("data");
					Hotcomment model = MJsonUtils.getJsonBean(
							Hotcomment.class, obj);
					ArrayList<Hotcomment> hotlist = new ArrayList<Hotcomment>();
					// Replies are stored only one level deep: a reply to a reply goes into its
					// parent's replylist, and a reply to a top-level comment goes into that
					// comment's own replylist.
					Hotcomment parentBean = curComm.getParentBean() != null ? curComm
							.getParentBean() : curComm;
					hotlist = parentBean.replylist;
					if (hotlist != null) {
						hotlist.add(model);
					} else {
						// First reply: a new list is attached to the parent, so the next getView
						// shows the child container.
						hotlist = new ArrayList<Hotcomment>();
						hotlist.add(model);
						parentBean = curComm.getParentBean() != null ? curComm
								.getParentBean() : curComm;
						parentBean.replylist = hotlist;
					}

					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Each add changes the shared list and refreshes the view.
	 */
	public void add(int location, Hotcomment object) {
		list.add(location, object);
		notifyDataSetChanged();
	}

	public void add(Hotcomment object) {
		list.add(object);
		notifyDataSetChanged();
	}

	public void add(List<Hotcomment> objects) {
		list.addAll(objects);
		notifyDataSetChanged();
	}

	public List<Hotcomment> getList() {
		return list;
	}

	public CommentDialogUtils getmDialog() {
		return mDialog;
	}

	public void setmDialog(CommentDialogUtils mDialog) {
		this.mDialog = mDialog;
	}

	public static final class ViewHolder {
		@FindId(2131297130)
		RoundCornerImageView iv_icon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(2131297129)
		ImageView iv_huifu;
		@FindId(R.id.hui_comment_list)
		LinearLayout hui_comment_list;

		@FindId(R.id.tv_huifu)
		TextView tv_huifu;
		@FindId(R.id.tv)
		private TextView tv;
		@FindId(R.id.tv_jp)
		private TextView tv_jp;
		@FindId(R.id.ll_out)
		private LinearLayout ll_out;

		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}

	}
}
