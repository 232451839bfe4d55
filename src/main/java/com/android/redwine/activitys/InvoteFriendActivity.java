/*
 * Hosts an InvitationFragment under a toolbar titled for sharing with friends, with a back arrow
 * as home indicator.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.fragments.InvitationFragment;

public class InvoteFriendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.invite_friend_activity);
		Toolbar  mToolbar =(Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("分享给好友");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
		// Skips the add when the fragment manager already restored one after recreation, so no
		// second copy stacks in fragContent.
		if (getSupportFragmentManager().findFragmentById(R.id.fragContent) == null) {
			 getSupportFragmentManager().beginTransaction().add(R.id.fragContent,new InvitationFragment()).commit();
		}
	}
}
