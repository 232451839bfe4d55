/*
 * Shows a user's profile header with counts, a follow button hidden on the signed-in user's own
 * page, and posts and wine reviews tabs. Profile data and follow actions go through
 * UserSocialViewModel; a successful follow or unfollow updates the local user and fan count
 * without reloading. The 获赞 figure is the sum of three counters that other code feeds through the
 * public update, set and reset methods, each of which redraws the sum.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.fragment.UserHomePostFragment2
import app.ui.fragment.UserHomePostFragment3
import app.util.ImageLoader
import app.util.Utils
import app.viewmodel.UserSocialViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomeActivityM

/**
 * A user's community page: profile header with follows, fans and likes received, a follow
 * button for other users, and the user's posts and wine reviews in two tabs.
 */
class UserHomeActivity : BaseActivity() {

    companion object {
        /** tab 1 opens the posts, tab 2 the wine reviews. */
        fun launch(context: Context?, uid: String?, tab: Int = 1) {
            // A null context opens nothing.
            context ?: return
            val intent = Intent(context, UserHomeActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }

        /**
         * Always opens on the posts tab.
         */
        fun start(context: Context?, uid: String?) = launch(context, uid)
    }

    private var uid: String? = null
    /**
     * Null until the profile loads; until then is_follow reads as not "1", so a tap sends a
     * follow.
     */
    private var user: UserHomeActivityM? = null
    private var viewModel: UserSocialViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var fansView: TextView? = null
    private var diggView: TextView? = null
    private var followView: TextView? = null
    /**
     * Likes are kept per kind so each source can replace its own share; showDiggs adds them up.
     */
    private var postDiggs = 0L
    private var reviewDiggs = 0L
    private var videoDiggs = 0L

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_user_home
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_uh_0, "")
        uid = intent.getStringExtra("uid")
        // Decides whether the follow button shows and is passed to both tab fragments.
        val isMyself = UserPrefs.isCurrentUser(uid)
        fansView = findViewById(R.id.wy_activity_uh_4)
        diggView = findViewById(R.id.wy_activity_uh_6)
        followView = findViewById<TextView>(R.id.wy_activity_uh_7).apply {
            visibility = if (isMyself) View.GONE else View.VISIBLE
            setOnClickListener {
                loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this@UserHomeActivity)
                if (user?.is_follow == "1") {
                    viewModel?.unfollowUser(this@UserHomeActivity, loadingDialog, uid)
                } else {
                    viewModel?.followUser(this@UserHomeActivity, loadingDialog, uid)
                }
            }
        }

        val viewPager = requireViewById<ViewPager2>(R.id.wy_activity_uh_9)
        val pagerAdapter = FragmentsAdapter(this)
        pagerAdapter.addFragment(UserHomePostFragment2.newInstance(uid, isMyself))
        pagerAdapter.addFragment(UserHomePostFragment3.newInstance(uid, isMyself))
        viewPager.adapter = pagerAdapter
        val titles = listOf("帖子", "酒评")
        TabLayoutMediator(requireViewById<TabLayout>(R.id.wy_activity_uh_8), viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // Tab 2 is page index 1; false jumps without the scroll animation.
        if (intent.getIntExtra("tab", 1) == 2) viewPager.setCurrentItem(1, false)

        val model = ViewModelProvider(this).get(UserSocialViewModel::class.java)
        model.userSocialLiveData.observe(this, Observer<BaseModel<UserHomeActivityM>> { result ->
            if (result.error_code == 0) showUser(result.data)
        })
        model.followResultLiveData.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            // Marks followed and adds one fan; unfollow below marks not followed and removes one.
            if (result.error_code == 0) changeFollow("1", 1)
        })
        model.unfollowResultLiveData.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) changeFollow("0", -1)
        })
        viewModel = model
        model.loadUserSocialInfo(uid)
    }

    private fun showUser(data: UserHomeActivityM?) {
        user = data
        ImageLoader.loadAvatar(this, findViewById<ImageView>(R.id.wy_activity_uh_1), data?.avatar_image)
        findViewById<TextView>(R.id.wy_activity_uh_2).text = data?.nickname
        // The title bar, set empty at start, takes the nickname once it loads.
        titleView?.text = data?.nickname
        findViewById<TextView>(R.id.wy_activity_uh_3).text = "关注 ${data?.attention_nums ?: "0"}"
        fansView?.text = "粉丝 ${data?.fan_nums ?: "0"}"
        findViewById<TextView>(R.id.wy_activity_uh_5).text = data?.user_level_name
        showFollow()
    }

    private fun changeFollow(isFollow: String, fansChange: Long) {
        user?.is_follow = isFollow
        // Example: fan_nums "10" becomes "11" after a follow; an unfollow at "0" gives -1, raised
        // to "0".
        user?.fan_nums = (Utils.parseLongOr(user?.fan_nums) + fansChange).coerceAtLeast(0).toString()
        fansView?.text = "粉丝 ${user?.fan_nums ?: "0"}"
        showFollow()
    }

    private fun showFollow() {
        followView?.text = if (user?.is_follow == "1") "已关注" else "关注"
    }

    private fun showDiggs() {
        // Example: 3 post likes, 2 review likes and 5 video likes read "获赞 10".
        diggView?.text = "获赞 ${postDiggs + reviewDiggs + videoDiggs}"
    }

    /** Total likes of the user's posts, from the posts tab. */
    fun updatePostCount(total: String?) {
        // Replaces the post share rather than adding to it.
        postDiggs = Utils.parseLongOr(total)
        showDiggs()
    }

    /** Total likes of the user's wine reviews, from the reviews tab. */
    fun updateReviewCount(total: String?) {
        reviewDiggs = Utils.parseLongOr(total)
        showDiggs()
    }

    /** Total plays and likes of the user's videos, from the videos tab; the likes count toward 获赞. */
    fun setVideoNumber(playNums: String?, likeNums: String?) {
        // Only likeNums is kept; it replaces the video share of the total.
        videoDiggs = Utils.parseLongOr(likeNums)
        showDiggs()
    }

    /** A post of this user was liked on the posts tab. */
    fun resetState() {
        // Adds one to the post share without reloading.
        postDiggs++
        showDiggs()
    }

    /** A wine review of this user was liked on the reviews tab. */
    fun resetSession() {
        // Adds one to the review share without reloading.
        reviewDiggs++
        showDiggs()
    }
}
