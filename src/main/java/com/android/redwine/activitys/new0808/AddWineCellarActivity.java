/*
 * Collects input for a new wine cellar entry: the fields marked with FindId are bound to layout
 * views when onCreate calls AutoFindId.findId, and initView then routes clicks on the button and
 * the two rows to onClick. Tapping the upload row opens CameraActivity for a result, and
 * onActivityResult loads the returned path into the preview image.
 */
package com.android.redwine.activitys.new0808;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class AddWineCellarActivity extends BaseActivity implements View.OnClickListener{
	
	@FindId(R.id.tool_bar)
	Toolbar mToolbar;
	
	@FindId(R.id.et_money)
	EditText et_money;
	
	@FindId(R.id.rl_upload)
	RelativeLayout rl_upload;
	
	@FindId(R.id.rl_year)
	RelativeLayout rl_year;
	
	@FindId(R.id.btn_done)
	Button btn_done;
	
	@FindId(R.id.iv_preview)
	ImageView iv_preview;
	
	@FindId(R.id.tv_year)
	TextView tv_year;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new0810_add_cellar_wine);
		// Binding must run before the toolbar and listener setup below, because those fields stay
		// null until findId fills them from the FindId annotations.
		AutoFindId.findId(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.new0810_back_topbar);
		initView();
	}

	private void initView() {
		btn_done.setOnClickListener(this);
		rl_upload.setOnClickListener(this);
		rl_year.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the 999 request code, so any returned activity that
		// reports 101 has its "path" extra loaded into the preview.
		if(resultCode==101){
			String path = data.getStringExtra("path");
			GlideLoad.with(this).load(path).into(iv_preview);
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			
			break;
		case R.id.rl_upload:
			// Request code 999 identifies this launch, and the picked image comes back through
			// onActivityResult.
			startActivityForResult(new Intent(this, CameraActivity.class), 999);
			break;
		default:
			break;
		}		
	}
	
}
