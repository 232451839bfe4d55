/*
 * Shows another user's profile: onCreate requests the user's details through TDUtils when the
 * network is up, and bindUserInfo fills the header, counters and follow/chat buttons from the
 * loaded UserDetailsInfo, then opens the notes tab. The four tabs (notes, cabs, following, fans)
 * share one container: each click resets all tab styles, hides every fragment, then shows the
 * fragment stored under that tab's tag or adds a new one with the user's uid. dispatchTouchEvent
 * watches vertical drags to slide the header, title and content up and the tab bar down, and to
 * slide them back. Follow, unfollow and chat actions depend on userInfo being loaded first.
 */
package com.android.redwine.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.adapter.LevelColors;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.constans.Refreshable;
import com.android.redwine.fragment.UserCabsFragment;
import com.android.redwine.fragment.UserListFragment;
import com.android.redwine.fragment.UserNotesFragment;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.AreaUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherUserPageActivity extends BaseActivity2 {
	private FragmentManager fragmentManager;
	private TranslateAnimation slideOutToTop;
	private TranslateAnimation slideOutToBottom;
	private TranslateAnimation slideInFromTop;
	private TranslateAnimation slideInFromBottom;
	/**
	 * Y of the most recent ACTION_DOWN; later ACTION_MOVE events measure drag distance from it.
	 */
	private float touchStartY;

	/**
	 * 邻座文酒信息
	 */
	UserDetailsInfo userInfo;
	/**
	 * Checked before a follow or unfollow request is started, so no new one begins while this is
	 * true.
	 */
	boolean requesting;

	/**
	 * 详细信息中的控件
	 */
	@FindId(R.id.head)
	View headerView;
	@FindId(R.id.ivHeadIcon)
	ImageView avatarView;
	@FindId(R.id.tvName)
	TextView nicknameView;
	@FindId(R.id.tvGrade)
	TextView levelView;
	@FindId(R.id.tvAddress)
	TextView locationView;

	/**
	 * 邻座描述控件
	 */
	@FindId(R.id.tvIdentify)
	TextView verifiedView;
	@FindId(R.id.tvLinSign)
	TextView messageView;
	@FindId(R.id.ivLinGo)
	ImageView expandIcon;

	/**
	 * 文酒tab内的组件
	 */
	@FindId(R.id.ll_notes_tab)
	private LinearLayout notesTab;
	@FindId(R.id.tvBlogNum)
	TextView notesCountView;
	@FindId(R.id.ll_cabs_tab)
	private LinearLayout cabsTab;
	@FindId(R.id.tvWineWeibo)
	TextView winesCountView;
	@FindId(R.id.ll_following_tab)
	private LinearLayout followingTab;
	@FindId(R.id.tvFollower)
	TextView followingCountView;

	/**
	 * 完整邻座描述
	 */
	@FindId(R.id.fll_fullMessage)
	private TextView fullMessageView;
	@FindId(R.id.ll_fans_tab)
	private LinearLayout fansTab;
	@FindId(R.id.tvFans)
	TextView fansCountView;

	/**
	 * 主界面控件
	 */
	@FindId(R.id.ivBack)
	ImageView backIcon;
	@FindId(R.id.tvBlog)
	private TextView notesTabLabel;
	@FindId(R.id.tvWine)
	private TextView cabsTabLabel;
	@FindId(R.id.tvFol)
	private TextView followingTabLabel;
	@FindId(R.id.tvFan)
	private TextView fansTabLabel;
	@FindId(R.id.contentLayout)
	View contentContainer;
	@FindId(R.id.footer)
	View tabBar;

	/**
	 * 底部按钮
	 */
	@FindId(R.id.bMes)
	Button followButton;
	@FindId(R.id.bGuan)
	Button messageButton;

	/**
	 * fragment的tag
	 */
	private final String notesTag = "NOTES";
	private final String cabsTag = "CABS";
	private final String followingTag = "GZS";
	private final String fansTag = "FANS";
	/**
	 * Tag of the tab most recently selected; dispatchTouchEvent looks up the visible fragment with
	 * it, and it stays empty until a tab is shown.
	 */
	private String currentTag = "";
	final Handler handler = new ProfileHandler(this);

	/**
	 * True after an upward drag has slid the header and tab bar away; cleared when a downward drag
	 * brings them back.
	 */
	private boolean tabsHidden;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_user_page);
		ActivityUtils.addActivity(context);
		setTitleText(getExtra("name"));

		// RELATIVE_TO_SELF with a Y end of -1.0 moves each animated view up by its own full height
		// over 500 ms; the bottom variant moves down by its height, and the two "in" animations
		// start one height away and end at rest.
		slideOutToTop = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		slideOutToTop.setDuration(500);
		slideOutToBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		slideOutToBottom.setDuration(500);

		slideInFromTop = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0);
		slideInFromTop.setDuration(500);
		slideInFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0);
		slideInFromBottom.setDuration(500);

		// Posted so the runnable runs from the tab bar's message queue, after the view has been
		// attached and laid out.
		tabBar.post(new TabBarLayoutRunnable(this));

		fragmentManager = getSupportFragmentManager();
		// With no network nothing is requested, userInfo stays null, and bindUserInfo never runs.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// 如果网络可用，
			TDUtils.execute(new InitUserCallback(this));
		}
	}

	public void doClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The bGuan button opens a chat (chatType 1) with this user.
		case R.id.bGuan:
			intent = new Intent(context, ChatsActivity.class);
			intent.putExtra("nichname", getExtra("name"));
			// tuid 对方的用户id
			intent.putExtra("chatType", 1);
			// With loaded details, the uid and avatar come from userInfo; otherwise only the "uid"
			// extra is used, and the chat opens only when that extra is non-empty.
			if (userInfo != null) {
				intent.putExtra("tuid", userInfo.getUid());
				intent.putExtra("headicon", userInfo.getAvatar_image());
				context.startActivity(intent);
			} else {
				intent.putExtra("tuid", getExtra("uid"));
				if (!CommonUtils.isEmpty(getExtra("uid"))) {
					context.startActivity(intent);
				}
			}

			break;
		case R.id.bMes:
			if (userInfo == null) {
				break;
			}
			// A hasattend of "1" or "2" means the user is already followed (bindUserInfo shows the
			// followed or mutual-follow button for these), so the click asks to confirm
			// unfollowing instead of following.
			if (userInfo.getHasattend().equals("1")
					|| userInfo.getHasattend().equals("2")) {
				// 取消关注
				CommonUtils.showConfirmDialog(context, "请确认", "您确定要取消关注此人吗？",
						new OnUnfollowConfirmListener(this));
				break;
			}
			// A follow request needs the network and no request in flight; the progress dialog is
			// shown before the task is queued.
			if (!NetworkUtils.isNetworkAvailable(context) || requesting) {

				break;
			}
			CommonUtils.showProgress((Context) context);
			TDUtils.execute(new FollowCallback(this));
			break;
		case R.id.ll_notes_tab:
			showNotesTab();
			break;
		case R.id.ll_cabs_tab:
			// Every tab case follows one order: queue the tab view, reset all four tab styles,
			// mark this tab black with its selected icon, hide every fragment, record the tag,
			// then show or create the fragment.
			runAfterLayout(cabsTab);
			resetTabStyles();

			winesCountView.setTextColor(Color.BLACK);
			cabsTabLabel.setTextColor(Color.BLACK);
			cabsTabLabel.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mc3_selected, 0, 0, 0);
			hideAllFragments();
			currentTag = cabsTag;
			// A fragment already added under this tag is reused with its state; only the first
			// visit creates one, passing the user's uid as "uid".
			Fragment cabsFragment = fragmentManager
					.findFragmentByTag(cabsTag);
			if (cabsFragment != null) {
				fragmentManager.beginTransaction().show(cabsFragment).commit();
			} else {
				cabsFragment = new UserCabsFragment();
				Bundle cabsArgs = new Bundle();
				cabsArgs.putString("uid", userInfo.getUid());
				cabsFragment.setArguments(cabsArgs);
				fragmentManager.beginTransaction()
						.add(R.id.flContent, cabsFragment, cabsTag).commit();
			}
			break;
		case R.id.ll_following_tab:
			runAfterLayout(followingTab);
			resetTabStyles();

			followingCountView.setTextColor(Color.BLACK);
			followingTabLabel.setTextColor(Color.BLACK);
			followingTabLabel.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mc4_selected, 0, 0, 0);
			hideAllFragments();
			currentTag = followingTag;
			Fragment followingFragment = fragmentManager
					.findFragmentByTag(followingTag);
			if (followingFragment != null) {
				fragmentManager.beginTransaction().show(followingFragment)
						.commit();
			} else {
				followingFragment = new UserListFragment();
				Bundle followingArgs = new Bundle();
				followingArgs.putString("uid", userInfo.getUid());
				followingFragment.setArguments(followingArgs);
				fragmentManager.beginTransaction()
						.add(R.id.flContent, followingFragment, followingTag)
						.commit();
			}
			break;
		case R.id.ll_fans_tab:
			runAfterLayout(fansTab);
			resetTabStyles();

			fansCountView.setTextColor(Color.BLACK);
			fansTabLabel.setTextColor(Color.BLACK);
			fansTabLabel.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mc5_selected, 0, 0, 0);
			hideAllFragments();
			currentTag = fansTag;
			Fragment fansFragment = fragmentManager
					.findFragmentByTag(fansTag);
			if (fansFragment != null) {
				fragmentManager.beginTransaction()
						.show(fansFragment).commit();
			} else {
				fansFragment = new UserListFragment();
				Bundle followToArgs = new Bundle();
				followToArgs.putString("uid", userInfo.getUid());
				// Fans reuse UserListFragment; the extra "fansFlag" true is what sets this list
				// apart from the following list.
				followToArgs.putBoolean("fansFlag", true);
				fansFragment.setArguments(followToArgs);
				fragmentManager.beginTransaction().add(R.id.flContent, fansFragment,
								fansTag).commit();
			}
			break;
		case R.id.ivLinGo:
			// Finds the character offset on the third displayed line (line index 2) of the short
			// message, takes the text from there to the end, shows it in the full-message view and
			// hides the expand icon.
			int line2 = messageView.getLayout().getOffsetForHorizontal(2,
					messageView.getScrollX()
							- messageView.getTotalPaddingLeft());
			String content = messageView.getText().toString()
					.substring(line2);
			CommonUtils.log("content:" + content);
			findViewById(R.id.ll_fullMessage).setVisibility(View.VISIBLE);
			fullMessageView.setText(content);
			v.setVisibility(View.GONE);
			break;
		// Tapping the avatar opens a single-image viewer with a one-item list holding the avatar
		// URL.
		case R.id.ivHeadIcon:
			if (userInfo != null) {
				ArrayList<String> districtInfoList = new ArrayList<String>();
				districtInfoList.add(userInfo.getAvatar_image());
				intent = new Intent(context,
						SingleImageDetailsActivity.class)
						.putExtra("imgs", districtInfoList);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Default tab, also called at the end of bindUserInfo; it reads userInfo's uid the first time
	 * the notes fragment is created.
	 */
	final void showNotesTab() {
		runAfterLayout(notesTab);
		resetTabStyles();

		notesCountView.setTextColor(Color.BLACK);
		notesTabLabel.setTextColor(Color.BLACK);
		notesTabLabel.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.mc2, 0, 0, 0);
		hideAllFragments();
		currentTag = notesTag;
		Fragment notesFragment = fragmentManager
				.findFragmentByTag(notesTag);
		if (notesFragment != null) {
			fragmentManager.beginTransaction().show(notesFragment)
					.commit();
		} else {
			notesFragment = new UserNotesFragment();
			Bundle notesArgs = new Bundle();
			notesArgs.putString("uid", userInfo.getUid());
			notesFragment.setArguments(notesArgs);
			fragmentManager.beginTransaction()
					.add(R.id.flContent, notesFragment, notesTag).commit();
		}
	}

	/**
	 * View.post queues the runnable on the UI thread, so it runs after any pending layout of the
	 * given tab.
	 */
	private void runAfterLayout(final View v) {
		v.post(new TabLayoutRunnable(this, v));
	}

	/**
	 * 把加载到的用户信息显示到界面上
	 */
	static void bindUserInfo(OtherUserPageActivity page) {
		// Requires page.userInfo to be non-null; it is read throughout without checks.
		NetworkUtils.displayImage(page.avatarView, page.userInfo.getAvatar_image());
		page.nicknameView.setText(page.userInfo.getNickname());
		page.setTitleText(page.userInfo.getNickname());
		String address = AreaUtils.getAreaName(page.context, page.userInfo.getProvince())
				+ " " + AreaUtils.getAreaName(page.context, page.userInfo.getCity());
		if (!CommonUtils.isEmpty(address)) {
			page.locationView.setText(address);
		}
		if (!CommonUtils.isEmpty(page.userInfo.getVerfiedname())) {
			page.verifiedView.setText(page.userInfo.getVerfiedname());
		}
		if (!CommonUtils.isEmpty(page.userInfo.getMessage())) {
			page.messageView.setText(page.userInfo.getMessage());
		}
		// Level 0 hides the badge; any other level shows "LV" plus the number on its level colour,
		// e.g. level 3 gives "LV3".
		if (page.userInfo.getUlevel() != 0) {
			page.levelView.setVisibility(View.VISIBLE);
			page.levelView.setText("LV" + page.userInfo.getUlevel());
			page.levelView.setBackgroundColor(LevelColors.getLevelColor(page.userInfo.getUlevel()));
		} else {
			page.levelView.setVisibility(View.GONE);
		}
		page.handler.postDelayed(new UserInfoDelayedRunnable(page), 1000L);
		page.notesCountView.setText(page.userInfo.getNotes());
		page.winesCountView.setText(page.userInfo.getWines());
		page.fansCountView.setText(page.userInfo.getFansnum());
		page.followingCountView.setText(page.userInfo.getAttentionum());
		page.tabBar.setVisibility(View.VISIBLE);
		// Copies the follow state into the dfalg field before the buttons are styled from it.
		page.userInfo.setDfalg(page.userInfo.getHasattend());
		// "1" shows the followed button, "2" the mutual-follow button, both with the active chat
		// button; any other value shows the follow button and a grey chat button.
		if (page.userInfo.getHasattend().equals("1")) {
			page.followButton.setBackgroundResource(R.drawable.btn_followed);
			page.messageButton.setBackgroundResource(R.drawable.btn_chat);
		} else if (page.userInfo.getHasattend().equals("2")) {
			page.followButton.setBackgroundResource(R.drawable.btn_follow_each);
			page.messageButton.setBackgroundResource(R.drawable.btn_chat);
		} else {
			page.followButton.setBackgroundResource(R.drawable.btn_follow);
			page.messageButton.setBackgroundResource(R.drawable.btn_chat_gray);
		}
		page.contentContainer.setVisibility(View.VISIBLE);
		page.findViewById(R.id.title).setVisibility(View.VISIBLE);
		page.findViewById(R.id.tab_divider).setVisibility(View.VISIBLE);
		// Content, title and divider are made visible first, then the notes tab is selected as the
		// starting tab.
		page.showNotesTab();
	}

	/**
	 * 执行取消关注
	 */
	static void cancelFollow(OtherUserPageActivity page) {
		// Runs only when the network is up and no request is in flight; otherwise the confirmed
		// unfollow does nothing.
		if (NetworkUtils.isNetworkAvailable(page.context) && !page.requesting) {
			CommonUtils.showProgress((Context) page.context);
			TDUtils.execute(new CancelFollowCallback(page));
		}
	}

	/**
	 * Watches drags without consuming them: the event always continues to super, so child views
	 * still get every touch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// An upward drag of over 100 px from the touch-down point hides the panels once; e.g.
			// down at y=500, move to y=380 gives 120 > 100. The listener is set before the
			// animation starts.
			if (touchStartY - ev.getY() > 100) {
				if (!tabsHidden) {
					slideOutToTop
							.setAnimationListener(new OnSlideOutListener(this));
					headerView.startAnimation(slideOutToTop);
					findViewById(R.id.title).startAnimation(slideOutToTop);
					contentContainer.startAnimation(slideOutToTop);
					tabBar.startAnimation(slideOutToBottom);
					tabBar.setVisibility(View.GONE);
					tabsHidden = true;
				}
			} else if (ev.getY() - touchStartY > 0) {
				Fragment currentFragment = fragmentManager
						.findFragmentByTag(currentTag);
				// 当前无碎片或者当前碎片是可刷新的碎片且可以刷新，或者当前碎片不可刷新
				if (!(currentFragment != null
						&& currentFragment instanceof Refreshable
						&& !((Refreshable) currentFragment).canRefresh())
						&& tabsHidden) {
					// Tabs and divider are set INVISIBLE here; the slide-in listener attached
					// below is what handles them once the animation ends.
					findViewById(R.id.ll_tabs).setVisibility(View.INVISIBLE);
					findViewById(R.id.tab_divider).setVisibility(View.INVISIBLE);
					headerView.startAnimation(slideInFromTop);
					findViewById(R.id.title).startAnimation(slideInFromTop);
					contentContainer.startAnimation(slideInFromTop);
					headerView.setVisibility(View.VISIBLE);
					slideInFromTop.setAnimationListener(new OnSlideInListener(this));
					tabBar.startAnimation(slideInFromBottom);
					tabBar.setVisibility(View.VISIBLE);
					tabsHidden = false;
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns all four tabs to the normal text colour and unselected icons, so the caller only
	 * styles the chosen tab.
	 */
	private void resetTabStyles() {
		notesCountView.setTextColor(getResources().getColor(R.color.text_normal));
		notesTabLabel.setTextColor(getResources().getColor(R.color.text_normal));
		notesTabLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mc1,
				0, 0, 0);

		winesCountView.setTextColor(getResources().getColor(R.color.text_normal));
		cabsTabLabel.setTextColor(getResources().getColor(R.color.text_normal));
		cabsTabLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mc3,
				0, 0, 0);

		followingCountView.setTextColor(getResources().getColor(R.color.text_normal));
		followingTabLabel.setTextColor(getResources().getColor(R.color.text_normal));
		followingTabLabel.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.mc4, 0, 0, 0);

		fansCountView.setTextColor(getResources().getColor(R.color.text_normal));
		fansTabLabel.setTextColor(getResources().getColor(R.color.text_normal));
		fansTabLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mc5, 0,
				0, 0);
	}

	/**
	 * Hides every fragment the manager holds, each in its own transaction; an empty list returns
	 * early.
	 */
	private void hideAllFragments() {
		List<Fragment> list = fragmentManager.getFragments();
		if (CommonUtils.isEmptyList(list)) {
			return;
		}
		for (Fragment f : list) {
			CommonUtils.log("hide:!!!!" + f);
			fragmentManager.beginTransaction().hide(f).commit();
		}
	}
}
