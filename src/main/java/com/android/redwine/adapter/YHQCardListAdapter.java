/*
 * Builds coupon card rows from a list of PartyCardInfoBean and reuses rows through the
 * YHQCardViewHolder kept in each row's tag. For each row, getView picks a check image from
 * getIsUsred and sets the icon and badge look from status. It then fills the name, worth and date
 * range, and picks the usage-condition text from goodsid and the minimum price. The list is the
 * caller's own, so changes to it show once the widget redraws.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.PartyCardInfoBean;

import java.util.List;

public class YHQCardListAdapter extends BaseAdapter {
	private List<PartyCardInfoBean> list ;
	private Context context;

	public YHQCardListAdapter(Context context, List<PartyCardInfoBean> listp) {
		super();
		this.context = context;
		list = listp;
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PartyCardInfoBean bean = list.get(position);
		// Only a newly inflated row needs a holder; a recycled row already has one in its tag, and
		// the cast below reads it in both cases.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yhq, null);
			YHQCardViewHolder h = new YHQCardViewHolder(convertView);
			convertView.setTag(h);
		}
		YHQCardViewHolder holder = (YHQCardViewHolder) convertView.getTag();
		// The check image is hidden on every row, yet the red or white drawable is still set below
		// from getIsUsred.
		holder.ck_image.setVisibility(View.GONE);
		if (bean.getIsUsred()) { // 默认选择
			holder.ck_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_red));
		} else {
			holder.ck_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ck_white));
		}

		// Statuses 0, 1 and 2 each set the icon, badge visibility, text colour and background; any
		// other value leaves these views as the recycled row last had them. Status 0 is the only
		// one that shows iv_manjianicon, and 1 and 2 differ only in the image put on img_guoqi,
		// which stays hidden in both.
		switch (bean.status) {
			case 0:
				holder.iv_icon.setImageResource(R.drawable.ic_did);
				holder.iv_manjianicon.setVisibility(View.VISIBLE);
				holder.img_guoqi.setVisibility(View.GONE);
				holder.iv_manjianicon.setTextColor(context.getResources().getColor(R.color.text_guoqi));
				holder.iv_manjianicon.setBackgroundResource(R.drawable.bg_quan_manjian_guoqi);
				break;
			case 1:
				holder.iv_icon.setImageResource(R.drawable.ic_vouch);
				holder.img_guoqi.setVisibility(View.GONE);
				holder.iv_manjianicon.setVisibility(View.GONE);
				holder.iv_manjianicon.setTextColor(context.getResources().getColor(R.color.text_blue));
				holder.iv_manjianicon.setBackgroundResource(R.drawable.bg_quan_manjian);
				holder.img_guoqi.setImageResource(R.drawable.ic_use_with);
				break;
			case 2:
				holder.iv_icon.setImageResource(R.drawable.ic_vouch);
				holder.img_guoqi.setVisibility(View.GONE);
				holder.iv_manjianicon.setVisibility(View.GONE);
				holder.iv_manjianicon.setTextColor(context.getResources().getColor(R.color.text_blue));
				holder.iv_manjianicon.setBackgroundResource(R.drawable.bg_quan_manjian);
				holder.img_guoqi.setImageResource(R.drawable.ic_use_ok);
				break;
			default:
				break;
		}
		holder.tv_name.setText(bean.cardname);
		// Appending "" turns the numeric worth into text, so 10 shows as "10"; a bare int passed
		// to setText would be read as a string resource id.
		holder.tv_money.setText(bean.worth+ "");
		holder.tv_date.setText(bean.getStime() + "―" + bean.getEtime());

		// TextUtils.isEmpty treats null and "" alike. With no goodsid, min price 0 gives the
		// all-use text and min price 100 gives "满100使用". Any non-empty goodsid gives the
		// event-wine text whatever the price.
		if(TextUtils.isEmpty(bean.goodsid)){
			if (bean.getMinPrice()==0) {
				holder.tv_tj.setText("全场可用");
			} else {
				holder.tv_tj.setText("满" + bean.getMinPrice() + "使用");
			}
		} else {
			holder.tv_tj.setText("活动酒款使用");
		}
		return convertView;
	}

	/**
	 * 根据不同的优惠券，显示不同的图标
	 * 
	 * @param bean
	 * @param iv
	 */
	private void setIcon(PartyCardInfoBean bean, ImageView iv) {
		// "4".equals also works when type is null. Any other type picks a drawable by worth band:
		// 0, up to 5, up to 10, up to 15, above 15. For example, worth 12 fails <=10 and passes
		// <=15, so it gets card_money_120, and a negative worth lands in the <=5 band.
		if("4".equals(bean.type)){
		    iv.setImageResource(R.drawable.xd_card_100_50);
		} else{
        	if(bean.getWorth()==0){ //被抢完
        		iv.setImageResource(R.drawable.card_money_0);
        	} else if(bean.getWorth()<=5){
        		iv.setImageResource(R.drawable.card_money_50);
        	} else if(bean.getWorth()<=10){
        		iv.setImageResource(R.drawable.card_money_100);
        	} else if(bean.getWorth()<=15){
        		iv.setImageResource(R.drawable.card_money_120);
        	}else{
        		iv.setImageResource(R.drawable.card_money_150);
        	}
        }
	}

}
