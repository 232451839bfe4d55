/*
 * Shows a fixed list of three privacy categories (album, ad identifier, camera) to a logged-in
 * user and opens the details screen for whichever row is tapped. start checks login before
 * launching and sends the user to LoginActivity otherwise. initView2 gives the RecyclerView a
 * vertical linear layout, loads the fixed items into the adapter and hands the tapped item's type
 * to PrivacySettingsDetailsActivity.start, whose layout and permission check are chosen from that
 * type.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.model.PrivacyItem
import app.adapter.PrivacySettingsAdapter
import app.cache.UserPrefs
import app.util.Utils

class PrivacySettingsActivity : BaseActivity() {
    companion object {
        fun start(context: Context?) {
            // With a null context nothing starts, not even the login screen.
            context ?: return
            if (UserPrefs.isLogin()) {
                val intent = Intent(context, PrivacySettingsActivity::class.java)
                context.startActivity(intent)
            } else
                LoginActivity.start(context)

        }
    }

    override fun getLayoutId(): Int {
        // Setting the status bar colour here is a side effect of being asked for the layout id.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_privacy_settings
    }

    private val recyclerView by lazy {
        // The non-null assertion throws if the inflated layout has no view with this id.
        findViewById<RecyclerView>(
            R.id.wy_rv
        )!!
    }

    private val adapter by lazy { PrivacySettingsAdapter() }


    /**
     * 相册状态
     * 广告状态
     * 相机权限状态
     */
    private val items by lazy {
        listOf(PrivacyItem(1,
            "https://img.shop.example/mini/v3/privacy/privacy_set_album.jpeg",
            R.drawable.wy_icon_p_xc,
            "相册",
            "帮助您实现图片和文件的保存和读取"
        ), PrivacyItem(2,
            "https://img.shop.example/mini/v3/privacy/privacy_set_ads.jpeg",
            R.drawable.wy_icon_p_ad,
            "广告标识符",
            "允许广告标识符追踪可帮助商品服务更契合您的需求，减少无关广告的侵扰"
        ), PrivacyItem(3,
            "https://img.shop.example/mini/v3/privacy/privacy_set_camera.jpeg",
            R.drawable.wy_icon_p_xj,
            "相机",
            "进行扫码、拍摄，用于登录、购物、直接拍摄上传图片等"
        ))
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_as_0, "隐私设置")
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The list is built once by the lazy delegate, so the adapter always receives the same
        // three entries.
        adapter.setList(items)
        adapter.setOnItemClickListener { _, _, position ->
            val p = adapter.getItem(position)
            // Only the item's type is passed on; the details screen chooses its title, image and
            // permission check from it alone.
            PrivacySettingsDetailsActivity.start(this, p.type)
        }
    }
}
