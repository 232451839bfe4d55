/*
 * Shows a conversation screen: a list whose two header rows hold sousuo_layout and chat_layout,
 * under an overlay view that asks the user to log in. The view tree is built once in onCreateView
 * and cached in convertView, so later calls return the same widgets and listeners. From onCreate
 * to onDestroy a receiver listens for ACTION_REFRESH on the host activity, and both it and
 * onResume call refresh only when UserInfoSaver reports a login. refreshLoginStatus,
 * setHasLoginStatus and setUnLoginStatus drive the overlay's visibility, and they need
 * onCreateView to have run first.
 */
package com.android.redwine.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.FansOrAttesListActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

public class ConversationFragment extends Fragment {
	/**
	 * A broadcast with this action reaches receiver only while the fragment is between onCreate
	 * and onDestroy; no extras are read from it.
	 */
	public static final String ACTION_REFRESH = "com.android.redwine.fragments.conversation.refresh";

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UserInfoSaver.isLogin()) {
				refresh();
			}
		}
	};
	private ListView mListView;
	private FrameLayout parent;
	/**
	 * Cached root for onCreateView; it stays null until the first call builds the tree, and that
	 * is what keeps the build to once per instance.
	 */
	private View convertView;
	Context context;
	private View emptyView;
	private HeaderWeiboView holder;
	private BottomView bholder;
	private View headView;
	private View bottomView;
	private InputMethodManager inputMethodManager;

	public class HeaderWeiboView {

		@FindId(R.id.sousuo_layout)
		LinearLayout sousuo_layout;

		/**
		 * getView-style binding: onCreateView uses sousuo_layout right after this constructor, so
		 * the AutoFindId call must have set it from v.
		 */
		public HeaderWeiboView(View v) {
			super();
			AutoFindId.findIdByView(this, v);
		}

	}

	/**
	 * Inflated with a null root, so the layout's own root layout params are not applied; holder
	 * must exist before onCreateView attaches its listener.
	 */
	private void initHeaderView() {
		headView = LayoutInflater.from(context).inflate(
				R.layout.activity_mainpage_header, null);
		holder = new HeaderWeiboView(headView);
	}

	private void initBottomView() {
		bottomView = LayoutInflater.from(context).inflate(
				R.layout.activity_mainpage_bottom, null);
		bholder = new BottomView(bottomView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
		// Registered on the activity kept in context; onDestroy unregisters through that same
		// field, so both calls must use one Context.
		context.registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));

	}

	public class BottomView {

		@FindId(R.id.chat_layout)
		LinearLayout chat_layout;

		public BottomView(View v) {
			super();
			AutoFindId.findIdByView(this, v);
		}

	}

	/**
	 * Does nothing when softInputMode equals SOFT_INPUT_STATE_HIDDEN exactly, or when no view has
	 * focus, because the window token comes from the focused view; HIDE_NOT_ALWAYS leaves a
	 * keyboard shown with SHOW_FORCED.
	 */
	void hideSoftKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// the view is built once and reused afterwards
		if (convertView == null) {
			parent = new FrameLayout(context);
			parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mListView = new ListView(getActivity());
			mListView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

			C.setListViewDivider(mListView);

			initHeaderView();
			initBottomView();
			// Both inflated views go in as list headers in this order, ahead of any adapter rows.
			mListView.addHeaderView(headView);
			mListView.addHeaderView(bottomView);
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0);
			mListView.setAdapter(null);
			mListView.setHeaderDividersEnabled(true);
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

			parent.addView(mListView);

			emptyView = LayoutInflater.from(context).inflate(
					R.layout.emptyview_conversation, null);
			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					G.startActivity(context, LoginV2Activity.class);
				}
			});
			// Added after the list, so the FrameLayout draws it over the list; a tap on it opens
			// the login screen.
			parent.addView(emptyView);

			bholder.chat_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, FansOrAttesListActivity.class).putExtra("title", "邀请聊天").putExtra("isChatMode", true));

				}
			});

			holder.sousuo_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			// Shows the overlay when logged out; when logged in nothing changes, so the overlay
			// keeps its inflated visibility.
			refreshLoginStatus();
			convertView = parent;
		}
		return convertView;
	}

	/**
	 * Only ever shows the overlay; hiding it after a login is left to setHasLoginStatus.
	 */
	public void refreshLoginStatus() {
		if (!UserInfoSaver.isLogin()) {
			setUnLoginStatus();
		}
	}

	public void refresh() {

	}

	@Override
	public void onResume() {
		if (UserInfoSaver.isLogin()) {
			refresh();
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the activity would keep the receiver
		// after the fragment is gone.
		context.unregisterReceiver(receiver);
	}

	public void setHasLoginStatus() {
		// Throws if onCreateView has not yet built emptyView; once invisible the overlay no longer
		// takes the taps that open the login screen.
		emptyView.setVisibility(View.INVISIBLE);
	}

	public void setUnLoginStatus() {
		emptyView.setVisibility(View.VISIBLE);
	}

	public static final int RESULT_CODE_DELETE_CONVETSTION = 1;

}
