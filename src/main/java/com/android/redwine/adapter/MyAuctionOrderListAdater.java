/*
 * Builds list rows for a user's auction orders, each showing image, goods name, order number,
 * payable amount, a status label and one action button whose text comes from the order status.
 * Tapping a row opens the order detail screen. The action button opens the payment screen when it
 * reads the pay-now text, or, after a confirmation dialog, sends a receipt confirmation whose
 * result comes back through the handler. The delete icon offers cancellation only when
 * last_paytime is "0", and a successful cancel broadcasts the order id. The field myBean carries
 * the order being confirmed from confirmReceive to the handler.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.shop.OrderDetailActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.MyShopOrderInfoBean;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的拍酒订单
 */
public class MyAuctionOrderListAdater extends BaseAdapter {

	/**
	 * The constructor replaces this default with the caller's list, so addAll appends to that same
	 * list object.
	 */
	List<MyShopOrderInfoBean> list = new ArrayList<MyShopOrderInfoBean>();
	Context context;

	public MyAuctionOrderListAdater(List<MyShopOrderInfoBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public void addAll(List<MyShopOrderInfoBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Swaps in a fresh empty list instead of clearing the current one, so the list given to the
	 * constructor keeps its items.
	 */
	public void clean() {
		list = new ArrayList<MyShopOrderInfoBean>();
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
		// The position doubles as the row id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered; the holder is kept in the view's tag so
		// later calls reuse the looked-up child views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_myorder_shop, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final MyShopOrderInfoBean bean = list.get(position);
		holder.tv_yushou.setVisibility(View.GONE);// 拍卖无预售
		holder.tv_yugoufahuo.setVisibility(View.GONE);
		holder.tv_taocanName.setVisibility(View.VISIBLE);
		NetAide.setAsyncImage(holder.iv_icon, bean.Image);
		holder.tv_name.setText(bean.goodsname);
		setTxtByStatus(holder.tv_btn, bean);
		holder.tv_orderno.setText("订单编号:" + bean.getOrderNO());
		holder.tv_price.setText("应付：￥"
				+ String.format("%.2f", bean.getPayMoney()));
		final Button button = holder.btn;
		// Must run before the click listeners and the pay-time text below, because they all branch
		// on the text this call puts on the button.
		setBtnByStatus(button, bean);
		// 点击跳转订单详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				G.look("convertView id=" + bean.id);

				BaseShopOrderInfoBean orderInfo = new BaseShopOrderInfoBean();
				// An empty id leaves orderInfo.id at its default value instead of throwing on parse.
				if (!G.isEmpty(bean.id))
					orderInfo.id = Integer.parseInt(bean.id);
				context.startActivity(new Intent(context,
						OrderDetailActivity.class).putExtra("infoBean", orderInfo)
						.putExtra("isPaiMai", true)
						.putExtra("lastTime", bean.last_paytime));
			}
		});

		// 按钮为立即支付时跳转支付，为确认收货时确认收货
		holder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果按钮文字为立即支付 跳转至 PayActivity
				if (!G.isEmpty(button.getText().toString())
						&& "立即支付".equals(button.getText().toString())) {
					int oid = Integer.parseInt(bean.id);
					// Starts payment with the order number, the numeric id and the amount, then
					// finishes the host activity, which requires context to be an Activity.
					context.startActivity(new Intent(context,
							PayActivity.class).putExtra("outTradeNo",
							bean.OrderNO).putExtra("orderid", oid)
							.putExtra("fee", bean.PayMoney)
							.putExtra("isPaiMai", true)
							.putExtra("shopPay", true)
							.putExtra("shopName", bean.goodsname));
					((Activity) context).finish();
				}

