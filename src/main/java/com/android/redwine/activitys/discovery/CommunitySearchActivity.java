/*
 * Runs the community search screen: the user types a keyword or taps a hot or past keyword, and
 * the screen records it in local history and opens SheQuActivity with it, closing itself. Two
 * tabs, wine reviews and posts, set the shared fields type and selectIndex, then reload the hot
 * keywords from the server and the history from LastSearchSql for that tab. Network and database
 * work runs through TDUtils.execute on a worker thread. Results return to the UI thread through
 * handler, either as a message (3 draws hot keywords, 4 clears them) or as a posted Runnable.
 */
package com.android.redwine.activitys.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.jiuyun.SheQuActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.KeyWordsVo;
import com.android.redwine.beans.LastSearchBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.sql.LastSearchSql;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 	社区全局搜索
 *
 */
public class CommunitySearchActivity extends BaseActivity implements OnClickListener{

	@FindId(R.id.lv)
	ListView lv;
	@FindId(R.id.tv_return)
	TextView tvReturn;
	@FindId(R.id.tv_jiuping)
	TextView tvJiuping;
	@FindId(R.id.line_pwine)
	View linePwine;
	@FindId(R.id.ll_pwine)
	LinearLayout llPwine;
	@FindId(R.id.tv_tiezi)
	TextView tvTiezi;
	@FindId(R.id.line_chanqu)
	View lineChanqu;
	@FindId(R.id.ll_chanqu)
	LinearLayout llChanqu;
	@FindId(R.id.sc)
	ScrollView sc;
	@FindId(R.id.fl_search)
	LinearLayout flSearch;
	@FindId(R.id.mRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;//刷新
	@FindId(R.id.search_key_edittext)
	EditText searchKeyEdittext;
	@FindId(R.id.img_clear)
	ImageView img_clear;
	@FindId(R.id.btn_search)
	ImageView btnSearch;
	@FindId(R.id.last_search_layout)
	LinearLayout last_search_layout;//上次搜索
	/**
	 * Local store for search history; it must exist before setUpLastKeyWords runs, because that
	 * method reads it on a worker thread.
	 */
	LastSearchSql lastSql;
	@FindId(R.id.clearLastKeyWordsTxt)
	TextView clearLastKeyWordsTxt;//清空搜索历史
	@FindId(R.id.hotSearchLayout)
	LinearLayout hotSearchLayout;//热搜布局
	@FindId(R.id.tvTop)
	TextView tvTop;//返回顶部
	@FindId(R.id.tv_huan)
	TextView tvHuan;//换一换
	@FindId(R.id.fragComment)
	LinearLayout fragComment;
	private ListViewBottomMoreHelper helper;
	private New0808HotandAttAdapter adapter;

	/**
	 * Filled by the worker thread in setUpLastKeyWords and read on the UI thread only through
	 * handler.post.
	 */
	List<LastSearchBean> lastSearchList = new ArrayList<LastSearchBean>();
	/**
	 * Assigned on a worker thread, then rendered when handler handles message 3.
	 */
	List<KeyWordsVo> hotKeyWordsList;

	/**
	 * Sent as pagenum in the hot keyword request; starts at 0 for the first load, tv_huan adds one
	 * to fetch the next batch, and a tab switch resets it to 1.
	 */
	int tuijianPage = 0;//推荐页数
	int pagenum = 0;//底部加载页数
	@FindId(R.id.tuijian_txt)
	TextView tuijianTxt;

	/**
	 * Mapped to different codes per request: the hot keyword request sends 7 for type 1 and 6
	 * otherwise, and gotosearch passes 2 or 3. For example, type 2 yields hot keyword type 6 and
	 * result type 3.
	 */
	int type=1;//1酒评，2帖子搜索
	/**
	 * 搜索历史的分类：11酒评，12帖子
	 */
	int selectIndex = 11;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because AutoFindId binds the @FindId fields from the inflated
		// layout.
		setContentView(R.layout.activity_community_search);
		initView();
		setUpLastKeyWords();
		getHotKeyWords();
	}

