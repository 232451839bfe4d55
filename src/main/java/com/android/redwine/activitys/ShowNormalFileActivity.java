/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.android.redwine.activitys;

public class ShowNormalFileActivity extends BaseActivity {
}
