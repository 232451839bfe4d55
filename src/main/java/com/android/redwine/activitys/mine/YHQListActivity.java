/*
 * Lists the user's coupons in one of three states (0 unused, 1 used, 2 expired), held in the
 * shared status field that the tab handler click sets. getData fetches the list for the current
 * status on a TDUtils background task and reports back to the main-thread handler by message code:
 * 0 shows the list, -2 shows the no-data panel, and -1 ends the refresh spinner. onCreate binds
 * the annotated views before initViews, which wires the toolbar, pull-to-refresh and item taps,
 * then loads status 0.
 */
package com.android.redwine.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.adapter.YHQCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的优惠券
 */
public class YHQListActivity extends BaseActivity {

	private Toolbar mToolbar;
	
	@FindId(R.id.rl_wsy)
	RelativeLayout rlWsy;
	@FindId(R.id.rl_ysy)
	RelativeLayout rlYsy;
	@FindId(R.id.rl_ygq)
	RelativeLayout rlYgq;
	@FindId(R.id.tv_wsy)
	TextView tvWsy;
	@FindId(R.id.tv_ysy)
	TextView tvYsy;
	@FindId(R.id.tv_ygq)
	TextView tvYgq;
	@FindId(R.id.img1)
	ImageView img1;
	@FindId(R.id.img2)
	ImageView img2;
	@FindId(R.id.img3)
	ImageView img3;
	
	@FindId(R.id.swipe_rl)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.ll_nodata)
	LinearLayout ll_nodata;
	@FindId(R.id.tv_nodata)
	TextView tv_nodata;
	
	/**
	 * Refers to the same swipe_rl view as swipeRl, looked up again by findViewById in initViews.
	 */
	SwipeRefreshLayout mSwipeRefreshLayout;// 刷新
	ListView mListView;
	/**
	 * Written by the background task in getData and read by the handler's case 0 once that task
	 * posts.
	 */
	List<PartyCardInfoBean> list;

	int status = 0;//状态  0未使用 1已使用 2已过期
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	final Handler handler = new Handler()
	{
		public void handleMessage(Message paramAnonymousMessage)
		{
			switch (paramAnonymousMessage.what)
			{
			// Sent only when the fetch throws; an empty adapter replaces the old rows, and the
			// unused tab gets its own wording.
			case -2:
				ll_nodata.setVisibility(View.VISIBLE);
				swipeRl.setVisibility(View.GONE);
				mListView.setAdapter(new YHQCardListAdapter(context, new ArrayList<PartyCardInfoBean>()));
				
				if(status == 0 ){
					tv_nodata.setText("暂无可用优惠券");
				} else {
					tv_nodata.setText("暂无优惠券");
				}
				break;

			case 0: // 获取数据
			
				swipeRl.setVisibility(View.VISIBLE);
				ll_nodata.setVisibility(View.GONE);
				mListView.setAdapter(new YHQCardListAdapter(context, list));
				break;

			// Sent last on every getData path, after 0 or -2 when a request ran, so the spinner
			// stops whether the request succeeded or not.
			case -1:
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	};
	
	/**
	 * When no network is available, nothing is requested and only -1 is sent.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Asks for the card list with type fixed at 2 and isused taken from status
						// as read when the task runs, plus the default paging arguments.
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Card","newcardlist");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("type", "2");
						httpArgs.put("isused", status+"");
						httpArgs.addDefalutPageInfo();
						list = MJsonUtils.getCommonList(PartyCardInfoBean.class, NetAide.getJSONByPara(httpArgs));

						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-2);
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * 初始化方法
	 */
	private void initViews() {
		// 友盟统计 -- > 我的优惠券页面
		MobclickAgent.onEvent(this, "myDiaijinquanPage_001");

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("优惠券");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_me);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_rl);
		mSwipeRefreshLayout.setBackgroundColor(getColorByBase(R.color.message___));
		mListView = (ListView) findViewById(R.id.details_list);
		C.setListViewDivider(mListView);
		mListView.setDividerHeight(0);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PartyCardInfoBean data = (PartyCardInfoBean) parent.getItemAtPosition(position);
				
				Log.d("YHQListActivity", "data:"+data);
				
				// jumptype 0 leads into the shop and 1 opens the coupon's jumplink in a web page
				// with an empty title; other values do nothing.
				switch (data.jumptype) {
				case 0:
                    if(!TextUtils.isEmpty(data.goodsid) && !data.goodsid.equals("0")){
                        ShopOrderInfoBean infoBean = new ShopOrderInfoBean();
                        String[] goodsids = data.goodsid.split(",");
                        // A list of ids such as "12,15" splits into two entries and opens
                        // MainActivity with shangou set to 1; a single id such as "12" opens that
                        // product's detail page.
                        if(goodsids.length > 1){
                            infoBean.setId(goodsids[0]);
                            
                            context.startActivity(new Intent(context, MainActivity.class).putExtra("shangou", 1));

                        }else{
                            infoBean.setId(data.goodsid);
                            context.startActivity(new Intent(context,ShopOrderDetailsNewActivity.class)
                                    .putExtra("infoBean",infoBean));
                        }
                    }else{
                        // An empty goodsid or "0" also falls back to MainActivity with shangou set
                        // to 1.
                        context.startActivity(new Intent(context, MainActivity.class).putExtra("shangou", 1));
                    }
                    break;
				case 1:
                    context.startActivity(new Intent(context,NetJsActivity.class).
                            putExtra("url",data.jumplink).putExtra("title",""));
                    break;
				}
			}
		});

		C.setUpRefreshLayout(context, mSwipeRefreshLayout);
		// The first load uses status 0, the unused tab.
		getData();
	}

	/**
	 * 所有条目全部改为默认样式
	 */
	private void resumestatus(){
		tvWsy.setTextColor(getResources().getColor(R.color.tag_text_color));
		tvYsy.setTextColor(getResources().getColor(R.color.tag_text_color));
		tvYgq.setTextColor(getResources().getColor(R.color.tag_text_color));
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
	}
	
	/**
	 * 选择条目的点击事件
	 * @param view
	 */
	public void click(View view){
		// Resetting all three tabs first is what clears the highlight on the previously selected
		// tab before the tapped one is styled.
		resumestatus();	
		switch (view.getId()) {
		case R.id.rl_wsy:
			tvWsy.setTextColor(getResources().getColor(R.color.colorPrimary));
			img1.setVisibility(View.VISIBLE);
			status = 0;
			break;

		case R.id.rl_ysy:
			tvYsy.setTextColor(getResources().getColor(R.color.colorPrimary));
			img2.setVisibility(View.VISIBLE);
			status = 1;
			break;
			
		case R.id.rl_ygq:
			tvYgq.setTextColor(getResources().getColor(R.color.colorPrimary));
			img3.setVisibility(View.VISIBLE);
			status = 2;
			break;
		}
		// Refetches for the new status; an unmatched id leaves status unchanged and no tab
		// highlighted, but still refetches.
		getData();
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu resource, so no items are added.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhq);
		// Must come before initViews, because the handler and the tab styling read these annotated
		// fields.
		AutoFindId.findId(this);
		initViews();
	}
}
