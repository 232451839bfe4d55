/*
 * Static helpers for one-shot server actions: liking posts and parties, collecting, voting,
 * commenting and following users. Each checks the network first, runs the request through
 * TDUtils.execute and reports back through G.post. The PraiseLinstener methods call startPraise
 * before the request, a success callback only when the server accepts, and praiseFinish afterwards
 * in every case. The OnDataLoadedListener methods build their arguments and share send, which adds
 * the uid and passes back the raw reply text.
 */
package com.android.redwine.constans;

import android.content.Context;

import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放置一些相同的请求
 * 
 */
public class CommonRequest {
	
	/**
	 * 赞的操作
	 */
	public static void doPraise(final Context context, final String weiboId, final boolean cancel, final PraiseLinstener listener) {
		// Offline, startPraise is never called, and praiseFinish follows after 500 ms.
		if(NetAide.isNetworkAvailable(context)){
			listener.startPraise();
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						// cancel picks delDigg over doDigg, so one method both likes and unlikes.
						HttpArgs args = new HttpArgs("Weibo", cancel?"delDigg":"doDigg");
						args.put("weibo_id", weiboId);
						args.put("uid", UserInfoSaver.getUid());
						JSONResult jr = new JSONResult(args);
						if(jr.isSuccess()){
							G.post(new Runnable() {
								@Override
								public void run() {
									if(cancel){
										listener.cancelPraiseSuccess();
									}else{
										listener.praiseSuccess();
									}
								}
							});
						}else{
							// The request runs off the main thread, so the server's refusal
							// message goes through toastInThread.
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "操作失败");
					}
					// Runs after success, refusal or exception alike, and is posted after any
					// success callback.
					G.post(new Runnable() {
						@Override
						public void run() {
							listener.praiseFinish();
						}
					});
				}
			});
		}else{
			G.postDelayed(new Runnable() {
				public void run() {
					listener.praiseFinish();
				}
			}, 500);
		}
	}
	
	/**
	 * Likes a party with type "0". Only praiseSuccess is ever reached on success.
	 */
	public static void doLike(final Context context, final WinePartyInfoBean bean, final PraiseLinstener listener) {
		if(NetAide.isNetworkAvailable(context)){
			listener.startPraise();
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wineparty", "dodigg");
						args.put("uid", UserInfoSaver.getUid());
						args.put("partyid", bean.id+"");
						args.put("type", "0");
						JSONResult jr = new JSONResult(args);

						if (jr.isSuccess()) {
							G.post(new Runnable() {
								@Override
								public void run() {
									listener.praiseSuccess();
								}
							});
						} else {
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "操作失败");
					}
					G.post(new Runnable() {
						@Override
						public void run() {
							listener.praiseFinish();
						}
					});
				}
			});
		}else{
			G.postDelayed(new Runnable() {
				public void run() {
					listener.praiseFinish();
				}
			}, 500);
		}
	}
	
	/**
	 * Mirror of doLike that removes the like and reports through cancelPraiseSuccess.
	 */
	public static void delLike(final Context context, final WinePartyInfoBean bean, final PraiseLinstener listener) {
		if(NetAide.isNetworkAvailable(context)){
			listener.startPraise();
			TDUtils.execute(new Runnable() {
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wineparty", "delDigg");
						args.put("uid", UserInfoSaver.getUid());
						args.put("partyid", bean.id+"");
						args.put("type", "0");
						JSONResult jr = new JSONResult(args);
						if (jr.isSuccess()) {
							G.post(new Runnable() {
								@Override
								public void run() {
									listener.cancelPraiseSuccess();
								}
							});
						} else {
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "操作失败");
					}
					G.post(new Runnable() {
						@Override
						public void run() {
							listener.praiseFinish();
						}
					});
				}
			});
		}else{
			G.postDelayed(new Runnable() {
				public void run() {
					listener.praiseFinish();
				}
			}, 500);
		}
	}
	
	/**
	 * Unlike the like helpers, every outcome goes to collectionFinish as a JSONResult, and the
	 * caller decides success from it. An exception becomes JSONResult(0, "操作失败"). Being offline
	 * becomes JSONResult(0, "没有网络连接") after 500 ms.
	 */
	public static void doCollection(final Context context, final int type, final String id, final boolean cancel, final CollectionLinstener listener) {
		if(NetAide.isNetworkAvailable(context)){
			listener.startCollection();
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					JSONResult jr = null;
					try {
						String m = cancel?"delCollect":"doCollect";
						HttpArgs args = new HttpArgs("Wine", m);
						args.put("pid", id+"");
						args.put("uid", UserInfoSaver.getUid());
						args.put("type", type+"");
						// Parsing sits inside the try, so a malformed reply also falls to the
						// failure result.
						String ret = NetAide.getJSONByPara(args);
						jr = new JSONResult(ret);
					} catch (Exception e) {
						e.printStackTrace();
						jr = new JSONResult(0, "操作失败");
					}
					
					// The anonymous Runnable can capture only a final copy of jr.
					final JSONResult finalResult = jr;
					G.post(new Runnable() {
						@Override
						public void run() {
							listener.collectionFinish(finalResult);
						}
					});
				}
			});
		}else{
			G.postDelayed(new Runnable() {
				public void run() {
					listener.collectionFinish(new JSONResult(0, "没有网络连接"));
				}
			}, 500);
		}
	}
	
	/**
	 * 返回dataduixiang,有phone
	 * @return
	 * @throws MNoResponseException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String getVineTelephone() throws MNoResponseException, IOException, JSONException{
		// Does not switch threads and lets network and JSON errors propagate, so the caller picks
		// the thread and handles failure.
		String s = NetAide.getJSONByPara(NetAide.REST_BASE + "v1/config/phone");
		JSONObject json = new JSONObject(s);
		return json.getString("Data");
	}
	
	/**
	 * 赞的结果回调！
	 */
	public interface PraiseLinstener{
		/** 点赞开始 */
		public void startPraise();
		
		/** 点赞完成 */
		public void praiseFinish();
		
		/** 点赞成功，目前此方法会回到主线程中，执行点赞成功后的m操作  */
		public void praiseSuccess();
		
		/** 取消点赞成功，目前此方法会回到主线程中，在此方法中执行取消点赞成功后的m操作 */
		public void cancelPraiseSuccess();
	}
	
	/**
	 * 收藏结果回调
	 */
	public interface CollectionLinstener{
		
		/** 收藏开始 */
		public void startCollection();
		
		/** 收藏完成 */
		public void collectionFinish(JSONResult jr);
	}
	

	/** Result of the list requests below, on the main thread. */
	public interface OnDataLoadedListener<T> {
		void loadSuccess(T dataBean);

		void loadFailed();
	}

	/** Votes on a post: answer is the option's index ("0", "1", "2"). */
	public static void vote(Context context, String weiboId, String answer, OnDataLoadedListener<Object> listener) {
		HttpArgs args = new HttpArgs("Weibo", "dovote");
		args.put("weiboid", weiboId);
		args.put("answer", answer);
		// The listener is typed Object, but it still receives the reply string.
		send(context, args, listener);
	}

	public static void makeComment(Context context, String content, String weiboId, OnDataLoadedListener<String> listener) {
		HttpArgs args = new HttpArgs("Weibo", "postComment");
		args.put("weibo_id", weiboId);
		args.put("content", content);
		send(context, args, listener);
	}

	public static void focusUser(Context context, String uid, OnDataLoadedListener<String> listener) {
		HttpArgs args = new HttpArgs("User", "doAttention");
		args.put("touid", uid);
		send(context, args, listener);
	}

	/** Unfollows uid. */
	public static void bersuadeRequest(Context context, String uid, OnDataLoadedListener<String> listener) {
		HttpArgs args = new HttpArgs("User", "delAttention");
		args.put("touid", uid);
		send(context, args, listener);
	}

	/**
	 * Same endpoints as the listener-based doPraise. Here send adds the uid and the reply text is
	 * returned.
	 */
	public static void doPraise(Context context, String weiboId, boolean cancel, OnDataLoadedListener<String> listener) {
		HttpArgs args = new HttpArgs("Weibo", cancel ? "delDigg" : "doDigg");
		args.put("weibo_id", weiboId);
		send(context, args, listener);
	}

	/**
	 * Sends args with the user's uid off the main thread. Success hands the reply text to
	 * loadSuccess; a refusal shows the server's message and calls loadFailed, as does no network.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void send(final Context context, final HttpArgs args, final OnDataLoadedListener<T> listener) {
		// Offline, loadFailed is called at once on the calling thread, with no toast.
		if (!NetAide.isNetworkAvailable(context)) {
			listener.loadFailed();
			return;
		}
		args.put("uid", UserInfoSaver.getUid());
		TDUtils.execute(new Runnable() {
			public void run() {
				String text = null;
				try {
					// An exception leaves text null.
					text = NetAide.getJSONByPara(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null reply is judged as an empty string rather than passed as null.
				final JSONResult jr = new JSONResult(text == null ? "" : text);
				final String reply = text;
				G.post(new Runnable() {
					@Override
					public void run() {
						if (jr.isSuccess()) {
							// The unchecked cast hands over the reply String whatever T is, so
							// listeners must use String or Object.
							listener.loadSuccess((T) reply);
						} else {
							G.showTextToast(context, jr.getMsg());
							listener.loadFailed();
						}
					}
				});
			}
		});
	}
}
