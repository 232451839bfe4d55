/*
 * Searches notes by keyword and shows the results in a paged list with a load-more footer.
 * Submitting a query resets the page counter to 1 and calls getData. getData fetches on a
 * background task from one of two endpoints and posts the keyword, page number and rows to the UI
 * handler. Scrolling to the bottom asks for the next page with the same keyword. curKeyWord and
 * curPage are shared by the search listener, the bottom callback and the handler, which uses them
 * to drop replies of a superseded search or page.
 */
package com.android.redwine.activitys.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewNotesListAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class SearchNotesActivity extends BaseActivity {

	@FindId(R.id.mSearchView)
	SearchView mSearchView;
	@FindId(R.id.swipe_container)
	SwipeRefreshLayout mRefreshLayout;
	@FindId(R.id.listView)
	ListView lv;
	ListViewBottomMoreHelper helper;
	NewNotesListAdapter adapter;
	/**
	 * Holds only the rows of the last page the handler accepted; on code 1 it backs a new adapter,
	 * on code 2 it is passed to adapter.add.
	 */
	List<WeiBoInfoBean> list;
	/**
	 * Page most recently requested: set to 1 on submit, raised by the bottom callback, lowered
	 * when a later page fails or cannot be sent; incoming pages must match it.
	 */
	int curPage;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	/**
	 * A page shorter than this is taken as the last one, so bottom loading is switched off; the
	 * requests send the same size as the literal "10".
	 */
	private final int PAGE_ZISE = 10;
	/**
	 * Message codes: 1 shows a first page in a new adapter, 2 appends a later page, 3 steps back
	 * a failed later page, and 0 ends the spinner and footer after every fetch.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 carry arg1 as page number and obj as {keyword, rows}, and only they
			// pass the staleness check before list is replaced.
			if (msg.what == 1 || msg.what == 2) {
				Object[] res = (Object[]) msg.obj;
				// Results of a superseded search or page are dropped.
				if (!res[0].equals(curKeyWord) || msg.arg1 != curPage) {
					return;
				}
				list = (List<WeiBoInfoBean>) res[1];
			}
			switch (msg.what) {
			case 3:
				// A failed bottom page is requested again on the next scroll.
				if (msg.obj.equals(curKeyWord) && msg.arg1 == curPage) {
					curPage--;
				}
				break;
			case 0:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case 1:
				lv.setAdapter(adapter = new NewNotesListAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// Example: a first page of 7 rows is below 10, so the footer stays off; a full
				// page of 10 keeps it on for page 2.
				if (list.size() < PAGE_ZISE) {
					helper.disableRefresh();
				}
				mRefreshLayout.setRefreshing(false);
				break;
			case 2:
				if (list.size() < PAGE_ZISE) {
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			}
		};
	};
	/**
	 * Stays empty until the first submit, and while empty the bottom callback requests nothing.
	 */
	String curKeyWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		initViews();
	}

	final void getData( final String keyword, final int pagenum) {

		// Without a network nothing is requested; a next page is stepped back to be asked again.
		if (NetAide.isNetworkAvailable(context)) {
			// Only a new search turns on the swipe layout, which initViews leaves disabled.
			if (pagenum == 1) {
				mRefreshLayout.setEnabled(true);
				C.setUpRefreshLayout(context, mRefreshLayout);
			}
			// Set before the request starts, so when replies for an earlier keyword arrive they no
			// longer match.
			curKeyWord = keyword;
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs b;
						List<WeiBoInfoBean> data;
						// When getEString gives a non-empty value for any of foodid, colormid or
						// gid, the wine list endpoint is asked with those filters; otherwise the
						// notes endpoint is asked with only uid, page and keyword.
						if (!G.isEmpty(getEString("foodid"))||!G.isEmpty(getEString("colormid"))||!G.isEmpty(getEString("gid"))) {
							b=new HttpArgs("User", "getMywineList");
                            b.put("uid", getEString("uid"));
                            b.put("pagenum", "" + pagenum);
                            b.put("pagesize", "10");
                            b.put("touid", UserInfoSaver.getUid());
                            b.put("foodid",getEString("foodid"));
                            b.put("colormid", getEString("colormid"));
                            b.put("gid", getEString("gid"));
                            b.put("keyword", keyword);
                            data = MJsonUtils.getCommonList(WeiBoInfoBean.class, NetAide.getJSONByPara(b));
						}else {
                            b = new HttpArgs("Weibo", "getMyNotes");
                            b.put("uid", getEString("uid"));
                            b.put("pagenum", "" + pagenum);
                            b.put("pagesize", "10");
                            b.put("touid", UserInfoSaver.getUid());
                            b.put("keyword", keyword);
                            data = MJsonUtils.getCommonList(WeiBoInfoBean.class, NetAide.getJSONByPara(b));
						}
						// Page 1 maps to code 1 and any other page to code 2.
						handler.obtainMessage(pagenum == 1 ? 1 : 2, pagenum, 0, new Object[] { keyword, data }).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						// A failed first page sends only code 0, so rows already shown stay.
						if (pagenum > 1) {
							handler.obtainMessage(3, pagenum, 0, keyword).sendToTarget();
						}
					}
					
					// Code 0 follows every fetch, success or failure, to end the spinner and
					// footer.
					try {
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
					}
				}
			});
		} else if (pagenum > 1) {
			curPage--;
			helper.onRefreshCompleteBeta();
		}
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
				R.layout.load_more_container);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				G.look("--------OnBottomRefresh---------");
				// Pre-increment: from page 1 the first scroll asks for page 2.
				if (!G.isEmpty(curKeyWord))
					getData( curKeyWord,++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until a full first page turns it on.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

		mRefreshLayout.setEnabled(false);
		mSearchView.setIconifiedByDefault(true);
		mSearchView.onActionViewExpanded();
		{
			SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) mSearchView
					.findViewById(R.id.search_src_text);
			editText.setTextColor(Color.WHITE);
		}
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				G.look("onQueryTextSubmit:" + query);
				// curPage is reset to 1 before getData reads it as its argument.
				getData( query,curPage = 1);
				if (null != mSearchView) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (null != imm) {
						imm.hideSoftInputFromWindow(
								mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				G.look("onQueryTextChange:" + newText);
				return true;
			}
		});
		initBottomHelper();
	}

}
