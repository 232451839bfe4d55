/*
 * Shows a list of users for one goods item, chosen from the Intent. If it carries a non-empty
 * "list" extra, those users are shown directly. Otherwise pages of Diggbean items are fetched for
 * the goods id in the "id" extra. A Runnable passed to TDUtils.execute posts message 0 with the
 * parsed page and its page number in arg1, then message -1 to stop the swipe spinner. The page
 * field is shared by the swipe listener (reset to 1), the bottom helper (incremented) and the
 * error path (rolled back).
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.adapter.ShopZanListAdapter;
import com.android.redwine.adapter.ZanweiboUserAdapter;
import com.android.redwine.beans.Diggbean;
import com.android.redwine.beans.UserInfoInterface;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderZanListActivity extends BaseActivity {

	ListView mListView;
	ShopZanListAdapter adapter;
	ListViewBottomMoreHelper helper;
	int page;
	SwipeRefreshLayout swipeRl;
	/**
	 * After each message 0 this holds only the most recent page, not every row shown.
	 */
	List<Diggbean> list = new ArrayList<Diggbean>();

	final void getData() {
		page = 1;
		getData(1);
	}

	final void getData(final int pageNum) {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Sales", "getDiggList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("pagenum", "" + pageNum);
					// Page size 10 must match the handler's threshold that turns load-more off.
					httpArgs.put("pagesize", "10");
					httpArgs.put("goodsid", getEString("id"));
					// This page's items go with message 0; the handler puts them in the field, for
					// both showing and counting.
					handler.obtainMessage(0, pageNum, 0, MJsonUtils.getCommonList(Diggbean.class,
							new JSONObject(NetAide.getJSONByPara(httpArgs)))).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed newest page above 1 rolls page back. If page 4 fails it becomes 3,
					// and the next bottom pull asks for 4 again.
					if (pageNum > 1 && pageNum == page)
						page = pageNum - 1;
					helper.dealOnErrorThing(pageNum, handler);
				}
				// Sent even after a failure, so the spinner always stops once a started fetch
				// ends.
				handler.sendEmptyMessage(-1);
			}
		});

	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list = (List<Diggbean>) msg.obj;
				// Page 1 replaces the adapter and turns load-more on; later pages are appended to
				// the existing adapter.
				if (msg.arg1 == 1) {
					mListView.setAdapter(adapter = new ShopZanListAdapter(
							context, list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
				} else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				// Fewer than 10 items, for example 6, means there are no more pages; exactly 10
				// keeps load-more on.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;

			default:
				break;
			}

		};
	};

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.footerview_moren);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				getData(++page);
			}
		});
		helper.init();
		// Off until page 1 arrives; the handler's page-1 branch turns it back on.
		helper.disableRefresh();
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getEString("title"));
		setSupportActionBar(toolbar);
		// 设置支持 返回键
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_return_up);
		mListView = (ListView) findViewById(R.id.swipe_parent_report_lv);
		swipeRl = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);

		C.setListViewDivider(mListView);
		C.setListViewStyle(mListView);
		C.setListViewStyle(mListView);

		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// This listener is also active when the caller's list is shown, so a pull replaces
				// that list with fetched data.
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		final List<UserInfoInterface> serializableExtra = 
				(List<UserInfoInterface>) getIntent().getSerializableExtra("list");
		// An absent or empty extra falls back to fetching from the server.
		if (G.isListNullOrEmpty(serializableExtra)) {
			getData();
		} else {
			// users passed in by the caller are shown directly, without loading
			mListView.setAdapter(new BaseAdapter() {
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					final UserInfoInterface uii = serializableExtra.get(position);
					if (convertView == null) {
						 // Rows reuse the layout and ViewHolder of ZanweiboUserAdapter. The holder
						 // is stored as the view's tag, so recycled rows skip the view lookup.
						 convertView = LayoutInflater.from(context).inflate(R.layout.liu_weibo_public_commentitem, null);
						 convertView.setTag(new ZanweiboUserAdapter.ViewHolder(convertView));
					}
					ZanweiboUserAdapter.ViewHolder holder = (ZanweiboUserAdapter.ViewHolder) convertView.getTag();
					// The follow flag and message area are hidden, so only the avatar and name
					// show.
					holder.isattenttion_flaglayout.setVisibility(View.GONE);
					holder.message.setVisibility(View.GONE);
					if (uii != null) {
						NetAide.setAsyncImage(holder.avatar, uii.getAvatar_image());
						holder.name.setText(uii.getNickname());
					}else {
						// A null entry still clears its recycled row; otherwise it would show the
						// previous user's avatar and name.
						NetAide.setAsyncImage(holder.avatar,"");
						holder.name.setText("");
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Null entries stay clickable but do nothing.
							if (uii == null) {
								return;
							}
							// The uid goes out as a String extra, built by concatenation.
							startActivity(new Intent(context,SnailOtherUserPageActivity.class).putExtra("uid", "" + uii.getUid()));
						}
					});
					return convertView;
				}
				
				@Override
				public long getItemId(int position) {
					// getView reads items straight from the captured list, so getItem returns null
					// and every id is 0.
					return 0;
				}
				
				@Override
				public Object getItem(int position) {
					return null;
				}
				
				@Override
				public int getCount() {
					return serializableExtra.size();
				}
			});
		}


		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reviewlist);
		initViews();
	}
	
}
