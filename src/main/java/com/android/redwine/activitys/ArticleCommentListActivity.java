/*
 * Shows an article's comments in a pull-to-refresh list that loads ten at a time, and lets the
 * user post a new comment with emoticons inserted from three pickers. Network work runs on
 * background threads through TDUtils, and each result comes back to the main thread as a numbered
 * message to the handler, which alone rebuilds or extends the adapter. The refresh gesture and the
 * bottom-of-list helper both call getData, which sets the page number and picks the first-page or
 * append path. A posted comment is parsed from the reply and appended to the same adapter. The
 * emoticon pickers feed names to dealEmotion, which inserts the matching text or deletes the token
 * before the cursor.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.redwine.R;
import com.android.redwine.adapter.ArticleCommentListAdapter;
import com.android.redwine.adapter.CommonViewPagerAdapter;
import com.android.redwine.adapter.ExpressionAdapter;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.ui.ExpandGridView;
import com.android.redwine.ui.PasteEditText;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ArticleCommentListActivity extends BaseActivity {
	/**
	 * Number of comments requested per page; a page shorter than this is taken to mean no further
	 * pages exist.
	 */
	private static final int PAGE_ZISE = 10;
	@FindId(R.id.swip_refresh)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.lv)
	ListView lv;
	ArticleCommentListAdapter adapter;
	/**
	 * Holds only the list from the latest page message, not the accumulated comments; the adapter
	 * keeps the full set.
	 */
	List<DengCommentBean> comments = new ArrayList<DengCommentBean>();
	/**
	 * curPage is the last page requested and total is the server's total comment count from the
	 * latest list reply.
	 */
	int curPage = 1, total;
	ListViewBottomMoreHelper helper;
	@FindId(R.id.more)
    private LinearLayout more;
    @FindId(R.id.iv_emoticon)
    private ImageView iv_emoticon;
    @FindId(R.id.et_sendmessage)
    PasteEditText et_sendmessage;
    @FindId(R.id.btn_send)
    private Button btn_send;
    
    @FindId(R.id.edittext_layout)
    private RelativeLayout edittext_layout;
    @FindId(R.id.rg)
    private RadioGroup rg;
    @FindId(R.id.rb_1)
    private RadioButton rb_1;
    @FindId(R.id.rb_2)
    private RadioButton rb_2;
    @FindId(R.id.rb_3)
    private RadioButton rb_3;
    @FindId(R.id.frag_comment)
    private LinearLayout frag_comment;
    @FindId(R.id.ll_face_container)
    private LinearLayout ll_face_container;
    @FindId(R.id.wineGridView)
    ExpandGridView wineGridView;
    @FindId(R.id.defaultViewPager)
    ViewPager defaultViewPager;
    @FindId(R.id.vPager)
    ViewPager vPager;
    private List<String> reslist;
    private List<String> wineList;
    private List<String> defaultList;
    
    /**
     * Created while the activity is built on the main thread, so every case below runs on the UI
     * thread even when the message was sent from a worker.
     */
    public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent after every list request finishes, success or not, so the swipe spinner always
			// stops.
			case -1:
				swipeRl.setRefreshing(false);
				break;
			// On failure, bottom loading is stopped and switched off; an empty adapter is
			// installed only if none exists or it shows nothing, so an earlier page stays on
			// screen.
			case -2:// 失败结果
				G.look("-----2--------setAdapter");
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				if(adapter==null||adapter.getCount()==0){
					lv.setAdapter(adapter=new ArticleCommentListAdapter(ArticleCommentListActivity.this, new ArrayList<DengCommentBean>(), getEString("id")));
					helper.setAdapter(adapter);
				}
				break;
			// Sent when the server reports a total of zero; a page-1 message follows, so the list
			// is still built, only hidden.
			case 7:
				swipeRl.setVisibility(View.GONE);
				break;
			// The reply's "data" object becomes one bean appended to the current adapter; a parse
			// failure is printed and the list is left unchanged.
			case 0:// 评论发表成功
				G.look("-----0--------JSONResult");
				swipeRl.setVisibility(View.VISIBLE);
				try {
					G.look("-----0--------setText");
					DengCommentBean bean = MJsonUtils.getJsonBean(DengCommentBean.class, ((JSONResult) msg.obj).getObj().getJSONObject("data"));
					adapter.add(bean);
					G.look("-----0--------catch");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Page one replaces the adapter. For example, 7 comments is below 10, so bottom
			// loading is turned off again right after being enabled, while exactly 10 leaves it
			// on.
			case 1:// 首次刷新
				comments = (List<DengCommentBean>) msg.obj;
				lv.setAdapter(adapter=new ArticleCommentListAdapter(ArticleCommentListActivity.this, comments, getEString("id")));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				if (comments.size() < PAGE_ZISE) 
					helper.disableRefresh();
				break;
			// Later pages are appended; a short page ends paging before the bottom-loading
			// indicator is cleared.
			case 2:// 第n次刷新
				comments = (List<DengCommentBean>) msg.obj;
				if (comments.size() < PAGE_ZISE)
					helper.disableRefresh();
				adapter.add(comments);
				helper.onRefreshCompleteBeta();
				break;
			}
		}
	};
	
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_comment_list);
		initViews();
	}
	private void initViews() {
		// The annotated view fields such as swipeRl, rg and the emoticon containers are used only
		// after this call.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_normal_back);
		tool_bar.setTitle(getEString("title"));
		
		lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter = new ArticleCommentListAdapter(this, new ArrayList<DengCommentBean>(), getEString("id")));
		C.setListViewStyle(lv);
		C.setListViewDivider(lv);
		
		// A 15dp blank header gives space above the first comment; header dividers are turned off
		// so no line appears under it.
		View view = new View(context);
		view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 15)));
		lv.addHeaderView(view);
		lv.setHeaderDividersEnabled(false);
		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		
		// Must come before getData, since the handler's result cases call methods on helper.
		initBottomHelper();
		swipeRl.setColorSchemeResources(2131099768);
		C.setUpRefreshLayout(context, swipeRl);
		// 首次刷新
		getData();
		initDefaultEmotion();
		initWineEmotion();
		initEmojiEmotion();
		// Only one of the three emoticon panels is visible at a time, matching the checked tab.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_1:
					defaultViewPager.setVisibility(View.VISIBLE);
					wineGridView.setVisibility(View.GONE);
					vPager.setVisibility(View.GONE);
					break;
				case R.id.rb_2:
					defaultViewPager.setVisibility(View.GONE);
					wineGridView.setVisibility(View.VISIBLE);
					vPager.setVisibility(View.GONE);
					break;
				case R.id.rb_3:
					defaultViewPager.setVisibility(View.GONE);
					wineGridView.setVisibility(View.GONE);
					vPager.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}
	private boolean isReply = false;
	/**
	 * Click entry point for the chat-style input bar; the emoticon panel named more and the
	 * keyboard are kept from showing together.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_voice:
			return;
		case R.id.et_sendmessage:
			// Tapping the text field hides the emoticon panel and restores its icon so the
			// keyboard takes its place.
			if (more.getVisibility() == View.VISIBLE) {
				more.setVisibility(View.GONE);
				iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			}
			return;
		case R.id.iv_emoticon:
			if (more.getVisibility() == View.VISIBLE) {
				more.setVisibility(View.GONE);
				iv_emoticon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			} else {
				// Opening the panel closes the keyboard first; the icon changes to show the panel
				// is open.
				G.closeKeyboard(context);
				more.setVisibility(View.VISIBLE);
				iv_emoticon.setImageResource(R.drawable.btn_ext_2);
			}
			return;
		case R.id.btn_send:
		// Both send buttons share one path: empty input only shows a toast and nothing is sent.
		case R.id.send_btn:
			isReply = false;
			if(G.isEmpty(et_sendmessage)){
				G.toast(context, "请输入内容再发送");
				return;
			} 
			publishComment();
			return;
		}
	}
	
	private void publishComment() {
		// When not logged in, or with no network, nothing is sent and no message is shown.
		if (!UserInfoSaver.isLogin(context)) {
			return;
		}
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			// The progress dialog shown above is dismissed at the end of the worker, after the
			// success, failure and exception paths.
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs ha = new NetAide.HttpArgs("Article", "postComment");
						ha.put("uid", UserInfoSaver.getUid());
						ha.put("aid", getEString("id"));
						ha.put("content", et_sendmessage);
						JSONResult jr = new JSONResult(NetAide.getJSONByPara(ha));
						if (jr.isSuccess()) {
							// The result goes to handler case 0, which appends the new comment;
							// the toast is posted 500 ms later on the handler's thread.
							handler.obtainMessage(0, jr).sendToTarget();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									TUtils.toastOkOnUi(context, "发表评论成功");
								}
							}, 500);
						} else {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								TUtils.toastErrorOnUi(context, "发表评论失败");
							}
						}, 500);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								TUtils.toastErrorOnUi(context, "发表评论失败");
							}
						}, 500);
					}
					G.dismissProgressDialogInThread();
				}
			});
		}
	}

	
	/**
	 * Called with an emoticon name from any picker. A normal name is looked up as a public static
	 * field of SmileUtils, and its value is turned into styled text appended at the end of the
	 * input.
	 */
	final void dealEmotion(String name) {
		try {
			if (name != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class clz = Class.forName("com.android.redwine.utils.SmileUtils");
				Field field = clz.getField(name);
				et_sendmessage.append(SmileUtils.getSmiledText(context,(String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(et_sendmessage.getText())) {
					int selectionStart = et_sendmessage.getSelectionStart();
					if (selectionStart > 0) {
						String body = et_sendmessage.getText().toString().substring(0, selectionStart);
						int tempStart = body.lastIndexOf("[");
						if (tempStart != -1) {
							String tempStr = body.substring(tempStart, selectionStart).toString();
							if (SmileUtils.containsKey(tempStr))
								et_sendmessage.getEditableText().delete(tempStart, selectionStart);
							else
								et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
						} else
							et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
					}
				}
			}
		} catch (Exception e) {
			// A name with no matching field, or any other failure, is printed and the input is
			// left as it was.
			e.printStackTrace();
		}
	}


	/**
	 * 初始化表情列表
	 */
	private void initEmojiEmotion() {
		// Builds the names ee_1 to ee_35, which shown on one page means 35 faces plus the delete
		// key.
		reslist = getExpressionRes(35);
		List<View> views = new ArrayList<View>();
		views.add(getGridChildView(1));
		vPager.setAdapter(new CommonViewPagerAdapter(views));
	}
	/**
	 * 获取表情的gridview的子view
	 */
	private View getGridChildView(int i) {
		View view = View.inflate(this, R.layout.grid_item_expression, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			// subList(0, 35) needs at least 35 names in reslist; getExpressionRes(35) supplies
			// exactly that.
			List<String> firstPageNames = reslist.subList(0, 35);
			list.addAll(firstPageNames);
		} else if (i == 2) {
			List<String> secondPageNames = reslist.subList(31, reslist.size());
			list.addAll(secondPageNames);
		}
		// The delete key is always the last cell, so dealEmotion receives "delete_expression" from
		// it.
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				dealEmotion(filename);
			}
		});
		return view;
	}
	
	private void initWineEmotion() {
		wineList = new ArrayList<String>();
		// Five names, hh_1 to hh_5.
		for (int i = 1; i <= 5; i++) {
			String filename = "hh_" + i;
			wineList.add(filename);
		}
		getWineChildView();
	}
	/**
	 * 设置酒类表情的gridview
	 */
	private void getWineChildView() {
		List<String> list = wineList;
		// Appends to wineList itself rather than a copy, so after the first call the list holds
		// six entries ending with the delete key.
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,1, list);
		wineGridView.setAdapter(expressionAdapter);
		wineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				dealEmotion(filename);
			}
		});
	}
	private void initDefaultEmotion() {
		defaultList = new ArrayList<String>();
		// Thirty names, ww_1 to ww_30, all placed on a single page.
		for (int i = 1; i <= 30; i++) {
			String filename = "ww_" + i;
			defaultList.add(filename);
		}
		List<View> views = new ArrayList<View>();
		views.add(getDefaultChildView(1));
		defaultViewPager.setAdapter(new CommonViewPagerAdapter(views));
	}
	/**
	 * 缺省表情的gridview的子view
	 */
	private View getDefaultChildView(int i) {
		View view = View.inflate(this, R.layout.grid_item_expression, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			// Page 1 takes the whole default list, giving 30 faces plus the delete key.
			List<String> firstPageNames = defaultList.subList(0, defaultList.size());
			list.addAll(firstPageNames);
		} else if (i == 2) {
			List<String> secondPageNames = defaultList.subList(20, defaultList.size());
			list.addAll(secondPageNames);
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				dealEmotion(filename);
			}
		});
		return view;
	}
	/**
	 * 获取表情名称列表
	 */
	public List<String> getExpressionRes(int getSum) {
		// Returns a new list each call, named "ee_1" through "ee_" + getSum in order; zero or a
		// negative value gives an empty list.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		return reslist;
	}
	/**
	 * Restarts paging from page one, so a pull-to-refresh replaces the list through handler case
	 * 1.
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}
	/**
	 * Runs the request off the main thread and reports only through handler messages. Page 1 goes
	 * to case 1 and any other page to case 2; any exception sends -2, and -1 always follows.
	 */
	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs ha = new NetAide.HttpArgs("Article", "getCommentList");
						ha.put("uid", UserInfoSaver.getUid());
						ha.put("aid", getEString("id"));
						ha.put("pagenum", page + "");
						ha.put("pagesize", "" + PAGE_ZISE);
						ha.put("type", "1");
						JSONObject jo = new JSONObject(NetAide.getJSONByPara(ha));
						// A missing or non-integer "total" throws, so the reply is treated as a
						// failure.
						total = jo.getInt("total");
						if(total==0)
							handler.sendEmptyMessage(7);
						final List<DengCommentBean> pageList = MJsonUtils.getCommonList(DengCommentBean.class, jo);
						handler.obtainMessage(page == 1 ? 1 : 2, pageList).sendToTarget();
					} catch (Exception e) {
						handler.sendEmptyMessage(-2);
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// With no network the failure case runs directly and no -1 is sent; case -2 stops the
			// spinner itself.
			handler.sendEmptyMessage(-2);
		}
	}
	private void initBottomHelper() {
		// The bottom helper detects scrolling to the end of the list and shows the b_progress
		// layout while the next page loads.
		helper = new ListViewBottomMoreHelper(lv, null, R.layout.b_progress);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// Moves curPage forward before requesting, so each bottom load asks for the page
				// after the last one requested.
				getData(++curPage);
			}
		});
		helper.init();
		// Starts switched off; handler case 1 enables it once a first page has arrived.
		helper.disableRefresh();
	}
}
