package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.WinepartyWineFragment;

/**
 * The wine handbook of a party (extra "detailsid", the party id): its wines, ten a page, in a
 * WinepartyWineFragment.
 */
public class WinepartyWineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_information);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("酒会手册");
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, new WinepartyWineFragment().setCondition(0, getEString("detailsid"))).commit();
	}
}