	private void initView() {
		// Binds every annotated view field; all later view access in this class depends on this
		// call running first.
		AutoFindId.findId(this);
		MobclickAgent.onEvent(CommunitySearchActivity.this, "squareSearchHotkeyword_001");

		lv.setSelector(android.R.color.transparent);

		lv.setCacheColorHint(0);
		lv.setFadingEdgeLength(0);
		int divider_height=DensityUtil.dip2px(context, 1);
		lv.setDividerHeight(divider_height);
		lv.setHeaderDividersEnabled(false);//去掉顶部的分割线
		lv.setFooterDividersEnabled(false);
		lv.setAdapter(null);

		lv.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消滚动到底部的蓝色虚影


		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setVisibility(View.VISIBLE);

			}
		});

		// Bottom "load more" footer for the list; its listener only advances pagenum and starts no
		// request.
		helper=new ListViewBottomMoreHelper(lv,null,R.layout.lv_footer);
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				pagenum++;
			}
		});

		helper.init();
		helper.disableRefresh();

		// Created before the history load below, which uses it off the UI thread.
		lastSql=new LastSearchSql(context);
		tvHuan.setOnClickListener(this);
		llPwine.setOnClickListener(this);
		llChanqu.setOnClickListener(this);
		tvReturn.setOnClickListener(this);
		tvTop.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tvHuan.setOnClickListener(this);
		setUpLastKeyWords();
		getHotKeyWords();

		// Pressing Enter in the search field takes the same path as the search button.
		G.setEditTextEnterListener(searchKeyEdittext, new Runnable() {
			public void run() {
				search();
			}
		});
		clearLastKeyWordsTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(lastSql==null){
					lastSql=new LastSearchSql(context);
				}
				// The delete runs on a worker thread; setUpLastKeyWords then reloads the list and
				// posts the redraw back to the UI thread.
				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						lastSql.deleteLastKeyWords(selectIndex,UserInfoSaver.getUid());
						setUpLastKeyWords();
					}
				});
			}
		});
		img_clear.setOnClickListener(this);
		// afterTextChanged shows the clear icon only while the field holds at least one character.
		searchKeyEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(start>=0){
					img_clear.setVisibility(View.VISIBLE);
				}else{
					img_clear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0 ){
					img_clear.setVisibility(View.VISIBLE);
				}else{
					img_clear.setVisibility(View.GONE);
				}
			}
		});

		// Prefills the field from the "key" extra; setText fires the TextWatcher, so the clear
		// icon matches the prefilled text.
		searchKeyEdittext.setText(getIntent().getStringExtra("key"));
	}
	/**
	 * Requests the forum list with the type inverted (1 becomes 2, anything else 1) and puts the
	 * parsed items in hotKeyWordsList. Sending message 3 makes them render through the hot keyword
	 * path. It returns at once when offline, and failures go to NetExceptionManager.
	 */
	private void getData() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NetAide.HttpArgs a = new HttpArgs("Weibo", "getForumlist");
					a.put("from", "2");
					a.put("type", "" +(type==1?2:1));
					a.put("uid", "0");
					a.put("keyword", searchKeyEdittext);
					a.put("pagenum", ""+tuijianPage);
					String s = NetAide.getJSONByPara(a);
					JSONObject json = new JSONObject(s);
					hotKeyWordsList=MJsonUtils.getCommonList(KeyWordsVo.class, json);
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
					NetAide.NetExceptionManager.showException(CommunitySearchActivity.this, e);
				}

			}
		});
	}
	/**
	 * Clears the list and hides the recommendation panel, then hides the keyboard. If the field is
	 * not empty, it queues a history insert, and finally it leaves for the results screen.
	 */
	final void search() {
		lv.setAdapter(null);
		sc.setVisibility(View.GONE);
		C.setUpRefreshLayout(context, mRefreshLayout);

		hideKey();
		if(!G.isEmpty(searchKeyEdittext)){
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					// Stores the user id, the keyword, the current tab's selectIndex and a
					// formatted date, which history rows later show as their time.
					lastSql.insertLastSearch(UserInfoSaver.getUid(), searchKeyEdittext.getText().toString(), selectIndex, DUtils.getDianMonthDay(new Date()));
				}
			});
		}
		gotosearch();
	}

	/**
	 * 上次搜索关键字
	 */
	final void setLastKeyWords(List<LastSearchBean> lastKeyWordsList){
		C.initStartTime("setLastKeyWords");
		Log.d("CommunitySearchActivity", "setLastKeyWords"+lastKeyWordsList.size());

		// A non-empty list rebuilds the rows from scratch; removeAllViews keeps repeated reloads
		// from stacking duplicate rows.
		if (!G.isListNullOrEmpty(lastKeyWordsList)) {

			last_search_layout.setVisibility(View.VISIBLE);
			last_search_layout.removeAllViews();
			clearLastKeyWordsTxt.setVisibility(View.VISIBLE);

			for (final LastSearchBean bean : lastKeyWordsList) {
				//最多显示5条
				if (lastKeyWordsList.indexOf(bean) > 4) {
					break;
				}
				View view = LayoutInflater.from(context).inflate(R.layout.search_result_key_words_last_item, null);
				((TextView) view.findViewById(R.id.item_txt)).setText(bean.lastKeyWords);
				((TextView) view.findViewById(R.id.time)).setText(bean.time);
				ImageView remove = (ImageView) view.findViewById(R.id.del_img);

				// Tapping a history row puts its keyword back in the field and searches it.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchKeyEdittext.setText(bean.lastKeyWords);
						search();
					}
				});
				remove.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes this single entry by id on the calling thread, then reloads the
						// history for the current tab.
						lastSql.deleteLastKeyWordsById(bean.id);
						setUpLastKeyWords();
					}
				});
				last_search_layout.addView(view);
			}
		} else {
			last_search_layout.setVisibility(View.GONE);
			clearLastKeyWordsTxt.setVisibility(View.GONE);
		}
		C.logTotalTime("setLastKeyWords");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				search();
				break;

			case R.id.tv_huan:
				// Moves to the next recommendation batch, e.g. page 1 to 2, and refetches.
				tuijianPage++;
				getHotKeyWords();
				break;
			case R.id.tvTop:
				// Scrolls both the result list and the recommendation panel back to the top.
				lv.setSelection(0);
				sc.scrollTo(0,0);
			break;
			case R.id.tv_return:
				finish();
				break;
			case R.id.ll_pwine:
				tuijianTxt.setText("酒评推荐");
				searchKeyEdittext.setHint("输入酒评关键字(中英文)");
				// Resets both tabs to the unselected look before highlighting the chosen one.
				resumeChoose();
				tvJiuping.setTextColor(getResources().getColor(R.color.redwine_new));
				linePwine.setVisibility(View.VISIBLE);
				sc.setVisibility(View.VISIBLE);
				mRefreshLayout.setVisibility(View.GONE);
				// Resets paging and category for the review tab and reloads hot keywords and
				// history, so both panels show that tab's data.
				pagenum=1;
				selectIndex = 11;
				type = 1;
				tuijianPage=1;
				getHotKeyWords();
				if(lastSql!=null){
					setUpLastKeyWords();
				}
				break;

			case R.id.ll_chanqu:
				tuijianTxt.setText("帖子推荐");
				searchKeyEdittext.setHint("输入帖子关键字(中英文)");
				resumeChoose();
				tvTiezi.setTextColor(getResources().getColor(R.color.redwine_new));
				lineChanqu.setVisibility(View.VISIBLE);
				sc.setVisibility(View.VISIBLE);
				mRefreshLayout.setVisibility(View.GONE);
				// Same reset as the review tab, with selectIndex 12 and type 2.
				pagenum=1;
				selectIndex = 12;
				type = 2;
				tuijianPage=1;
				getHotKeyWords();
				if(lastSql!=null){
					setUpLastKeyWords();
				}
				break;
			case R.id.img_clear:
				searchKeyEdittext.setText("");
				break;
		}
	}
	private void resumeChoose() {
		tvJiuping.setTextColor(getResources().getColor(R.color.sj49));
		linePwine.setVisibility(View.INVISIBLE);
		tvTiezi.setTextColor(getResources().getColor(R.color.sj49));
		lineChanqu.setVisibility(View.INVISIBLE);
	}
	/**
	 * 到搜索结果页面
	 */

	private void gotosearch() {

		Intent it=new Intent(CommunitySearchActivity.this,SheQuActivity.class);
		// Passes 2 for type 1 and 3 otherwise as "type", plus the keyword as "key".
		it.putExtra("type",(type==1?2:3));
		it.putExtra("key",searchKeyEdittext.getText().toString());
		startActivity(it);
		// Removes the search screen, so going back from the results skips it.
		finish();
	}

	final void setUpLastKeyWords() {
		C.initStartTime("setUpLastKeyWords");
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				// Queries on a worker thread and hands the list to the UI thread with
				// handler.post, since views may only change on the main thread.
				lastSearchList= lastSql.orderLastSearch(UserInfoSaver.getUid(),selectIndex);
				handler.post(new Runnable() {
					public void run() {
						setLastKeyWords(lastSearchList);
					}
				});
			}
		});
	}

	private void hideKey() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the currently focused view.
		imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 *
	 * 热搜词
	 */
	final void setHotKeyWords(final List<KeyWordsVo> keyWordsList){
		C.initStartTime("setHotKeyWords");
		Log.d("CommunitySearchActivity", "setHotKeyWords"+keyWordsList.size());

		// Rebuilds the hot keyword rows like the history list, without a count limit, and labels
		// each row with setType(type).
		if(!G.isListNullOrEmpty(keyWordsList)){
			hotSearchLayout.setVisibility(View.VISIBLE);
			hotSearchLayout.removeAllViews();
			tuijianTxt.setVisibility(View.VISIBLE);

			for (final KeyWordsVo vo:keyWordsList) {
				View view=LayoutInflater.from(context).inflate(R.layout.search_result_key_words_hot_item, null);
				((TextView)view.findViewById(R.id.item_txt)).setText(vo.getKeyword());
				((TextView)view.findViewById(R.id.tvIndo)).setText(setType(type));
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchKeyEdittext.setText(vo.getKeyword());
						search();
					}
				});
				hotSearchLayout.addView(view);
			}
		}else{
			hotSearchLayout.setVisibility(View.GONE);
			tuijianTxt.setVisibility(View.GONE);
		}

		C.logTotalTime("setHotKeyWords");
	}

	/**
	 * Maps 1 to "酒评" and 2 to "帖子"; every other value returns an empty string.
	 */
	private String setType(int type){
		String typeStr="";
		switch (type) {
			case 1:

				typeStr="酒评";
				break;
			case 2:
				typeStr="帖子";
				break;
			case 3:

				break;
			case 4:

				break;
			case 5:

				break;
			case 6:

				break;

		}
		return typeStr;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("CommunitySearchActivity","ondestory");
	}
	/**
	 * Created with the activity on the main thread, so messages run on the UI thread: 3 renders
	 * hotKeyWordsList, and 4 clears the hot keyword rows after a failed fetch.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 3:
					setHotKeyWords(hotKeyWordsList);
					break;
				case 4:
					hotSearchLayout.removeAllViews();
					break;
			}
		}
	};

	private List<WeiBoInfoBean> list = new ArrayList<WeiBoInfoBean>();

	/**
	 * 得到热搜词
	 */
	private void getHotKeyWords() {
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NetAide.HttpArgs a = new HttpArgs("Search", "getHotKeywords");
					a.put("from", "2");
					// Type 1 requests hot keyword type 7; any other type requests 6.
					a.put("type", "" +(type==1?7:6));
					a.put("pagenum", ""+tuijianPage);
					String s = NetAide.getJSONByPara(a);
					JSONObject json = new JSONObject(s);
					hotKeyWordsList=MJsonUtils.getCommonList(KeyWordsVo.class, json);
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();

					// On any failure, message 4 clears the hot keyword rows instead of showing an
					// error.
					handler.sendEmptyMessage(4);
				}

			}
		});
	}

}
