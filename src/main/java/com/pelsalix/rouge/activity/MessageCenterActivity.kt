package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.cache.UserPrefs
import app.ui.fragment.LogisticsNoticeFragment
import app.ui.fragment.MessageNoticeFragment
import app.ui.fragment.NoticeFragment
import app.util.Utils
import app.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R

/**
 * Message center: system notices, interaction notices and logistics notices, one tab each, with
 * the unread count of each kind on its tab.
 */
class MessageCenterActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            context ?: return
            // Reading messages needs a signed-in user.
            if (!UserPrefs.isLogin()) {
                LoginActivity.start(context)
                return
            }
            context.startActivity(Intent(context, MessageCenterActivity::class.java))
        }
    }

    /** Tab titles in page order; the notice types "0", "1", "2" are the page indexes. */
    private val titles = listOf("系统通知", "互动消息", "物流通知")
    private val badges = arrayOfNulls<TextView>(3)

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_message_center
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_mc_0, "消息中心")
        val viewPager = requireViewById<ViewPager2>(R.id.wy_activity_mc_2)
        val pagerAdapter = FragmentsAdapter(this)
        pagerAdapter.addFragment(NoticeFragment())
        pagerAdapter.addFragment(MessageNoticeFragment())
        pagerAdapter.addFragment(LogisticsNoticeFragment())
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = titles.size
        TabLayoutMediator(requireViewById<TabLayout>(R.id.wy_activity_mc_1), viewPager) { tab, position ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.wy_tab_message_center, viewPager, false)!!
            itemView.findViewById<TextView>(R.id.wy_tab_mc_0).text = titles[position]
            badges[position] = itemView.findViewById(R.id.wy_tab_mc_1)
            tab.customView = itemView
        }.attach()
        refreshBadges(null)
    }

    /**
     * Called by a notice page after it has read its notices (type "0", "1" or "2"); that count is
     * cleared in the stored numbers by the page, and every badge is drawn again from them.
     */
    fun refreshBadges(type: String?) {
        val nums = UserPrefs.getInformationNums()
        ViewHelper.setBadgeCount(badges[0], nums.system_num)
        ViewHelper.setBadgeCount(badges[1], nums.user_num)
        ViewHelper.setBadgeCount(badges[2], nums.logistics_num)
    }
}
