/*
 * Backs an expandable city picker. The constructor reads CityData.plist from assets through
 * CityUtils into an AssortPinyinList. sort() then adds the given city names to its hash list,
 * orders the groups and each group's members with LanguageComparator_CN, and puts two fixed groups
 * in front. Group and child views read straight from that hash list. A child click hands the city
 * name to CityClickListener, which looks up its id in citylist through getcityid.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.AssortPinyinList;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.beans.CityPinYinInfoBean;
import com.android.redwine.utils.CityUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.LanguageComparator_CN;
import com.android.redwine.utils.UserInfoSaver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinAdapter extends BaseExpandableListAdapter {
	private LanguageComparator_CN cnSort = new LanguageComparator_CN();

	private LayoutInflater inflater;

	private AssortPinyinList assort;
	// 待分组的城市List
	private List<String> strList;

	Activity context;

	private List<CityInfoBean> citylist;

	/**
	 * A null strList becomes an empty list, so only the two fixed groups are added. citylist is
	 * stored after sort() and is only read on clicks, through getcityid.
	 */
	public PinyinAdapter(Activity context, List<String> strList,List<CityInfoBean> citylist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.strList = strList;
		if (strList == null) {
			this.strList = new ArrayList<String>();
		}
		// 读取assets下CityData.plist文件
		InputStream is;
		List<CityPinYinInfoBean> cnList;
		// Any exception while opening or parsing the file is printed, and construction goes on.
		try {
			is = context.getAssets().open("CityData.plist");
			cnList = CityUtils.getCityPinYinInfo(is);
			assort = new AssortPinyinList(cnList);
		} catch (Exception e) {
            e.printStackTrace();
        }

		// The time sort() takes, in milliseconds, is logged through G.look.
		long time1 = System.currentTimeMillis();
		sort();
		long time2 = System.currentTimeMillis();
		G.look("wasteTime:" + (time2 - time1));
		this.citylist = citylist;
	}

	/**
	 * A linear scan with no early exit, so among duplicate names the last match wins, and a name
	 * with no match returns "0". For citylist [{A,"5"},{B,"7"},{A,"9"}], getcityid("A") returns
	 * "9".
	 */
	final String getcityid(String city) {
		String cityid = "0";
		for (int i = 0; i < citylist.size(); ++i) {
			if (citylist.get(i).cityname.equals(city)) {
				cityid = citylist.get(i).cityid;
			}
		}
		return cityid;
	}

	private void sort() {
		// 把CityList放入分组的HashList中
		for (String cityStr : strList) {

			assort.getHashList().add(cityStr);
		}

		// 按组名排序
		assort.getHashList().sortKeyComparator(cnSort);

		// 获取HashList的组数，对组内的单位进行排序
		int len = assort.getHashList().size();
		for (int i = 0; i < len; i++) {
			// len is read before the two putFirst calls below, so the fixed groups are left out of
			// this sorting.
			Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
		}

		// The order of these two calls matters. getGroupView gives position 0 the "GPS定位到的城市"
		// header and position 1 the "全国" header, so the GPS group, inserted last, must end up
		// ahead of "全国".
		assort.getHashList().putFirst("全国","全部城市");
		assort.getHashList().putFirst("GPS定位到的城市", UserInfoSaver.getCity());
	}

	public AssortPinyinList getAssort() {
		return assort;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return assort.getHashList().getValueIndex(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return assort.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is given; the text and listener are set on every
			// call, so a reused row picks up the new city.
			convertView = inflater.inflate(2131427679, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.cities_list);
		String investItem = assort.getHashList().getValueIndex(
				groupPosition, childPosition);
		tv.setText(investItem);
		convertView.setOnClickListener(new CityClickListener(this, investItem));
		return convertView;
	}


	@Override
	public Object getGroup(int groupPosition) {

		return assort.getHashList().getValueListIndex(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return assort.getHashList().size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(2131427680, null);
			convertView.setClickable(true);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.cities_list);
		if (groupPosition == 0) {
			tv.setText("GPS定位到的城市");
		} else if (groupPosition == 1) {
			tv.setText("全国");
		} else {
			// Other groups take their header from their first child's name, so each such group
			// needs at least one child.
			tv.setText(assort.getFirstChar(assort.getHashList()
					.getValueIndex(groupPosition, 0)));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
}
