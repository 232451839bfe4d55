/*
 * Shows the tips image at an offset passed in by the caller. onCreate binds the root layout and
 * reads the top and left extras, which default to 0. initView then adds an ImageView using those
 * values as its margins.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

/**
 * 在传入的位置显示提示图片
 *
 */
public class TipsActivity extends Activity {
	@FindId(R.id.root)
	RelativeLayout rootLayout;
	private int[] locs;
	 private int  top;
	    private int  left;
	private void initView() {
		// Margins are in pixels, and the image otherwise fills the root layout, shifted by the
		// given offsets.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		ImageView image = new ImageView(this);
		params.topMargin = top;
		params.leftMargin = left;
		image.setImageResource(R.drawable.tips);
		rootLayout.addView(image, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tips);
		AutoFindId.findId(this);
		Intent intent = getIntent();
		top=intent.getIntExtra("top", 0);
		left=intent.getIntExtra("left", 0);
		initView();

	}

}
