/*
 * Backs a list of feed entries and draws each row either as a wine card or as a text-and-image
 * post, with long-press menus that share, taste or delete an entry. getView picks the branch: wid
 * "999999999" goes to dealSpecialWineInfo, a non-empty wineinfo list gives the wine card, and
 * anything else gives the post layout, whose pictures setUpImages lays out. The "share" menu
 * choice stores the row's first wine in the wineInfo field before calling sHelper.show2share, and
 * every share callback registered in initShareHelper reads that field when it runs. Deletion sends
 * its request on a TDUtils background task and hands the result back through handler. del,
 * setTasteFinish and zanOrComment let outside code change rows by weibo_id.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.FriendListActivity;
import com.android.redwine.activitys.NewPublishNoteActivity;
import com.android.redwine.activitys.WeiBoImageDetailsActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.constans.NotesListReceiverHelper.NoteListAdapterInterface;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.constans.ShareHelper.OnQQShareListner;
import com.android.redwine.constans.ShareHelper.OnWXShareListner;
import com.android.redwine.constans.ShareHelper.OnWeiBoShareListner;
import com.android.redwine.constans.ShareHelper.OnYXShareListener;
import com.android.redwine.constans.ShareHelper.SimpleShareContent;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import im.yixin.sdk.api.IYXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewNotesListAdapter extends NoteListAdapterInterface {
	Activity context;
	List<WeiBoInfoBean> list;
	/**
	 * Supplies the small flag drawable looked up by country name for the place line.
	 */
	private PictureSelector selector;
	/**
	 * Side of each square thumbnail in multi-image grids: 85dp converted to pixels once, here in
	 * the constructor.
	 */
	private int imgwidth;
	ShareHelper sHelper;
	/**
	 * Wine picked by the last wine-card menu choice; it stays null until a menu choice is made,
	 * and the share methods below dereference it.
	 */
	WineInfoBean wineInfo;
	/**
	 * Keeps the caller's list by reference, so add, clear, del and deleteWeibo change the caller's
	 * list too.
	 */
	public NewNotesListAdapter(Activity context, List<WeiBoInfoBean> list) {
		this.context = context;
		this.list = list;
		selector = new PictureSelector(context);
		imgwidth = DensityUtil.dip2px(context, 85);
		initShareHelper();
	}

	public void add(List<WeiBoInfoBean> list2) {
		list.addAll(list2);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void del(String id) {
		if (list.size() != 0) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).weibo_id.equals(id)) {
					list.remove(i);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public List<WeiBoInfoBean> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final WeiBoInfoBean data = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newnotes_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		List<WineInfoBean> wineinfo = data.wineinfo;
		// The special id is tested before wineinfo, so such entries use the special layout even
		// when they carry wine info.
		if (data.wid.equals("999999999")) {
			dealSpecialWineInfo(holder, data,convertView);
		} else if (!G.isListNullOrEmpty(wineinfo)) {
			holder.ll_wine.setVisibility(View.VISIBLE);
			holder.ll_weibo.setVisibility(View.GONE);
			holder.iv_wine.setVisibility(View.VISIBLE);
			// Only the first wine of the entry is shown and used by the listeners below.
			final WineInfoBean bean = wineinfo.get(0);
			if(bean.hasTaste()){
				holder.icon_pj.setVisibility(View.VISIBLE);
			}else{
				holder.icon_pj.setVisibility(View.GONE);
			}
			NetAide.setAsyncImage(holder.iv_wine, bean.image);
			holder.tv_wname.setText(G.getTextIfNull(bean.winename));
			holder.tv_wename.setText(bean.wename);
			G.look("data.addtime=" + data.addtime);
			G.look("data.ctime=" + data.ctime);
			holder.tv_date.setText(DUtils.getMd(DUtils.StrToDate(data.addtime),
					data.ctime));
			holder.tv_score.setText(bean.wcid);
			List<CountryInfoBean> country = bean.country;
			// The place line reads the first country name plus the first area name when present,
			// for example "France Bordeaux", or "France " with no area; the flag drawable comes
			// from the same country name.
			if (!G.isListNullOrEmpty(country)) {
				CountryInfoBean info1 = country.get(0);
				List<AreaInfoBean> area = bean.area;
				String a1="";
				if(!G.isListNullOrEmpty(area)){
					a1=area.get(0).carea_name;
				}
				holder.tv_place.setText(info1.carea_name + " " +a1);
				holder.tv_place
						.setCompoundDrawablesWithIntrinsicBounds(
								selector.getSmallFlagId(info1.carea_name), 0,
								0, 0);
			} else {
				// Clears text and drawable together, because a recycled view may still show
				// another row's flag.
				holder.tv_place.setText("");
				holder.tv_place.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			holder.tv_wine_like.setText(data.diggnums + "");
			holder.tv_wine_talk.setText(data.commentnums + "");
			holder.tv_wine_sm.setVisibility(View.VISIBLE);
			List<?> scanuser = data.scanuser;
			// Shows how many users are in scanuser, with "0" for a null or empty list.
			if (G.isListNullOrEmpty(scanuser)) {
				holder.tv_wine_sm.setText("0");
			} else {
				holder.tv_wine_sm.setText(scanuser.size() + "");
			}
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					MDialogUtils.showChooseDialog(context, new String[] { "分享",
							"品鉴", "删除" }, new ChooseDialogCallBack() {

						@Override
						public void choosed(String result) {
							// Set before acting on any option, so the share callbacks triggered by
							// show2share read this row's wine.
							wineInfo=bean;
							if (result.equals("分享")) {
								sHelper.show2share();
							} else if (result.equals("品鉴")) {
								// Copies names from the first country, area and winery; a missing
								// list leaves that field of wbean unset.
								WineResultInfoBean wbean=new WineResultInfoBean();
								wbean.winename=bean.winename;
								wbean.wename=bean.wename;
								if(!G.isListNullOrEmpty(bean.country)){
									wbean.country=bean.country.get(0).carea_name;
								}
								if(!G.isListNullOrEmpty(bean.area)){
									wbean.carea_name=bean.area.get(0).carea_name;
								}
								if(!G.isListNullOrEmpty(bean.winery)){
									wbean.wineryname=bean.winery.get(0).carea_name;
								}
								wbean.wcid=bean.wcid;
								wbean.wid=bean.wid;
								G.look("wbean.hastaste="+bean.hastaste);
								// ht becomes 1 only when hastaste is exactly "1"; null, empty or
								// any other value gives 0.
								int ht=0;
								if(!G.isEmpty(bean.hastaste)){
									if("1".equals(bean.hastaste)){
										ht=1;
									}
								}
								context.startActivity(new Intent(context,NewPublishNoteActivity.class)
								.putExtra("imageName", bean.image)
								.putExtra("wineresult", wbean)
								.putExtra("autoPublishWeibo", false)
								.putExtra("eweiboid", data.weibo_id)
								.putExtra("audioURL", "")
								.putExtra("ewid", bean.wid)
								.putExtra("recordtime", "")
								.putExtra("score", 0)
								.putExtra("hasTaste", ht)
								);
							} else if (result.equals("删除")) {
								// deleteWeibo runs only if the user confirms the dialog.
								MDialogUtils.showDialog(context, "请确认",
										"您确定要删除该条记录吗",
										new Runnable() {

											@Override
											public void run() {
												deleteWeibo(data);
											}
										});
							}
						}
					});
					// Returning true consumes the long press, so the row's click listener does not
					// also open the details screen.
					return true;
				}
			});

			holder.iv_wine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							WineDetailsActivity.class)
							.putExtra("pid", bean.md5wid)
							.putExtra("wname", bean.winename)
							.putExtra("wename", bean.wename)
							.putExtra("uid", data.uid)
							.putExtra("hastaste", bean.hasTaste())
							.putExtra("weibo_id", data.weibo_id)
							.putExtra("data",data)
							.putExtra("canTaste", true)
							);

				}
			});

		} else {
			// Post rows hide the wine card and the viewer count that a recycled wine row may have
			// left visible.
			holder.ll_wine.setVisibility(View.GONE);
			holder.ll_weibo.setVisibility(View.VISIBLE);
			holder.tv_wine_sm.setVisibility(View.GONE);
			if (G.isEmpty(data.content)) {
				holder.tv_content.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);
				// The content first gets its smiley images, then its at-mention spans.
				MyatFind.setAtSpannable(holder.tv_content,
						SmileUtils.getSmiledText(context, data.content));
			}
			List<String> images2 = data.images;
			if (images2 == null || images2.isEmpty()) {
				holder.ll_img.setVisibility(View.GONE);
			} else {
				// Passes a copy because setUpImages inserts a blank at index 2 when there are four
				// pictures; the copy keeps data.images unchanged for the click mapping.
				setUpImages(holder.ll_img, new ArrayList<String>(images2),data);
				holder.ll_img.setVisibility(View.VISIBLE);
			}
			if (!G.isEmpty(data.address)) {
				holder.tv_wb_place.setText(data.address + " " + data.ctime);
			} else {
				// With no address, a fixed place name is shown in front of the time.
				holder.tv_wb_place.setText("火星 " + data.ctime);
			}
			holder.tv_wb_like.setText(data.diggnums + "");
			holder.tv_wb_talk.setText(data.commentnums + "");
			// Replaces any menu listener left by a recycled wine row; returning false means post
			// rows get no menu and the long press is not consumed.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		}

		// Every branch shares this row tap, which opens the entry's detail screen by weibo_id.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.startActivity(new Intent(context,
						WeiboDetailsActivity.class).putExtra("weiboId",
						data.weibo_id));
			}
		});
		return convertView;
	}

	@Override
	public void setTasteFinish(String id) {
		if (G.isListNullOrEmpty(list)) {
			return;
		}
		for (WeiBoInfoBean data : list) {
			if (data.weibo_id.equals(id)) {
				List<WineInfoBean> wineinfo = data.wineinfo;
				if (!G.isListNullOrEmpty(wineinfo)) {
					wineinfo.get(0).hastaste = "1";
					notifyDataSetChanged();
				}
			}
		}
	}

	
	/**
	 * Draws special-id entries in the wine-card layout; its menu has no share option, so wineInfo
	 * is never set from here.
	 */
	private void dealSpecialWineInfo(ViewHolder holder,
			final WeiBoInfoBean data, View v) {
		holder.ll_wine.setVisibility(View.VISIBLE);
		holder.ll_weibo.setVisibility(View.GONE);
		
		// data.image is loaded first; when topicids is set and the first image URL is non-empty,
		// that URL is loaded into the same view afterward.
		NetAide.setAsyncImage(holder.iv_wine, data.image);
		// Empty topicids means the entry shows the fixed "unable to match" labels; otherwise the
		// content and nickname fill the two name lines.
		if(G.isEmpty(data.topicids)){
			holder.iv_wine.setVisibility(View.VISIBLE);
			holder.tv_wname.setText("无法匹配的酒款");
			holder.tv_wename.setText("Unable to match the wine");
		}else{
			holder.tv_wname.setText(data.content);
			holder.tv_wename.setText(data.nickname);
			if (!G.isListNullOrEmpty(data.images)) {
				String string = data.images.get(0);
				if (!G.isEmpty(string)) {
					NetAide.setAsyncImage(holder.iv_wine, string);
					holder.iv_wine.setVisibility(View.VISIBLE);
				}else{
					holder.iv_wine.setVisibility(View.GONE);
				}
			}else{
				holder.iv_wine.setVisibility(View.GONE);
			}
		}
		List<WineInfoBean> wineinfo = data.wineinfo;
		if(!G.isListNullOrEmpty(wineinfo)){
			WineInfoBean wineInfoBean = wineinfo.get(0);
			if(wineInfoBean.hasTaste()){
				holder.icon_pj.setVisibility(View.VISIBLE);
			}else{
				holder.icon_pj.setVisibility(View.GONE);
			}
			
			holder.tv_score.setText(wineInfoBean.wcid);
		}else{
			// Without wine info the score reads "0.0" and the tasted icon is hidden.
			holder.tv_score.setText("0.0");
			holder.icon_pj.setVisibility(View.GONE);
		}
		G.look("data.addtime="+data.addtime);
		G.look("data.ctime="+data.ctime);
		holder.tv_date.setText(DUtils.getMd(DUtils.StrToDate(data.addtime), data.ctime));
		// Place text and flag are always cleared, since a recycled wine row may have set them.
		holder.tv_place.setText("");
		holder.tv_place.setCompoundDrawablesWithIntrinsicBounds( 0,0, 0, 0);
		holder.tv_wine_like.setText(data.diggnums+"");
		holder.tv_wine_talk.setText(data.commentnums+"");
		holder.tv_wine_sm.setVisibility(View.VISIBLE);
		List<?> scanuser = data.scanuser;
		if(G.isListNullOrEmpty(scanuser)){
			holder.tv_wine_sm.setText("0");
		}else{
			holder.tv_wine_sm.setText(scanuser.size()+"");
		}
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MDialogUtils.showChooseDialog(context, new String[] { 
						"品鉴", "删除" }, new ChooseDialogCallBack() {

					@Override
					public void choosed(String result) {
						if (result.equals("品鉴")) {
							// unmatched entries may carry no wine info to taste
							if (G.isListNullOrEmpty(data.wineinfo)) {
								return;
							}
							WineInfoBean wbean = data.wineinfo.get(0);
							WineResultInfoBean wineResult=new WineResultInfoBean();
							wineResult.winename=wbean.winename;
							wineResult.wename=wbean.wename;
							if(!G.isListNullOrEmpty(wbean.country)){
								wineResult.country=wbean.country.get(0).carea_name;
							}
							if(!G.isListNullOrEmpty(wbean.area)){
								wineResult.carea_name=wbean.area.get(0).carea_name;
							}
							if(!G.isListNullOrEmpty(wbean.winery)){
								wineResult.wineryname=wbean.winery.get(0).carea_name;
							}
							wineResult.wcid=wbean.wcid;
							wineResult.wid=wbean.wid;
							G.look("wbean.hastaste="+wbean.hastaste);
							context.startActivity(new Intent(context,NewPublishNoteActivity.class)
							.putExtra("imageName", data.image)
							.putExtra("wineresult", wineResult)
							.putExtra("autoPublishWeibo", false)
							.putExtra("eweiboid", data.weibo_id)
							.putExtra("audioURL", "")
							.putExtra("ewid", wbean.wid)
							.putExtra("recordtime", "")
							.putExtra("score", 0)
							.putExtra("hasTaste", "1".equals(wbean.hastaste) ? 1 : 0)
							);
						} else if (result.equals("删除")) {
							MDialogUtils.showDialog(context, "请确认",
									"您确定要删除该条记录吗",
									new Runnable() {

										@Override
										public void run() {
											deleteWeibo(data);
										}
									});
						}
					}
				});
				return true;
			}
		});
		// Replaces the details listener a recycled wine row may have set, so tapping the image
		// here does nothing.
		holder.iv_wine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		});
	}

	/**
	 * Bound to the looper of the thread that builds the adapter; message 0 means the delete
	 * failed, and deleteWeibo sends it for both a rejected result and an exception.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				G.toast(context, "删除失败");
			}
		};
	};

	/**
	 * Returns with no message when offline; otherwise the request runs off the calling thread, and
	 * on success the removal and refresh are posted to handler's thread, so the list is changed
	 * only there.
	 */
	final void deleteWeibo(final WeiBoInfoBean data) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("Weibo", "deleteWeibo");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("weibo_id", data.weibo_id);
					JSONResult jsr = new JSONResult(NetAide
							.getJSONByPara(httpArgs));
					if (jsr.isSuccess()) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								G.toast(context, "删除成功！");
								list.remove(data);
								notifyDataSetChanged();
							}
						});
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Lays out at most three rows of three cells and shows no more than the first nine names. Four
	 * pictures are padded with a blank at index 2, so [a,b,c,d] becomes [a,b,"",c,d] and the rows
	 * are [a,b,blank] and [c,d,empty].
	 */
	public void setUpImages(final LinearLayout ll_img, List<String> imgnames,
			final WeiBoInfoBean data) {
		ll_img.removeAllViews();
		boolean isFour = false;
		if (data.images != null) {
			if (data.images.size() == 4) {
				isFour = true;
				imgnames.add(2, "");
			}
		}
		// dealTwo is decided from data.images, not imgnames, because imgnames has already been
		// padded to five entries.
		final boolean dealTwo = isFour;
		FOR: for (int k = 0; k < 3; k++) {
			final LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			for (int j = k * 3; j < k * 3 + 3; j++) {
				final int index = j;
				ImageView imageView = new ImageView(context);
				// A lone picture is sized from half of fwidth and fheight in dp and stretched to
				// fit; any other count uses square, center-cropped cells.
				if (imgnames.size() == 1) {// 1张图单独处理
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context, data.fwidth/2),
							DensityUtil.dip2px(context, data.fheight/2)));
					imageView.setScaleType(ScaleType.FIT_XY);
				} else {
					imageView
							.setLayoutParams(new LinearLayout.LayoutParams(imgwidth,
									imgwidth));
					imageView.setScaleType(ScaleType.CENTER_CROP);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(data.images==null){
							return;
						}
						// Cells after the padded blank cell map to one position earlier in data.images.
						final int realIndex = (dealTwo && index > 2) ? index - 1 : index;
						// Skips cells with no picture behind them, such as the trailing empty
						// cell; for one picture, cell 1 maps to 1, which is not below the size 1.
						if(realIndex>=data.images.size()){
							return;
						}
						if (dealTwo&&index==2) {
							return;
						}
						ll_img.getContext().startActivity(
								new Intent(context,
										WeiBoImageDetailsActivity.class).putExtra(
										"imgs", new ArrayList<String>(data.images))
										.putExtra("index", realIndex)
										.putExtra("weibobean", data));
					}
				});
				// Once j passes the last name, one empty cell is appended, the row is attached,
				// and every loop ends. Because of the break, the row is not added a second time
				// below.
				if (j >= imgnames.size()) {
					linearLayout.addView(imageView);
					ll_img.addView(linearLayout);
					break FOR;
				}
				if (dealTwo) {
					// The padded blank at position 2 gets no image, only its click guard.
					if (j == 2) {

					} else {
						NetAide.setAsyncImage(imageView, imgnames.get(j));
					}
				} else {
					NetAide.setAsyncImage(imageView, imgnames.get(j));
				}
				linearLayout.addView(imageView);
				// A 5dp spacer goes between cells, but not after the third cell of a row.
				if (j != k * 3 + 2) {
					TextView textView = new TextView(context);
					textView.setLayoutParams(new LinearLayout.LayoutParams(
							DensityUtil.dip2px(context, 5),
							LayoutParams.MATCH_PARENT));
					linearLayout.addView(textView);
				}
			}
			ll_img.addView(linearLayout);
			// Counts of 3, 6 or 9 end here, so no trailing gap or empty row is added.
			if (imgnames.size() == (k + 1) * 3) {
				return;
			}
			// A 5dp vertical gap separates rows; none follows the third row.
			if (k != 2) {
				TextView textView = new TextView(context);
				textView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
								5)));
				ll_img.addView(textView);
			}
		}
	}

	@Override
	public void zanOrComment(WeiBoInfoBean d) {
		if (G.isListNullOrEmpty(list)) {
			return;
		}
		for (WeiBoInfoBean data : list) {
			if (data.weibo_id.equals(d.weibo_id)) {
				int indexOf = list.indexOf(data);
				list.set(indexOf, d);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Each field is tagged with its layout id, and the constructor passes the holder and row view
	 * to AutoFindId.findIdByView; one holder is kept per inflated row in its tag.
	 */
	static final class ViewHolder {
		@FindId(R.id.iv_wine)
		ImageView iv_wine;
		@FindId(R.id.tv_wname)
		TextView tv_wname;
		@FindId(R.id.tv_wename)
		TextView tv_wename;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.tv_score)
		TextView tv_score;
		@FindId(R.id.tv_place)
		TextView tv_place;
		@FindId(R.id.ll_wine)
		LinearLayout ll_wine;
		@FindId(R.id.ll_weibo)
		LinearLayout ll_weibo;

		@FindId(R.id.tv_wb_place)
		TextView tv_wb_place;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.ll_img)
		LinearLayout ll_img;
		@FindId(R.id.tv_wb_like)
		TextView tv_wb_like;
		@FindId(R.id.tv_wb_talk)
		TextView tv_wb_talk;
		@FindId(R.id.tv_wine_like)
		TextView tv_wine_like;
		@FindId(R.id.tv_wine_talk)
		TextView tv_wine_talk;
		
		@FindId(R.id.tv_wine_sm)
		TextView tv_wine_sm;
		@FindId(R.id.icon_pj)
		ImageView icon_pj;
		
		public ViewHolder(View findIdByView) {
			AutoFindId.findIdByView(this, findIdByView);
		}
	}

	/**
	 * Joins the first country, area and winery names with newlines and adds "..." after the
	 * winery. With only a country the result is "France"; with only an area it is a newline
	 * followed by that area.
	 */
	final String getShareDesc() {
		String cName = "";

		if (!G.isListNullOrEmpty(wineInfo.country)) {
			cName = wineInfo.country.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wineInfo.area)) {
			cName = cName + "\n" + wineInfo.area.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wineInfo.winery)) {
			cName = cName + "\n" + wineInfo.winery.get(0).carea_name + "...";
		}
		return cName;
	}

	/**
	 * Puts {"pid": wid} through ThreeDes, URL-encodes the result as UTF-8 into inputparam, and
	 * falls back to a plain pid parameter if any step throws.
	 */
	final String getShareUrl() {
		try {
			JSONObject params = new JSONObject();
			params.put("pid", wineInfo.wid);
			return "http://app-server.example/"
					+ "winewx.php?m=Wine&a=wineInfo&inputparam="
					+ URLEncoder.encode(ThreeDes.encode(params.toString()),
							"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "http://app-server.example/"
					+ "winewx.php?m=Wine&a=wineInfo&pid="
					+ wineInfo.wid;
		}
	}
	final SimpleShareContent getSimpleShareContent() {
		SimpleShareContent content = new SimpleShareContent();
		content.url = getShareUrl();
		// The title falls back to the English name when the local name is empty.
		content.title = G.isEmpty(wineInfo.winename) ? wineInfo.wename
				: wineInfo.winename;
		content.description = getShareDesc();
		content.image = wineInfo.image;
		return content;
	}
	/**
	 * Each channel's callback reads wineInfo when the user picks that channel, not when it is
	 * registered here.
	 */
	private void initShareHelper() {
		sHelper = new ShareHelper(context);
		sHelper.setOnPrivateShare(new Runnable() {
			@Override
			public void run() {
				share2Private();
			}
		});
		sHelper.setOnQQShareListener(new OnQQShareListner() {

			@Override
			public void qqShare(Tencent tencent) {
				final Bundle params = new Bundle();
				params.putString("title", wineInfo.winename);
				params.putString("imageUrl", wineInfo.image);
				params.putString("targetUrl", getShareUrl());
				params.putString("summary", getShareDesc());
				params.putString("appName",
						context.getResources().getString(R.string.app_name));
				tencent.shareToQQ(context, params, new IUiListener() {

					@Override
					public void onCancel() {
						Log.e("shareToQQ", "onCancel");
					}

					@Override
					public void onComplete(Object response) {
						Log.e("shareToQQ:", "onComplete");
					}

					@Override
					public void onError(UiError e) {
						Log.e("shareToQQ:", "onError code:" + e.errorCode
								+ ", msg:" + e.errorMessage + ", detail:"
								+ e.errorDetail);
					}
				});
			}
		});
		sHelper.setOnWeiboShareListener(new OnWeiBoShareListner() {

			@Override
			public void weiboShare(IWeiboShareAPI mWeiboShareAPI) {
				shareWeibo(mWeiboShareAPI);
			}
		});
		sHelper.setOnWXShareListner(new OnWXShareListner() {
			@Override
			public void wxShare(IWXAPI wxApi) {
				// A WeChat chat share uses the session scene; the moments share below uses the
				// timeline scene.
				shareToWx(wxApi, SendMessageToWX.Req.WXSceneSession);
			}

			@Override
			public void wxPyShare(IWXAPI wxApi) {
				shareToWx(wxApi, SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		sHelper.setonYXShareListner(new OnYXShareListener() {
			@Override
			public void yxShare(IYXAPI yxApi) {
				sHelper.share2Yx(0, getSimpleShareContent());
			}

			@Override
			public void yxPyShare(IYXAPI yxApi) {
				sHelper.share2Yx(1, getSimpleShareContent());
			}
		});
	}

	/**
	 * The friend list opens only for a logged-in user, but share2getExp is called either way.
	 */
	final void share2Private() {
		if (UserInfoSaver.isLogin(context)) {
			context.startActivity(new Intent(context,
					FriendListActivity.class).putExtra("wname",
					G.getTextIfNull(wineInfo.winename)).putExtra("wename",wineInfo.wename)
					.putExtra("wid", wineInfo.wid)
					.putExtra("image", wineInfo.image)
					.putExtra("wryinfo", wineInfo.winery)
					);
		}
		CommonService.share2getExp();
	}

	/**
	 * Whichever scene the caller passes goes into req.scene. The offline check comes before the
	 * progress dialog, so offline calls show nothing. The message, including the thumbnail bytes
	 * from sHelper.getByteData, is built off the calling thread, and the dialog is dismissed on
	 * both the success and the exception paths.
	 */
	final void shareToWx(final IWXAPI wxApi, final int wxSceneTimeline) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = getShareUrl();
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = webpage;
					msg.title = wineInfo.winename;
					msg.description = getShareDesc();
					msg.thumbData = sHelper.getByteData(wineInfo.image);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The timestamp makes each transaction string distinct between calls.
					req.transaction = "text" + System.currentTimeMillis();
					req.message = msg;
					req.scene = wxSceneTimeline;
					wxApi.sendReq(req);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Unlike shareToWx this does not check the network first. When the Weibo app is not installed,
	 * it only dismisses the dialog and shows no message.
	 */
	final void shareWeibo(final IWeiboShareAPI mWeiboShareAPI) {
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					boolean isInstalledWeibo = mWeiboShareAPI
							.isWeiboAppInstalled();
					if (isInstalledWeibo) {
						mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
						TextObject textObject = new TextObject();
						String cName = "";
						if (!G
								.isListNullOrEmpty(wineInfo.country)) {
							cName = wineInfo.country.get(0).carea_name;
						}
						String wName = "";
						if (!G.isListNullOrEmpty(wineInfo.area)) {
							wName = wineInfo.area.get(0).carea_name;
						}

						WebpageObject webpageObject = new WebpageObject();
						webpageObject.actionUrl = getShareUrl();
						webpageObject.title = wineInfo.winename;
						// The description is the country, then a newline, then the area, then
						// "..."; either name may be empty, giving for example "\nBordeaux...".
						webpageObject.description = cName + "\n" + wName + "...";
						webpageObject.identify = System.currentTimeMillis()
								+ "identify";
						webpageObject.thumbData = sHelper.getByteData(wineInfo.image);
						// The posted text is the country name followed by the wine name in
						// brackets, for example "France   [name]".
						textObject.text = "" + cName + "   [" + wineInfo.winename
								+ "]";
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						weiboMessage.textObject = textObject;
						weiboMessage.mediaObject = webpageObject;
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = "" + System.currentTimeMillis();
						request.multiMessage = weiboMessage;
						G.look("开始分享");
						mWeiboShareAPI.sendRequest(request);
					}
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					// Any exception while building or sending shows the share-failure string and
					// still dismisses the progress dialog.
					G.toastInThread(context, context.getResources()
							.getString(R.string.share_fail_number));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

}
