/*
 * Activity that adds nothing to BaseActivity; all its behavior is inherited.
 */
package com.android.redwine.activitys.wineparty;

import com.android.redwine.activitys.BaseActivity;

public class ZSPayActivity extends BaseActivity {
}
