/*
 * Starts a new card search from page 1 on submit and hides the keyboard; text changes are only
 * logged.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.InputMethodManager;

import com.android.redwine.utils.G;

class YZCardListQueryListener implements SearchView.OnQueryTextListener{
	final SearchTedingYZCardListActivity activity;

	YZCardListQueryListener(SearchTedingYZCardListActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		G.look("onQueryTextSubmit:"+query);
		// Resetting curPage to 1 makes this a first-page request, which also gives the search a
		// new searchId in getData.
		activity.getData(query,activity.curPage = 1);
		if (activity.mSearchView != null){
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null){
				imm.hideSoftInputFromWindow(activity.mSearchView.getWindowToken(), 0);
			}
			activity.mSearchView.clearFocus();
		}
		// true tells the SearchView the submit was handled here.
		return true;
	}
	@Override
	public boolean onQueryTextChange(String newText) {
		G.look("onQueryTextChange:"+newText);
		return true;
	}
}
