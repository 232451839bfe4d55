/*
 * Confirms a winery booking. initViews keeps the "id" extra, and tapping tv_look opens
 * BookWineryDetailsActivity with that same id.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class BookWinerySuccessActivity extends BaseActivity{
	@FindId(R.id.tv_look)
	private TextView tv_look;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	String id;
	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.zuo_manual);
		id=getIntent().getStringExtra("id");
		tv_look.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent =new Intent(context,BookWineryDetailsActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
				// Finishing here means Back from the details screen skips this confirmation.
				finish();
				
			}
			
		});
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookwinery_success);
		initViews();
	}
	
}
