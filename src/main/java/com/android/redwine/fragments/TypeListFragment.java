/*
 * Shows the user's wine categories in a pull-to-refresh list, each row with a name, an English
 * name, a count and a bottle image filled according to that count. getData fetches the categories
 * on a TDUtils worker, sortList may drop the empty ones, and handler then binds a new
 * TypeListAdapter on the main thread and stops the spinner. onCreateView builds the view tree once
 * and starts the first load, and pulling down repeats it. Tapping a row opens MyNotesActivity for
 * that category.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.redwine.beans.TypeInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TypeListFragment extends BaseFragment {
	SwipeRefreshLayout ptrListView;
	ListView mListView;
	List<TypeInfoBean> list;
	/**
	 * Runs on the thread that created the fragment, so the adapter is set there. Message 0 binds
	 * the list the worker already filled, and message 1 reports the failure; both end the refresh
	 * animation.
	 */
	final Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mListView.setAdapter(new TypeListAdapter(context, list));
				G.look("setADAPTER FINISH");
				ptrListView.setRefreshing(false);
				break;
			case 1:
				G.toast(context, "加载失败");
				ptrListView.setRefreshing(false);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * When offline, the spinner stops and nothing is shown or retried. Otherwise it asks for page
	 * 1 with a page size of Integer.MAX_VALUE, so every category should come back at once. The
	 * worker assigns list, which is read only after message 0. Any network or parse exception
	 * sends message 1 instead.
	 */
	final void getData() {
		if (!NetAide.isNetworkAvailable(context)) {
			ptrListView.setRefreshing(false);
			return;
		}
		TDUtils.execute(new Runnable() {
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("User",
							"getTypeWinenums");
					args.put("uid", getEString("uid"));
					args.put("pagenum", "1");
					args.put("pagesize", Integer.MAX_VALUE + "");
					JSONObject object = new JSONObject(
							NetAide.getJSONByPara(args));
					list = MJsonUtils.getCommonList(TypeInfoBean.class, object);
					sortList();
					handler.sendEmptyMessage(0);
				} catch (Exception ex) {
					handler.sendEmptyMessage(1);
					ex.printStackTrace();
				}
			}
		});
	}

	public static TypeListFragment getInstance(String uid) {
		TypeListFragment fragment = new TypeListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Unlike the one-argument overload, this one stores the hideEmpty flag that sortList checks.
	 */
	public static TypeListFragment getInstance(String uid, boolean hide) {
		TypeListFragment fragment = new TypeListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putBoolean("hideEmpty", hide);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Filters only when the hideEmpty argument is true, keeping rows whose wcount is non-zero:
	 * counts 3, 0, 5 become 3, 5. The filtered copy replaces list rather than editing it in place.
	 */
	final void sortList() {
		if (!getEBoolean("hideEmpty")) {
			return;
		}
		List<TypeInfoBean> sortList = new ArrayList<TypeInfoBean>();
		for (TypeInfoBean item : list) {
			if (item.wcount != 0) {
				sortList.add(item);
			}
		}
		this.list = sortList;
		G.look("sort:" + list.size());
	}

	/**
	 * Binds a fixed list, and getCount follows its size, so showing new data means building a new
	 * adapter.
	 */
	public static class TypeListAdapter extends BaseAdapter {
		private List<TypeInfoBean> list;
		Context context;

		public TypeListAdapter(Context context, List<TypeInfoBean> list) {
			this.list = list;
			this.context = context;
		}

		/**
		 * The first matching test wins. 红起泡酒 contains both 起泡酒 and 红, so it gets leftv2_qipaojiu.
		 * A name with neither marker falls through to left_baijiu.
		 */
		private int getLeftDrawableByName(String cateName) {
			if (cateName.contains("起泡酒")) {
				return R.drawable.leftv2_qipaojiu;
			} else if (cateName.contains("红")) {
				return R.drawable.v2_red;
			} else {
				return R.drawable.left_baijiu;
			}
		}

		/**
		 * Needs an exact name match. Unknown names get red_bottlev2, the same image that 白葡萄酒 maps
		 * to.
		 */
		private int getBottleDrawableByName(String cateName) {
			if (cateName.equals("红葡萄酒"))
				return R.drawable.list_hongpujiu;
			if (cateName.equals("白葡萄酒"))
				return R.drawable.red_bottlev2;
			if (cateName.equals("白起泡酒"))
				return R.drawable.list_baiqipao;
			if (cateName.equals("桃红起泡酒"))
				return R.drawable.btnew_2;
			if (cateName.equals("桃红葡萄酒"))
				return R.drawable.list_taohong;
			if (cateName.equals("加烈型"))
				return R.drawable.list_jialie;
			if (cateName.equals("红起泡酒"))
				return R.drawable.list_hongqipao;
			return R.drawable.red_bottlev2;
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
			final TypeInfoBean tb = list.get(position);
			// Rows are recycled. A new view gets its ViewHolder as a tag once, and every bind
			// rewrites all the fields, so no old values carry over.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.type_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder h = (ViewHolder) convertView.getTag();
			h.tv_cname.setText(tb.cate_name);
			h.tv_cename.setText(tb.cate_ename);
			h.tv_num.setText("x" + tb.wcount);
			h.iv_flag.setBackgroundResource(getLeftDrawableByName(tb.cate_name));
			// The bottle is clipped from the bottom, so a higher level from C.getLevelByCount
			// shows more of it. A failure here is only logged and the row is still returned.
			try {
				ClipDrawable d = new ClipDrawable(RUtils.getDrawable(context,
						getBottleDrawableByName(tb.cate_name)), Gravity.BOTTOM,
						ClipDrawable.VERTICAL);
				h.iv_jiu.setImageDrawable(d);
				d.setLevel(C.getLevelByCount(tb.wcount));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Set on every bind, so a recycled row opens the category it now shows, passing asid
			// as colormid.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							MyNotesActivity.class)
							.putExtra("colormid", tb.asid)
							.putExtra("cname", tb.cate_name)
							.putExtra("ename", tb.cate_ename));
				}
			});
			return convertView;
		}

		static final class ViewHolder {
			public ViewHolder(View view) {
				AutoFindId.findIdByView(this, view);
			}

			@FindId(R.id.text_name)
			TextView tv_cname;
			@FindId(R.id.text_ename)
			TextView tv_cename;
			@FindId(R.id.text_count)
			TextView tv_num;
			@FindId(R.id.pic_left)
			ImageView iv_flag;
			@FindId(R.id.bottle)
			ImageView iv_jiu;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once. Later calls return the same layout without reloading, and only the first
		// call starts the initial fetch.
		if (ptrListView == null) {
			ptrListView = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ptrListView.setLayoutParams(params);
			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ptrListView.addView(mListView);
			C.setListViewStyle(mListView);
			C.setListViewDivider(mListView);
			ptrListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					getData();
				}
			});
			C.setUpRefreshLayout(context, ptrListView);
			getData();
		}
		return ptrListView;
	}

}