				// 如果按钮文字不为空 并且文字为确认收货 点击确认收货
				if (!G.isEmpty(button.getText().toString())
						&& "确认收货".equals(button.getText().toString())) {
					// confirmReceive runs only if the user accepts the dialog.
					MDialogUtils.showDialog(context, "请确认", "是否确认已经收到该商品",
							new Runnable() {

								@Override
								public void run() {
									confirmReceive(bean);
								}
							});
				}
			}
		});

		// 取消订单
		holder.iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// last_paytime 为 0（已过支付时间）时才可取消
				if ("0".equals(bean.last_paytime)) {
					showDeleteDialog(bean);
				} else {
					G.toast(context, "该订单不能删除");
				}
			}
		});

		// 按钮为立即支付时显示剩余支付时间
		if ("立即支付".equals(button.getText().toString().trim())) {
			// For example, last_paytime "0" shows the expired text, while any other value is
			// parsed with Long.valueOf and formatted by DUtils.getAucDistanceTime; a non-numeric
			// value throws NumberFormatException.
			if ("0".equals(bean.last_paytime)) {
				holder.tv_taocanName.setText("已过剩余时间，无法支付");
			} else {
				holder.tv_taocanName.setText("剩余支付时间"
						+ DUtils.getAucDistanceTime(Long
								.valueOf(bean.last_paytime)));
			}
		} else {
			holder.tv_taocanName.setText("");
		}

		// An expired pay time greys and disables the button whatever the status; the else branch
		// re-enables it because a recycled row may still be disabled from an earlier order, and
		// setBtnByStatus has already set a fresh background in every branch.
		if ("0".equals(bean.last_paytime)) {
			holder.btn.setBackgroundColor(context.getResources().getColor(
					R.color.text_gray));
			holder.btn.setEnabled(false);
		} else {
			holder.btn.setEnabled(true);
		}
		return convertView;
	}

	/** 确认收货成功后用于更新状态的订单 */
	MyShopOrderInfoBean myBean;

	/** 取消订单 */
	final void cancelOrder(final MyShopOrderInfoBean bean) {
		// Without an available network the call does nothing and shows no message.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Posts the delOrder request with the saved uid and the order id as a
						// string.
						NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "delOrder");
						args.put("uid", UserInfoSaver.getUid());
						args.put("orderid", "" + bean.id);
						JSONResult ret = new JSONResult(
								NetAide.getJSONByPara(args));
						if (ret.isSuccess()) {
							G.toastInThread(context, "取消订单成功!");
							// On success the adapter does not remove the row itself; it only
							// broadcasts the id under "orderId" with the
							// MyShopOrderFragment.deleteOrder action.
							context.sendBroadcast(new Intent(
									MyShopOrderFragment.deleteOrder)
									.putExtra("orderId", bean.id));
						} else {
							G.toastInThread(context, ret.getMsg());
						}
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	/** 确认收货逻辑 */
	final void confirmReceive(final MyShopOrderInfoBean bean) {
		if (NetAide.isNetworkAvailable(context)) {
			// Stored before the request starts so the handler knows which order the result belongs
			// to; a second confirmation started before the first returns would overwrite it.
			myBean = bean;
			MDialogUtils.showPd(context);
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "confirm");
						args.put("uid", UserInfoSaver.getUid());
						args.put("orderid", "" + bean.id);
						// The result reaches the handler as message 2; if the request throws, no
						// message is sent and only the exception is shown.
						handler.obtainMessage(2, new JSONResult(NetAide.getJSONByPara(args)))
								.sendToTarget();
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
					// Runs after both the success and the exception path, so the progress dialog
					// opened above is always closed.
					MDialogUtils.dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the adapter, so
	 * handleMessage runs there and can update the list.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 2) {
				JSONResult jsonResult = (JSONResult) msg.obj;
				if (jsonResult.isSuccess()) {
					// 3为交易完成
					myBean.status = 3;
					for (MyShopOrderInfoBean bean : list) {
						if (bean.id.equals(myBean.id)) {
							bean = myBean;
						}
					}
					notifyDataSetChanged();
				} else {
					G.toast(context, jsonResult.getMsg());
				}
			}
		};
	};

	/** 按需求改变订单按钮状态 */
	private void setBtnByStatus(Button txtView, MyShopOrderInfoBean bean) {
		// Maps status to button text and style: 0 gives the pay-now text unless group state is 3
		// or 4, 1 and 5 give awaiting shipment, 2 gives confirm receipt, and anything else shows
		// completed. For example, status 0 with group state 4 shows the expired text in grey,
		// which neither click branch reacts to.
		int status = bean.status;
		G.look("setBtnByStatus status=" + status);
		txtView.setTextColor(context.getResources().getColor(R.color.white));
		switch (status) {
		case 0: // 待付款
			if (bean.getGroupState() == 3) {
				txtView.setText("库存不足");
				txtView.setTextColor(Color.parseColor("#B6B7B8"));
				txtView.setBackgroundResource(R.drawable.white_square_grey_frame);
			} else if (bean.getGroupState() == 4) {
				txtView.setText("已过期");
				txtView.setTextColor(Color.parseColor("#B6B7B8"));
				txtView.setBackgroundResource(R.drawable.white_square_grey_frame);
			} else {
				txtView.setBackgroundColor(context.getResources().getColor(
						R.color.base_bgcolor));
				txtView.setTextColor(context.getResources().getColor(
						R.color.text_white));
				txtView.setText("立即支付");
			}
			break;
		case 1: // 支付成功（待发货）
		case 5: // 待发货
			txtView.setBackgroundColor(context.getResources().getColor(
					R.color.base_bgcolor));
			txtView.setTextColor(context.getResources().getColor(
					R.color.text_white));
			txtView.setText("等待发货");
			break;
		case 2: // 已发货
			txtView.setText("确认收货");
			txtView.setBackgroundColor(context.getResources().getColor(
					R.color.base_bgcolor));
			txtView.setTextColor(context.getResources().getColor(
					R.color.text_white));
			break;
		case 3: // 交易完成
		default:
			txtView.setTextColor(Color.parseColor("#B6B7B8"));
			txtView.setBackgroundResource(R.drawable.white_square_grey_frame);
			txtView.setText("交易完成");
			break;
		}
	}

	/** 按需求改变订单文本状态 */
	private void setTxtByStatus(TextView txtView, MyShopOrderInfoBean bean) {
		// Mirrors setBtnByStatus for the status label, using red for the group-state 3 and 4
		// cases; an unknown status such as 7 falls to default and reads as completed.
		int status = bean.status;
		G.look("setTxtByStatus status=" + status);
		txtView.setTextColor(context.getResources().getColor(R.color.white));
		switch (status) {
		case 0: // 待付款
			if (bean.getGroupState() == 3) {
				txtView.setText("库存不足");
				txtView.setTextColor(context.getResources().getColor(
						R.color.text_red));
			} else if (bean.getGroupState() == 4) {
				txtView.setText("已过期");
				txtView.setTextColor(context.getResources().getColor(
						R.color.text_red));
			} else {
				txtView.setText("待支付");
				txtView.setTextColor(context.getResources().getColor(
						R.color.base_bgcolor));
			}
			break;
		case 1: // 支付成功（待发货）
		case 5: // 待发货
			txtView.setText("支付成功");
			txtView.setTextColor(context.getResources().getColor(
					R.color.base_bgcolor));
			break;
		case 2: // 已发货
			txtView.setText("已发货");
			txtView.setTextColor(context.getResources().getColor(
					R.color.base_bgcolor));
			break;
		case 3: // 交易完成
		default:
			txtView.setTextColor(context.getResources().getColor(
					R.color.base_bgcolor));
			txtView.setText("交易完成");
			break;
		}
	}

	/** 弹出取消订单确认框 */
	final void showDeleteDialog(final MyShopOrderInfoBean bean) {
		// The positive button calls cancelOrder before dismissing; the negative button only
		// dismisses.
		ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
				context);
		builder.setTitle("取消");
		builder.setMessage("你确定取消该订单吗");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder(bean);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public class ViewHolder {
		@FindId(R.id.tv_yushou)
		TextView tv_yushou;
		/** 预购发货 */
		@FindId(R.id.tv_yugoufahuo)
		TextView tv_yugoufahuo;
		/** 图片 */
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		/** 删除 */
		@FindId(R.id.iv_del)
		ImageView iv_del;
		/** 标题 */
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_taocanName)
		TextView tv_taocanName;
		/** 状态 */
		@FindId(R.id.tv_btn)
		TextView tv_btn;
		/** 订单编号 */
		@FindId(R.id.tv_orderno)
		TextView tv_orderno;
		/** 价格 */
		@FindId(R.id.tv_price)
		TextView tv_price;
		/** 立即支付/确认收货 */
		@FindId(R.id.btn)
		Button btn;

		public ViewHolder(View v) {
			AutoFindId.findIdByView(this, v);
		}
	}
}
