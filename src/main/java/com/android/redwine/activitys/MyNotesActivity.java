/*
 * Hosts a NewNotesListFragment for one user's notes, optionally filtered by the foodid, colormid
 * and gid values read with getEString. The toolbar shows cname and ename when cname is present and
 * a default title otherwise. The menu's search item passes the same user and filters on to
 * SearchNotesActivity, and a second item, shown only when gid is set, opens GrapeDetailsActivity.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import com.android.redwine.activitys.mine.SearchNotesActivity;
import com.android.redwine.fragments.NewNotesListFragment;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

public class MyNotesActivity extends BaseActivity
{
	/**
	 * These are kept in fields so the search menu item can forward the same values.
	 */
	String uid;
	String colid;
	String gid;
	String fid;


	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(2131427433);

		Toolbar mToolbar = (Toolbar) findViewById(2131298262);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
		if (!G.isEmpty(getEString("cname")))
		{
			mToolbar.setTitle(getEString("cname"));
			mToolbar.setSubtitle(getEString("ename"));
		}
		else
		{
			mToolbar.setTitle("记录");
		}
		// When no uid is supplied, it falls back to the logged-in user's id.
		uid = getEString("uid");
		if (G.isEmpty(uid))
			uid = UserInfoSaver.getUid();
		G.look("MyNotesActivity uid=" + uid);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		NewNotesListFragment f = new NewNotesListFragment();

		f.setArguments(bundle);
		fid = getEString("foodid");
		colid= getEString("colormid");
		gid = getEString("gid");
		// The filters are passed to the fragment before it is added to container 2131296599.
		f.putParameters(fid,colid ,gid);
		getSupportFragmentManager().beginTransaction()
				.add(2131296599, f).commit();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuItem search = menu.add("搜索");
		search.setIcon(2131231975);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		search.setOnMenuItemClickListener(new OnMenuItemClickListener()
		{
			
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				Intent intent = new Intent(context,SearchNotesActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("foodid", fid);
				intent.putExtra("gid", gid);
				intent.putExtra("colormid", colid);
				startActivity(intent);
				return true;
			}
		});
		
		MenuItem m = menu.add("介绍");
		 m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The intro item shows only when a gid is supplied, because its target page is keyed by
		// gid.
		if (!G.isEmpty(getEString("gid")))
		{
			m.setVisible(true);
		}
		else
		{
			m.setVisible(false);

		}
		m.setOnMenuItemClickListener(new OnMenuItemClickListener()
		{
			
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// Reads the values again with getEString instead of using the cached fields; cname
				// and ename are not cached.
				context.startActivity(new Intent(context,GrapeDetailsActivity.class)
												.putExtra("cname", getEString("cname"))
												.putExtra("ename", getEString("ename"))
												.putExtra("gid", getEString("gid"))
				);
				return true;
			}
		});
		 return true;
	}
}
