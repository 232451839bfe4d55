/*
 * Builds a plain vertical layout in code from the bean passed in the intent: a 20sp title, a row
 * of star images and the remarks text.
 */
package com.android.redwine.activitys.yearwine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.YearWineBean;
import com.android.redwine.utils.DensityUtil;

/**
 * One region's rating of a vintage (extra "ywb", a YearWineBean from the vintage guide): its name, its
 * score as stars and the remarks.
 */
public class CountryYearWineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "ywb" extra is required, since every view below reads from this bean.
		YearWineBean bean = (YearWineBean) getIntent().getSerializableExtra("ywb");
		// 16dp converted to pixels; the top padding is three times that, 48dp.
		int pad = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad * 3, pad, pad);
		TextView title = new TextView(context);
		title.setTextSize(20);
		title.setText(bean.title);
		root.addView(title);
		LinearLayout stars = new LinearLayout(context);
		// One red star per point of score: a score of 4 draws four stars, and a score of 0 or less
		// leaves the row empty.
		for (int i = 0; i < bean.score; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(R.drawable.icon_star_red);
			stars.addView(star);
		}
		root.addView(stars);
		TextView marks = new TextView(context);
		marks.setText(bean.marks);
		root.addView(marks);
		setContentView(root);
	}
}
