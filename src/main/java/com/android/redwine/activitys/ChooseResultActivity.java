/*
 * Lists the wine matches passed in the "results" extra after a scan and lets the user pick one or
 * report that none fits. With "type" 0 a tap opens WineDetailsActivity with the match and the
 * scan's picture extras; any other type broadcasts the match under the getFM action. The not-found
 * menu item reports the picture, deletes the scan log and opens NewPublishNoteActivity with
 * noResult set. Both network calls run on TDUtils workers, and their responses are not read.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.WineResultListAdapter;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class ChooseResultActivity extends BaseActivity
{
	private ListView lv;
	List<WineResultInfoBean> list;

	/**
	 * True while a scan error report is in flight; commit skips new reports until the worker
	 * clears it.
	 */
	boolean commiting;

	final void commit()
	{
		// Offline taps send nothing and show no dialog.
		if(!NetAide.isNetworkAvailable(context) || commiting) return;
		commiting = true;
		G.showPd(context);
		TDUtils.execute(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "scanerror");
					args.put("uid", UserInfoSaver.getUid());
					args.put("picurl", getEString("picurl"));
					NetAide.getJSONByPara(args);
				} catch (Exception e) {e.printStackTrace();}
				// This cleanup runs whether or not the request threw.
				G.dismissProgressDialogInThread();
				commiting = false;
			}
		});
	}
	
	/**
	 * Fire-and-forget removal of the scan record; failures are only printed.
	 */
	final void deleteScanOrder()
	{
		TDUtils.execute(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "delscanlog");
					args.put("scanid", getEString("scanid"));
					NetAide.getJSONByPara(args);
				} catch (Exception e) {e.printStackTrace();}
			}
		});
	}
	
	
	private void initViews()
	{
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();
		Toolbar toolbar=(Toolbar)findViewById(R.id.tb_action_bar);
		toolbar.setTitle("选择结果");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		lv = (ListView) findViewById(R.id.mListView);
		list = (ArrayList<WineResultInfoBean>) getIntent().getSerializableExtra("results");
		Log.d("ChooseResultActivity", "list.size():"+list.size());
		lv.setAdapter(new WineResultListAdapter(context, list));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				WineResultInfoBean bean = list.get(position);
				if(getIntent().getIntExtra("type",0)==0)
				startActivity(new Intent(context, WineDetailsActivity.class).putExtra("scanner", true).putExtra("pid", bean.md5wid).putExtra("wineresult", bean).putExtra("uploadFileName", getEString("uploadFileName")).putExtra("picurl", context.getIntent().getStringExtra("picurl")));
				else sendBroadcast(new Intent("com.android.redwine.activitys.discovery.get.tm").putExtra("pid", bean.md5wid).putExtra("wineresult", bean));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_result);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuItem item = menu.add("未找到");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				// Both requests start on workers, and the activity finishes without waiting for
				// them.
				commit();
				deleteScanOrder();
				context.startActivity(new Intent(context, NewPublishNoteActivity.class).putExtra("uploadFileName", getEString("uploadFileName")).putExtra("picurl", context.getIntent().getStringExtra("picurl")).putExtra("noResult", true));
				finish();
				return true;
			}
		});
		return true;
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterFinishReceiver();
		// finish can run while commit's progress dialog is still up, so it is dismissed here.
		G.dismissProgressDialog();
	}
	
	/**
	 * Same action string the item click broadcasts, so receivers can register with it.
	 */
	public static final String getFM = "com.android.redwine.activitys.discovery.get.tm";

}
