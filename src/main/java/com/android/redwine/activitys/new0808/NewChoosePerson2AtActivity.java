/*
 * Lets the user pick up to maxChoose people from a paged, searchable list of the accounts a user
 * follows, then returns the picked rows to the caller. Pages of 20 are fetched on a background
 * thread and posted to MyHandler, which updates the adapter on the main thread. The static curPage
 * names the page the screen expects, and replies for any other page are dropped. The first load,
 * pull-to-refresh and search all reset curPage to 1, while scrolling to the end increments it
 * first. Nicknames passed in "choosed" pre-check matching rows, taps toggle rows, and OK returns
 * the checked rows as "list".
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewChoosePersonAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewChoosePerson2AtActivity extends BaseActivity implements OnRefreshListener {
	@FindId(R.id.iv_back)
	private TextView iv_vip;
    @FindId(R.id.listView)
    private RecyclerView mListView;
    @FindId(R.id.refrashlistView)
    SwipeRefreshLayout mRefreshListView;
    @FindId(R.id.tool_bar)
    private LinearLayout tool_bar;
    @FindId(R.id.tv_title)
    private TextView tv_title;
    @FindId(R.id.view_line)
    private View view_line;
    @FindId(R.id.tv_search)
    EditText tv_search;
    List<OtherUserInfoBean> list;
    MyHandler mHandler;
    private WeiBoInfoBean chooseBean;
    NewChoosePersonAdapter adapter;
    ArrayList<String> choosed;
    int maxChoose;

    /**
     * Counts only rows already loaded into the adapter, so rows checked on a page that a refresh
     * has since replaced are not counted.
     */
    final int getChoosedCount()
    {
    	if (G.isListNullOrEmpty(adapter.getData()))
		{
    		return 0;
		}
    	int count=0;
    	for (OtherUserInfoBean otherUserInfoBean : adapter.getData()) {
			if (otherUserInfoBean.isChecked()) {
				count++;
			}
		}
    	return count;
    }
    /**
     * Used for the first load and for pull-to-refresh. Resetting curPage before the request lets
     * the handler accept the page-1 reply and drop any later page still in flight.
     */
    private void getData() {
    	 curPage = 1;
    	getData(1);
	}
    /**
     * Static, so every instance of this activity shares it and it outlives the activity. The
     * handler compares each reply's page number with it.
     */
    static int curPage=1;
    /**
     * Offline it fails at once. The request runs on a background thread and reports back through
     * mHandler: 9 for status 9999, 0 for a parsed page, 1 for a failure, and -1 after every attempt.
     * Messages 9, 0 and 1 carry the requested page number in arg1.
     */
    final void getData(final int pagenum) {
        if (NetAide.isNetworkAvailable(context)) {
        	TDUtils.execute(new Runnable() {
        		
        		@Override
        		public void run() {
        			 try {
	        			NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getAttentionList");
	        			// Lists the follows of the value from getEString("uid") when one is given,
	        			// otherwise those of the signed-in user. myuid is always the signed-in
	        			// user.
	        			args.put("uid", G.isEmpty(getEString("uid"))?UserInfoSaver.getUid():getEString("uid"));
	        			args.put("myuid", UserInfoSaver.getUid());
	        			args.put("pagenum", pagenum+"");
	        			args.put("pagesize", "20");
	        			args.put("keyword", tv_search);
	        			String jsonobj = NetAide.getJSONByPara(args);
	        			JSONResult result = new JSONResult(jsonobj);
	        			if (result.getStatus()==9999) {
	        				mHandler.obtainMessage(9, pagenum, 0).sendToTarget();
						}else {
	        			List<OtherUserInfoBean> page = MJsonUtils.getCommonList(OtherUserInfoBean.class, jsonobj);
	        			list = page;
	        			// Rows whose nickname appears in the "choosed" extra start checked and all
	        			// others unchecked. Without that extra, the checked state is left as
	        			// parsed.
	        			if (!G.isListNullOrEmpty(choosed)) {
							for (OtherUserInfoBean otherUserInfoBean : page) {
								if (choosed.contains(otherUserInfoBean.nickname)) {
									otherUserInfoBean.setChecked(true);
								}else {
									otherUserInfoBean.setChecked(false);
								}
							}
						}
	        			mHandler.obtainMessage(0, pagenum, 0, page).sendToTarget();
					}
					} catch (Exception e) {
						mHandler.obtainMessage(1, pagenum, 0).sendToTarget();
					}
        			 mHandler.sendEmptyMessage(-1);
        		}
        	});
        } else {
        	mHandler.obtainMessage(1, pagenum, 0).sendToTarget();
        	mHandler.sendEmptyMessage(-1);
        }
    }
    private void initViews() {
        AutoFindId.findId(context);
        choosed=getIntent().getStringArrayListExtra("choosed");
        // Defaults to 0 when the extra is missing. The tap check below then blocks checking any
        // row, since 0 checked already equals the limit.
        maxChoose=getIntent().getIntExtra("maxChoose", 0);
        mHandler = new MyHandler(this);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(llm);
		mRefreshListView.setColorSchemeResources(R.color.Red);
		mRefreshListView.setOnRefreshListener(this);
		adapter = new NewChoosePersonAdapter(list);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Pull-to-refresh stays off while a further page loads. The handler turns it back
				// on once that page is handled.
				mRefreshListView.setEnabled(false);
	            // The pre-increment moves curPage before the request, so a reply for an earlier
	            // page that arrives later no longer matches and is dropped.
	            getData(++curPage);
	            Logger.d((Object) (curPage+"---"));
			}
		});
        G.setEditTextEnterListener(tv_search,new Runnable() {
   			@Override
   			public void run() {
   				if (!G.isEmpty(tv_search)) {
   					
   					// Assigning curPage=1 inside the call starts the search from page 1 and makes
   					// replies for older pages stale.
   					getData(curPage=1);
   				}else {
   					G.toast(context, "请输入关键词或者选择标签搜索");
   				}
   			}
   		});
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter,
					View view, int position) {
				OtherUserInfoBean otherUserInfoBean = (OtherUserInfoBean) adapter.getData().get(position);
				G.look("getChoosedCount=="+getChoosedCount());
				// Only checking a new row is limited; unchecking always works. With maxChoose 3
				// and three rows checked, tapping an unchecked row shows the limit toast and
				// returns, while tapping a checked row unchecks it and frees a place.
				if (!otherUserInfoBean.isChecked()&&getChoosedCount()==maxChoose) {
					G.toast(context, "最多只可选择"+maxChoose+"位好友");
					return;
				}
				otherUserInfoBean.setChecked(!otherUserInfoBean.isChecked());
				adapter.notifyDataSetChanged();
			}
		});
		getData();
    }

    public void doClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_ok:
			// Returns without finishing when nothing is loaded. Otherwise the checked rows,
			// possibly none, are sent back under "list" with RESULT_OK.
			if (adapter==null) {
				return;
			}
			List<OtherUserInfoBean> datas = adapter.getData();
			if (G.isListNullOrEmpty(datas)) {
				return;
			}
			ArrayList <OtherUserInfoBean>temp=new ArrayList<OtherUserInfoBean>();
			for (OtherUserInfoBean otherUserInfoBean : datas) {
				if (otherUserInfoBean.isChecked()) {
					temp.add(otherUserInfoBean);
				}
			}
			setResult(RESULT_OK, new Intent().putExtra("list", temp));
			finish();
			break;
		default:
			break;
		}
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because AutoFindId binds the annotated fields
		// to views in it.
		setContentView(R.layout.activity_new_choose_person_2_at);
		initViews();
	}
    /**
     * Holds the activity through a WeakReference so queued replies do not keep a finished activity
     * alive. Once the activity has been collected, messages are ignored.
     */
    static class MyHandler extends Handler {
        private WeakReference<NewChoosePerson2AtActivity> mActivity;

        public MyHandler(NewChoosePerson2AtActivity activity) {
            mActivity = new WeakReference<NewChoosePerson2AtActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NewChoosePerson2AtActivity activity = mActivity.get();
            switch (msg.what) {
            case 0:
            	if (activity == null) {
					return;
				}
            	// Drops stale replies. For example, the user scrolls to page 3 (curPage 3) and
            	// then refreshes (curPage 1). When page 3 arrives, its arg1 is 3, not 1, so it
            	// never reaches the adapter.
            	if (msg.arg1 != curPage) {
            		break;
            	}
            	List<OtherUserInfoBean> page = (List<OtherUserInfoBean>) msg.obj;
            	// Any page handled turns pull-to-refresh, off while it loaded, back on.
            	activity.mRefreshListView.setEnabled(true);
            	if (msg.arg1 == 1) {
            		activity.adapter.setNewData(page);
                    // A short page is the last one. A first page of 20 rows leaves load-more armed
                    // for page 2, while 7 rows ends it.
                    if (page.size() < 20) {
                        activity.adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        activity.adapter.getLoadMoreModule().loadMoreComplete();
                    }
				}else {
					// Later pages are appended when non-empty. An empty page ends loading.
					if (!G.isListNullOrEmpty(page)) {
                        activity.adapter.addData(page);
                        if (page.size() < 20) {
                            activity.adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            activity.adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        activity.adapter.getLoadMoreModule().loadMoreEnd();
                    }
				}
                
                break;
            case 9:
            	if (activity == null) {
            		return;
            	}
            	if (msg.arg1 != curPage) {
            		break;
            	}
            	// Pull-to-refresh, off while a later page or a dropped one was loading, comes back on.
            	activity.mRefreshListView.setEnabled(true);
            	if (msg.arg1 > 1) {
            		activity.adapter.getLoadMoreModule().loadMoreEnd();
            		break;
            	}
            	// For status 9999 on the first page, the shown rows are cleared and the toast shown
            	// only when rows were present.
            	if (activity.adapter != null && !G.isListNullOrEmpty(activity.adapter.getData())) {
            		activity.adapter.getData().removeAll(activity.adapter.getData());
            		activity.adapter.notifyDataSetChanged();
            		G.toast(activity, "没有搜索到满足条件的用户");
            		activity.adapter.getLoadMoreModule().loadMoreComplete();
            	}
            	break;
            case 1:
            	if (activity == null) return;
            	if (msg.arg1 == curPage) {
            		if (msg.arg1 > 1) {
            			// Rolls curPage back so a retry asks for the same page. If page 3 fails,
            			// curPage becomes 2, and the next load-more increments it to 3 again.
            			curPage = msg.arg1 - 1;
            			activity.adapter.getLoadMoreModule().loadMoreFail();
            		} else {
            			// A failed first page frees the footer of a later page it dropped.
            			activity.adapter.getLoadMoreModule().loadMoreComplete();
            		}
            		activity.mRefreshListView.setEnabled(true);
            	}
            	break;
            case -1:
            	if (activity == null) return;
            	// Sent after every attempt, whether it succeeded or not, so the spinner started in
            	// onRefresh always stops.
            	activity.mRefreshListView.setRefreshing(false);
            	break;
            default:
                break;
            }
        }
    }

	@Override
	public void onRefresh() {
		// The spinner shown here is stopped by message -1.
		mRefreshListView.setRefreshing(true);
		getData();
		
	}
}
