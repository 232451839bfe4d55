/*
 * Shows one auction order's details and lets the seller ship it or save its delivery info.
 * initViews reads the order and an isSend flag from the Intent, then getDetails fetches the order,
 * courier list, address and delivery record on a worker thread and sends message 6 so the handler
 * runs setPages on the UI thread. doClick lets the user pick a courier from sendNamelist, checks
 * the courier and express number, matches the chosen name to kdBean and calls updateInfo, whose
 * reply (code 0 or 1) closes the screen on success. The worker writes infoBean, list, bean and
 * deliverBean; setPages and doClick read them.
 */
package com.android.redwine.activitys.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.shop.LookLogisticsActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.DeliverBean;
import com.android.redwine.beans.KDways;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class AuctionOrderDetailActivity extends BaseActivity
{
	/**
	 * These annotated views are used only after initViews has called AutoFindId.findId(context).
	 */
	@FindId(R.id.toolbar)
	private Toolbar tool_bar;

	@FindId(R.id.ll_addr)
	private LinearLayout ll_addr;

	@FindId(R.id.tv_procitydis)
	private TextView tv_procitydis;

	@FindId(R.id.tv_detailaddr)
	private TextView tv_detailaddr;

	@FindId(R.id.tv_name)
	private TextView tv_name;

	@FindId(R.id.tv_namephone)
	private TextView tv_namephone;

	@FindId(R.id.iv_icon)
	private ImageView iv_icon;

	@FindId(R.id.tv_title)
	private TextView tv_title;

	@FindId(R.id.tv_taocanName)
	private TextView tv_taocanName;

	@FindId(R.id.tv_price)
	private TextView tv_price;

	@FindId(R.id.tv_nums)
	private TextView tv_nums;

	@FindId(R.id.tv_orderremark)
	EditText tv_orderremark;

	@FindId(R.id.tv_userremark)
	private TextView tv_userremark;

	@FindId(R.id.tv_cangetmoney)
	private TextView tv_cangetmoney;

	@FindId(R.id.btn_copy)
	private Button btn_copy;

	@FindId(R.id.cancelorder_btn)
	private Button cancelorder_btn;

	@FindId(R.id.edit_dh)
	EditText edit_dh;

	@FindId(R.id.confirmm_receive)
	private Button confirmm_receive;

	@FindId(R.id.ll_shop)
	private LinearLayout ll_shop;

	@FindId(R.id.tv_fahuo)
	TextView tv_fahuo;

	@FindId(R.id.ll_fahuo)
	private LinearLayout ll_fahuo;

	@FindId(R.id.ll_kddh)
	private LinearLayout ll_kddh;

	@FindId(R.id.tv_kddh)
	private TextView tv_kddh;

	@FindId(R.id.tv_createtime)
	private TextView tv_createtime;

	@FindId(R.id.tv_orderno)
	private TextView tv_orderno;

	@FindId(R.id.tv_status)
	private TextView tv_status;

	private ClipboardManager copy;

	/**
	 * Starts as the order passed in the Intent, whose id keys the detail request; getDetails then
	 * replaces it with the server's copy.
	 */
	BaseShopOrderInfoBean infoBean;

	/**
	 * Delivery address from p_addr_info; it supplies the address text on screen and the address
	 * fields of the sendGoods request.
	 */
	ShopAddressInfoBean bean;

	/**
	 * Delivery record from p_deliver: its status picks the cancel button label, and its number and
	 * courier name fill the express field and the logistics screen.
	 */
	DeliverBean deliverBean;

	/**
	 * Couriers from deliverlist; setPages preselects the first one.
	 */
	List<KDways> list = new ArrayList<KDways>();

	/**
	 * Courier names in list order, rebuilt in setPages and offered by the choose dialog; stays
	 * empty until details load.
	 */
	private List<String> sendNamelist = new ArrayList<String>();

	/**
	 * True when the order has already shipped: the confirm button then opens logistics and the
	 * courier and number fields are disabled.
	 */
	private boolean isSend;

	@FindId(R.id.tv_paymoney)
	private TextView tv_paymoney;

	private boolean buyer;

	/**
	 * Created on the main thread, so messages are handled on the UI thread; codes 0 and 1 are
	 * updateInfo replies and 6 means details are loaded.
	 */
	final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			JSONResult res;
			switch (msg.what)
			{
				// Save reply: on success the screen closes, otherwise the server message is shown.
				case 0:
					res = (JSONResult) msg.obj;
					if (res.isSuccess())
					{
						G.toast(context, "保存信息成功");
						context.finish();
					} else G.toast(context, res.getMsg());
					break;
				case 1:
					res = (JSONResult) msg.obj;
					if (res.isSuccess())
					{
						G.toast(context, "发货成功");
						context.finish();
					} else G.toast(context, res.getMsg());
					break;
				case 6:
					setPages();
					G.look("AuctionOrderDetailActivity2");
					break;
			}
		}
	};

	/**
	 * Courier sent as ExpressId; it keeps its previous value, at first a blank KDways, when no
	 * list entry matches the chosen name.
	 */
	KDways kdBean = new KDways();

	private void initViews()
	{
		// Must run after setContentView in onCreate so the annotated views exist to be found.
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.goback);
		// getDetails needs this order's id, so it is read before the request starts.
		infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
		// A missing extra means the order has not shipped yet.
		isSend = getIntent().getBooleanExtra("isSend", false);
		getDetails();
		copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (isSend)
		{
			confirmm_receive.setText("查看物流");
			tv_fahuo.setEnabled(false);
			edit_dh.setEnabled(false);
		} else
		{
			confirmm_receive.setText("确认发货");
			tv_fahuo.setEnabled(true);
			edit_dh.setEnabled(true);
		}
	}

	/**
	 * type is also the reply message code (0 save, 1 ship). Without a network nothing is posted
	 * and nothing is shown. If the request throws, a failure toast is shown.
	 */
	private void updateInfo(final int type)
	{
		if (NetAide.isNetworkAvailable(context)) TDUtils.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					HttpArgs args = new HttpArgs("Weipai", "sendGoods");
					args.put("uid", UserInfoSaver.getUid());
					args.put("orderid", "" + infoBean.id);
					args.put("province", "" + bean.province);
					args.put("city", "" + bean.city);
					args.put("area", "" + bean.area);
					args.put("address", "" + bean.address);
					args.put("consignee", "" + bean.consignee);
					args.put("cellphone", "" + bean.cellphone);
					args.put("phone", "" + bean.phone);
					args.put("ExpressNO", edit_dh);
					args.put("Remark", tv_orderremark);
					args.put("ExpressId", kdBean.id);
					JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
					handler.obtainMessage(type, result).sendToTarget();
				} catch (Exception e)
				{
					handler.post(new Runnable()
					{
						public void run()
						{
							G.toast(context, "操作失败，请稍后再试");
						}
					});
				}
			}
		});
	}

	final void setPages()
	{
		G.look("AuctionOrderDetailActivity3");
		// Statuses other than 0, 1 and 2 leave the button's layout text unchanged.
		if (deliverBean.status == 1) cancelorder_btn.setText("配送中");
		else if (deliverBean.status == 2) cancelorder_btn.setText("已签收");
		else if (deliverBean.status == 0) cancelorder_btn.setText("编辑中");
		tv_createtime.setText("下单时间:" + infoBean.addtime);
		tv_orderno.setText("订单编号:" + infoBean.OrderNO);
		tv_taocanName.setText(infoBean.packname + "(预计" + infoBean.PredictTime + "发货)");
		if (infoBean.status == 0) tv_status.setText("待付款");
		// Status 5 hides the cancel button and makes the confirm button unclickable.
		if (infoBean.status == 5)
		{
			cancelorder_btn.setVisibility(View.GONE);
			confirmm_receive.setText("已暂存");
			confirmm_receive.setClickable(false);
		}

		NetAide.setAsyncImage(iv_icon, infoBean.Image);
		tv_name.setText(infoBean.goodsname);
		tv_title.setText(infoBean.packname);
		// With price 0 only payrabbit is shown, with payrabbit 0 only the price (price 120 gives
		// ￥120), otherwise both are joined by a plus.
		if (infoBean.price == 0) tv_price.setText(infoBean.payrabbit + "兔头");
		else if (infoBean.payrabbit == 0) tv_price.setText("￥" + infoBean.price);
		else tv_price.setText("￥" + infoBean.price + "+" + infoBean.payrabbit + "兔头");
		tv_nums.setText("x" + infoBean.PayNumber);
		String cangetmoney = "可提现金额：￥" + infoBean.withdrawal_cash;
		SpannableString spanStr = new SpannableString(cangetmoney);
		// The colour span starts at the currency sign, so only the amount is highlighted; for a
		// cash value of 50 it covers index 6 to the end.
		int start = cangetmoney.indexOf("￥");
		spanStr.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.txt_actionbar_num)),
				start, cangetmoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_cangetmoney.setText(spanStr);
		tv_namephone.setText(bean.consignee + "  " + bean.cellphone);
		tv_procitydis.setText(bean.province + "  " + bean.city + "  " + bean.area + "  "
				+ bean.address);
		tv_paymoney.setText(Html.fromHtml(G.getHtmlColor("付款:￥"
				+ infoBean.PayMoney, getColorByBase(R.color.txt_actionbar_num))));
		// Preselects the first courier and rebuilds the dialog names; an empty list keeps the old
		// names and label.
		if (!G.isListNullOrEmpty(list))
		{
			KDways k = list.get(0);
			if (k != null) tv_fahuo.setText(k.delivername);
			sendNamelist = null;
			sendNamelist = new ArrayList<String>();
			for (KDways k1 : list)
			{
				G.look("w==" + k1.delivername);
				sendNamelist.add(k1.delivername);
			}
		}
		if (deliverBean.ExpressNO != null) edit_dh.setText("" + deliverBean.ExpressNO);
		tv_userremark.setText(G.isEmpty(infoBean.Description) ? "无"
				: infoBean.Description);
		tv_orderremark.setText(G.isEmpty(infoBean.Remark) ? "无" : infoBean.Remark);
		// Runs last, so a shipped order shows its recorded courier instead of the first in the
		// list.
		if (isSend && !G.isEmpty(deliverBean.delivername))
			tv_fahuo.setText(deliverBean.delivername);
	}

	/**
	 * Routes clicks by view id; confirm either ships or shows logistics depending on isSend, while
	 * the cancel button saves without the courier and number checks.
	 */
	public void doClick(View v)
	{
		Intent i;
		switch (v.getId())
		{
			case R.id.tv_fahuo:// 发货方式选择
				// The dialog writes the picked name into tv_fahuo, which is later matched against
				// list to set kdBean.
				if (!G.isListNullOrEmpty(list)) MDialogUtils.showChooseDialog(context,
						sendNamelist, new MDialogUtils.ChooseDialogCallBack()
						{

							@Override
							public void choosed(String text)
							{
								tv_fahuo.setText(text);
							}
						});
				else G.toast(context, "没有获取到快递，请稍后再试！");
				break;
			case R.id.confirmm_receive:
				if (isSend)
				{
					// Details arrive asynchronously, so a click before message 6 finds no delivery
					// record.
					if (deliverBean == null)
					{
						G.toast(context, "订单详情未加载，请稍后再试");
						break;
					}
					i = new Intent(context, LookLogisticsActivity.class);
					i.putExtra("expressNO", deliverBean.deliverno).putExtra("img", infoBean.Image)
							.putExtra("name", deliverBean.delivername);
					startActivity(i);
				} else
				{
					// The placeholder label means no courier has been chosen yet.
					if ("请选择".equals(tv_fahuo.getText().toString().trim()))
					{
						G.toast(context, "请选择快递方式");
						return;
					}
					if (G.isEmpty(edit_dh))
					{
						G.toast(context, "请填写快递单号");
						return;
					}
					if (!G.isListNullOrEmpty(list))
					{
						// Matches by trimmed name; if several couriers share a name, the last one
						// wins.
						for (KDways k : list)
							if (!G.isEmpty(tv_fahuo.getText().toString())
									&& tv_fahuo.getText().toString().trim().equals(k.delivername))
							{
								G.look("fdasssssssssssss");
								kdBean = k;
							}
					}
					// Code 1 makes the handler show the shipping toast and close on success.
					updateInfo(1);
				}
				break;
			case R.id.cancelorder_btn:
				if (!G.isListNullOrEmpty(list))
				{
					for (KDways k : list)
						if (!G.isEmpty(tv_fahuo.getText().toString())
								&& tv_fahuo.getText().toString().trim().equals(k.delivername))
						{
							G.look("fdasssssssssssss");
							kdBean = k;
						}
				}
				// Code 0 makes the handler show the save toast and close on success.
				updateInfo(0);
				break;
		}
	}

	/**
	 * Runs on a worker thread. All four fields are assigned before message 6, so setPages never
	 * sees a partial set. Any parse failure sends no message and shows a failure toast.
	 */
	protected void getDetails()
	{
		if (NetAide.isNetworkAvailable(context)) TDUtils.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					HttpArgs args = new HttpArgs("Weipai", "getOrderDetail");
					args.put("uid", UserInfoSaver.getUid());
					args.put("orderid", "" + infoBean.id);
					// Missing data, order, deliverlist, p_addr_info or p_deliver keys make
					// org.json throw, which lands in the catch.
					JSONObject j = new JSONObject(NetAide.getJSONByPara(args));
					JSONObject j1 = j.getJSONObject("data");
					infoBean = MJsonUtils.getJsonBean(BaseShopOrderInfoBean.class,
							j1.getJSONObject("order"));
					list = MJsonUtils.getCommonList(KDways.class, j1.getJSONArray("deliverlist"));
					bean = MJsonUtils.getJsonBean(ShopAddressInfoBean.class,
							j1.getJSONObject("p_addr_info"));
					deliverBean = MJsonUtils.getJsonBean(DeliverBean.class,
							j1.getJSONObject("p_deliver"));
					handler.sendEmptyMessage(6);
					G.look("AuctionOrderDetailActivity1");
				} catch (Exception e)
				{
					handler.post(new Runnable()
					{
						public void run()
						{
							G.toast(context, "获取订单详情失败，请稍后再试");
						}
					});
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the layout when it opens for the remark
		// or express fields.
		context.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The layout must be set before initViews binds its views.
		setContentView(R.layout.fragment_discover_auction_order_detail);
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
		super.onDestroy();
	}

}
