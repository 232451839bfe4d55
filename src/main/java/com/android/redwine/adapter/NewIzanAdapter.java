/*
 * Binds a list of NewIZanBean records to rows of the new_izan_item layout. getView inflates a row
 * once and caches its child views in a ViewHolder kept as the row's tag. It then fills the author,
 * date, counts, text and location. When the bean's wid is positive it also fills a wine card with
 * cellar status and the first entry of the winery, country, area and level lists. Tapping the
 * header opens the author's page and tapping the row opens the post details, both only for a
 * logged-in user; the constructor keeps the caller's list itself, so add also appends to that
 * list.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.LevelInfoBean;
import com.android.redwine.beans.NewIZanBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;

import java.util.ArrayList;
import java.util.List;

public class NewIzanAdapter extends BaseAdapter {
	/**
	 * The empty list here is replaced by the constructor argument, so it only matters if that
	 * argument is the same object.
	 */
	private List<NewIZanBean> list = new ArrayList<NewIZanBean>();
	Context context;
	private PictureSelector selector;

	public NewIzanAdapter(List<NewIZanBean> list, Context context) {
		this.list = list;
		this.context = context;
		// PictureSelector supplies the small flag drawable id for a country name when the wine
		// card is bound.
		selector = new PictureSelector(context);
	}

	/**
	 * Appends to the shared list and asks the widget to rebind; rows for the new entries are built
	 * by later getView calls.
	 */
	public void add(List<NewIZanBean> t) {
		list.addAll(t);
		this.notifyDataSetChanged();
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
		// Row ids are plain positions, so a row's id changes when items are inserted before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; the holder stored in the tag lets later
		// binds reuse the views already looked up.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_izan_item,
					null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final NewIZanBean bean = list.get(position);

		NetAide.setAsyncImage(holder.iv_headicon, bean.tavatar_image);

		holder.tv_name.setText(bean.tnickname);
		holder.tv_date.setText(bean.ctime);
		holder.zan.setText(bean.diggnums);
		holder.comment.setText(bean.commentnums);
		// The like and comment icons and colours are set the same way on every bind, whatever the
		// bean holds.
		holder.zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zaned, 0, 0,
				0);
		holder.zan.setTextColor(RUtils.getColor(context, R.color.red));

		holder.comment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment,
				0, 0, 0);
		holder.comment.setTextColor(RUtils.getColor(context, R.color.red_bg_5));

		// Empty content hides the text view; otherwise SmileUtils turns emoji codes into images
		// first, and MyatFind then makes @-mentions into spans on that result.
		if (G.isEmpty(bean.content)) {
			holder.tv_content.setVisibility(View.GONE);
		} else {
			holder.tv_content.setVisibility(View.VISIBLE);
			MyatFind.setAtSpannable(holder.tv_content,
					SmileUtils.getSmiledText(context, bean.content));
		}

		if (!G.isEmpty(bean.address)) {
			holder.place.setText(bean.address);
		} else {
			// Without an address the come_from string resource is shown instead.
			holder.place
					.setText(context.getResources().getString(R.string.come_from));
		}

		// wid is a numeric string; only a value above zero shows the wine card, e.g. "12" shows it
		// while "0" or an empty string takes the else branch.
		if (!G.isEmpty(bean.wid)
				&& Integer.parseInt(bean.wid) > 0) {
			convertView.findViewById(R.id.share).setVisibility(View.VISIBLE);
			holder.ll_img.setVisibility(View.GONE);
			holder.iv_flag.setVisibility(View.VISIBLE);
			// The default wine drawable is set before the async load so a recycled row does not
			// keep the previous wine's picture while loading.
			holder.iv_wine.setImageResource(R.drawable.default_wine);
			NetAide.setAsyncImage(holder.iv_wine, bean.image);

			holder.tv_rating.setText(bean.wcid);

			holder.tv_winename.setText(bean.winename);

			holder.tv_wineename.setText(bean.wename);
			List<WineryInfoBean> winery = bean.winery;
			// exexists == 1 marks the wine as in the cellar; the label is cellar_i when the post
			// author's tuid equals the logged-in uid, otherwise cellar_i_t.
			if (bean.exexists == 1) {
				holder.status.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.in_cellar, 0, 0, 0);
				holder.status.setText(bean.tuid.equals(UserInfoSaver.getUid()) ? context
						.getResources().getString(R.string.cellar_i) : context
						.getResources().getString(R.string.cellar_i_t));
				holder.status.setTextColor(RUtils.getColor(context,
						R.color.red));
			} else {
				holder.status.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.not_in_cellar, 0, 0, 0);
				holder.status.setText(context.getResources().getString(
						R.string.not_in_cellar));
				holder.status.setTextColor(RUtils.getColor(context,
						R.color.red_bg_5));
			}
			// Each of the four lists below uses only its first element and shows "------" when the
			// list is null or empty.
			if (!G.isListNullOrEmpty(winery)) {
				WineryInfoBean wineryInfoBean = winery.get(0);
				// Both fields show the first winery's carea_name; only tv_addr passes it through
				// getTextIfNull.
				holder.tv_pinpai.setText(wineryInfoBean.carea_name);
				holder.tv_addr.setText(G
						.getTextIfNull(wineryInfoBean.carea_name));
			} else {
				holder.tv_pinpai.setText("------");
				holder.tv_addr.setText("------");
			}
			List<CountryInfoBean> country = bean.country;
			if (!G.isListNullOrEmpty(country)) {
				CountryInfoBean countryInfoBean = country.get(0);
				holder.tv_country.setText(countryInfoBean.carea_name);
				// The flag icon is looked up by country name; the else branch clears it to 0 so a
				// recycled row drops the old flag.
				holder.tv_country.setCompoundDrawablesWithIntrinsicBounds(
						selector.getSmallFlagId(countryInfoBean.carea_name), 0,
						0, 0);
			} else {
				holder.tv_country.setText("------");
				holder.tv_country.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
			}
			List<AreaInfoBean> area = bean.area;
			if (!G.isListNullOrEmpty(area)) {
				AreaInfoBean areaInfoBean = area.get(0);
				holder.tv_place.setText(areaInfoBean.carea_name);
			} else {
				holder.tv_place.setText("------");
			}
			List<LevelInfoBean> level = bean.level;
			if (!G.isListNullOrEmpty(level)) {
				LevelInfoBean levelInfoBean = level.get(0);
				holder.tv_level.setText(G
						.getTextIfNull(levelInfoBean.scname));
			} else {
				holder.tv_level.setText("------");
			}
		} else {
			// Rows without a wine hide both photo_layout and the share block.
			convertView.findViewById(R.id.photo_layout).setVisibility(View.GONE);
			convertView.findViewById(R.id.share).setVisibility(View.GONE);
		}

		// The header does nothing for a logged-out user, toasts for a deleted post (isdel "1"),
		// and otherwise opens the author's page only when the viewer's nickname is non-empty and
		// differs from the author's, so tapping your own entry does nothing.
		holder.head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!UserInfoSaver.isLogin(context)){
					return;
				}
				if (bean.isdel.equals("1")) {
					G.toast(context, context.getResources().getString(R.string.delete_this_weibo));
				} else {
					if (!G.isEmpty(UserInfoSaver.getNickName()) && !UserInfoSaver.getNickName().equals(bean.tnickname)) {
						context.startActivity(new Intent(context,SnailOtherUserPageActivity.class)
									.putExtra("name",bean.tnickname)
									.putExtra("uid", bean.tuid));
					}
				}
			}
		});

		// A row tap opens WeiboDetailsActivity with weibo_id after the same login check; this path
		// does not look at isdel.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!UserInfoSaver.isLogin(context)){
					return;
				}
				context.startActivity(new Intent(context,WeiboDetailsActivity.class)
						.putExtra("weiboId", bean.weibo_id));
			}
		});
		return convertView;
	}

	/**
	 * Every FindId field is filled from the row view by AutoFindId in the constructor.
	 */
	public class ViewHolder {

		@FindId(R.id.head)
		RelativeLayout head;
		@FindId(R.id.iv_head_icon)
		RoundCornerImageView iv_headicon;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.zan)
		TextView zan;
		@FindId(R.id.comment)
		TextView comment;

		@FindId(R.id.iv_flag)
		ImageView iv_flag;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.iv_wine)
		ImageView iv_wine;
		@FindId(2131297472)
		LinearLayout ll_img;
		@FindId(R.id.place)
		TextView place;
		@FindId(R.id.tv_rating)
		TextView tv_rating;
		@FindId(R.id.status)
		TextView status;
		@FindId(R.id.tv_winename)
		TextView tv_winename;
		@FindId(R.id.tv_wineename)
		TextView tv_wineename;
		@FindId(R.id.tv_addr)
		TextView tv_addr;
		@FindId(R.id.tv_pinpai)
		TextView tv_pinpai;
		@FindId(R.id.tv_country)
		TextView tv_country;
		@FindId(R.id.tv_place)
		TextView tv_place;
		@FindId(R.id.tv_level)
		TextView tv_level;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}

}
