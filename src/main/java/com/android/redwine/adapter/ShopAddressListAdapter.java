/*
 * Lists shop delivery addresses, showing the consignee, the phone, the joined address and a
 * default badge. With choose mode on, tapping a row broadcasts the chosen address and finishes the
 * hosting Activity; otherwise it opens AddShopAddressActivity to edit that address. The edit icon
 * opens the edit screen in both modes. Click handlers read chooseMode when tapped, so switching
 * modes also affects rows that are already bound.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.shop.AddShopAddressActivity;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.List;

public class ShopAddressListAdapter extends BaseAdapter {
	boolean chooseMode;
	Context context;
	private List<ShopAddressInfoBean> list;
	private String choosedId="";

	/**
	 * Keeps the given list by reference, so later changes to it show up after the list is
	 * refreshed.
	 */
	public ShopAddressListAdapter(Context con,List<ShopAddressInfoBean> lists) {
		context=con;
		list=lists;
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
		final ShopAddressInfoBean bean=list.get(position);

		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {

			view = LayoutInflater.from(context).inflate(R.layout.list_item_shopaddress, null);
			// Only freshly inflated rows create a ViewHolder; reused rows take it from their tag.
			view.setTag(new ViewHolder(view));
		}

		G.look("cityid="+bean.cityid);
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.tv_name.setText(bean.consignee);// 收货人姓名
		// Province, city, area and street are joined with single spaces, for example "P C A
		// street".
		viewHolder.tv_place.setText(bean.province+" "+bean.city+" "+bean.area+" "+bean.address);// 地址
		// An isdef value of 1 shows the default text; the image stays invisible either way. Both
		// views are set on every bind to clear state left on reused rows.
		if (bean.isdef==1) {
			viewHolder.iv_default.setVisibility(View.INVISIBLE);
			viewHolder.tv_default.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.iv_default.setVisibility(View.INVISIBLE);
			viewHolder.tv_default.setVisibility(View.INVISIBLE);
		}

		viewHolder.tv_phone.setText(bean.cellphone);//电话号码
		
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chooseMode)
				{
					// Any receiver must listen for this exact action. The bean is sent as an
					// extra, so it must be Serializable or Parcelable, and the context must be an
					// Activity for the cast that follows.
					context.sendBroadcast(new Intent("com.android.redwine.activitys.shop.address.choosed").putExtra("addr", bean));
					((Activity)context).finish();
				}
				else
				{
					context.startActivity(new Intent(context,AddShopAddressActivity.class).putExtra("infoBean", bean));
				}
			}
		});
		
		viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,AddShopAddressActivity.class).putExtra("infoBean", bean));
			}
		});
		
		
		return view;
	}
	final static class ViewHolder {
		@FindId(R.id.iv_edit)
		ImageView iv_edit;
		@FindId(R.id.iv_default)
		ImageView iv_default;
		@FindId(R.id.tv_default)
		TextView tv_default;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_phone)
		TextView tv_phone;
		@FindId(R.id.tv_place)
		TextView tv_place;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}

	}

	/**
	 * Turns choose mode on so that row taps return an address instead of opening the editor.
	 */
	public void setChooseMode() {
		setChooseMode(true);
	}

	public void setChooseMode(boolean choose_mode) {
		chooseMode=choose_mode;
	}

	public void setChoosedItem(String cid) {
		choosedId=cid;
	}

}
