/*
 * Shows the signed-in user's "Weipai"/"tixianlog" records in a list that loads further pages as
 * the user scrolls. getData runs the request on a background thread and stores the parsed rows in
 * the shared data field. It then posts 0 for success or 1 for failure to handler, which updates
 * the adapter on the main thread. The pagenums field tracks the last requested page: onCreate asks
 * for page 1, each load-more increments it first, and a failure steps it back.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.RechargeAdapter;
import com.android.redwine.beans.RechargeDetailBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.List;

public class RechargeDetailActivity extends BaseActivity {

	@FindId(R.id.tool_bar)
	private Toolbar mToolbar;
	@FindId(R.id.listView)
	private RecyclerView rlv;

	/**
	 * The request sends no page size. A page with fewer rows than this is taken as the last one.
	 */
	static int PAGE_SIZE=20;
	int pagenums=1;
	List<RechargeDetailBean> data;
	RechargeAdapter rechargeAdapter;
	/**
	 * Created with the activity on the main thread, so adapter updates run there. Page 1 replaces
	 * the rows and later pages append. A null or empty page adds no rows and ends load-more.
	 */
	Handler handler=new Handler()
	{
				
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				if (!G.isListNullOrEmpty(data)) {
					if (pagenums==1) {
						rechargeAdapter.setNewData(data);
					}else{
						rechargeAdapter.addData(data);
					}
					if (data.size()<PAGE_SIZE) {
						rechargeAdapter.getLoadMoreModule().loadMoreEnd();
					}else{
						rechargeAdapter.getLoadMoreModule().loadMoreComplete();
					}
				}else{
					rechargeAdapter.getLoadMoreModule().loadMoreEnd();
				}
			}else if (msg.what==1) {
				// Rolls the page back so a retry asks for it again. If page 3 fails, pagenums
				// becomes 2, and the next load-more increments it back to 3. A failed page 1 stays
				// at 1.
				if (pagenums>1) {
					pagenums--;
				}
				rechargeAdapter.getLoadMoreModule().loadMoreFail();
			}
		};
	};
	/**
	 * The parameter shadows the pagenums field. The request uses the parameter, while the handler
	 * decides between replacing and appending from the field.
	 */
	final void getData(final int pagenums)
	{
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai",
							"tixianlog");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", pagenums+"");
					String jsonobj = NetAide.getJSONByPara(args);
					JSONResult result = new JSONResult(args);
					JSONObject data2 = new JSONObject(jsonobj);
					// A missing "data" array throws. The exception is printed and a failure
					// message is sent.
					data = MJsonUtils.<RechargeDetailBean> getCommonList(
							RechargeDetailBean.class,
							data2.getJSONArray("data"));
					// Status 9999 is handled like success, so any rows are shown, and an empty
					// list ends load-more.
					if (result.isSuccess() || result.getStatus() == 9999) {
						handler.sendEmptyMessage(0);
					} else {
						// The status comes from a second request; one that failed leaves status 0.
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});
	}
	private View getEmptyView() {
		return View.inflate(this, R.layout.item_layout_page_empty, null);
	}
	private void initView()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv.setLayoutManager(layoutManager);
        rechargeAdapter = new RechargeAdapter(data);
        // The adapter shows this view while it has no rows.
        rechargeAdapter.setEmptyView(getEmptyView());
        rlv.setAdapter(rechargeAdapter);
        rechargeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				getData(++pagenums);
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_detail);
		// Binds the annotated fields to the layout just set. It must therefore follow
		// setContentView and come before the toolbar and list setup that use those fields.
		AutoFindId.findId(this);
		setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        initView();
        getData(1);
	}

	
	
}
