/*
 * Edits the carea_name and carea_ename fields of a WineryInfoBean passed in under the "data"
 * extra. Submitting returns the same bean, updated, under "data".
 */
package com.android.redwine.activitys.errorcorrect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class EditWineryActivity extends BaseActivity {
	@FindId(R.id.et_cn)
	EditText et_cn;
	@FindId(R.id.et_en)
	EditText et_en;
	WineryInfoBean bean;
	private void initViews() {
		// et_cn and et_en are not assigned anywhere else in this class, so this call must follow
		// setContentView and come before the setText calls below.
		AutoFindId.findId(context);
		Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.winery);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
		// The submit handler below writes into this same object, so the bean must be present in
		// the intent.
		bean=(WineryInfoBean) getIntent().getSerializableExtra("data");
		et_cn.setText(bean.carea_name);
		et_en.setText(bean.carea_ename);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winery_detail);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item=menu.add("提交");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// Both fields are overwritten with the current text even if unchanged, and an
				// empty field yields an empty string.
				bean.carea_ename=et_en.getText().toString();
				bean.carea_name=et_cn.getText().toString();
				setResult(RESULT_OK,new Intent().putExtra("data", bean));
				finish();
				return true;
			}
		});
		return true;
	}
}
