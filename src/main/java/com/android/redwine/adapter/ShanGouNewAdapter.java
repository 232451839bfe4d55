/*
 * Binds goods rows for a BaseQuickAdapter with load-more support. Each row's image is resized to
 * the bean's width and height before an async load. The title gets a tag label chosen by SellType,
 * and the row shows the summary, the price or a hidden-price text, a small red status line, a
 * struck-through original price and a favourite icon. The constructor only registers clickable
 * child views, so taps on them go to the child-click listener set by the adapter's owner.
 */
package com.android.redwine.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.ui.RoundBackgroundColorSpan;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ShanGouNewAdapter extends  BaseQuickAdapter<ShopOrderInfoBean,BaseViewHolder> implements LoadMoreModule {
	public ShanGouNewAdapter(List<ShopOrderInfoBean> data) {
		super(R.layout.shangou_item,data);
		// Registering these ids makes the library pass taps on those child views to the owner's
		// child-click listener instead of treating them as row clicks.
		addChildClickViewIds(R.id.shake_img, 2131296533);
	}

	@Override
	protected void convert(BaseViewHolder helper, ShopOrderInfoBean bean) {
		//位置
		View convertView= helper.itemView;
         int p=helper.getLayoutPosition();
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         final ImageView icon = helper.getView(R.id.icon_img);//图片

        TextView titleTxt=helper.getView(R.id.txt_name);//第一行内容
        // The cast requires the icon's parent to be a FrameLayout; any other parent type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams imgaeParams=(android.widget.FrameLayout.LayoutParams) icon.getLayoutParams();

        // Bean width and height are used directly as pixel sizes, and they are set on every bind
        // so a reused row never keeps another item's image size.
        imgaeParams.width=bean.width;
		 imgaeParams.height=bean.height;

        Log.d("BaseQuickAdapter", "bean.width:"+bean.width);
         Log.d("BaseQuickAdapter","bean.height:"+bean.height);

        icon.setLayoutParams(imgaeParams);
        NetAide.setAsyncImage(icon, bean.Image);

        String tongkuan="同款";
      String first_part= tongkuan+bean.goodsname;
       SpannableString ss = new SpannableString(first_part);
        ss.setSpan(new RoundBackgroundColorSpan(20), 0, tongkuan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(G.sp2px(
                        getContext(), 11)), 0, tongkuan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SellType 0, 9 and 20 get their own tag label and background; other types show the
        // plain name.
        switch (bean.SellType) {
		case 0:
			G.setTagString(titleTxt,
					R.drawable.gouwuche_tag_red_bg, bean.goodsname
							, "闪购");//0闪购
			break;
		case 9:
			G.setTagString(titleTxt,
					R.drawable.goods_list_tag_app, bean.goodsname
							, "跨境");//9跨境购
			break;
		case 20:
			G.setTagString(titleTxt,
					R.drawable.gouwuche_tag_blue_bg, bean.goodsname
							, "秒发");//20秒发
			break;
		default:
			titleTxt.setText(bean.goodsname);
			break;
		}
		
		// LinkMovementMethod lets any clickable spans in the title text respond to touches.
		titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
		


		//摘要（简介）
		helper.setText(R.id.txt_summary, bean.summary);

		String smallRedText="";
		//价格
		if (bean.IsShowPrice==1) {

			// Status 3 or 4 means the sale has ended: the title turns grey, the price reads "价格保密"
			// and the red line says "售卖结束". Any other status shows the red price with a yen sign.
			if (bean.Status==4| bean.Status==3) {
				helper.setTextColor(R.id.txt_name,getContext().getResources().getColor(R.color.text_gray));
				helper.setText(R.id.txt_fee,"价格保密");
				smallRedText="售卖结束";
			}else {
				helper.setTextColor(R.id.txt_name,getContext().getResources().getColor(R.color.price_red));

				helper.setText(R.id.txt_fee,"￥"+bean.price);

				// The red line is built from the sell type, the purchase limit, the stock values
				// and the max-buy count.
				smallRedText=Utils.setShowLimited (bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy );

			}
		}else {
			// When IsShowPrice is not 1 the price is hidden but the title stays red, and the red
			// line is still computed from the limit and stock fields.
			helper.setTextColor(R.id.txt_name,getContext().getResources().getColor(R.color.price_red));
			helper.setText(R.id.txt_fee,"价格保密");
			smallRedText=Utils.setShowLimited (bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy );

		}
		helper.setText(R.id.txt_redflag,smallRedText);

		LinearLayout shaking =helper.getView(R.id.ll_shake_layout);//收藏的layout
		LinearLayout collection=helper.getView(R.id.collection_layout);
		TextView originalFeeTxt=helper.getView(R.id.txt_origialfee);//原价

		// The market price gets a yen prefix and is drawn with a line through it by MHtmlUtils.
		helper.setText(R.id.txt_origialfee, "￥"+bean.marketprice);

		MHtmlUtils.setUpLineThrough(originalFeeTxt);

		// An isdigg value of 1 picks the filled favourite drawable; every other value picks the
		// default one.
		ImageView shakeImageView=helper.getView(R.id.shake_img);
		//收藏与否
		helper.setImageResource(R.id.shake_img,bean.isdigg == 1 ? R.drawable.progress_love_192_new : R.drawable.love_define_new);

		//点击收藏




	}
}
