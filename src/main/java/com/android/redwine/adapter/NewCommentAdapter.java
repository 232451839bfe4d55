/*
 * Binds a list of comment-feed rows and lets the user answer any row from one shared bottom
 * dialog. getView fills each row with the author, time, optional address and a summary of the
 * commented item, then rebuilds that item's comment thread as plain text lines. The row's comment
 * button stores the row in replyBean and opens the dialog, which is built once and reused, limits
 * input to 139 characters and can fetch a location into curLocation. On send, one of four
 * background requests is chosen from the item type, its last comment id and its owner. On success
 * the request posts message 0 or 1 to the handler, which appends the new comment to replyBean and
 * refreshes the list.
 */
package com.android.redwine.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.ChoosePerson2AtActivity;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.beans.AtCommentVo;
import com.android.redwine.beans.NewCommentBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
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

public class NewCommentAdapter extends BaseAdapter {

	/**
	 * Users passed to the @ chooser as already chosen; when null or empty, the chooser gets a null
	 * list.
	 */
	private List<OtherUserInfoBean> others;
	/**
	 * The constructor replaces this default with the caller's list without copying it, so add()
	 * also grows the caller's list.
	 */
	private List<NewCommentBean> list = new ArrayList<NewCommentBean>();

	/**
	 * Sent as "address" with every comment. It is reset to empty whenever the dialog closes or a
	 * new fetch starts, so a comment sent without a fetched location carries "".
	 */
	String curLocation="";
	

