package com.android.redwine.activitys.wineparty;

import com.android.redwine.activitys.BaseActivity;

/**
 * 展会详情
 */
public class ExhibitionDetailsActivity extends BaseActivity {

}
