/*
 * Shows the signed-in user's auctions as list rows and turns each row's status codes into labels,
 * colours and click targets. getView reads bean.state first. It then reads status,
 * getWeiPaiStatue(), oStatus and finally weipai_status to decide what tv_top, tv_status1 and
 * tv_status2 show, and that shown text later decides where a click goes. The constructor takes a
 * JSONArray whose entries line up by index with the bean list; getView reads each entry's
 * canbuy_user keys to set isCanBuy. The constructor also starts a background fetch that stores the
 * default address object in data. ready2Commit sends a price request and, on success, opens the
 * order screen with an order bean built from the auction.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.discovery.AuctionOrderDetailActivity;
import com.android.redwine.activitys.discovery.PublishAuctionActivity;
import com.android.redwine.activitys.new0808.AuctionOrderActivity;
import com.android.redwine.activitys.shop.OrderDetailActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.constans.PubAuctionBLJthreeDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的拍卖列表adapter
 *
 */
public class MyAuctionListAdater extends BaseAdapter {

	/**
	 * Used to inflate rows, read colour resources and start every activity this adapter opens.
	 */
	Context context;
	/**
	 * Written on a TDUtils worker thread by getDefaultAddress, so it stays null until that request
	 * finishes and keeps its old value if the request fails.
	 */
	JSONObject data;
	List<AuctionInfoBean> list;
	/**
	 * data1 must match list index for index, because getView reads data1 at the same position as
	 * the bean. The address request starts here, once per adapter.
	 */
	public MyAuctionListAdater(Context context, List<AuctionInfoBean> list,JSONArray data1) {
		super();
		this.context = context;
		this.list = list;
		this.data1 = data1;
		getDefaultAddress();
	}
	/**
	 * Each entry is a JSON object for the row at the same position; getView only reads its
	 * "canbuy_user" object.
	 */
	private JSONArray data1;
	/**
	 * Returns without doing anything when there is no network. Any failure in the request, the
	 * JSON parse or a missing "data" key is only printed, and data stays unchanged.
	 */
	private void getDefaultAddress() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs h = new HttpArgs("Sales", "getDefaultAddr");
						h.put("uid", UserInfoSaver.getUid());
							JSONObject json = new JSONObject(NetAide.getJSONByPara(h));
						data = json.getJSONObject("data");
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Only the bean list grows here, not data1. For positions past the end of data1, JSONArray.get
	 * throws in getView and the canbuy_user check is skipped.
	 */
	public void addAll(List<AuctionInfoBean> newList){
		list.addAll(newList);
		notifyDataSetChanged();
	}
	/**
	 * Assigns a new empty list instead of clearing the old one, so the list passed to the
	 * constructor keeps its items and later addAll calls fill the new list.
	 */
	public void clean(){
		list = new ArrayList<AuctionInfoBean>();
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
		// The id is the position, so ids change whenever rows are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a convertView may still carry the texts, colours and listeners of
		// another bean until they are reset or replaced below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_item_auction, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder view = (ViewHolder) convertView.getTag();
		final AuctionInfoBean bean = list.get(position);
		// 当前登录用户的uid
		String uid = "u_"+UserInfoSaver.getUid();
		Object zd = null;
		try {
			// JSONArray.get throws JSONException when position is out of range; the catch then
			// skips the isCanBuy check for this row.
			zd = data1.get(position);
			 JSONObject items = new JSONObject(zd.toString());
				// A missing "canbuy_user" object also throws JSONException and lands in the same
				// catch.
				Iterator it = items.getJSONObject("canbuy_user").keys();
				//遍历canbuy_user里的用户id,并与当前用户id做对比
				while(it.hasNext()){
					String xxx = it.next().toString();
					// Keys carry the "u_" prefix added above, so uid 42 matches key "u_42".
					// isCanBuy is only ever set to true here and is never cleared.
					if(uid.equals(xxx)){
						bean.isCanBuy = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		Glide
				.with(context).load(bean.Cover).placeholder(R.drawable.hua_bg).into(view.iv_icon);
		view.tv_name.setText(bean.Name);
		view.tv_currentPrice.setText("当前价 ￥" + bean.now_price);
		// Reset on every bind; only the state 2 payment branches make tv_jiaPrice visible again.
		view.iv_del.setVisibility(View.INVISIBLE);
		view.tv_jiaPrice.setVisibility(View.GONE);
		// Must run before the branches, because a recycled row would otherwise keep another bean's
		// status texts, colours and enabled flags.
		view.resetStatus();
		
		final TextView tv_status1 = view.tv_status1,tv_status2 = view.tv_status2;
		G.look(bean.state + "---" + bean.status + "---"
				+ bean.getWeiPaiStatue() + "---" + bean.oStatus);
		// Each branch sets only the properties it changes. Anything a branch leaves alone (text,
		// color, background, enabled, visibility) keeps the layout's default, restored above.
		if (bean.state == 3) {
			// State 3 handles status 2, -1, 0 and 1; any other status leaves the values
			// resetStatus restored.
			if (bean.status == 2) {
				view.tv_top.setText("审核中");
				tv_status1.setVisibility(View.VISIBLE);
				tv_status2.setVisibility(View.INVISIBLE);
				tv_status1.setText("审核中");
				tv_status1.setTextColor(Color.RED);
			} else if (bean.status == -1) {
				view.tv_top.setText("未通过审核");
				tv_status1.setText("已驳回");
				tv_status1.setTextColor(context.getResources().getColor(
						R.color.light_red));
				tv_status1.setBackgroundColor(context.getResources()
						.getColor(R.color.fr_color_huise));
				tv_status2.setVisibility(View.GONE);
			} else if (bean.status == 0) {
				view.tv_top.setText("禁用");
				tv_status1.setText("禁用");
				tv_status1.setBackgroundColor(context.getResources()
						.getColor(R.color.fr_color_huise));
				tv_status1.setTextColor(context.getResources().getColor(
						R.color.light_red));
				tv_status2.setVisibility(View.GONE);
			} else if (bean.status == 1) {
				// Values 1 and 2 show "进行中" and 3 shows "未开始". Value 4 is described through
				// oStatus; any other value sets nothing here.
				switch (bean.getWeiPaiStatue()) {
				case 1:
					tv_status1.setText("进行中");
					tv_status1.setTextColor(Color.RED);
					tv_status1.setVisibility(View.VISIBLE);
					tv_status2.setVisibility(View.INVISIBLE);
					view.tv_top.setText(bean.EndTimeStr + "结束");
					break;
				case 2:
					tv_status1.setText("进行中");
					tv_status1.setVisibility(View.VISIBLE);
					tv_status2.setVisibility(View.INVISIBLE);
					view.tv_top.setText(bean.EndTimeStr + "结束");

					break;
				case 3:
					tv_status1.setText("未开始");
					tv_status1.setVisibility(View.VISIBLE);
					tv_status2.setVisibility(View.INVISIBLE);
					view.tv_top.setText(bean.StartTimeStr + "开始");
					break;
				case 4:
					// An oStatus outside -1, 0, 1, 2, 3 and 5 keeps the reset texts, but tv_top is
					// still set after this switch.
					switch (bean.oStatus) {
					case -1:
						tv_status1.setText("未下单");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.INVISIBLE);
						break;
					case 0:
						tv_status1.setText("未支付");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.INVISIBLE);
						break;
					case 1:
						// The tv_status1 click listener matches this exact text to open
						// AuctionOrderDetailActivity, so changing the label also changes the click
						// behaviour.
						tv_status1.setText("去发货");
						tv_status1.setTextColor(Color.WHITE);
						tv_status1.setBackgroundColor(context.getResources()
								.getColor(R.color.fr_color_red));
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("已支付");
						tv_status2.setTextColor(Color.WHITE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						break;
					case 2:
						// In state 3 this text makes the tv_status1 listener open
						// AuctionOrderDetailActivity with isSend set to true.
						tv_status1.setText("已发货");
						tv_status1.setTextColor(Color.RED);
						tv_status1.setBackgroundColor(context.getResources()
								.getColor(R.color.fr_color_huise));
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.BLACK);
						break;
					case 3:
						tv_status1.setText("已收货");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.BLACK);
						break;
					case 5: 
						tv_status1.setText("暂存");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.WHITE);
						break;
					}
					view.tv_top.setText(bean.getEndTimeStr() + "结束");
					break;
				}
			}

		} else if (bean.state == 1) {
			// Only status 1 is handled in state 1. Weipai status 3, or any value other than 1, 2
			// and 4, falls to default and keeps the reset values.
			if (bean.status == 1) {
				int type = bean.getWeiPaiStatue();
				switch (type) {
				case 4:
					view.tv_top.setText("已结束");
					switch (bean.oStatus) {
					case -1:
						tv_status1.setText("未下单");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.INVISIBLE);
						break;
					case 0:
						tv_status1.setText("未支付");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.INVISIBLE);
						break;
					case 1:
						tv_status1.setText("未发货");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("已付款");
						tv_status2.setTextColor(Color.BLACK);
						break;
					case 2:
						tv_status1.setText("已发货");
						tv_status1.setTextColor(Color.RED);
						tv_status1.setBackgroundColor(context.getResources()
								.getColor(R.color.fr_color_huise));
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.BLACK);
						break;
					case 3:
						tv_status1.setText("已收货");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.BLACK);
						break;
					case 5:
						tv_status1.setText("暂存");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources()
								.getColor(R.color.back_clo));
						tv_status2.setText("已付款");
						tv_status2.setTextColor(Color.BLACK);
						break;
					}
					break;
				case 1:
				case 2:
					// Compares the raw uid with luid, without the "u_" prefix used for canbuy_user
					// keys.
					if (UserInfoSaver.getUid().equals(bean.luid)) {
						tv_status1.setText("领先");
						tv_status1.setTextColor(context.getResources().getColor(
								R.color.fr_color_red));
						
						tv_status2.setEnabled(false);
						tv_status2
								.setBackgroundColor(context.getResources().getColor(
										R.color.back_clo));
						tv_status2.setTextColor(Color.BLACK);
						tv_status2.setText("出价");
					}else {
						tv_status1.setText("出局");
						tv_status1.setTextColor(context.getResources().getColor(
								R.color.light_red));
						
						tv_status2.setEnabled(true);
						tv_status2.setText("出价");
						tv_status2.setTextColor(Color.WHITE);
					}
					
					tv_status1.setVisibility(View.VISIBLE);
					tv_status2.setVisibility(View.VISIBLE);
					view.tv_top.setText(bean.EndTimeStr + "结束");
					break;
				default:
					break;
				}
			}
		} else if (bean.state == 2) {
			// tv_top is set for every weipai status in state 2, but only value 4 changes the
			// status views.
			view.tv_top.setText(bean.getEndTimeStr() + "结束");
			int statue = bean.getWeiPaiStatue();
			switch (statue) {
			case 4:
				// The row counts as the buyer's when the user holds the lead bid or was listed in
				// canbuy_user in the data1 check above.
				if(UserInfoSaver.getUid().equals(bean.luid)|| bean.isCanBuy){
					switch (bean.oStatus) {
					case -1:
						// For example, now_price 800 with reserve_price 1000 shows "保留价 ￥1000". At
						// 1000 or above it shows the deal price. Tapping "去下单" below the reserve
						// later shows a dialog first.
						if (bean.now_price < bean.reserve_price
							) {
						
						view.tv_currentPrice.setText("保留价 ￥"+bean.reserve_price);
					} else{
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
					}
						tv_status1.setText("成交");
						tv_status1.setTextColor(Color.RED);
						tv_status1.setVisibility(View.VISIBLE);
						G.look("item.last_paytime="+ bean.last_paytime);
						// An empty or "0" deadline counts as expired. The button is disabled, so
						// Android delivers no click to it. Any other value must be a numeric
						// string, or Long.valueOf throws here.
						if(G.isEmpty(bean.last_paytime)|| "0".equals(bean.last_paytime)){
							
							tv_status2.setText("去下单");
							tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
							tv_status2.setVisibility(View.VISIBLE);
							tv_status2.setEnabled(false);
							
							view.tv_jiaPrice.setText("已过剩余时间，无法支付");
							view.tv_jiaPrice.setVisibility(View.VISIBLE);
						}else{
							
							tv_status2.setText("去下单");
							tv_status2.setEnabled(true);
							tv_status2.setBackgroundColor(context.getResources().getColor(R.color.fr_color_red));
							tv_status2.setVisibility(View.VISIBLE);
							
							view.tv_jiaPrice.setVisibility(View.VISIBLE);
							view.tv_jiaPrice.setText("剩余支付时间"+DUtils.getAucDistanceTime(Long.valueOf(bean.last_paytime)));
						}
						break;
					case 0:
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
						G.look("item.last_paytime="+ bean.last_paytime);
						// Same deadline rule as the "去下单" case, but it applies to the "去支付"
						// button.
						if(G.isEmpty(bean.last_paytime)|| "0".equals(bean.last_paytime)){
							
							view.tv_jiaPrice.setText("已过剩余时间，无法支付");
							view.tv_jiaPrice.setVisibility(View.VISIBLE);
							tv_status2.setText("去支付");
							tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
							tv_status2.setEnabled(false);
							tv_status2.setVisibility(View.VISIBLE);
						}else{
							
							tv_status2.setEnabled(true);
							tv_status2.setText("去支付");
							tv_status2.setBackgroundColor(context.getResources().getColor(R.color.fr_color_red));
							tv_status2.setVisibility(View.VISIBLE);
							view.tv_jiaPrice.setVisibility(View.VISIBLE);
							view.tv_jiaPrice.setText("剩余支付时间"+DUtils.getAucDistanceTime(Long.valueOf(bean.last_paytime)));
						}
						tv_status1.setText("成交");
						tv_status1.setTextColor(Color.RED);
						tv_status1.setVisibility(View.VISIBLE);
						break;
					case 1:
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
						tv_status2.setEnabled(true);
						tv_status1.setVisibility(View.VISIBLE);
						tv_status1.setText("成交");
						tv_status1.setTextColor(Color.RED);
						tv_status2.setText("等待发货");
						tv_status2.setBackgroundColor(context.getResources().getColor(R.color.fr_color_red));
						tv_status2.setVisibility(View.VISIBLE);
						break;
					case 2:
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
						tv_status2.setEnabled(true);
						tv_status1.setText("已发货");
						tv_status1.setBackgroundColor(context.getResources().getColor(R.color.fr_color_huise));
						tv_status1.setTextColor(Color.RED);
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.WHITE);
						break;
					case 3:
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
						tv_status2.setEnabled(true);
						tv_status1.setText("已收货");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
						tv_status2.setText("查看");
						tv_status2.setTextColor(Color.WHITE);
						break;
					case 5:
						view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
						tv_status2.setEnabled(true);
						tv_status1.setText("暂存");
						tv_status1.setVisibility(View.VISIBLE);
						tv_status2.setVisibility(View.VISIBLE);
						tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
						tv_status2.setText("已付款");
						tv_status2.setTextColor(Color.WHITE);
						break;
					}
				}else{
					tv_status2.setTextColor(Color.WHITE);
					tv_status2.setText("出局");
					tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
					tv_status1.setVisibility(View.GONE);
					tv_status2.setVisibility(View.VISIBLE);
					tv_status2.setEnabled(false);
					view.tv_currentPrice.setText("成交价 ￥"+bean.now_price);
				}
				break;

			}
		}
		// All listeners are set again on every bind so that they capture this row's bean and
		// position, replacing those left from a recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.state == 1) {
					Intent intent = new Intent(context,
							AuctionNewDetailsActivity.class);
					intent.putExtra("infoBean", bean);
					context.startActivity(intent);
				}
				// Status 2 shows a toast and still opens the publish screen. Statuses -1, 0 and
				// other values also reach that screen through the else branch, with status extra 1
				// and the bean's Id.
				if (bean.state == 3) {
					if (bean.status == 2) {
						G.toast(context, "正在审核中");
						Intent intent = new Intent(context,
								PublishAuctionActivity.class);
						intent.putExtra("status", 1);
						intent.putExtra("id", list.get(position).Id);
						context.startActivity(intent);
					} else if (bean.status == 1) {
						Intent intent = new Intent(context,
								AuctionNewDetailsActivity.class);
						intent.putExtra("infoBean", bean);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								PublishAuctionActivity.class);
						intent.putExtra("status", 1);
						intent.putExtra("id", list.get(position).Id);
						context.startActivity(intent);
					}
				}
				if (bean.state == 2) {

					// For oStatus 0, 1, 2, 3 and 5 the order detail opens with the payment
					// deadline. For -1 the auction details open, and any other oStatus does
					// nothing.
					if (bean.oStatus == 0 || bean.oStatus == 1 || bean.oStatus == 2||bean.oStatus==5 ||bean.oStatus==3) {

						BaseShopOrderInfoBean bb = new BaseShopOrderInfoBean();
						bb.id = bean.orderid;
						// 代表拍卖的订单跳转
						Intent intent = new Intent(context,
								OrderDetailActivity.class);
						intent.putExtra("isPaiMai", true);
						intent.putExtra("infoBean", bb);
						intent.putExtra("lastTime", bean.last_paytime);
						context.startActivity(intent);
					}
					//如果是未下单
					if (bean.oStatus == -1) {
						Intent intent = new Intent(context,AuctionNewDetailsActivity.class);
						intent.putExtra("infoBean", bean);
						context.startActivity(intent);
					}
				}

			}
		});
		
		// Routing depends on the text shown at click time, which is the text left by the state
		// branches and the weipai_status block at the end of getView.
		tv_status1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (bean.state == 3) {
					if ("去发货".equals(tv_status1.getText().toString()
							.trim())) {
						// 传递过去一条数据
						BaseShopOrderInfoBean b = new BaseShopOrderInfoBean();
						b.id = bean.orderid;
						Intent intent = new Intent(context,
								AuctionOrderDetailActivity.class);
						intent.putExtra("infoBean", b);
						context.startActivity(intent);
					}
					if ("已发货".equals(tv_status1.getText()
							.toString().trim())) {
						BaseShopOrderInfoBean b = new BaseShopOrderInfoBean();
						b.id = bean.orderid;
						Intent intent = new Intent(context,
								AuctionOrderDetailActivity.class);
						intent.putExtra("infoBean", b);
						intent.putExtra("isSend", true);
						context.startActivity(intent);
					}
				}
			}
		});
		tv_status2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (bean.state == 2) {
					if ("去下单".equals(tv_status2.getText().toString()
							.trim())) {
						// Below the reserve price, the order is sent only after the user presses
						// the dialog's button. At or above the reserve it is sent right away.
						if(bean.now_price < bean.reserve_price){
							final PubAuctionBLJthreeDialog threedia = new PubAuctionBLJthreeDialog(context, 
									bean.Name);
							threedia.show();
							threedia.getBtn_know().setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									threedia.dismisss();
									ready2Commit(bean);
								}
							});
						}else{
							ready2Commit(bean);
						}
						
					} else if ("去支付".equals(tv_status2.getText()
							.toString().trim())) {
						// The fee passed is PayMoney, not now_price.
						Intent c = new Intent(context, PayActivity.class)
						.putExtra("orderid", bean.orderid)
						.putExtra("fee", bean.PayMoney)
						.putExtra("isPaiMai", true)
						.putExtra("shopPay", true)
						.putExtra("shopName", bean.Name);
						context.startActivity(c);
					} else {

						BaseShopOrderInfoBean bb = new BaseShopOrderInfoBean();
						bb.id = bean.orderid;
						// 代表拍卖的订单跳转
						Intent intent = new Intent(context,
								OrderDetailActivity.class);
						intent.putExtra("isPaiMai", true);
						intent.putExtra("infoBean", bb);
						context.startActivity(intent);
					}

				}
				if (bean.state == 3) {
					// Only the "查看" label reacts in state 3; it opens the auction order detail in
					// its shipped mode.
					if ("查看".equals(tv_status2.getText()
							.toString().trim())) {
						BaseShopOrderInfoBean b = new BaseShopOrderInfoBean();
						b.id = bean.orderid;
						Intent intent = new Intent(context,
								AuctionOrderDetailActivity.class);
						intent.putExtra("infoBean", b);
						intent.putExtra("isSend", true);
						context.startActivity(intent);
					}
				}

			}
		});

		// Runs after all state branches and overrides their status texts. Value 1 shows "已发货",
		// value 2 shows "已签收", and both turn tv_status2 into a black "查看". Because the listeners
		// read the text at click time, a state 3 row then opens with isSend, while a state 2 row
		// goes to the order detail.
		if (bean.weipai_status == 1) {
			tv_status1.setText("已发货");
			tv_status1.setTextColor(Color.RED);
			tv_status1.setVisibility(View.VISIBLE);
			tv_status2.setVisibility(View.VISIBLE);
			tv_status1.setBackgroundColor(context.getResources()
					.getColor(R.color.fr_color_huise));
		} else if(bean.weipai_status==2){
			tv_status1.setText("已签收");
			tv_status1.setVisibility(View.VISIBLE);
			tv_status2.setVisibility(View.VISIBLE);
		}else{
			// Any other weipai_status keeps what the state branches set.
			return convertView;
		}
		tv_status2.setBackgroundColor(context.getResources().getColor(R.color.back_clo));
		tv_status2.setText("查看");
		tv_status2.setTextColor(Color.BLACK);
		return convertView;
	}

	/**
	 * Does nothing when offline, with no message and no progress dialog shown.
	 */
	final void ready2Commit(final AuctionInfoBean bean) {

		if (NetAide.isNetworkAvailable(context)) {
			// The progress dialog is shown here and dismissed at the end of the runnable, whether
			// the request succeeds, is rejected by the server or throws.
			MDialogUtils.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {

						HttpArgs h = new HttpArgs("Weipai",
								"setWeipaiNewPrice");
						h.put("pid", "" + bean.getId());
						h.put("uid", UserInfoSaver.getUid());
						h.put("goodsid", bean.getGoodsid());
						// For example, now_price 800 with reserve_price 1000 sends retain "1"; at
						// or above the reserve it sends "0".
						h.put("retain", bean.now_price < bean.reserve_price ? "1" : "0");
								JSONResult result = new JSONResult(
								NetAide.getJSONByPara(h));
						if (result.isSuccess()) {
							JSONObject json = result.getObj()
									.getJSONObject("data");
							// 获取当前最大出价
							double price = json.getDouble("curMaxPrice");
							BaseShopOrderInfoBean bb = new BaseShopOrderInfoBean();
							bb.setPrice(price);
							bb.setId(bean.getGoodsid() + "");
							bb.setCapacity(bean.Volume);
							bb.CanStorage = bean.CanStorage;
							bb.setUnitPrice(price);
							bb.setStatus(-2);
							bb.bottle = bean.bottle;
							// goodsid must parse as an int. A NumberFormatException here goes to
							// the catch below and shows the generic failure toast.
							bb.setWineId(Integer.parseInt(bean.getGoodsid()));
							bb.setTitle(bean.getName());
							// Type 0 maps to is_sipai 2 and Type 1 to is_sipai 1; any other Type
							// leaves the field unchanged.
							if (bean.Type == 0)
								bb.is_sipai = 2;
							if (bean.Type == 1)
								bb.is_sipai = 1;
							bb.setPromotionImage(bean.getCover());
							context.startActivity(new Intent(context,
									AuctionOrderActivity.class)
									.putExtra("infoBean", bb).putExtra(
											"paimai", true));
						} else {
							// When isSuccess is false, the server's own message is shown instead
							// of the generic one.
							G.toastInThread(context,
									result.getMsg());
						}
					} catch (Exception e) {
						// Any failure in the network call, the JSON parse or building the bean
						// ends up here.
						G.toastInThread(context, "提交失败，请重试");
					}
					MDialogUtils.dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * Made once per inflated row and kept as its tag, so each row binds through the fields found
	 * at inflation.
	 */
	class ViewHolder {
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		@FindId(R.id.iv_del)
		ImageView iv_del;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_jiaPrice)
		TextView tv_jiaPrice ;
		@FindId(R.id.tv_currentPrice)
		TextView tv_currentPrice;
		@FindId(R.id.tv_status1)
		TextView tv_status1;
		@FindId(R.id.tv_status2)
		TextView tv_status2;
		@FindId(R.id.tv_top)
		TextView tv_top;
		
		@FindId(R.id.ll)
		private LinearLayout ll;

		/**
		 * Captured from tv_status1 when the row is inflated, before any bind changes it.
		 * resetStatus applies them to both status views.
		 */
		private final ColorStateList defColor;
		private final CharSequence defText;

		public ViewHolder(View view) {
			// The @FindId fields must be filled here, since tv_status1 is read on the next lines.
			AutoFindId.findIdByView(this,view);
			defColor = tv_status1.getTextColors();
			defText = tv_status1.getText();
		}

		/**
		 * Makes both status views visible and enabled, gives them tv_status1's original text and
		 * colours, and removes any background drawable.
		 */
		private void resetStatus() {
			for (TextView v : new TextView[] { tv_status1, tv_status2 }) {
				v.setText(defText);
				v.setTextColor(defColor);
				v.setBackgroundDrawable(null);
				v.setVisibility(View.VISIBLE);
				v.setEnabled(true);
			}
		}
	}

}
