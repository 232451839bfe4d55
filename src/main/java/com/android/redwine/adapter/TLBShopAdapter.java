/*
 * Binds ShopOrderInfoBean items to shop rows that show an image, a fixed styled "0元换购" label, an
 * optional summary, the goods name and a price in 兔头 per portion. The row view and its holder are
 * built once and reused through the view tag. A tap opens ShopOrderDetailsNewActivity with the
 * whole bean as the "infoBean" extra and "duihuan" set to true.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

/**兔头商城adapter
 *
 */
public class TLBShopAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, so add() appends to it and then refreshes the rows.
	 */
	private List<ShopOrderInfoBean> list;
	Context context;
	
	
	
	public TLBShopAdapter(Context context, List<ShopOrderInfoBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	
	public void add(List<ShopOrderInfoBean> displayList){
		this.list.addAll(displayList);
		notifyDataSetChanged();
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
		final ShopOrderInfoBean bean = list.get(position);
		/**
		 * 使用ViewHolder优化ListView
		 */
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131427961, null);
			// The holder is created only on first inflation. Recycled rows read it back from the
			// tag.
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		NetAide.setAsyncImage(holder.iv_content,bean.Image);
		//0元换购
		SpannableString ss = new SpannableString(" 0元换购 ");
		// " 0元换购 " is six characters, and "0元换购" starts at index 1, so in is 0. The colour spans
		// below therefore run from 0 to 6, over the whole label including its padding spaces.
		int in=" 0元换购 ".indexOf("0元换购")-1;
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),in, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The background colour comes from a resource through the adapter's Context.
		ss.setSpan(new BackgroundColorSpan(context.getResources().getColor(2131099683)),in, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		// The first space is at index 0, so spik is 0 and the strikethrough span starts and ends
		// at 0.
		int spik=" 0元换购 ".indexOf(" ");
		ss.setSpan(new StrikethroughSpan(), 0, spik, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tv_oprice.setText(ss);
		
		// The summary row is hidden when the summary is empty, so a recycled row does not show
		// another item's summary.
		if (!G.isEmpty(bean.summary)) {
			holder.tv_intro.setText(bean.summary);
			holder.tv_intro.setVisibility(View.VISIBLE);
		}else {
			holder.tv_intro.setVisibility(View.GONE);
		}
		holder.tv_title.setText(bean.goodsname);
		// A rabbit value of 300 shows as "300 兔头/份".
		holder.tv_price.setText(bean.rabbit+" 兔头/份");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Putting the bean in an extra requires ShopOrderInfoBean to be Serializable or
				// Parcelable.
				context.startActivity(new Intent(context,ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean).putExtra("duihuan", true));
			}
		});
		return convertView;
	}

	/**
	 * 使用ViewHolder优化ListView
	 */
	public static final class ViewHolder {
		@FindId(R.id.rl_content)
		private RelativeLayout rl_content;

		@FindId(R.id.tv_oprice)
		TextView tv_oprice;
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_intro)
		TextView tv_intro;

		@FindId(R.id.iv_content)
		ImageView iv_content;
		
		@FindId(R.id.tv_price)
		TextView tv_price;

		@FindId(R.id.tv_ptitle)
		private TextView tv_ptitle;

		public ViewHolder(View view) {
			// Resolves the @FindId fields of this holder from the row view through AutoFindId.
			AutoFindId.findIdByView(this, view);
		}
	}
}
