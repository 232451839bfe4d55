/*
 * Lists the users who liked a topic, taken as-is from the ArrayList of ScanUserBean passed in the
 * "list" extra. It makes no network call; ZanTopicUserAdapter renders the rows in a ListView with
 * thin gray dividers and no selection highlight.
 */
package com.android.redwine.activitys.message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ZanTopicUserAdapter;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.RUtils;

import java.util.ArrayList;

public class ZanTopicUserListActivity extends BaseActivity {

	private ListView lv;
	private ArrayList<ScanUserBean> list;
	private ZanTopicUserAdapter adapter;

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = findViewById(R.id.mytoolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.wraith);

		// Unchecked cast: the caller must put a serializable ArrayList of ScanUserBean under
		// "list".
		list = (ArrayList<ScanUserBean>) getIntent().getSerializableExtra(
				"list");
		lv = (ListView) findViewById(R.id.listView);
		lv.setDivider(new ColorDrawable(RUtils.getColor(context,
				R.color.lightgray)));
		// Half a dp, which DensityUtil converts to pixels for the current screen density.
		lv.setDividerHeight(DensityUtil.dip2px(context, 0.5f));
		lv.setSelector(android.R.color.transparent);
		// A transparent cache color hint, together with the transparent selector, keeps the rows
		// from flashing a background while scrolling or on touch.
		lv.setCacheColorHint(0);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		adapter = new ZanTopicUserAdapter(context, list);
		lv.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zan_topic_user);
		initViews();
	}

}
