/*
 * Loads the dish entries for one uid and lists them in a pull-to-refresh layout. Each row shows
 * names, a count, a flag image and a bottle image clipped by the count. getData fetches everything
 * in one page from a Runnable handed to TDUtils.execute and posts exactly one message to handler:
 * 0 after a successful parse, 1 on any failure or when there is no network. The view is built and
 * the first load started only on the first onCreateView call. DishListAdapter binds rows through a
 * ViewHolder kept in each row's tag, and tapping a row opens MyNotesActivity for that dish.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.MyNotesActivity;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.List;

public class DishListFragment extends BaseFragment {
	ListView mListView;
	SwipeRefreshLayout ptrListView;
	List<DishInfoBean> list;
	/**
	 * Message 0 shows a successful load and message 1 ends a failed one. The refresh indicator is
	 * cleared here alone.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Each success sets a new adapter over the freshly parsed list rather than
				// updating the old one.
				mListView.setAdapter(new DishListAdapter(context, list));
				ptrListView.setRefreshing(false);
			} else if (msg.what == 1) {
				ptrListView.setRefreshing(false);
			}

		};
	};

	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {

					try {
						HttpArgs httpArgs = new HttpArgs("User",
								"getFoodWinenums");
						httpArgs.put("uid", getEString("uid"));
						httpArgs.put("pagenum", "1");
						// Integer.MAX_VALUE as text, 2147483647, so one request returns every
						// entry.
						httpArgs.put("pagesize", Integer.MAX_VALUE + "");
						JSONObject json = new JSONObject(
								NetAide.getJSONByPara(httpArgs));
						list = MJsonUtils.getCommonList(DishInfoBean.class,
								json);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						// list keeps its previous value here, so the current adapter stays as it
						// is.
						handler.sendEmptyMessage(1);
					}
				}
			});
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Stores uid in the arguments under the key that getData later passes to getEString.
	 */
	public static DishListFragment getInstance(String uid) {
		DishListFragment f = new DishListFragment();
		Bundle b = new Bundle();
		b.putString("uid", uid);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once: later calls return the same SwipeRefreshLayout with its list and listener,
		// and only this first call starts a load.
		if (ptrListView == null) {
			ptrListView = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ptrListView.setLayoutParams(params);
			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ptrListView.addView(mListView);

			C.setListViewStyle(mListView);
			C.setListViewDivider(mListView);

			ptrListView
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							getData();
						}
					});

			C.setUpRefreshLayout(context, ptrListView);
			// 执行刷新
			getData();
		}
		return ptrListView;
	}

	/**
	 * Static, so it holds no fragment reference; it shows the list it was built with, even if the
	 * fragment's list field is reassigned later.
	 */
	public static class DishListAdapter extends BaseAdapter {
		private List<DishInfoBean> list;
		Context context;

		public DishListAdapter(Context context, List<DishInfoBean> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			// list must be non-null; an empty list shows no rows.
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DishInfoBean bean = list.get(position);
			// Only new rows are inflated, with a null root, and given a ViewHolder tag; recycled
			// rows reuse theirs, so every field below is set on each call so the previous bean's
			// data does not show.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_wineitem, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder h = (ViewHolder) convertView.getTag();
			h.tv_cname.setText(bean.cate_name);
			h.tv_cename.setText(bean.cate_ename);
			// A wcount of 3, for example, shows x3.
			h.tv_num.setText("x" + bean.wcount);
			PictureSelector.setFoodFlag(h.iv_flag, bean.cate_name, true);
			// A new ClipDrawable is made on every bind, showing nothing at level 0 and the whole
			// bottle at 10000; the level comes from C.getLevelByCount. A failure is printed and
			// the row keeps its text.
			try {
				// the bottle image is clipped from the bottom by the wine count
				ClipDrawable ip = new ClipDrawable(
						RUtils.getDrawable(context, R.drawable.level_jiu), Gravity.BOTTOM,
						ClipDrawable.VERTICAL);
				h.iv_jiu.setImageDrawable(ip);
				ip.setLevel(C.getLevelByCount(bean.wcount));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set again on each bind so a recycled row opens the bean it now shows; asid goes as
			// foodid along with both names.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							MyNotesActivity.class)
					.putExtra("foodid", bean.asid)
							.putExtra("cname", bean.cate_name)
							.putExtra("ename", bean.cate_ename));
				}
			});
			return convertView;
		}

		/**
		 * getView reads every field right after construction, so each must be set by the
		 * AutoFindId call from the row view.
		 */
		final static class ViewHolder {
			@FindId(R.id.tv_cname)
			TextView tv_cname;
			@FindId(R.id.tv_cename)
			TextView tv_cename;
			@FindId(R.id.tv_num)
			TextView tv_num;
			@FindId(R.id.iv_flag)
			ImageView iv_flag;
			@FindId(R.id.iv_jiu)
			ImageView iv_jiu;

			public ViewHolder(View v) {
				AutoFindId.findIdByView(this, v);
			}
		}
	}

}
