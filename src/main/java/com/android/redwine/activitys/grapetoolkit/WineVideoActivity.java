/*
 * Hosts WineVideoContentFragment in the content frame, under a toolbar with a back arrow.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.WineVideoContentFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class WineVideoActivity extends BaseActivity {

	@FindId(R.id.content)private FrameLayout content;
	@FindId(R.id.tool_bar)private Toolbar tool_bar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_video);
		initViews();

	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		// The fragment manager restores an added fragment when the activity is recreated, so this
		// check avoids stacking a second copy in the same container.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new WineVideoContentFragment()).commit();
		}
	}

}
