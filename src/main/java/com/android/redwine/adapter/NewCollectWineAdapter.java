/*
 * Binds a list of saved items to rows that each show one of three panels (wine, article or wine
 * party), chosen by the item's type and filled only from the first entry of its wineinfo list. A
 * tap opens the matching detail screen or, when setFrom was given "ChatsActivity", hands the wine
 * back to the calling screen and finishes it. A long press offers delete, pin-to-top and share;
 * delete and pin send a request and change the list only on success, then call
 * notifyDataSetChanged. The constructor stores the caller's list itself, so addAll, clear and
 * every removal change that same list.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.activitys.FriendListActivity;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.activitys.wineparty.ExhibitionDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.CollectBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.services.CommonService;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewCollectWineAdapter extends BaseAdapter {

	Activity context;
	/**
	 * Backing rows: getCount reports its size and getView reads it by position, so each change to
	 * it is followed by notifyDataSetChanged.
	 */
	List<CollectBean> list;
	/**
	 * When true, onLongClick returns false, so no menu appears and the press is not consumed.
	 */
	boolean disableLongClick = false;
	private void initShareHelper() {
		sHelper = new MShareHelper(context);
	}
	
	public NewCollectWineAdapter(Activity context, List<CollectBean> list) {
		this.context = context;
		this.list = list;
		// One share helper is built per adapter and reused by the share action of every row.
		initShareHelper();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, and
	 * go2Top posts its result handling through it.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// pos must be below list.size(), which getCount reports.
		final CollectBean bean = list.get(pos);
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(2131427941, null);
			// The holder is stored in the view's tag, so view lookups run only when a row is first
			// inflated and recycled rows reuse them.
			ViewHolder vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		}
		final ViewHolder vHolder = (ViewHolder) convertView.getTag();
		// Start from the wine panel because a recycled view may still show another type's panel;
		// types other than 0, 1 and 2 keep this layout.
		vHolder.frag_wine.setVisibility(View.VISIBLE);
		vHolder.frag_info.setVisibility(View.GONE);
		vHolder.frag_jhui.setVisibility(View.GONE);
		final List<WineInfoBean> infoList = bean.wineinfo;
		switch (bean.type) {
		case 0:
			if (!G.isListNullOrEmpty(infoList)) {
				final WineInfoBean winfoBean = infoList.get(0);
				NetAide.setAsyncImage(vHolder.iv_icon, winfoBean.image);
				vHolder.tv_wname.setText(G.getTextIfNull(winfoBean.winename));
				vHolder.tv_wename.setText(winfoBean.wename);
				vHolder.tv_pinfen.setText(winfoBean.wcid);
				vHolder.tv_scanner.setText(bean.nickname);
			}
			break;

		case 1:// 咨询
			vHolder.frag_wine.setVisibility(View.GONE);
			vHolder.frag_info.setVisibility(View.VISIBLE);
			vHolder.frag_jhui.setVisibility(View.GONE);
			if (!G.isListNullOrEmpty(infoList)) {
				final WineInfoBean info = infoList.get(0);
				NetAide.setAsyncImage(vHolder.iv_info, info.image);
				vHolder.tv_infotitle.setText(info.winename);
				vHolder.tv_info.setText(info.catname);
				vHolder.tv_infodesc.setText(info.wename);
				vHolder.tv_infodate.setText(bean.ctime);
			}
			break;
		case 2:// 酒会
			vHolder.frag_jhui.setVisibility(View.VISIBLE);
			vHolder.frag_wine.setVisibility(View.GONE);
			vHolder.frag_info.setVisibility(View.GONE);
			if (!G.isListNullOrEmpty(infoList)) {
				final WineInfoBean info = infoList.get(0);
				NetAide.setAsyncImage(vHolder.iv_jui, info.image);
				vHolder.tv_jhuititle.setText(info.winename);
				vHolder.tv_location.setText(info.province);
				vHolder.tv_jhui.setText(info.stime + "开始");
				// A price of 0 shows the free label, otherwise a yuan sign and the number, e.g.
				// 120 gives "￥120"; places of 0 shows the unlimited label, otherwise the count,
				// e.g. 30 gives "限30人".
				vHolder.tv_juiprice.setText(info.price == 0 ? "免费" : "￥" + info.price);
				vHolder.tv_jhuilimit.setText(info.places == 0 ? "不限人数" : "限" + info.places + "人");
				// Made visible again because the SourceInfo 2 branch below hides it, and a
				// recycled view may carry that state.
				vHolder.tv_jhuilimit.setVisibility(View.VISIBLE);
				// SourceInfo 1 and 2 each show their own flag image; 2 also replaces the price
				// text with the status string and hides the limit line.
				if (info.SourceInfo == 1) {
					vHolder.iv_flag.setVisibility(View.VISIBLE);
					vHolder.iv_flag.setBackgroundResource(2131230734);
				} else if (info.SourceInfo == 2) {
					vHolder.iv_flag.setVisibility(View.VISIBLE);
					vHolder.iv_flag.setBackgroundResource(2131230726);
					vHolder.tv_jhuilimit.setVisibility(View.GONE);
					vHolder.tv_juiprice.setText(info.getStatusString());
				} else {
					vHolder.iv_flag.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final List<WineInfoBean> wineinfo = bean.wineinfo;
				if (G.isListNullOrEmpty(wineinfo)) {
					// With no wine data, only the chat-picking mode reacts, by warning and closing
					// the screen; in any other mode the tap does nothing.
					if ("ChatsActivity".equals(from)) {
						G.toast(context, "酒款信息不完整！");
						context.finish();
					}
				} else {
					WineInfoBean wine = wineinfo.get(0);
					// Picking mode returns the first wine as the activity result and skips the
					// type-based navigation.
					if ("ChatsActivity".equals(from)) {
						Intent result = new Intent(context, ChatsActivity.class);
						result.putExtra("wine", wine);
						context.setResult(Activity.RESULT_OK, result);
						context.finish();
						return;
					}
					switch (bean.type) {
					case 0:
						context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", wine.md5wid).putExtra("wname", wine.winename).putExtra("wename", wine.wename).putExtra("hastaste", wine.hasTaste())
								.putExtra("uid", bean.uid).putExtra("winebean", wine).putExtra("canTaste", true));
						break;

					case 1:
						context.startActivity(new Intent(context, NewArticleDetailsActivity.class).putExtra("id", bean.wid));
						break;
					case 2:
						// bean.wid is parsed as an int, so a non-numeric wid throws and the empty
						// catch turns the tap into a no-op.
						try {
							// SourceInfo 2 opens the exhibition screen; its break leaves the
							// switch, so the party screen is not opened as well.
							if (bean.wineinfo.get(0).SourceInfo ==2) {
								WinePartyInfoBean pInfoBean = new WinePartyInfoBean();
								pInfoBean.id = Integer.parseInt(bean.wid);
								pInfoBean.title  = wine.winename;
								context.startActivity(new Intent(context, ExhibitionDetailsActivity.class).putExtra("infoBean", pInfoBean));
								break;
							}
							WinePartyInfoBean pInfoBean = new WinePartyInfoBean();
							pInfoBean.id = Integer.parseInt(bean.wid);
							pInfoBean.title  = wine.winename;
							context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", pInfoBean));
						} catch (Exception e) {
						}
						break;

					default:
						break;
					}
				}
			}
		});

		// 分享操作
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (disableLongClick) {
					return false;
				}

				// Delete, pin to top, share.
				final String[] menu = { "删除", "置顶", "分享" };
				final List<WineInfoBean> wineinfo = bean.wineinfo;
				// Without wine data no menu is shown, yet returning true still consumes the press.
				if (!G.isListNullOrEmpty(wineinfo)) {
					final WineInfoBean wib = wineinfo.get(0);
					MDialogUtils.showChooseDialog(context, menu,
							new MDialogUtils.ChooseDialogCallBack() {

								@Override
								public void choosed(String item) {
									if (item.equals("删除")) {
										// Deletion runs only from the confirm dialog's runnable.
										MDialogUtils.showDialog(context, "请确认", "您确定要删除该条记录吗", new Runnable() {

													@Override
													public void run() {
														deleteCollect(wib.wid,bean);
													}
												});

									} else if (item.equals("置顶")) {
										go2Top(wib.wid,bean);
									} else if (item.equals("分享")) {
										switch (bean.type) {
										case 0:// 分享好赞
											MShareHelper.SimpleShareContent content2 = new MShareHelper.SimpleShareContent();
											content2.setUrl(getShareUrl(wib));
											// Falls back to the English name when the wine name is
											// empty.
											content2.setTitle(!G.isEmpty(wib.winename) ? wib.winename : wib.wename);
											content2.setDescription(getShareDesc(wib));
											content2.setImage(wib.image);
											sHelper.setShareContent(content2);
											sHelper.show2share();
											break;

										case 1:// 分享资讯
											MShareHelper.SimpleShareContent content = new MShareHelper.SimpleShareContent();
											content.setUrl(NewArticleDetailsActivity.getShareUrl(bean.wid));
											content.setTitle(wib.winename);
											content.setDescription(wib.wename);
											content.setImage(wib.image);
											sHelper.setShareContent(content);
											sHelper.show2share();
											break;
										case 2:// 分享酒会
											MShareHelper.SimpleShareContent content3 = new MShareHelper.SimpleShareContent();
											content3.setDescription(wib.winename);
											content3.setImage(wib.image);
											content3.setUrl(WinePartyDetailsActivity.getShareUrl("" + bean.wid));
											content3.setTitle(wib.winename);
											sHelper.setShareContent(content3);
											sHelper.show2share();
											break;
										default:
											break;
										}
									}else if (item.equals("发给朋友")) {
										share2Private(wib);
									}
								}
							}
							);
				}

				return true;
			}
		});
		return convertView;
	}
	
	/**
	 * Joins the first country, area and winery names on separate lines, the winery ending in
	 * "..."; e.g. no country, area A and winery W give "\nA\nW...", with a leading newline because
	 * the country part stayed empty.
	 */
	final String getShareDesc(WineInfoBean wib){
		String shareDesc = "";
		if (!G.isListNullOrEmpty(wib.country))
			shareDesc = wib.country.get(0).carea_name;
		if (!G.isListNullOrEmpty(wib.area)) {
			shareDesc += "\n" + wib.area.get(0).carea_name;
		}
		if (!G.isListNullOrEmpty(wib.winery)) {
			shareDesc += "\n" + wib.winery.get(0).carea_name + "...";
		}
		return shareDesc;
	}
	final String getShareUrl(WineInfoBean wib){
		try {
			JSONObject obj = new JSONObject();
			obj.put("pid", wib.wid);
			// The JSON {"pid": wid} is encrypted with ThreeDes and then URL-encoded as UTF-8; if
			// either step throws, the catch returns a URL that carries the plain pid instead.
			return "http://share.example/winewx.php?m=Wine&a=wineInfo&inputparam=" + URLEncoder.encode(ThreeDes.encode(obj.toString()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "http://share.example/winewx.php?m=Wine&a=wineInfo&pid=" + wib.wid;
		}
	}
	
	/**
	 * Returns silently when offline. The request runs on a TDUtils worker with pid sent as wid; on
	 * success the bean is removed and reinserted at index 0, so that row moves to the top.
	 */
	final void go2Top(final String pid,final CollectBean bean){
		if (!NetAide.isNetworkAvailable(context))
			return;

		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NetAide.HttpArgs hArgs = new NetAide.HttpArgs("Wine", "setCollectTotop");
					hArgs.put("uid", UserInfoSaver.getUid());
					hArgs.put("wid", pid);
					final JSONResult result = new JSONResult(hArgs);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (result.isSuccess()) {
								G.toast(context, "置顶成功!");
								list.remove(bean);
								list.add(0, bean);
								notifyDataSetChanged();
							}else{
								G.toast(context, "置顶失败!");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs on the worker after the post, whether or not the request threw.
				G.dismissProgressDialogInThread();
			}
		});
	}
	
	/**
	 * Set in startCollection and cleared in collectionFinish, so a second delete started while one
	 * is pending only shows a wait message.
	 */
	boolean deleteing = false;
	final void deleteCollect(final String wid,final CollectBean bean) {
		if (deleteing) {
			G.toast(context, "尚有收藏正在进行删除，请稍等");
			return;
		}

		// The request is built from bean.type and bean.wid, and the listener brackets it with the
		// busy flag and a progress dialog.
		CommonRequest.doCollection(context, bean.type, bean.wid, true, new CommonRequest.CollectionLinstener() {
			
			@Override
			public void startCollection() {
				deleteing = true;
				MDialogUtils.showPd(context);
			}
			
			@Override
			public void collectionFinish(JSONResult result) {
				// The row is removed only on success; a failure shows the server's message and
				// leaves the list unchanged.
				if (result.isSuccess()) {
					G.toast(context, "删除成功!");
					list.remove(bean);
					notifyDataSetChanged();
				} else {
					G.toastInThread(context, result.getMsg());
				}
				MDialogUtils.dismissProgressDialog();
				deleteing = false;
			}
		});
	}

	/**
	 * Appends after the existing rows, e.g. for another loaded page.
	 */
	public void addAll(List<CollectBean> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes every row whose first wine has this wid; it does not call notifyDataSetChanged, so
	 * refreshing is left to the caller.
	 */
	public void deleteCollect(String wid) {
		removeByList(list, wid);
	}

	private void removeByList(List<CollectBean> wineList, String wid) {
		// Iterator.remove drops rows during the walk without a ConcurrentModificationException;
		// rows with no wine data are always kept.
		Iterator<CollectBean> iterator = wineList.iterator();
		while (iterator.hasNext()) {
			CollectBean bean = iterator.next();
			List<WineInfoBean> wineinfolist = bean.wineinfo;
			if (!G.isListNullOrEmpty(wineinfolist)) {
				WineInfoBean winfo = wineinfolist.get(0);
				if (winfo.wid.equals(wid)) {
					iterator.remove();
				}
			}
		}
	}
	
	public void setDisableLongClick(boolean disableLongClick) {
		this.disableLongClick = disableLongClick;
	}
	
	/**
	 * Compared with "ChatsActivity" in the click handler to switch the tap into returning the wine
	 * as a result.
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	
	String from;
	MShareHelper sHelper;
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Opens the friend list only when logged in, with the name defaulting to "--" when empty;
	 * share2getExp is called either way.
	 */
	final void share2Private(WineInfoBean wineinfo) {
		
		if (UserInfoSaver.isLogin(context)) {
			String name = !G.isEmpty(wineinfo.winename) ? wineinfo.winename : "--";
			context.startActivity(new Intent(context, FriendListActivity.class).putExtra("wname",name ).putExtra("wename", wineinfo.wename).putExtra("wid", wineinfo.wid)
					.putExtra("image", wineinfo.image).putExtra("wryinfo", wineinfo.winery));
		}
		CommonService.share2getExp();
		
		
	}

	/**
	 * AutoFindId.findIdByView fills each field from its FindId annotation, so one holder is built
	 * per inflated row and kept in its tag.
	 */
	static final class ViewHolder {

		// wine
		@FindId(2131297130) ImageView iv_icon;
		@FindId(2131298909) TextView tv_wname;
		@FindId(2131298890) TextView tv_wename;
		@FindId(2131298678) TextView tv_pinfen;
		@FindId(2131298736) TextView tv_scanner;
		@FindId(2131296840) LinearLayout frag_wine;

		// info
		@FindId(2131296814) LinearLayout frag_info;
		@FindId(2131297133) ImageView iv_info;
		@FindId(2131298542) TextView tv_infotitle;
		@FindId(2131298539) TextView tv_info;
		@FindId(2131298541) TextView tv_infodesc;
		@FindId(2131298540) TextView tv_infodate;

		// jhui
		@FindId(2131297138) RoundCornerImageView iv_jui;
		@FindId(2131296817) LinearLayout frag_jhui;
		@FindId(2131298552) TextView tv_jhuititle;
		@FindId(2131298585) TextView tv_location;
		@FindId(2131298550) TextView tv_jhui;
		@FindId(2131298564) TextView tv_juiprice;
		@FindId(2131298551) TextView tv_jhuilimit;
		@FindId(2131297108) public ImageView iv_flag;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

}
