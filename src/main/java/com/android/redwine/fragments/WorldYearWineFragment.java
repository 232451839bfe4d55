package com.android.redwine.fragments;

/**
 * 描述：        年度好酒fragment
 */
public class WorldYearWineFragment extends BaseFragment {
}
