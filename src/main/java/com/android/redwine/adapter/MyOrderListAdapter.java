/*
 * Shows a user's shop orders as list rows with title, image, status label, price and an optional
 * voucher line, plus a button that opens the order's detail page in NetShopActivty through a built
 * URL. A long press on a row whose status is "5" or "0" offers a single delete choice. Choosing it
 * calls deleteOrder, which sends the request on a worker thread through TDUtils and, on success,
 * posts the removal back through handler. The list given to the constructor is the adapter's only
 * data: getCount and getView read it directly and deleteOrder changes it.
 */
package com.android.redwine.adapter;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.MyOrderInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter{

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * Runnables posted to it by deleteOrder run on that thread.
	 */
	final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			}
		};
	};
	Context context;
	List<MyOrderInfoBean> list;

	public MyOrderListAdapter(Context context,List<MyOrderInfoBean> list) {
		this.context = context;
		this.list = list;
	}


	/**
	 * With no network this returns at once and shows no progress dialog. Otherwise the dialog
	 * shown here is dismissed at the end of the worker task on every path: success, server error
	 * or exception.
	 */
	final void deleteOrder(final MyOrderInfoBean  bean ){
		if(NetAide.isNetworkAvailable(context)){
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("User","delorderinfo");
						args.put("uid", UserInfoSaver.getUid());
						args.put("order_id", bean.getId());
						JSONResult result  = new JSONResult(args);
						if(result.isSuccess()){
							G.toastInThread(context, "删除成功");
							// The row is removed from the shared list only after the server
							// reports success. A failed call leaves the list untouched. The removal
							// and the refresh are posted through the handler so both run on the
							// thread that created the adapter, not on the worker thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									list.remove(bean);
									notifyDataSetChanged();
								}
							});
						}else{
							G.toastInThread(context, result.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception in the request, including one from parsing the result,
						// lands here and leaves the list unchanged.
						G.toastInThread(context, "删除失败");
					}
					G.dismissProgressDialogInThread();
				}
			});
		}
	}

	/**
	 * Parses the status text as an integer and maps codes 0 to 6 to labels. Any other number, or
	 * text that does not parse (null included, since parseInt throws), gives the empty string.
	 */
	private String getStatusString(String str){
		String type = "";
		try {
			switch (Integer.parseInt(str)) {
			case 1:
				type = "待支付";
				break;
			case 2:
				type = "待发货";
				break;
			case 3:
				type = "待收货";
				break;
			case 4:
				type = "待评论";
				break;
			case 5:
				type = "已完成";
				break;
			case 0:
				type = "已取消";
				break;
			case 6:
				type = "进行中";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return type;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyOrderInfoBean bean = list.get(position);
		// A row is inflated only when no view is recycled. The ViewHolder stored as its tag keeps
		// the looked-up child views, so later calls only rebind them.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_name.setText(bean.getTitle());
		NetAide.setAsyncImage(holder.iv_icon, bean.getImage_pic());
		holder.tv_status.setText(getStatusString(bean.getStatus()));
		holder.tv_price.setText("￥"+bean.getGoods_price());
		// The voucher line is blank when G.isEmpty reports no voucher. For example, a voucher of
		// "10" makes "10元" coloured #35B691, set between the surrounding label text.
		holder.tv_vounter.setText(G.isEmpty(bean.getGoods_voucher())?"":Html.fromHtml("使用"+G.getHtmlColor(bean.getGoods_voucher()+"元", Color.parseColor("#35B691"))+"优惠券"));
		// Status "3" gets the yellow background and every other status gets the selector. The
		// equals call needs a non-null status.
		holder.tv_sure.setBackgroundResource(bean.getStatus().equals("3")?R.drawable.yellow_btn_bg:R.drawable.comment_blue_btn_selector_bg);
		// Listeners are set again on every bind, so a recycled row's closures use the bean of the
		// row it now shows.
		holder.tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpArgs args = new HttpArgs("Order", "orderinfo");
				args.put("uid", UserInfoSaver.getUid());
				args.put("order_id", bean.getId());
				// The query string comes from args.toString(), carrying uid and order_id for this
				// row.
				String url = "http://shop.example/shopping.php?"+args.toString();
				G.look("url:"+url);
				context.startActivity(new Intent(context,NetShopActivty.class)
				.putExtra("url", url)
				.putExtra("title", "订单详情"));
			}
		});
		convertView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press only for statuses "5" and "0". Returning
				// false lets other statuses pass the event on.
				if(bean.getStatus().equals("5")||bean.getStatus().equals("0")){
					G.look("onLongClick");
					MDialogUtils.showChooseDialog(context, new String[]{"删除"}, new ChooseDialogCallBack() {

						@Override
						public void choosed(String name) {
							G.look("delete");
							// The choice name is ignored because the dialog offers only one
							// option.
							deleteOrder(bean);
						}
					});
					return true;
				}else{
					return false;
				}

			}
		});
		return convertView;
	}

	/**
	 * Each field carries a view id, and AutoFindId fills them from the row view in the
	 * constructor.
	 */
	static final class ViewHolder{
		
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_status)
		TextView tv_status;
		@FindId(R.id.tv_price)
		TextView tv_price;
		@FindId(R.id.tv_vounter)
		TextView tv_vounter;
		@FindId(R.id.tv_sure)
		TextView tv_sure;

		public ViewHolder(View view){
			AutoFindId.findIdByView(this, view);
		}
	}
}
