/*
 * Filters a list of GrapePZbean items passed in the intent, with no network call. initViews reads
 * "data" (a list of maps whose values are GrapePZbean lists), "type" and "from", and dealData
 * flattens every map value into list. On submit, getData matches the keyword against the English
 * fields when type is 0 and the Chinese fields otherwise. It then posts message 0, and handler
 * builds a SearchGrapePzAdapter and a headline giving the quoted query and the hit count.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.SearchGrapePzAdapter;
import com.android.redwine.beans.GrapePZbean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.Map;

public class SearchGrapePZActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.lv)
	ListView lv;
	@FindId(R.id.search)
	SearchView mSearchView;
	@FindId(R.id.tv_result)
	TextView tv_result;

	SearchGrapePzAdapter adapter;

	private ArrayList<Map<String, ArrayList<GrapePZbean>>> data = new ArrayList<Map<String, ArrayList<GrapePZbean>>>();
	private ArrayList<GrapePZbean> list = new ArrayList<GrapePZbean>();

	int type;
	/**
	 * Only forwarded to the adapter, together with type.
	 */
	int from;

	/**
	 * Appends the lists in map iteration order and never clears list. Example: two maps holding 3
	 * and 2 items give a list of 5.
	 */
	private void dealData() {
		if (!G.isListNullOrEmpty(data)) {
			for (Map<String, ArrayList<GrapePZbean>> map : data) {

				for (ArrayList<GrapePZbean> li : map.values()) {
					list.addAll(li);
				}
			}
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
		// If the extra is missing, data is null, list stays empty and every later search does
		// nothing.
		data = (ArrayList<Map<String, ArrayList<GrapePZbean>>>) getIntent()
				.getSerializableExtra("data");
		type = getIntent().getIntExtra("type", 0);
		from = getIntent().getIntExtra("from", 0);
		dealData();

		mSearchView.setIconifiedByDefault(true);
		mSearchView.onActionViewExpanded();
		SearchAutoComplete searchAuto = (SearchAutoComplete) mSearchView
				.findViewById(R.id.search_src_text);
		searchAuto.setTextColor(Color.WHITE);

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String text) {
				// Blank queries are ignored, and earlier results stay on screen.
				if (G.isEmpty(text)) {
					return true;
				}
				getData(text);

				if (mSearchView != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(
								mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String text) {
				G.look("onQueryTextChange:" + text);
				return true;
			}
		});
	}

	/**
	 * Keeps the query as typed for the headline, because the keyword is upper-cased for matching.
	 */
	String query;

	ArrayList<GrapePZbean> searchlist;

	protected void getData(String keyword) {
		// With an empty source list nothing is posted, and tv_result keeps its previous state.
		if (!G.isListNullOrEmpty(list)) {
			query = keyword;
			// Both sides are upper-cased, so matching ignores case.
			keyword = keyword.toUpperCase();
			searchlist = new ArrayList<GrapePZbean>();
			for (GrapePZbean pz : list) {
				if (type == 0) {
					// The letter field must equal the whole keyword, while the name field matches
					// a substring anywhere. Example: "a" matches en_letter "A" and also any enname
					// containing "a".
					if (!G.isEmpty(pz.en_letter)
							&& keyword.equals(pz.en_letter.toUpperCase())) {
						// The contains check stops an item that matches both its letter and its
						// name from being added twice.
						if (!searchlist.contains(pz)) {
							searchlist.add(pz);
						}
					}
					if (!G.isEmpty(pz.enname)
							&& pz.enname.toUpperCase().indexOf(keyword) != -1) {
						if (!searchlist.contains(pz)) {
							searchlist.add(pz);
						}
					}
				} else {
					if (!G.isEmpty(pz.cn_letter)
							&& keyword.equals(pz.cn_letter.toUpperCase())) {
						if (!searchlist.contains(pz)) {
							searchlist.add(pz);
						}
					}
					if (!G.isEmpty(pz.cnname)
							&& pz.cnname.toUpperCase().indexOf(keyword) != -1) {
						if (!searchlist.contains(pz)) {
							searchlist.add(pz);
						}
					}
				}
			}
			// Posted even when searchlist is empty, so the zero-count headline is still shown.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Runs on the main thread, the same thread that calls getData, so the message only defers the
	 * view update.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				tv_result.setVisibility(View.VISIBLE);
				if (!G.isListNullOrEmpty(searchlist)) {
					adapter = new SearchGrapePzAdapter(searchlist, context,
							type, from);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// Example: query "abc" gives “abc”搜索结果(n). The spans cover indices 0 to 4,
					// that is the opening quote and "abc", and leave the closing quote unstyled.
					String hint = "“" + query + "”搜索结果("
							+ searchlist.size() + ")";
					SpannableString ss = new SpannableString(hint);
					ss.setSpan(new RelativeSizeSpan(1.5f), 0,
							query.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new ForegroundColorSpan(context.getResources()
									.getColor(R.color.main)), 0,
							query.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_result.setText(ss);
				} else {
					// Still installs a new adapter over the empty result, so rows from an earlier
					// search disappear.
					lv.setAdapter(adapter = new SearchGrapePzAdapter(searchlist, context, type, from));
					String hint = "“" + query + "”搜索结果(" + 0
							+ ")";
					SpannableString ss = new SpannableString(hint);
					ss.setSpan(new RelativeSizeSpan(1.5f), 0,
							query.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new ForegroundColorSpan(context.getResources()
									.getColor(R.color.main)), 0,
							query.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_result.setText(ss);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, because AutoFindId looks the annotated views up
		// in it.
		setContentView(R.layout.activity_search_grapepz);
		super.onCreate(savedInstanceState);
		initViews();
	}

}
