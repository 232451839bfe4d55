/*
 * Shows one shop order's details and the actions allowed for its status, such as pay, cancel,
 * confirm receipt, remind to ship, view logistics and copy the order number. onCreate loads the
 * layout, and initViews binds the annotated views, takes the order passed in the intent, and
 * starts getDetails on a background task. The response replaces infoBean and posts message 6, so
 * setPages renders on the main thread. Each network action runs through TDUtils off the main
 * thread and returns to the UI through handler.post or handler messages. infoBean is the state
 * shared by all of these paths.
 */
package com.android.redwine.activitys.discovery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.shop.AddFapiaoActivity;
import com.android.redwine.activitys.shop.LookLogisticsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.MydhFind;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:订单详情
 */
public class HasSendOrderDetailActivity extends BaseActivity {
	@FindId(R.id.tool_bar) private Toolbar tool_bar;

	@FindId(R.id.iv_dp) private ImageView iv_icon;
	@FindId(R.id.tv_title) private TextView tv_title;
	@FindId(R.id.tv_price) private TextView tv_price;
	@FindId(R.id.tv_nums) private TextView tv_nums;
	@FindId(R.id.tv_status) private TextView tv_status;
	@FindId(R.id.tv_fahuo) private TextView tv_fahuo;
	@FindId(R.id.tv_name) private TextView tv_name;
	@FindId(R.id.tv_name_phone) private TextView tv_name_phone;
	@FindId(R.id.tv_address) private TextView tv_address;
	@FindId(R.id.tv_paymoney) private TextView tv_paymoney;
	@FindId(R.id.tv_kddh) private TextView tv_kddh;
	@FindId(R.id.edit_dh) private EditText edit_dh;
	@FindId(R.id.tv_orderno) private TextView tv_orderno;
	@FindId(R.id.tv_orderremark) private EditText tv_orderremark;
	@FindId(R.id.tv_userremark) private TextView tv_userremark;
	@FindId(R.id.tv_createtime) private TextView tv_createtime;
	@FindId(R.id.ll_shop) private LinearLayout ll_shop;
	@FindId(R.id.btn_remind) Button btn_remind;
	@FindId(R.id.ll_fahuo) private LinearLayout ll_fahuo;
	@FindId(R.id.ll_kddh) private LinearLayout ll_kddh;
	@FindId(R.id.btn_copy) private Button btn_copy;
	@FindId(R.id.tv_taocanName) private TextView tv_taocanName;

	@FindId(R.id.wait_send) private Button wait_send;
	@FindId(R.id.order_pay) private Button order_pay;
	@FindId(R.id.cancelorder_btn) private Button cancelorder_btn;
	@FindId(R.id.look_wuliu) private Button look_wuliu;
	@FindId(R.id.confirmm_receive) private Button confirmm_receive;

	/**
	 * Obtained in initViews; the copy click checks it for null before writing the order number.
	 */
	private ClipboardManager copy;

