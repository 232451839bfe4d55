/*
 * Hosts the search page: the window resizes for the soft keyboard and starts with it hidden, and
 * initViews records an analytics event before attaching NewSearchPageFragment.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.redwine.R;
import com.android.redwine.fragments.NewSearchPageFragment;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();

	}

	private void initViews() {
		MobclickAgent.onEvent(context, "homeSearchWine_001");
		// The fragment is added only when the container is empty, so a recreated activity keeps
		// its restored fragment instead of stacking a second one.
		if (getSupportFragmentManager().findFragmentById(R.id.search_content) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.search_content, new NewSearchPageFragment()).commit();
		}

	}


}
