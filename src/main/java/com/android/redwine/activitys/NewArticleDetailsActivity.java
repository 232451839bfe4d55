/*
 * Shows one article and its comments, and lets the user comment, reply, bookmark and share it.
 * getData fetches the article on a background thread and sends message 0 to the handler, which
 * fills the header and WebView in setUpPage and then runs getComment; that request sends message
 * 5, and setUserComment rebuilds up to ten comment rows. A comment or reply entered in
 * CommentDialogUtils goes through publishComment, and message 2 inserts the returned comment at
 * the head of the list. Every share target builds its link with getShareUrl from the loaded bean.
 * The fields bean, comments, total, isReply and curCommitId are shared between UI click handlers
 * and the background runnables.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ArticleCommentInfoBean;
import com.android.redwine.beans.ArticleDetailInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewArticleDetailsActivity extends BaseActivity {
	@FindId(R.id.wv)
	private WebView wv;

	@FindId(R.id.tv_title)
	TextView tv_title;

	@FindId(R.id.tv_desc)
	private TextView tv_desc;
	@FindId(R.id.tv_nums)
	private TextView tv_nums;

	@FindId(R.id.btn_share)
	private LinearLayout btn_share;

	@FindId(R.id.btn_coll)
	private LinearLayout btn_coll;

	@FindId(R.id.btn_comment)
	private LinearLayout btn_comment;

	@FindId(R.id.btn_list)
	private FrameLayout btn_list;

	@FindId(R.id.btn_usercomment)
	private TextView btn_usercomment;

	@FindId(R.id.tv_commentnums)
	private TextView tv_commentnums;

	@FindId(R.id.frag_wine_comment)
	private LinearLayout frag_wine_comment;

	@FindId(R.id.ll_wine_comment)
	private LinearLayout ll_wine_comment;

	@FindId(R.id.more_usercomment)
	private TextView more_usercomment;

	@FindId(R.id.btn_rtn)
	private LinearLayout btn_rtn;

	@FindId(R.id.ll_measure)
	private LinearLayout ll_measure;

	@FindId(R.id.iv_collection)
	private ImageView iv_collection;

	private View rootView;

	/**
	 * Stays null until getData succeeds. doClick, finish and the reply click check it before use,
	 * and the share callbacks are opened from doClick only after the same check.
	 */
	ArticleDetailInfoBean bean;

	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread. Message 0 means the detail loaded, 2 a new comment was posted, 5 the comment list is
	 * ready, and -1 the load failed.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				setUpPage();

				getComment();
				// Once the article is loaded, tapping the title no longer triggers the tv_title
				// reload case in doClick.
				tv_title.setClickable(false);
				break;
			case 2:
				// Index 0 puts the newest comment first, and total is raised so the count labels
				// include it.
				comments.add(0, (ArticleCommentInfoBean) msg.obj);
				total++;
				setUserComment();
				// The handler posts the success toast to itself with a 1000 ms delay.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TUtils.toastOk(context, "发表评论成功");
					}
				}, 1000);

				break;
			case 5:

				setUserComment();
				break;
			// On failure the title shows a retry prompt and stays clickable, so a tap reaches
			// doClick's tv_title case and calls getData again.
			case -1:
				tv_title.setText(Html.fromHtml(G
						.getHtmlUText("找不到该资讯,点击重试")));

				break;
			}
		}

	};
	/**
	 * Blocks overlapping bookmark requests: startCollection sets it to true and collectionFinish
	 * sets it back to false.
	 */
	boolean isCollectionting = false;

	/**
	 * getComment replaces this list wholesale, and message 2 adds a new comment at its head.
	 */
	List<ArticleCommentInfoBean> comments = new ArrayList<ArticleCommentInfoBean>();
	/**
	 * The server's total comment count, which can exceed the ten comments fetched. It drives the
	 * labels and the visibility of the "more" link.
	 */
	int total = 0;

	CommentDialogUtils mDialog;
	/**
	 * Set to true by a row's reply icon and to false by the comment button, then read when the
	 * dialog's OK calls publishComment.
	 */
	boolean isReply = false;

	/**
	 * The comid of the comment being replied to; it is sent only when reply is true.
	 */
	String curCommitId = null;

	/**
	 * 发表评论内容
	 * 
	 * @param reply
	 * @param content
	 * @param curLocation
	 */
	final void publishComment(final boolean reply, final String content,
			final String curLocation) {
		// Returns without a request when the user is not logged in or there is no network.
		if (!UserInfoSaver.isLogin(context))
			return;
		if (!NetAide.isNetworkAvailable(context))
			return;
		// The progress dialog opens here and is dismissed at the end of the runnable, after the
		// try/catch, so it closes on success, failure and exception alike.
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args;
					// A reply uses the postReComment action plus comid; every other field is the
					// same as for a top-level comment.
					if (reply) {
						args = new HttpArgs("Article", "postReComment");
						args.put("comid", curCommitId);
					} else {
						args = new HttpArgs("Article", "postComment");
					}
					args.put("uid", UserInfoSaver.getUid());
					args.put("aid", getEString("id"));
					args.put("content", content);
					args.put("address", curLocation);
					JSONResult result = new JSONResult(
							NetAide.getJSONByPara(args));
					if (result.isSuccess()) {
						ArticleCommentInfoBean bean = MJsonUtils.getJsonBean(
								ArticleCommentInfoBean.class,
								result.getObj().getJSONObject("data"));
						// The new comment is passed with message 2, which puts it at the head of
						// the list and raises total on the UI thread, so setUserComment redraws it
						// without refetching.
						handler.obtainMessage(2, bean).sendToTarget();
					} else {
						TUtils.toastErrorOnUi(context, "发表失败");
					}
				} catch (Exception e) {
					NetExceptionManager.showException(context, e);
				}
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * Loads only page 1 with ten items per page, which matches the ten-row limit and the "more
	 * than 10" threshold in setUserComment.
	 */
	final void getComment() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Article", "getCommentList");
					args.put("uid", UserInfoSaver.getUid());
					args.put("aid", getEString("id"));
					args.put("pagenum", "1");
					args.put("pagesize", "10");
					JSONObject commentsResponse = new JSONObject(NetAide.getJSONByPara(args));
					// If total or the list cannot be parsed, the exception is only printed,
					// message 5 is not sent, and the previous comments stay on screen.
					total = commentsResponse.getInt("total");
					comments = MJsonUtils.getCommonList(
							ArticleCommentInfoBean.class, commentsResponse);
					handler.sendEmptyMessage(5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Picks the filled or empty bookmark icon from the bean's current collect state; bean must be
	 * non-null.
	 */
	final void resetCollectionStatus() {
		iv_collection
				.setImageResource(bean.hasCollect() ? R.drawable.web_collected
						: R.drawable.web_collect);
	}

	/**
	 * Runs on the UI thread from message 0, after getData has assigned bean.
	 */
	final void setUpPage() {
		findViewById(R.id.btn_share).setClickable(true);
		findViewById(R.id.btn_list).setClickable(true);
		findViewById(R.id.btn_comment).setClickable(true);
		tv_title.setText(bean.title);
		tv_desc.setText(bean.name + "    " + bean.add_time);
		tv_nums.setText("浏览：" + bean.viewnums);
		wv.setVisibility(View.INVISIBLE);
		NetAide.setUpWebView(wv);
		C.makeWebViewClickable(wv);
		// The WebView uses cached resources whenever they exist, even if expired, and goes to the
		// network only otherwise.
		wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条

		wv.setVerticalScrollbarOverlay(false);

		wv.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条

		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Article HTML is loaded from a string. With a null base URL the page's base is
		// about:blank, so relative links in bean.info have no site to resolve against.
		wv.loadDataWithBaseURL(null, bean.info, "text/html", "utf-8", null);

		resetCollectionStatus();
	}

	/**
	 * Clears the container and inflates every row again on each call. Example: with total 25 and
	 * ten comments loaded, it shows "共25条评论", a badge of 25 and the "more" link.
	 */
	final void setUserComment() {
		ll_wine_comment.removeAllViews();
		if (!G.isListNullOrEmpty(comments)) {
			frag_wine_comment.setVisibility(View.VISIBLE);
			btn_usercomment.setText("共" + total + "条评论");
			if (total > 0) {
				tv_commentnums.setText(total + "");
				tv_commentnums.setVisibility(View.VISIBLE);
			} else {
				tv_commentnums.setVisibility(View.GONE);
			}
			if (total > 10) {
				more_usercomment.setVisibility(View.VISIBLE);
			} else {
				more_usercomment.setVisibility(View.GONE);
			}
			for (final ArticleCommentInfoBean bean : comments) {
				// Stops at the comment whose position is 10, so at most ten rows are shown.
				if (comments.indexOf(bean) == 10) {
					break;
				}

				View commentView = LayoutInflater.from(context).inflate(
						R.layout.item_articlecommentlist, null);
				CommentViewHolder holder = new CommentViewHolder(commentView);
				NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
				holder.tv_name.setText(bean.nickname);
				holder.tv_date.setText(bean.addtime);

				// A comment without recontent shows only its text. Otherwise the reply block shows
				// tonickname in the wine-red color, followed by ": " and the quoted recontent.
				if (G.isEmpty(bean.recontent)) {
					holder.tv_content.setText(bean.content);
					holder.ll_huifu.setVisibility(View.GONE);
					holder.line.setVisibility(View.GONE);
				} else {
					holder.ll_huifu.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.VISIBLE);
					String htmlColor = G.getHtmlColor(bean.tonickname.trim(),
							getResources().getColor(R.color.wine_red_75));
					holder.tv_nametext.setText(Html.fromHtml(htmlColor + ": " + bean.recontent));
					holder.tv_content.setText(bean.content);
				}
				holder.iv_icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!UserInfoSaver.isMine(bean.uid)) {
							startActivity(new Intent(context,
									SnailOtherUserPageActivity.class).putExtra(
									"uid", bean.uid).putExtra("name",
									bean.nickname));
						}
					}
				});
				// The divider is added before the row, so every comment except the list's last
				// element is preceded by a one-pixel line.
				if (comments.indexOf(bean) != (comments.size() - 1)) {
					View line = new View(context);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundColor(RUtils.getColor(context,
							R.color.white_66));
					ll_wine_comment.addView(line);
				}
				// Records this comment's comid and switches to reply mode before opening the
				// dialog, so OK posts a reply to this comment.
				holder.iv_huifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Refers to the activity's article bean, not the loop variable of the same
						// name.
						if (NewArticleDetailsActivity.this.bean != null) {
							curCommitId = bean.comid;
							isReply = true;
							mDialog.show();

						}
					}
				});
				ll_wine_comment.addView(commentView);
			}
		} else {
			frag_wine_comment.setVisibility(View.GONE);
			more_usercomment.setVisibility(View.GONE);
			tv_commentnums.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initShare must run before the Weibo response handling below, because that handling uses
		// sHelper.
		initShare();
		setContentView(R.layout.news_details);
		initViews();
		// On recreation, the launching intent is passed to ShareHelper so it can process a pending
		// Weibo share result.
		if (savedInstanceState != null) {
			sHelper.handleWeiboResponse(getIntent());
		}
	}

	/** 是用于上次未完成的分享时的接收 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sHelper.handleWeiboResponse(intent);
	}

	@Override
	protected void onPause() {
		wv.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		wv.onResume();
		super.onResume();
	}

	private void initViews() {
		AutoFindId.findId(context);
		// Returning true consumes the long press, so the WebView's own long-press handling does
		// not run.
		wv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		G.look("id:" + getEString("id"));
		getData();
		mDialog = new CommentDialogUtils(this);
		// OK in the dialog posts a comment or a reply, depending on isReply at that moment.
		mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {

			@Override
			public void okIsClicked(String content, String curLocation) {
				publishComment(isReply, content, curLocation);

			}
		});
	}

	private void getTing() {
		tv_title.setText("正在加载...");
	}

	/**
	 * Also serves as the retry path from the title. Success sends 0; a failed result or any
	 * exception sends -1.
	 */
	private void getData() {
		getTing();
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs httpArgs = new NetAide.HttpArgs("Article",
							"getArticleDetail");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("id", getEString("id"));
					JSONResult jsonresult = new JSONResult(
							NetAide.getJSONLocalFirst(httpArgs));
					if (jsonresult.isSuccess()) {
						JSONObject data = jsonresult.getObj().getJSONObject(
								"data");
						bean = MJsonUtils.getJsonBean(
								ArticleDetailInfoBean.class, data);
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		});
	}

	/**
	 * 获取分享url
	 * 
	 * @param id
	 * @return
	 */
	public static String getShareUrl(String id) {
		// Wraps the id in a JSON object such as {"id":"42"}, encrypts it with ThreeDes,
		// URL-encodes the result as UTF-8 and appends it as inputparam. Any exception yields the
		// bare page address with no query.
		try {
			JSONObject idParams = new JSONObject();
			idParams.put("id", id);
			String inputparam = URLEncoder.encode(
					ThreeDes.encode(idParams.toString()), "UTF-8");
			String shareUrl = "http://share.example/winewx.php?m=Article&a=detail&inputparam="
					+ inputparam;
			G.look("share url:" + shareUrl);
			return shareUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "http://share.example/winewx.php";
	}

	ShareHelper sHelper;

	/**
	 * Registers one callback per share target. The WeChat and Yixin variants pass scene 1 or 0,
	 * and private share opens FriendListActivity with the article's title, summary, author, image
	 * and id.
	 */
	private void initShare() {
		sHelper = new ShareHelper(context);
		sHelper.setOnPrivateShare(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(context, FriendListActivity.class)
						.putExtra("isFromInfo", true)
						.putExtra("infotitle", bean.title)
						.putExtra("content", bean.abst)
						.putExtra("name", bean.name)
						.putExtra("pic", bean.img)
						.putExtra("infoid", bean.id));
			}
		});
		sHelper.setOnWXShareListner(new ShareHelper.OnWXShareListner() {

			@Override
			public void wxPyShare(IWXAPI api) {
				// The scene value goes straight into the request's scene and into
				// buildTransaction.
				shareToWx(api, 1);
			}

			@Override
			public void wxShare(IWXAPI api) {
				shareToWx(api, 0);
			}
		});
		sHelper.setonYXShareListner(new ShareHelper.OnYXShareListener() {

			@Override
			public void yxPyShare(IYXAPI api) {
				shareToYx(api, 1);
			}

			@Override
			public void yxShare(IYXAPI api) {
				shareToYx(api, 0);
			}
		});
		sHelper.setOnQQShareListener(new ShareHelper.OnQQShareListner() {
			@Override
			public void qqShare(Tencent mTencent) {
				final Bundle params = new Bundle();
				params.putString("title", bean.title);
				params.putString("imageUrl", bean.img);
				params.putString("targetUrl",
						getShareUrl(bean.id));
				params.putString("summary", bean.abst);
				params.putString("appName",
						getString(R.string.app_name));
				// getShareUrl is called a second time here only to log the link.
				G.look("targetUrl==" + getShareUrl(bean.id));
				mTencent.shareToQQ(context, params, new IUiListener() {

					@Override
					public void onError(UiError e) {
						Log.e("shareToQQ:", "onError code:" + e.errorCode
								+ ", msg:" + e.errorMessage + ", detail:"
								+ e.errorDetail);
					}

					@Override
					public void onComplete(Object response) {
						Log.e("shareToQQ:", "onComplete");
						G.toast(context, "分享成功!");
						// A successful QQ share calls share2getExp; the Qzone path also calls
						// toGetShareReward.
						CommonService.share2getExp();
					}

					@Override
					public void onCancel() {
						Log.e("shareToQQ", "onCancel");

					}
				});
			}
		});
		sHelper.setQqZoneListener(new ShareHelper.OnQQZoneShareListener() {

			@Override
			public void qqZoneShare(Tencent mTencent) {
				final Bundle params = new Bundle();
				// Qzone takes req_type 1 and expects imageUrl as a list, unlike the single
				// imageUrl string sent to QQ.
				params.putInt("req_type", 1);
				params.putString("title", bean.title);
				params.putString("targetUrl",
						getShareUrl(bean.id));
				params.putString("summary", bean.abst);
				params.putString("appName",
						getString(R.string.app_name));
				ArrayList<String> imgList = new ArrayList<String>();
				imgList.add(bean.img);
				params.putStringArrayList("imageUrl",
						imgList);
				mTencent.shareToQzone(context, params, new IUiListener() {

					@Override
					public void onError(UiError e) {
					}

					@Override
					public void onComplete(Object response) {
						Log.e("qqZoneShare:", "onComplete");
						G.toast(context, "分享成功!");
						CommonService.share2getExp();
						CommonService.toGetShareReward();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		sHelper.setOnWeiboShareListener(new ShareHelper.OnWeiBoShareListner() {

			@Override
			public void weiboShare(IWeiboShareAPI weiboShareAPI) {
				share2Weibo(weiboShareAPI);
			}
		});
	}

	/**
	 * Dispatches clicks by view id. Bookmark, comment list, comment and "more" require login and a
	 * loaded bean; share requires only a loaded bean.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coll:
			if (!UserInfoSaver.isLogin(context))
				return;
			if (bean != null) {
				toCollection(bean.hasCollect());
			}
			break;
		case R.id.btn_list:
			if (!UserInfoSaver.isLogin(context))
				return;
			if (bean != null) {
				startActivity(new Intent(context, ArticleCommentListActivity.class)
						.putExtra("id", getEString("id"))
						.putExtra("title", bean.title));
			}
			break;
		case R.id.btn_comment:
			if (!UserInfoSaver.isLogin(context))
				return;
			if (bean != null) {
				// Clears any reply mode left by an earlier reply-icon tap, so this dialog posts a
				// top-level comment.
				isReply = false;
				mDialog.show();
			}
			break;
		case R.id.more_usercomment:
			if (!UserInfoSaver.isLogin(context))
				return;
			if (bean != null) {
				startActivity(new Intent(context, ArticleCommentListActivity.class)
						.putExtra("id", getEString("id"))
						.putExtra("title", bean.title));
			}
			break;
		case R.id.tv_title:
			getData();
			break;
		case R.id.btn_rtn:
			finish();
			break;
		case R.id.btn_share:
			if (bean != null)
				sHelper.show2share();
			break;
		}
	}

	/**
	 * Does nothing when the Weibo app is missing. Otherwise it registers the app and sends a text
	 * object plus a webpage object on a background thread.
	 */
	final void share2Weibo(final IWeiboShareAPI api) {
		if (!api.isWeiboAppInstalled())
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					api.registerApp();
					TextObject textObject = new TextObject();
					WebpageObject mediaObject = new WebpageObject();
					mediaObject.actionUrl = getShareUrl(NewArticleDetailsActivity.this.bean.id);
					mediaObject.title = NewArticleDetailsActivity.this.bean.title;
					mediaObject.description = NewArticleDetailsActivity.this.bean.abst;
					// Both identify and transaction come from the current time in milliseconds,
					// which tells separate requests apart.
					mediaObject.identify = System.currentTimeMillis()
							+ "identify";
					mediaObject.thumbData = sHelper
							.getByteData(NewArticleDetailsActivity.this.bean.img);
					textObject.text = NewArticleDetailsActivity.this.bean.abst;
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					weiboMessage.textObject = textObject;
					weiboMessage.mediaObject = mediaObject;
					// 初始化从第三方到微博的消息请求
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// 用transaction唯一标识一个请求
					request.transaction = String.valueOf(System
							.currentTimeMillis());
					request.multiMessage = weiboMessage;
					G.look("开始分享");
					api.sendRequest(request);

					// The dialog is dismissed on both the success and the exception path.
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					G.toastInThread(context,
							getString(R.string.share_fail));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * 分享到微信
	 * 
	 * @param api
	 * @param scene
	 */
	final void shareToWx(final IWXAPI api, final int scene) {
		if (!NetAide.isNetworkAvailable(context))
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = getShareUrl(bean.id);
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = webpage;
					msg.title = bean.title;
					msg.description = bean.abst;
					G.look(bean.img);
					msg.thumbData = sHelper.getByteData(bean.img);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction is built from scene by WXEntryActivity.buildTransaction,
					// which the Yixin path below also uses.
					req.transaction = WXEntryActivity.buildTransaction(scene);
					req.message = msg;
					req.scene = scene;
					G.look("req.checkArgs():" + req.checkArgs());
					// A failing checkArgs only shows a toast; sendReq runs afterwards in either
					// case.
					if (!req.checkArgs()) {
						G.toastInThread(context, "分享到微信失败");
					}
					api.sendReq(req);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});

	}

	final void shareToYx(final IYXAPI api, final int scene) {
		if (!NetAide.isNetworkAvailable(context))
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					YXWebPageMessageData shareObject = new YXWebPageMessageData();
					shareObject.webPageUrl = getShareUrl(bean.id);
					YXMessage message = new YXMessage();
					message.messageData = shareObject;
					message.title = bean.title;
					message.description = bean.abst;
					G.look(bean.img);
					message.thumbData = sHelper.getByteData(bean.img);
					SendMessageToYX.Req req = new SendMessageToYX.Req();
					req.transaction = WXEntryActivity.buildTransaction(scene);
					req.message = message;
					req.scene = scene;
					api.sendRequest(req);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});

	}

	@Override
	public void finish() {
		super.finish();
		if (bean != null)
			sendBroadcast(new Intent("com.android.redwine.fragments.readfinish")
					.putExtra("id", bean.id));
	}

	/**
	 * cancel is true when the article is already bookmarked, so the request removes the bookmark.
	 * On success iscollect becomes 0 for a cancel and 1 otherwise, and the icon is refreshed.
	 */
	private void toCollection(final boolean cancel) {
		if (isCollectionting)
			return;
		CommonRequest.doCollection(context, 1, bean.id + "", cancel, new CommonRequest.CollectionLinstener() {

			@Override
			public void startCollection() {
				isCollectionting = true;
				MDialogUtils.showPd(context);
			}

			@Override
			public void collectionFinish(JSONResult result) {
				isCollectionting = false;
				if (result.isSuccess()) {
					G.toast(context, cancel ? "取消收藏成功"
							: "收藏成功");
					bean.iscollect = !cancel ? 1 : 0;
					resetCollectionStatus();
				}else{
					G.toast(context, result.getMsg());
				}
				MDialogUtils.dismissProgressDialog();
			}
		});
	}

	/**
	 * Binds the annotated fields of one inflated comment row through findIdByView; setUserComment
	 * creates a new holder for every row.
	 */
	static final class CommentViewHolder {
		public CommentViewHolder(View rootView) {
			AutoFindId.findIdByView(this, rootView);
		}

		@FindId(R.id.iv_icon)
		ImageView iv_icon;

		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_nametext)
		TextView tv_nametext;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.ll_huifu)
		LinearLayout ll_huifu;
		@FindId(R.id.iv_huifu)
		ImageView iv_huifu;
		@FindId(R.id.line)
		View line;
	}
}
