/*
 * Sets up a screen with a "评论" toolbar and a back arrow, and places a CommentFragment in the
 * fl_content container.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.fragments.CommentFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class NewCommentListActivity extends BaseActivity {
	@FindId(R.id.tablayout)
	private TabLayout mTabLayout;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		initViews();

		// A fragment is added only when none is already present. When the activity is recreated, a
		// restored fragment would otherwise get a second one stacked on top of it.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CommentFragment()).commit();
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// before it becomes the action bar, which keeps a title the toolbar has (one set after gives way to the window's)
		toolbar.setTitle("评论");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

	}
}
