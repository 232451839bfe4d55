/*
 * Binds a list of WeiBoInfoBean posts to list rows, each showing the author, the text, a one, two
 * or three-plus image layout, an optional wine watermark, counters and inline comments, and lets
 * the user like a post, comment on it or reply to a comment. A click on a row's comment counter or
 * on an inline comment records the target in selectComment, isReply and commentid, then shows
 * mDialog. The dialog's OK callback calls reply, which posts from a TDUtils task and passes a
 * successful response to handler. handler puts the returned comment at the head of that post's
 * comment list and calls notifyDataSetChanged, so getView and dealCommentView rebuild the row. The
 * reply fields are shared by all rows, so the last click before the dialog is confirmed decides
 * which post and comment are targeted.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommentDialogUtils.DialogOKDo;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.PraiseLinstener;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.topicutils.MyTopicFind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicCommentAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the add methods and setList also change the caller's list.
	 */
	private List<WeiBoInfoBean> list;
	Activity context;
	CommentDialogUtils mDialog;

	/**
	 * Id of the inline comment being replied to; reply sends it only when isReply is true.
	 */
	String commentid;
	/**
	 * Post that the next comment or reply is for; reply reads it on the worker task and handler
	 * reads it when the response arrives.
	 */
	WeiBoInfoBean selectComment;
	/**
	 * True after a click on an inline comment (reply to that comment), false after a click on the
	 * comment counter (new top-level comment).
	 */
	boolean isReply;

	public TopicCommentAdapter(Activity context, List<WeiBoInfoBean> list) {
		super();
		this.list = (list);
		this.context = context;
		// One dialog serves every row; its OK callback always calls reply with the entered text
		// and ignores the topicids argument.
		mDialog = new CommentDialogUtils(context, true);
		mDialog.setOkCallBack(new DialogOKDo() {

			@Override
			public void okIsClicked(String text,String topicids) {
				reply(true, text);
			}
		});
	}

	/**
	 * Fills the row's comment container with one TextView per Hotcomment, or hides both comment
	 * containers when there are none.
	 */
	private void dealCommentView(ArrayList<Hotcomment> commentlist, ViewHolder vh, final WeiBoInfoBean bean) {

		if (!G.isListNullOrEmpty(commentlist)) {
			vh.ll_comment.setVisibility(View.VISIBLE);
			vh.ll_hascomment.setVisibility(View.VISIBLE);
			// Rows are recycled, so views added for an earlier post must be removed before this
			// post's comments are added.
			vh.ll_comment.removeAllViews();
			for (final Hotcomment hotcomment : commentlist) {
				TextView mContentView = new TextView(context);
				mContentView.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				mContentView.setTextColor(RUtils.getColor(context, R.color.txt_black_app));
				mContentView.setPadding(0, DensityUtil.dip2px(context, 5), 0, 0);
				// Text is built in order: coloured nickname, then optionally the reply marker and
				// the coloured target nickname, then " :" and the content with smileys.
				mContentView.setText(Html.fromHtml(
						G.getHtmlColor(hotcomment.nickname, RUtils.getColor(context, R.color.green_app))));
				Spannable sp = SmileUtils.getSmallSmiledText(context, hotcomment.content);

				if (!G.isEmpty(hotcomment.fnickname)) {
					mContentView.append("回复 ");
					mContentView.append(Html.fromHtml(
							G.getHtmlColor(hotcomment.fnickname, RUtils.getColor(context, R.color.green_app))));

				}
				mContentView.append(" :");
				mContentView.append(sp);
				// The whole assembled text is passed through the smiley conversion again and then
				// through MyatFind.setAtSpannable, so mentions anywhere in the line are styled.
				MyatFind.setAtSpannable(mContentView, SmileUtils.getSmallSmiledText(context, mContentView.getText()));
				mContentView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sets the shared reply state for this comment before showing the dialog;
						// reply reads these fields once the dialog is confirmed.
						isReply = true;
						selectComment = bean;
						commentid = hotcomment.comment_id;
						mDialog.show();
					}
				});
				vh.ll_comment.addView(mContentView);

			}

		} else {
			vh.ll_comment.setVisibility(View.GONE);
			vh.ll_hascomment.setVisibility(View.GONE);
		}

	}

	/**
	 * Created when the adapter is constructed, so it runs on that thread's looper; reply sends it
	 * message 1 with the successful JSONResult from the worker task.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					G.dismissProgressDialog();

					// The new comment is parsed from the "data" object of the response; any parse
					// error is caught and only printed.
					Hotcomment commentBean = MJsonUtils.getJsonBean(Hotcomment.class,
							((JSONResult) msg.obj).getObj().getJSONObject("data"));
					List<Hotcomment> mList = selectComment.commentlist;
					// reverse, append, reverse back: puts the new comment at the head
					if (mList != null) {
						Collections.reverse(mList);
						if (mList != null) {
							mList.add(commentBean);
						}
					}
					// Example: list [a, b] is reversed to [b, a], c is appended to give [b, a, c],
					// and reversing again gives [c, a, b].
					Collections.reverse(mList);

					// Redraws the rows, so dealCommentView shows the new comment first.
					notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	final void dealPraiseAction(final WeiBoInfoBean bean, final ViewHolder holder) {

		// Only startPraise does any work; the success, cancel and finish callbacks are empty, so
		// the row is updated optimistically before the request result is known.
		CommonRequest.doPraise(context, bean.weibo_id, false, new PraiseLinstener() {

			@Override
			public void cancelPraiseSuccess() {

			}

			@Override
			public void praiseSuccess() {

			}

			@Override
			public void praiseFinish() {

			}

			@Override
			public void startPraise() {
				// Updates the bean first so that later getView calls show the liked icon, colour
				// and new diggnums.
				bean.diggSuccess();

				AnimationDrawable ydd = new AnimationDrawable();
				// Frames dianzan_1 to dianzan_29 are looked up by name; at 50 ms each the one-shot
				// animation lasts 29 × 50 = 1450 ms.
				for (int i = 1; i <= 29; i++) {
					String sImage = "dianzan_" + i;
					Drawable drawable = context.getResources().getDrawable(AutoFindId.getDrawableId(sImage));
					ydd.addFrame(drawable, 50);

				}
				ydd.setOneShot(true);

				holder.iv_like.setBackgroundDrawable(ydd);
				ydd.run();
					
				holder.tv_like.setText("" + bean.diggnums);
				holder.tv_like.setTextColor(ContextCompat.getColor(context, R.color.green_app));

			}
		});
	}

	/**
	 * Does nothing when no network is available. Otherwise it shows a progress dialog and sends
	 * the request from a TDUtils task, because the request must not run on the UI thread.
	 */
	final void reply(final boolean fromDialog, final String text) {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs = null;
						// The two requests differ only in the method name and in reply_comment_id,
						// which carries commentid for replies.
						if (isReply) {
							httpArgs = new HttpArgs("Weibo", "replyComment");
							httpArgs.put("weibo_id", selectComment.weibo_id);
							httpArgs.put("from", "2");
							httpArgs.put("uid", UserInfoSaver.getUid());
							httpArgs.put("content", text);
							httpArgs.put("address", UserInfoSaver.getAddress());
							httpArgs.put("reply_comment_id", commentid);

						} else {
							httpArgs = new HttpArgs("Weibo", "postComment");
							httpArgs.put("weibo_id", selectComment.weibo_id);
							httpArgs.put("from", "2");
							httpArgs.put("uid", UserInfoSaver.getUid());
							httpArgs.put("content", text);
							httpArgs.put("address", UserInfoSaver.getAddress());

						}
						JSONResult jr = new JSONResult(httpArgs);
						if (jr.isSuccess()) {
							try {
								// The result goes through handler so that the comment list and
								// adapter are changed on the handler's thread, not on the worker.
								handler.obtainMessage(1, jr).sendToTarget();

							} catch (Exception e) {
								e.printStackTrace();

							}
							// Toasts use the in-thread variant because this code runs on the
							// worker task.
							G.toastInThread(context, "发布成功");

						} else {
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						G.toastInThread(context, "发表失败");
						e.printStackTrace();
					}
					// Reached after success, failure or exception; on success handler also
					// dismisses the dialog when it handles the message.
					G.dismissProgressDialogInThread();
				}
			});
		}
	}

	/**
	 * Inserts at position and refreshes; the position must be within 0..size or the list throws.
	 */
	public void add(int position, WeiBoInfoBean bean) {
		list.add(position, bean);
		notifyDataSetChanged();
	}

	public void add(WeiBoInfoBean bean) {
		list.add(bean);
		notifyDataSetChanged();
	}

	public void add(List<WeiBoInfoBean> mlist) {
		list.addAll(mlist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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

	public List<WeiBoInfoBean> getList() {
		return list;
	}

	/**
	 * Uses the holder pattern: a recycled convertView keeps its old state, so each branch below
	 * sets visibility and listeners both ways for the current bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WeiBoInfoBean bean = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_detailcomment, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_bqname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				G.startActivity(context, EveryDayTopicListActivity.class);

			}
		});
		// isgod equal to 1 shows iv_flag; any other value hides it.
		if (bean.isgod == 1) {
			holder.iv_flag.setVisibility(View.VISIBLE);
		} else {
			holder.iv_flag.setVisibility(View.GONE);

		}

		if (G.isEmpty(bean.content)) {
			holder.tv_content.setVisibility(View.GONE);

		} else {
			holder.tv_content.setVisibility(View.VISIBLE);
			// Posts with topicids get topic spans through MyTopicFind; others only get smiley
			// conversion.
			if (!G.isEmpty(bean.topicids)) {

				MyTopicFind.setAtSpannable(holder.tv_content, SmileUtils.getSmallSmiledText(context, bean.content), false);
			} else {
				holder.tv_content.setText(SmileUtils.getSmallSmiledText(context, bean.content));
			}
		}
		// Type 2 posts show the topic label and open PostDetailsActivity; all other types open
		// WeiboDetailsActivity.
		if (bean.type == 2) {
			holder.tv_bqname.setVisibility(View.VISIBLE);
		} else {
			holder.tv_bqname.setVisibility(View.GONE);

		}
		holder.tv_date.setText(bean.addtime);
		holder.iv_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Not logged in, or tapping one's own avatar, does nothing.
				if (!UserInfoSaver.isLogin(context)) {
					return;
				}
				if (!UserInfoSaver.isMine(bean.uid)) {

					context.startActivity(
							new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.uid));
				}

			}
		});

		holder.tv_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.type == 2) {

					context.startActivity(
							new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));

				} else {

					context.startActivity(

							new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
				}

			}
		});
		holder.tv_name.setText(bean.nickname);

		// Both the image frame and the watermark start as squares of screen width minus 55 dp; for
		// example, if dip2px gives 165 px on a 1080 px screen, both are 915 × 915.
		FrameLayout.LayoutParams layoutParams = (LayoutParams) holder.iv_content.getLayoutParams();
		layoutParams.width = DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 55);
		layoutParams.height = layoutParams.width;
		holder.iv_content.setLayoutParams(layoutParams);
		FrameLayout.LayoutParams watermarkParams = (LayoutParams) holder.ll_watermaker.getLayoutParams();
		watermarkParams.width = DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 55);
		watermarkParams.height = watermarkParams.width;
		holder.ll_watermaker.setLayoutParams(watermarkParams);
	
		if (!G.isListNullOrEmpty(bean.images)) {
			// Exactly one of the three size branches runs: size 1 uses fl_haspipei, size 2 uses
			// ll00, and size 3 or more uses ll000.
			if (bean.images.size()==1) {
				holder.fl_haspipei.setVisibility(View.VISIBLE);
				holder.ll00.setVisibility(View.GONE);
				holder.ll000.setVisibility(View.GONE);
				FrameLayout.LayoutParams contentImageParams = (LayoutParams) holder.iv_content
						.getLayoutParams();
				int h = bean.image1height;
				int w = bean.image1width;

				// The single image replaces the square size with the server-given image1 width and
				// height, while the watermark keeps the square size.
				contentImageParams.height = h;
				contentImageParams.width = w;
				holder.iv_content.setLayoutParams(contentImageParams);
				List<String> images = bean.images;
				if (!G.isListNullOrEmpty(images)) {
					holder.iv_content.setVisibility(View.VISIBLE);
					holder.fl_haspipei.setVisibility(View.VISIBLE);
					NetAide.setAsyncImage(holder.iv_content, images.get(0));
					holder.ll_watermaker.setVisibility(View.VISIBLE);
				} else {
					holder.fl_haspipei.setVisibility(View.GONE);
					holder.iv_content.setVisibility(View.GONE);
					holder.ll_watermaker.setVisibility(View.GONE);

				}
				ArrayList<WineInfoBean> wineinfo = bean.wineinfo;

				if (!G.isListNullOrEmpty(wineinfo)) {
					WineInfoBean wineInfoBean = wineinfo.get(0);

					// the watermark is shown only when enabled and the wine is not the placeholder id
					if (bean.watermark != 1 || "999999999".equals(wineInfoBean.wid)) {
						holder.tv_winename.setVisibility(View.GONE);
						holder.tv_ename.setVisibility(View.GONE);
						holder.tv_country_area.setVisibility(View.GONE);
						holder.ll_watermaker.setVisibility(View.GONE);
					} else {
						holder.tv_winename.setText(wineInfoBean.winename);
						holder.tv_ename.setText(wineInfoBean.wename);
						String caste = "-----";
						String county = "";
						// Missing parts become "-----". Example: country A, no area, winery C
						// gives "A·-----C"; no country, area B, winery C gives "-----B·C".
						if (!G.isListNullOrEmpty(wineInfoBean.country)) {
							caste = wineInfoBean.country.get(0).carea_name + "·";
							county =  wineInfoBean.country.get(0).carea_name ;
						}
						if (!G.isListNullOrEmpty(wineInfoBean.area)) {
							caste += wineInfoBean.area.get(0).carea_name + "·";
						} else {
							caste += "-----";
						}
						if (!G.isListNullOrEmpty(wineInfoBean.winery)) {
							caste += wineInfoBean.winery.get(0).carea_name;
						} else {
							caste += "-----";
						}
						// Shown as a leading space, the location string, then a star followed by
						// wcid and an apostrophe; the flag is chosen from the country name, empty
						// when there is none.
						holder.tv_country_area.setText(" " + caste + "  ★" + wineInfoBean.wcid + "'");
						PictureSelector.setCountryFlag(holder.tv_country_area, county, false);
						holder.tv_winename.setVisibility(View.VISIBLE);
						holder.tv_ename.setVisibility(View.VISIBLE);
						holder.tv_country_area.setVisibility(View.VISIBLE);
						holder.ll_watermaker.setVisibility(View.VISIBLE);
					}
				} else {
					holder.ll_watermaker.setVisibility(View.GONE);
					holder.tv_winename.setVisibility(View.GONE);
					holder.tv_ename.setVisibility(View.GONE);
					holder.tv_country_area.setVisibility(View.GONE);
				}
			}
				if( bean.images.size()==2 ){
				holder.fl_haspipei.setVisibility(View.GONE);
				holder.ll00.setVisibility(View.VISIBLE);
				holder.ll000.setVisibility(View.GONE);
				LinearLayout.LayoutParams firstImageParams=(android.widget.LinearLayout.LayoutParams) holder.iv00.getLayoutParams();
				firstImageParams.height=bean.image1height;
				firstImageParams.width=bean.image1width;
				holder.iv00.setLayoutParams(firstImageParams);
				NetAide.setAsyncImage(holder.iv00, bean.images.get(0));
				LinearLayout.LayoutParams secondImageParams=(android.widget.LinearLayout.LayoutParams) holder.iv01.getLayoutParams();
				secondImageParams.height=bean.image2height;
				secondImageParams.width=bean.image2width;
				holder.iv01.setLayoutParams(secondImageParams);
				NetAide.setAsyncImage(holder.iv01, bean.images.get(1));
			
				}
	
				if( bean.images.size()>=3 ){
				holder.fl_haspipei.setVisibility(View.GONE);
				holder.ll00.setVisibility(View.GONE);
				holder.ll000.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams firstImageParams=(android.widget.LinearLayout.LayoutParams) holder.iv000.getLayoutParams();
				firstImageParams.height=bean.image1height;
				firstImageParams.width=bean.image1width;
				holder.iv000.setLayoutParams(firstImageParams);
				NetAide.setAsyncImage(holder.iv000, bean.images.get(0));
				
				LinearLayout.LayoutParams secondImageParams=(android.widget.LinearLayout.LayoutParams) holder.iv001.getLayoutParams();
				secondImageParams.height=bean.image2height;
				secondImageParams.width=bean.image2width;
				holder.iv001.setLayoutParams(secondImageParams);
				NetAide.setAsyncImage(holder.iv001, bean.images.get(1));
				
				
				// The third image reuses the image2 width and height.
				FrameLayout.LayoutParams thirdImageParams=(LayoutParams) holder.iv002.getLayoutParams();
				thirdImageParams.height=bean.image2height;
				thirdImageParams.width=bean.image2width;
				holder.iv002.setLayoutParams(thirdImageParams);
				NetAide.setAsyncImage(holder.iv002, bean.images.get(2));
				// The counter shows the total number of images, so a five-image post shows three
				// images and "5".
				holder.tv_imagenums.setText(""+bean.images.size());
				}

			

		} else {
			holder.fl_haspipei.setVisibility(View.GONE);
			holder.ll00.setVisibility(View.GONE);
			holder.ll000.setVisibility(View.GONE);
			holder.ll_watermaker.setVisibility(View.GONE);

		}

		holder.tv_like.setText("" + bean.diggnums);
		holder.tv_look.setText("" + bean.viewnums);
		holder.tv_comment.setText("" + bean.commentnums);
		NetAide.setAsyncImage(holder.iv_head, bean.avatar_image);
		// The icon and count colour follow isDigg on every bind, replacing any earlier like
		// animation left on a recycled row.
		holder.iv_like.setBackgroundResource(
				bean.isDigg() ? R.drawable.btn_topic_like_pre : R.drawable.btn_topic_like_n);
		holder.tv_like.setTextColor(bean.isDigg() ? context.getResources().getColor(R.color.green_app)
				: context.getResources().getColor(R.color.txt_grey_app));

		dealCommentView(bean.commentlist, holder, bean);

		holder.tv_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A counter click starts a new top-level comment on this post; commentid keeps its
				// old value but is not sent when isReply is false.
				isReply=false;
				selectComment = bean;
				mDialog.show();

			}
		});

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.type == 2) {

					context.startActivity(
							new Intent(context, PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id));

				} else {

					context.startActivity(

							new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
				}

			}
		});
		holder.ll_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserInfoSaver.isLogin(context)) {
					return;
				}
				// Only logged-in users reach dealPraiseAction; the row's holder is passed so the
				// animation targets this row's views.
				dealPraiseAction(bean, holder);

			}
		});

		// Assumes ulevel is set on every bean; the level number picks the badge drawable.
		holder.iv_level.setBackgroundResource(SnailMineFragment.getBackgroundByLevel(bean.ulevel.level));

		return convertView;
	}

	public CommentDialogUtils getmDialog() {
		return mDialog;
	}

	/**
	 * Appends to the current list instead of replacing it and does not call notifyDataSetChanged,
	 * so callers must refresh the adapter themselves.
	 */
	public void setList(List<WeiBoInfoBean> list) {
		this.list.addAll(list);
	}

	public void setmDialog(CommentDialogUtils mDialog) {
		this.mDialog = mDialog;
	}

	static final class ViewHolder {
	    @FindId(R.id.tv_bqname)
	    TextView tv_bqname;
	    @FindId(R.id.tv_imagenums)
	    TextView tv_imagenums;
		 @FindId(R.id.ll_comment)
	   LinearLayout ll_comment;
		 @FindId(R.id.ll_hascomment)
		   LinearLayout ll_hascomment;
	    @FindId(R.id.ll_watermaker)
	    LinearLayout ll_watermaker;
	    @FindId(R.id.iv_head)
		RoundImageView iv_head;
	    @FindId(R.id.iv_content)
	  	ImageView iv_content;
	  @FindId(R.id.ll00)
		LinearLayout ll00;
	    @FindId(R.id.iv00)
		ImageView iv00;
	    @FindId(R.id.iv01)
		ImageView iv01;
	    
	    @FindId(R.id.fl_haspipei)
		FrameLayout fl_haspipei;
	   
	    @FindId(R.id.iv000)
		ImageView iv000;
	    @FindId(R.id.iv002)
	  	ImageView iv002;
	   
	    @FindId(R.id.iv001)
		ImageView iv001;
	    @FindId(R.id.ll000)
		LinearLayout ll000;
	    @FindId(R.id.tv_winename)
	   	TextView tv_winename;
	    @FindId(R.id.tv_ename)
	   	TextView tv_ename;
	    @FindId(R.id.tv_country_area)
	   	TextView tv_country_area;
	    @FindId(R.id.ll_like)
	   	LinearLayout ll_like;
		@FindId(R.id.iv_level)
		ImageView iv_level;
		@FindId(R.id.ll_head)
		private LinearLayout ll_head;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_like)
		TextView tv_like;
		@FindId(R.id.tv_comment)
		TextView tv_comment;
		@FindId(R.id.tv_look)
		TextView tv_look;
		@FindId(R.id.tv_shareprice)
		private TextView tv_shareprice;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.iv_like)
		ImageView iv_like;
		@FindId(R.id.iv_hastaste)
		private ImageView iv_hastaste;
		@FindId(R.id.iv_flag)
		ImageView iv_flag;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
