/*
 * Shows one level of a region tree. onCreate starts a background ChooseAreaLoader that fills
 * totalList, and its message makes ChooseAreaHandler call choose() on the main thread. choose()
 * keeps only the entries under the country and parent area named in the intent extras, and flags
 * the ones that have children. startChildChoose opens a new instance one level deeper. Each
 * instance registers the finish receiver in initViews and unregisters it in onDestroy.
 */
package com.android.redwine.activitys.errorcorrect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ChooseAreaAdapter;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity {

	List<CountryInfoBean> totalList;
	private List<CountryInfoBean> data;
	final Handler handler = new ChooseAreaHandler(this);
	private ListView lv;
	ChooseAreaAdapter adapter;

	/**
	 * TextUtils.equals also matches two nulls, so an entry with a null parentAreaId passes when
	 * getEString returns null for pcid.
	 */
	private boolean aidValiade(String aJson) {
		return TextUtils.equals(aJson, getEString("pcid"));
	}

	final void choose() {
		data = new ArrayList<CountryInfoBean>();
		for (CountryInfoBean cib : totalList) {
			String aJson = cib.parentAreaId;
			if (cib.parentCounryId != null
					&& cib.parentCounryId.equals(getEString("cid"))
					&& aidValiade(aJson)) {
				data.add(cib);
			}
		}
		// mark areas that have sub-areas
		for (CountryInfoBean aib : data) {
			// An area has children if any entry in totalList names its cid as parentAreaId. For
			// example, area cid 5 is flagged once some entry has parentAreaId 5, and break stops
			// at the first hit.
			for (CountryInfoBean cib : totalList) {
				String aJson = cib.parentAreaId;
				if (!G.isEmpty(aJson)
						&& aJson.equals(aib.cid)) {
					aib.hasChild = true;
					break;
				}
			}
		}
		// The assignment also publishes adapter, which AreaConfirmListener reads to find the
		// checked area.
		lv.setAdapter(adapter = new ChooseAreaAdapter(this, data));
	}

	private void getData() {
		// Without a network nothing is loaded, so adapter stays null and the submit item only
		// prompts.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new ChooseAreaLoader(this));
		}
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.lv);
		registerFinishReceiver();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(2131690041);
		setSupportActionBar(toolbar);
		// 给左上角图标的左边加上一个返回的图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_incomment);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("提交");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new AreaConfirmListener(this));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}

	/**
	 * Keeps the current country id and passes the chosen area's cid as pcid, so the new instance
	 * lists that area's children.
	 */
	public void startChildChoose(CountryInfoBean cib) {
		context.startActivity(new Intent(context, ChooseAreaActivity.class).putExtra(
				"cid", getEString("cid")).putExtra("pcid", cib.cid));
	}

}
