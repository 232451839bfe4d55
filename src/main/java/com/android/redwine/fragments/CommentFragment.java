/*
 * Hosts a three-page ViewPager under three tab labels, each with an underline: two
 * SingleCommentFragment pages of type 1 and 2, and a NewAtMeFragment. Tapping a label moves the
 * pager to its page. Each page change first clears every tab through resumeStatus and then marks
 * the selected one with its underline and the red_app color. Each time the fragment resumes it
 * broadcasts com.refresh.message.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements View.OnClickListener {

	@FindId(R.id.frag_comment_vp)
	private ViewPager vp;
	@FindId(R.id.frag_comment_line1)
	View line1;
	@FindId(R.id.frag_comment_line2)
	View line2;
	@FindId(R.id.frag_comment_line3)
	View line3;
	@FindId(R.id.frag_comment_tv1)
	TextView tv1;
	@FindId(R.id.frag_comment_tv2)
	TextView tv2;
	@FindId(R.id.frag_comment_tv3)
	TextView tv3;
	private View convertView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout and its pages are kept in convertView, so a recreated view reuses
		// them instead of building a second pager.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_comment, null);
			AutoFindId.findIdByView(this, convertView);
			// List order fixes the page index: 0 and 1 are the type 1 and type 2 comment lists and
			// 2 is NewAtMeFragment, matching tv1 to tv3 and the cases in both switches.
			List<Fragment> f = new ArrayList<Fragment>();
			f.add(new SingleCommentFragment().putEString(
					"type", "1"));
			f.add(new SingleCommentFragment().putEString(
					"type", "2"));
			f.add(new NewAtMeFragment());
			vp.setAdapter(new CommonFragmentPagerAdapter(
					getChildFragmentManager(), f));
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Clearing all three tabs first leaves exactly one highlighted after the
					// switch below; an index outside 0 to 2 leaves none highlighted.
					resumeStatus();
					switch (arg0) {
					case 0:
						line1.setVisibility(View.VISIBLE);
						tv1.setTextColor(RUtils.getColor(context,
								R.color.red_app));
						break;
					case 1:
						line2.setVisibility(View.VISIBLE);
						tv2.setTextColor(RUtils.getColor(context,
								R.color.red_app));
						break;
					case 2:
						line3.setVisibility(View.VISIBLE);
						tv3.setTextColor(RUtils.getColor(context,
								R.color.red_app));
						
						break;
					default:
						break;
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			tv1.setOnClickListener(this);
			tv2.setOnClickListener(this);
			tv3.setOnClickListener(this);
		}
		return convertView;
	}
	
	@Override
	public void onResume(){
		// The broadcast goes out on every resume, not only the first, and before super.onResume
		// runs.
		getActivity().sendBroadcast(new Intent("com.refresh.message"));
		super.onResume();
	}
	
	public void resumeStatus(){
		line1.setVisibility(View.INVISIBLE);
		line2.setVisibility(View.INVISIBLE);
		line3.setVisibility(View.INVISIBLE);
		tv1.setTextColor(RUtils.getColor(context, R.color.heise));
		tv2.setTextColor(RUtils.getColor(context, R.color.heise));
		tv3.setTextColor(RUtils.getColor(context, R.color.heise));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.frag_comment_tv1:
			vp.setCurrentItem(0);
			break;
		case R.id.frag_comment_tv2:
			vp.setCurrentItem(1);
			break;
		case R.id.frag_comment_tv3:
			vp.setCurrentItem(2);
			break;
		}
	}
}
