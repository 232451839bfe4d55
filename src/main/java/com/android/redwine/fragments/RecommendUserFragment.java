package com.android.redwine.fragments;

/**
 * The first page of AddAttentionActivity: users recommended to follow, 20 at a time, each with its follow
 * button, as FansListFragment shows fans.
 */
public class RecommendUserFragment extends FansListFragment {

	@Override
	String getMethodName() {
		return "getreCommendUser";
	}
}
