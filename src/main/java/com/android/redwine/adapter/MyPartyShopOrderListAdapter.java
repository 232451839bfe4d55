/*
 * Shows wine-party ticket orders as list rows with image, title, a time line, ticket count, price
 * and a status label whose text, colour and click behaviour depend on isend and status. add
 * appends to the shared list and refreshes the view. Tapping a row opens CheckInfoIngActivity for
 * status 5 and PartyOrderDetailsActivity with the order id for any other status. The status label
 * itself is clickable only for an order that has not ended and has status 1, where it opens
 * MyPartyCardListActivity.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.CheckInfoIngActivity;
import com.android.redwine.activitys.wineparty.MyPartyCardListActivity;
import com.android.redwine.activitys.wineparty.PartyOrderDetailsActivity;
import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;

import java.util.List;

public class MyPartyShopOrderListAdapter extends BaseAdapter {
	private List<WinePartyOrderInfoBean> list;
	Context context;
	public MyPartyShopOrderListAdapter(Context context,	List<WinePartyOrderInfoBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * data must be non-null and the list given to the constructor must accept additions, since
	 * addAll runs on it directly.
	 */
	public void add(List<WinePartyOrderInfoBean> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * An ended order (isend 1) always gets the black text colour, whatever its status. Statuses 0,
	 * 1, 2 and 5 are orange, 3, 4 and 6 are black text, and any other value falls through to
	 * Color.BLACK.
	 */
	private int getShopColor(WinePartyOrderInfoBean bean) {
		if (bean.isend == 1) {
			return RUtils.getColor(context, R.color.text_black_color);
		}
		switch (bean.status) {
		case 0: // 未支付
			return RUtils.getColor(context, R.color.text_orange_button_color);
		case 1:
			return RUtils.getColor(context, R.color.text_orange_button_color);
		case 2:
			return RUtils.getColor(context, R.color.text_orange_button_color);
		case 3:
			return RUtils.getColor(context, R.color.text_black_color);
		case 4:
			return RUtils.getColor(context, R.color.text_black_color);
		case 5:
			return RUtils.getColor(context, R.color.text_orange_button_color);
		case 6:
			return RUtils.getColor(context, R.color.text_black_color);
		default:
			break;
		}
		return Color.BLACK;
	}

	/**
	 * Reached only for orders that have not ended and have a status other than 1 or 2. For 5 and 6
	 * the text returned here is later replaced by the overrides below.
	 */
	private String getStatusText(int status) {
		switch (status) {
		case 0:
			return "立即支付";

		case 4:
			return "退票";

		default:
			return "支付中";
		}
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_party_order_list, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final WinePartyOrderInfoBean bean = list.get(position);
		NetAide.setAsyncImage(holder.iv_icon, bean.ImageUrl);
		holder.tv_name.setText(bean.title);
		holder.tv_status.setTextColor(getShopColor(bean));
		// setOnClickListener marks a view clickable even when given null, so setClickable(false)
		// must come after it. Together they clear a status-1 listener left on a recycled view.
		holder.tv_status.setOnClickListener(null);
		holder.tv_status.setClickable(false);
		// Both branches parse etime. Ended orders show it as month and day, while others use the
		// order date-time format.
		if (bean.isend == 1) {
			String md = DUtils.getMd(DUtils.StrToDate(bean.etime));
			holder.tv_time.setText(md + "  酒会已结束");
			holder.tv_price.setBackground(context.getResources().getDrawable(
					R.drawable.bg_order_witre_bottom));
			holder.tv_status.setText("已过期");
		} else {
			holder.tv_price.setBackground(context.getResources().getDrawable(
					R.drawable.bg_order_orange_bottom));
			String hm = DUtils.getOrderMdHm(DUtils.StrToDate(bean.etime));
			holder.tv_time.setText(hm + "开始");
			if (bean.status == 1) {
				holder.tv_status.setText("查看门票");
				holder.tv_status.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						G.startActivity(context,
								MyPartyCardListActivity.class);
					}
				});
			} else {
				if (bean.status == 2) {
					holder.tv_status.setText("现场支付");
				}else {
					holder.tv_status.setText(getStatusText(bean.status));
				}
			}
		}

		// These overrides run after the isend branches, so statuses 5 and 6 replace even the
		// expired text. The colour still follows getShopColor, which is black for ended orders.
		if (bean.status== 5) {
			holder.tv_status.setText("审核中");
		}

		if (bean.status== 6) {
			holder.tv_status.setText("审核失败");
		}
		holder.tv_nums.setText(bean.usernums + "张");
		// Fee is compared exactly with zero. A non-zero fee is shown with two decimals, for
		// example 12.5 becomes "￥12.50".
		if (bean.Fee==0) {
			holder.tv_price.setText("免费");
		}else{
			holder.tv_price.setText("￥"+String.format("%.2f", bean.Fee));
		}

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.status == 5) { // 审核状态
					context.startActivity(new Intent(context,CheckInfoIngActivity.class));
				}else{
					Intent intent = new Intent(context,
							PartyOrderDetailsActivity.class);
					intent.putExtra("orderid", bean.id);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * AutoFindId fills each annotated field from the inflated row by its view id.
	 */
	static final class ViewHolder {
		@FindId(R.id.iv_icon)
		ImageView iv_icon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_status)
		TextView tv_status;
		@FindId(R.id.tv_time)
		TextView tv_time;
		@FindId(R.id.tv_nums)
		TextView tv_nums;
		@FindId(R.id.tv_price)
		TextView tv_price;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
}