	Context context;
	private String [] permissions={Manifest.permission.ACCESS_FINE_LOCATION,
	        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. Message 0 comes from the two publish methods and message 1 from the two reply
	 * methods; both read commentTV before clearing it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				try {
					AtCommentVo vo = new AtCommentVo();
					vo.content = commentTV.getText().toString();
					vo.nickname = UserInfoSaver.getNickName();
					// replyBean is the row whose comment button was tapped last, set just before
					// the dialog opened.
					replyBean.addComment(vo);

					notifyDataSetChanged();
					// Must run after the text is read above; clearing first would add an empty
					// comment.
					commentTV.setText("");
					dialog.dismiss();
					TUtils.toastOkOnUi(context, "发表评论成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					AtCommentVo vo = new AtCommentVo();
					vo.content = commentTV.getText().toString();
					vo.nickname = UserInfoSaver.getNickName();
					// Setting renickname makes getView render this line as "me 回复
					// replied-to-nickname:text" rather than "me:text".
					vo.renickname = replyBean.nickname;
					replyBean.addComment(vo);

					notifyDataSetChanged();
					commentTV.setText("");
					dialog.dismiss();
					TUtils.toastOkOnUi(context, "发表评论成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};

	public NewCommentAdapter(List<NewCommentBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	

	/**
	 * Returns weibo_id when it is non-empty, otherwise getId(). It is used as the article id for
	 * non-"0" items, both for opening the article and for posting to it.
	 */
	final String getInfoId(NewCommentBean item) {
		if (G.isEmpty(item.weibo_id)) {
			return item.getId();
		}
		return item.weibo_id;
	}

	/**
	 * 返回信息名称，如果是空就返回title
	 */
	private String getInfoTitle(NewCommentBean item) {
		if (G.isEmpty(item.getContent())) {
			return item.getTitle();
		}
		return item.getContent();
	}

	/**
	 * Each field is bound by AutoFindId from its FindId annotation when the holder is created.
	 */
	class ViewHolder {
		@FindId(2131299062)
		TextView who_txt;
		@FindId(2131296311)
		TextView address_txt;
		@FindId(2131296936)
		RoundCornerImageView head_imageview;
		@FindId(2131297819)
		TextView name_txt;
		@FindId(2131298247)
		TextView time_txt;
		@FindId(2131299055)
		LinearLayout weibo_layout;
		@FindId(2131297108)
        ImageView iv_flag;
		@FindId(2131296605)
		TextView content_txt;
		@FindId(2131296584)
		ImageView comment_btn;
		@FindId(2131296603)
		LinearLayout content_layout;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row, so it is inflated and given a new holder;
		// otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2131427987, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// Runs only on inflation, since a recycled view keeps the size it already has.
			C.measureViewByPic(holder.head_imageview,
					2131232004);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewCommentBean bean = list.get(position);
		NetAide.setAsyncImage(holder.head_imageview, bean.getAvatar_image());
		holder.name_txt.setText(bean.nickname);
		holder.time_txt.setText(bean.getLasttime());
		// The empty-text branch is needed because a recycled row would otherwise still show the
		// previous item's address.
		if(!G.isEmpty(bean.getAddress())){
			holder.address_txt.setText("来自  "+bean.getAddress());
		}else{
			holder.address_txt.setText("");
		}
		if ("0".equals(bean.getType())) {//微博
			// Empty and "null" are tested before parseInt so they do not throw. Any other wid
			// must be an integer string. Empty, "null", values of zero or below, and 999999999
			// all mean no wine is attached, so the post's own content is shown.
			if((G.isEmpty(bean.wid)||"null".equals(bean.wid)||Integer.parseInt(bean.wid)<=0||bean.wid.equals(("999999999")))){
				holder.iv_flag.setImageResource(2131233333);
				MyatFind.setAtSpannable(holder.content_txt, SmileUtils.getSmiledText(context,bean.getContent()));
				holder.who_txt.setVisibility(View.GONE);
			}else{
				holder.iv_flag.setImageResource(2131233363);
				// Both names present: winename becomes the content and wename the second line.
				// Only wename present: wename becomes the content. Otherwise winename is shown,
				// even when it is empty, and the second line is hidden.
				if(!G.isEmpty(bean.winename)&&!G.isEmpty(bean.wename)){
					holder.content_txt.setText(bean.winename);
					holder.who_txt.setText(bean.wename);
					holder.who_txt.setVisibility(View.VISIBLE);
				}else if(G.isEmpty(bean.winename)&&!G.isEmpty(bean.wename)){
					holder.content_txt.setText(bean.wename);
					holder.who_txt.setVisibility(View.GONE);
				}else{
					holder.content_txt.setText(bean.winename);
					holder.who_txt.setVisibility(View.GONE);
				}
			}
		} else {//资讯
			// Any type other than "0" is shown as an article: the content or title from
			// getInfoTitle, plus a line naming its category.
			holder.iv_flag.setImageResource(2131233893);
			holder.content_txt.setText(getInfoTitle(bean));
			holder.who_txt.setText("来自："+"资讯•葡萄酒"+bean.getCatname());
			holder.who_txt.setVisibility(View.VISIBLE);
		}
		List<AtCommentVo> comment = bean.getComment();

		// The thread is rebuilt on every bind; removeAllViews is needed because a recycled row
		// still holds the previous item's lines.
		if (!G.isListNullOrEmpty(comment)) {
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.content_layout.removeAllViews();
			for (int i = 0; i < comment.size(); i++) {
				LinearLayout line = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				line.setLayoutParams(params);

				TextView cotent_txt = new TextView(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				cotent_txt.setLayoutParams(params2);

				cotent_txt.setTextColor(RUtils.getColor(context,
						2131099896));
				cotent_txt.setGravity(Gravity.CENTER_VERTICAL);
				cotent_txt.setLineSpacing(DensityUtil.dip2px(context, 3), 1);
				cotent_txt.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 4), 0);

				boolean hasReply = false;
				List<String> listNicknames = new ArrayList<String>();
				String content;
				// Example: nickname A, content "hi" and no renickname give "A:hi"; with renickname
				// B the line is "A 回复 B:hi" and hasReply is true.
				if (G.isEmpty(comment.get(i).renickname)) {
					listNicknames.add(comment.get(i).nickname);
					content = comment.get(i).nickname + ":"
							+  comment.get(i).content;
				} else {
					hasReply = true;
					listNicknames.add(comment.get(i).nickname);
					listNicknames.add(comment.get(i).renickname);
					content = comment.get(i).nickname + " 回复 "
							+ comment.get(i).renickname + ":"
							+ comment.get(i).content;

				}
				// The flag tells MyCommentFind whether the text holds a second nickname after the
				// reply word.
				MyCommentFind.setCommentSpannable(content, 0, context,
						cotent_txt, hasReply);

				line.addView(cotent_txt);
				holder.content_layout.addView(line);

			}
		} else {
			holder.content_layout.setVisibility(View.GONE);
		}
		// Listeners are reattached on every bind so they capture this row's bean rather than the
		// one a recycled view last showed.
		holder.comment_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				replyBean = bean;
				showCommentDialog(bean, bean.getType());
			}
		});

		holder.weibo_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("0".equals(bean.getType())) {
					// Only wtype 0 and 1 open a detail screen by weibo_id, and 2 opens a topic by
					// title; any other value does nothing.
					switch (bean.wtype) {
					case 0:
						context.startActivity(new Intent(context, PostDetailsActivity.class)
								.putExtra("weiboId", bean.weibo_id));
						break;
					case 1:
						context.startActivity(new Intent(context,
								WeiboDetailsActivity.class).putExtra("weiboId",
								bean.weibo_id));
						break;
					case 2:
						context.startActivity(new Intent(context,
								TopicDetailsActivityff.class).putExtra("topic",
								bean.title));
						break;
					default:
						break;
					}
				} else {
					context.startActivity(new Intent(context,
							NewArticleDetailsActivity.class)
							.putExtra("id", getInfoId(bean))
							.putExtra("title", bean.getTitle()));

				}

			}
		});

		return convertView;
	}

	/**
	 * Appends to the current list and redraws; a null argument would throw in addAll.
	 */
	public void add(List<NewCommentBean> list) {

		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * beforeTextChanged stores in wordCount how many characters an edit replaces. onTextChanged
	 * compares it with how many were inserted, so a count above it means the text grew. Example:
	 * typing "@" at the end replaces 0 and inserts 1.
	 */
	int wordCount;
	Dialog dialog;
	EditText commentTV;
	TextView getwherebtn;
	NewCommentBean replyBean;
	TextView okBtn;

	/**
	 * The dialog and its views are created only on the first call. okBtn's listener is replaced on
	 * every call so that it sends for the bean and type passed this time.
	 */
	final void showCommentDialog(final NewCommentBean bean,
			final String types) {
		if (dialog == null) {
			dialog = G.getCommonBottomDialog(context,
					R.layout.dialog_comment_reply);
			commentTV = (EditText) dialog.findViewById(2131296587);
			okBtn = (TextView) dialog.findViewById(2131296445);
			final TextView word_count = (TextView) dialog
					.findViewById(2131297853);
			commentTV.addTextChangedListener(new TextWatcher() {

				private CharSequence temp;
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					//扫描@
					if (count > wordCount) {
						if (s.toString().endsWith("@")) {
							start2Choose();
						}
					}
					temp = s;

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					wordCount = count;
					// Only a placeholder; afterTextChanged overwrites it with the real remaining
					// count on the same edit.
					word_count.setText("139");

				}

				@Override
				public void afterTextChanged(Editable s) {
					// temp holds the text from the last onTextChanged; an empty field disables the
					// send button.
					if(temp.length() == 0){
						okBtn.setTextColor(RUtils.getColor(context,
								2131099896));
						okBtn.setEnabled(false);
					}else{
						okBtn.setEnabled(true);
						okBtn.setTextColor(RUtils.getColor(context,
								2131099848));
					}
					selectionStart = commentTV.getSelectionStart();
					selectionEnd = commentTV.getSelectionEnd();
					// Example: 20 characters typed shows 119 remaining.
					word_count.setText(String.valueOf(139 - s.length()));
					// Past 139 characters, the character just before the cursor is deleted. With
					// the cursor at the end of 140 characters, range 139 to 140 goes. setText
					// fires the watcher again, but at 139 nothing more is removed, and the cursor
					// is moved to the end.
					if (temp.length() > 139) {
						s.delete(selectionStart - 1, selectionEnd);
						commentTV.setText(s);

						commentTV.setSelection(s.length());
					}
				}

			});
			getwherebtn=(TextView) dialog.findViewById(2131296909);
			okBtn=(TextView) dialog.findViewById(2131296445);
            // Clears curLocation first so a stale place is not sent while the fetch runs. An
            // address string that is null or empty counts as failure; on success only the province
            // and district are kept, joined by a space.
            dialog.findViewById(2131296909).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getwherebtn.setText("正在获取位置...");
                    curLocation="";
                    BLocationHelper.getLocation(context,new BLocationHelper.BLocationCallBack() {
                        @Override
                        public void dealLocation(BDLocation location) {
                            if(location==null||G.isEmpty(location.getAddrStr())) {
                                curLocation = "";
                                getwherebtn.setText("获取位置失败，请重试");
                            }else {
                                curLocation = location.getProvince()+" "+location.getDistrict();
                                getwherebtn.setText(curLocation);
                            }
                        }
                    });
                }
            });
			// Clears the same state as the dismiss listener; dismiss() also triggers that
			// listener.
			dialog.findViewById(2131296386).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					commentTV.setText("");
					curLocation="";
					getwherebtn.setText("点击获取位置");
				}
			});
            // Runs on every dismissal, including the one the handler makes after a successful
            // send. The cast requires the adapter's context to be an Activity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                	curLocation="";
					commentTV.setText("");
					getwherebtn.setText("点击获取位置");
                    G.closeKeyboard((Activity) context);
                }
            });
		}

		okBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An input that G.isEmpty reports as empty is refused with a toast, and nothing is
				// sent.
				if (G.isEmpty(commentTV)) {
					G.toast(context, "不可以发送空评论");
					return;
				}
				// Blocks double sends. The send methods re-enable it when there is no network or
				// the request fails.
				okBtn.setEnabled(false);
				G.dismissProgressDialog();
				// A positive last comment id on an item the current user owns gives a new
				// top-level comment. On someone else's item it gives a reply to that comment. With
				// no positive id a new comment is always published. The id must be an integer
				// string.
				String curCommitId = bean.getLastcomid();
                // Only type "1" takes the article path here; every other type, "0" included, goes
                // to the Weibo calls.
                boolean isnews = types.equals("1");
                if (!G.isEmpty(curCommitId) && Integer.parseInt(curCommitId) > 0) {
                    if (bean.getUid().equals(UserInfoSaver.getUid())) {
                        if (isnews) {

                            publishInfoComment(commentTV.getText().toString(),
                                    getInfoId(bean));
                        } else {
                            //微博
                            publishComment(commentTV.getText()
                                    .toString(), bean.weibo_id);
                        }
                    } else {
                        if (isnews) {
                            returnInfoComment(commentTV.getText().toString(),
                                    getInfoId(bean),
                                    curCommitId);
                        } else {//微博
                            returnComment(commentTV.getText().toString(), bean);
                        }
                    }
                } else {
                    if (isnews) {
                        //评论资讯
                        publishInfoComment(commentTV.getText().toString(),
                                getInfoId(bean));
                    } else {
                        publishComment(commentTV.getText()
                                .toString(), bean.weibo_id);
                    }
                }

			}
		});
		dialog.show();

	}
	private void initPermissions() {
        if (lacksPermission(permissions)){
            Toast.makeText(context,"请开启定位权限",Toast.LENGTH_SHORT);
        }
    }
	/**
	 * Collects the nicknames from others, or passes null when there are none. The chooser is
	 * opened for a result with request code 100, which returns to the host Activity's
	 * onActivityResult. The context must be an Activity.
	 */
	final void start2Choose() {
		ArrayList<String> list = null;
		if (!G.isListNullOrEmpty(others)) {
			list = new ArrayList<String>();
			for (OtherUserInfoBean entry : others) {
				
				list.add(entry.nickname);
			}
		}
		((Activity) context).startActivityForResult(new Intent(context,
				ChoosePerson2AtActivity.class).putExtra("choosed", list), 100);

	}

	/**
	 * Without a network the send button is re-enabled at once and nothing is sent. Otherwise a
	 * progress dialog shows while a background task posts to Weibo/postComment. Success goes to
	 * handler message 0; a rejected result or an exception shows an error and re-enables the
	 * button.
	 */
	final void publishComment(final String content, final String weiboId) {
		if (!NetAide.isNetworkAvailable(context)) {
			okBtn.setEnabled(true);
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Weibo",
							"postComment");
					args.put("weibo_id", weiboId);
					args.put("uid", UserInfoSaver.getUid());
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
				// Placed after the try/catch so the progress dialog closes on success, rejection
				// and exception alike.
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * Same flow as publishComment but posts to Article/postComment with the article id as "aid".
	 * Its error toasts are delayed 500 ms through the handler.
	 */
	final void publishInfoComment(final String content, final String id) {
		if (!NetAide.isNetworkAvailable(context)) {
			okBtn.setEnabled(true);
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Article",
							"postComment");
					args.put("uid", UserInfoSaver.getUid());
					args.put("aid", id);
					args.put("content", content);
					args.put("address", curLocation);
					JSONResult result = new JSONResult(
							NetAide.getJSONByPara(args));
					if (result.isSuccess()) {
						
						handler.obtainMessage(0, result).sendToTarget();
						// The success toast is shown by the message 0 handler.
					} else {
						
						enableOkBtnOnUi();
						handler.postDelayed(
								new Runnable() {
									public void run() {
										TUtils.toastErrorOnUi(context, "发表评论失败");
									};
								}, 500);
					}

				} catch (Exception e) {
					e.printStackTrace();
					
					handler.postDelayed(
							new Runnable() {
								public void run() {
									TUtils.toastErrorOnUi(context, "发表评论失败");
									okBtn.setEnabled(true);
								};
							}, 500);
				}
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * Posts to Weibo/replyComment, passing the row's last comment id as reply_comment_id. Success
	 * sends message 1, so the local line is rendered as a reply to replyBean's nickname.
	 */
	final void returnComment(final String content, final NewCommentBean replyBean) {
		if (!NetAide.isNetworkAvailable(context)) {
			okBtn.setEnabled(true);
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Weibo",
							"replyComment");
					args.put("weibo_id", replyBean.weibo_id);
					args.put("uid", UserInfoSaver.getUid());
					args.put("content", content);
					args.put("address", curLocation);
					args.put("reply_comment_id", replyBean.getLastcomid());
					JSONResult result = new JSONResult(
							NetAide.getJSONByPara(args));
					if (result.isSuccess()) {
						handler.obtainMessage(1, result).sendToTarget();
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
	}

	/**
	 * Posts to Article/postReComment with the article id and the replied-to comment id as "comid".
	 * Success sends message 1, like returnComment.
	 */
	final void returnInfoComment(final String content, final String aid,
			final String curCommitId) {
		if (!NetAide.isNetworkAvailable(context)) {
			okBtn.setEnabled(true);
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Article",
							"postReComment");
					args.put("uid", UserInfoSaver.getUid());
					args.put("aid", aid);
					args.put("comid", curCommitId);
					args.put("content", content);
					args.put("address", curLocation);
					JSONResult result = new JSONResult(
							NetAide.getJSONByPara(args));
					if (result.isSuccess()) {
						handler.obtainMessage(1, result).sendToTarget();
					} else {
						TUtils.toastErrorOnUi(context, "发表评论失败");
						enableOkBtnOnUi();
					}

				} catch (Exception e) {
					NetExceptionManager.showException(context, e);
					enableOkBtnOnUi();
				}
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * The send methods run on TDUtils worker threads, so the button is re-enabled by posting back
	 * to the handler's looper.
	 */
	private void enableOkBtnOnUi() {
		handler.post(new Runnable() {
			public void run() {
				okBtn.setEnabled(true);
			}
		});
	}

	public EditText getCommentTV() {
		return commentTV;
	}

	/**
	 * Replaces the field the handler reads and clears, but the first showCommentDialog call
	 * assigns it again from the dialog layout.
	 */
	public void setCommentTV(EditText commentTV) {
		this.commentTV = commentTV;
	}

	public List<OtherUserInfoBean> getOthers() {
		return others;
	}

	public void setOthers(List<OtherUserInfoBean> others) {
		this.others = others;
	}

	/**
	 * Returns true at the first permission not granted; an empty array returns false.
	 */
	public boolean lacksPermission(String []perms){
		for (String permission:perms){
			int status = ContextCompat.checkSelfPermission(context, permission);
			if (status != PackageManager.PERMISSION_GRANTED)
				return true;
		}
		return false;
	}
}