	/**
	 * Starts as the bean from the intent, whose id is used for the requests, and is then replaced
	 * whole by the bean parsed in getDetails; every renderer and click handler reads the current
	 * instance.
	 */
	BaseShopOrderInfoBean infoBean;
	/**
	 * Built with no looper argument on the main thread, so handleMessage runs there; message 2
	 * carries the confirm-receipt JSONResult and message 6 signals that getDetails has stored a
	 * new infoBean.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				JSONResult jr=(JSONResult)msg.obj;
				if(!jr.isSuccess()){
					G.toast(context, jr.getMsg());
					break;
				}
				// Marks the order as received locally instead of fetching it again.
				// setBtnVisableByStatus never hides buttons and its case 3 leaves confirmm_receive
				// as it was, which is why the next line hides it.
				infoBean.setStatus(3);
				confirmm_receive.setVisibility(View.GONE);
				setPages();
				break;
			case 6:
				setPages();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Does nothing without a network. Otherwise it calls delOrder in the background. On success it
	 * broadcasts MyShopOrderFragment.deleteOrder with this order's id and closes the screen; on
	 * failure it toasts the server message.
	 */
	final void cancelOrder() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs hh = new HttpArgs("Sales", "delOrder");
					hh.put("uid", UserInfoSaver.getUid());
					hh.put("orderid", infoBean.id + "");
					JSONResult jr = new JSONResult(NetAide.getJSONByPara(hh));
					if (jr.isSuccess()) {
						G.toastInThread(context, "取消订单成功!");
						sendBroadcast(new Intent(MyShopOrderFragment.deleteOrder).putExtra("orderId", infoBean.id));
						finish();
					} else {
						G.toastInThread(context, jr.getMsg());
					}
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
				}
			}
		});
	}

	/**
	 * Holds the tracking numbers split from deliver.ExpressNO; setDeliverList rebuilds it on each
	 * call.
	 */
	private List<String> dellist = new ArrayList<String>();

	/***
	 * 确认收货
	 */
	final void confirmReceive() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		// The progress dialog opens here, and the runnable dismisses it after its try/catch, so it
		// closes whether the request succeeds or throws.
		MDialogUtils.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs hh = new HttpArgs("Sales", "confirm");
					hh.put("uid", UserInfoSaver.getUid());
					hh.put("orderid", infoBean.id + "");
					JSONResult jr = new JSONResult(NetAide.getJSONByPara(hh));
					// Only hands the result to the main thread; the check for success and the view
					// changes happen in handleMessage case 2.
					handler.obtainMessage(2, jr).sendToTarget();
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
				}
				MDialogUtils.dismissProgressDialog();
			}
		});
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

		// Must be assigned before getDetails, which reads infoBean.id for its request.
		infoBean = (BaseShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
		getDetails();
		copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * The remind button is made unclickable through the handler before the request and made
	 * clickable again after it, whatever the outcome, so repeated taps are blocked while a request
	 * is running.
	 */
	private void remindSendWine() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		handler.post(new Runnable() {
			public void run() {
				findViewById(R.id.btn_remind).setClickable(false);
			}
		});
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs hh = new HttpArgs("Sales", "remandApply");
					hh.put("uid", UserInfoSaver.getUid());
					hh.put("orderid", infoBean.id + "");
					JSONResult jr = new JSONResult(NetAide.getJSONByPara(hh));
					if (jr.isSuccess()) {
						G.toastInThread(context, "提醒发货成功!");
						handler.post(new Runnable() {
							public void run() {
								// On success the button is repainted red with white text and a new
								// label, so it shows that the shop has already been notified.
								btn_remind.setBackgroundColor(context.getResources().getColor(R.color.red));
								btn_remind.setText("已通知发货");
								btn_remind.setTextColor(context.getColor(R.color.white));
							}
						});

					} else {
						G.toastInThread(context, jr.getMsg());
					}
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
				}
				handler.post(new Runnable() {
					public void run() {
						findViewById(R.id.btn_remind).setClickable(true);
					}
				});
			}
		});
	}

	/**
	 * Maps status to buttons. Status 0 shows pay and cancel; 1 and 5 show wait_send; 2 also shows
	 * confirm receipt; 3, 4, 6, 7, 8 and any other value show logistics. It only makes views
	 * visible. ll_kddh is hidden first, and setKDDH shows it again just for status 2 or 3.
	 */
	private void setBtnVisableByStatus() {
		switch (infoBean.status) {
		case 0:
			order_pay.setVisibility(View.VISIBLE);
			cancelorder_btn.setVisibility(View.VISIBLE);
			break;
		case 1:
			wait_send.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			confirmm_receive.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		case 3:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		case 4:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		case 5:
			wait_send.setVisibility(View.VISIBLE);
			break;
		case 6:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		case 7:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		case 8:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		default:
			ll_kddh.setVisibility(View.GONE);
			look_wuliu.setVisibility(View.VISIBLE);
			setKDDH();
			break;
		}
	}

	/**
	 * Splits on commas: "A1,B2" gives ["A1", "B2"] and "A1" gives ["A1"]. An empty or null value
	 * is added as a single element.
	 */
	private void setDeliverList() {
		dellist = new ArrayList<String>();
		String tempNo = infoBean.deliver.ExpressNO;
		if (G.isEmpty(tempNo) || tempNo.indexOf(",") == -1) {
			dellist.add(tempNo);
		} else {
			String[] delNO = tempNo.split(",");

			for (String s : delNO) {
				dellist.add(s);
			}
		}
	}

	/**
	 * The tracking row appears only for status 2 or 3, and its text is set only when ExpressNO is
	 * neither empty nor the literal string "null". MydhFind.setZanSpannable receives the whole
	 * label plus the split numbers.
	 */
	private void setKDDH() {
		if (infoBean.status == 2 || infoBean.status == 3) {
			tv_kddh.setVisibility(View.VISIBLE);
			ll_kddh.setVisibility(View.VISIBLE);
			G.look("infoBean.deliver.ExpressNO=" + infoBean.deliver.ExpressNO);
			if (!G.isEmpty(infoBean.deliver.ExpressNO) && !"null".equals(infoBean.deliver.ExpressNO)) {
				String ss = "快递单号:" + infoBean.deliver.ExpressNO;
				if (!G.isEmpty(infoBean.deliver.ExpressNO)) {
					setDeliverList();
					MydhFind.setZanSpannable(ss, dellist, context, tv_kddh);
				} else {
					tv_kddh.setText(ss);
				}
			}
		} else {
			ll_kddh.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the main thread from handleMessage and fills every field from the current infoBean,
	 * then updates the buttons.
	 */
	final void setPages() {
		tv_createtime.setText("下单时间:" + infoBean.addtime);
		tv_orderno.setText("订单编号:" + infoBean.OrderNO);
		tv_taocanName.setText(infoBean.packname + "(预计" + infoBean.PredictTime + "发货)");
		// Only status 0 gets a status label here; every other status keeps whatever tv_status
		// already shows.
		if (infoBean.status == 0) {
			tv_status.setText("待付款");
		}
		NetAide.setAsyncImage(iv_icon, infoBean.Image);
		tv_name.setText(infoBean.goodsname);
		tv_title.setText(infoBean.packname);
		// For price 12.5 and payrabbit 3 the label reads "￥12.5+3兔头"; price 0.0 with payrabbit 0
		// gives "0兔头", because the price check comes first.
		if (infoBean.price == 0.0) {
			tv_price.setText(infoBean.payrabbit + "兔头");
		} else if (infoBean.payrabbit == 0) {
			tv_price.setText("￥" + infoBean.price);
		} else {
			tv_price.setText("￥" + infoBean.price + "+" + infoBean.payrabbit + "兔头");
		}
		tv_nums.setText("x" + infoBean.PayNumber);
		tv_name_phone.setText(infoBean.consignee + "  " + infoBean.cellphone);
		tv_address.setText(infoBean.province + infoBean.city + infoBean.area + infoBean.address);
		tv_paymoney.setText(Html.fromHtml(G.getHtmlColor("付款:￥" + infoBean.PayMoney, getColorByBase(R.color.red))));
		setBtnVisableByStatus();
		// The remind button is shown only when canremand equals 1.
		findViewById(R.id.btn_remind).setVisibility(infoBean.canremand == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only the positive button starts cancelOrder; the negative button just closes the dialog.
	 */
	private void showDeleteDialog() {
		ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(context);
		builder.setTitle("取消");
		builder.setMessage("你确定取消该订单吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelOrder();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Dispatches clicks by view id.
	 */
	public void doClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.ll_shop:
			// A paimai_id of 0 opens the shop goods page for goodsid and passes "duihuan" as true
			// when PayMoney is 0.0; any other value opens the auction detail page for that id.
			if (infoBean.paimai_id == 0) {
				ShopOrderInfoBean sf = new ShopOrderInfoBean();
				sf.id = infoBean.goodsid;
				context.startActivity(
						new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", sf).putExtra("duihuan", infoBean.PayMoney == 0.0));
			} else {
				AuctionInfoBean sf = new AuctionInfoBean();
				sf.setId(infoBean.paimai_id);
				context.startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", sf));
			}
			break;
		case R.id.btn_copy:
			if (copy != null && infoBean != null) {
				copy.setText(infoBean.OrderNO);
				G.toast(context, "复制成功!");
			}
			break;
		case R.id.btn_remind:
			remindSendWine();
			break;
		case 2131298486:
			// 查看发票
			startActivity(new Intent(context, AddFapiaoActivity.class).putExtra("fapiao", infoBean.fapiao).putExtra("cannotEdit", true));
			break;
		case R.id.order_pay:
			// Passes the order number, id, amount and goods name to PayActivity, then calls
			// sendFinishBroadcastReceiver from BaseActivity.
			startActivity(new Intent(context, PayActivity.class).putExtra("outTradeNo", infoBean.OrderNO).putExtra("orderid", infoBean.id).putExtra("fee", infoBean.PayMoney)
					.putExtra("shopPay", true).putExtra("shopName", infoBean.goodsname));
			sendFinishBroadcastReceiver();
			break;
		case R.id.cancelorder_btn:
			showDeleteDialog();
			break;
		case R.id.confirmm_receive:
			// confirmReceive runs only after the user accepts the confirmation dialog.
			MDialogUtils.showDialog(context, "请确认", "是否确认已经收到该商品", new Runnable() {
				@Override
				public void run() {
					confirmReceive();
				}
			});
			break;
		case R.id.look_wuliu:
			G.look("infoBean.deliver=" + infoBean.deliver);
			// When deliver is null the click does nothing.
			if (infoBean.deliver != null) {
				startActivity(new Intent(context, LookLogisticsActivity.class).putExtra("expressNO", infoBean.deliver.deliverno).putExtra("img", infoBean.Image)
						.putExtra("name", infoBean.deliver.delivername));
			}
			break;
		case 2131296517:
			// 拨打客服电话
			if (infoBean != null && infoBean.ServicePhone != null) {
				C.toCallCompany(context, infoBean.ServicePhone);
			}
			break;
		case 2131296512:
			// 咨询微信客服
			startActivity(new Intent(context, NetShopActivty.class).putExtra("url", "http://oldmt.shop.example/WineParty/SpecialList").putExtra("title", "咨询微信客服"));
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the order detail and replaces infoBean with the parsed "data" object before sending
	 * message 6. If the request or parsing throws, no message is sent and the views keep their
	 * layout defaults.
	 */
	protected void getDetails() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs hh = new HttpArgs("Sales", "orderdetail");
					hh.put("uid", UserInfoSaver.getUid());
					hh.put("orderid", infoBean.id + "");
					JSONObject jb = new JSONObject(NetAide.getJSONByPara(hh));
					jb = jb.getJSONObject("data");
					infoBean = MJsonUtils.getJsonBean(BaseShopOrderInfoBean.class, jb);
					handler.sendEmptyMessage(6);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findId looks the annotated ids up in
		// it.
		setContentView(R.layout.activity_shoporder_detail);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Matches registerFinishReceiver in initViews.
		unregisterFinishReceiver();
		super.onDestroy();
	}
}
