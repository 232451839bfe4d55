/*
 * Shows one privacy category, chosen by the integer extra "type", and prompts the user to open
 * system settings when its permission is missing. start stores the type under the same "type" key
 * that the lazy type property reads back, defaulting to 0. initView2 shows only the layout section
 * that matches the type. For 1, 2 or 3 it also sets the title and loads the header image, then
 * checks the matching permission and shows a dialog that cannot be dismissed when that permission
 * is absent. For any other value all three sections stay hidden, no title or image is set and no
 * check is made. The go button opens system settings for every type.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.util.ActivityLauncher
import app.util.ImageLoader
import app.util.PermissionUtils
import app.util.Utils
import app.util.ResultCallback

class PrivacySettingsDetailsActivity : BaseActivity() {
    companion object {
        fun start(context: Context?, type: Int) {
            context ?: return
            if (UserPrefs.isLogin()) {
                val intent = Intent(context, PrivacySettingsDetailsActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else
                LoginActivity.start(context)

        }
    }

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_privacy_setting_details
    }

    /**
     * When the extra is absent the value is 0, which matches no section and no branch below.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    private val imageView by lazy {
        findViewById<ImageView>(
            R.id.wy_iv_top
        )
    }

    private val layout1 by lazy { findViewById<View>(R.id.layout_1) }

    private val layout2 by lazy { findViewById<View>(R.id.layout_2) }

    private val layout3 by lazy { findViewById<View>(R.id.layout_3) }

    private val goButton by lazy { findViewById<TextView>(R.id.wy_tv_go) }

    override fun initView2() {
        // Each section is visible only for its own type, so a type from 1 to 3 shows exactly one
        // and any other value shows none.
        layout1.visibility = if (type == 1) View.VISIBLE else View.GONE
        layout2.visibility = if (type == 2) View.VISIBLE else View.GONE
        layout3.visibility = if (type == 3) View.VISIBLE else View.GONE

        when (type) {
            1 -> {
                setupTitleBar(R.id.wy_as_0, "相册")
                ImageLoader.loadImage(
                    this,
                    imageView,
                    "https://img.shop.example/mini/v3/privacy/privacy_set_album.jpeg",
                    R.drawable.wy_default_grey_1
                )
                // The permission is checked only when initView2 runs; the dialog is shown only if
                // the album permission is missing.
                if (!PermissionUtils.hasAlbumPermission(this))
                    // Because cancelable is false, the user can leave the dialog only through the
                    // result handled below.
                    DialogFactory.showConfirmDialog(
                        null,
                        this,
                        "请前往系统设置进行修改,以为您提供更精准服务",
                        "确定",
                        object : ResultCallback { override fun onResult(type: Int, msg: String?, data: Any?) {
                            // Inside the callback, type is the callback's result parameter and not
                            // the activity's type property. A result of 1 opens system settings;
                            // any other result finishes this activity.
                            if (type == 1) {
                                ActivityLauncher.launchSystemSettings(this@PrivacySettingsDetailsActivity)
                            } else {
                                finish()
                            }
                        } },
                        title = "相册未开启",
                        cancelable = false
                    )
            }
            2 -> {
                setupTitleBar(R.id.wy_as_0, "广告标识符")
                ImageLoader.loadImage(
                    this,
                    imageView,
                    "https://img.shop.example/mini/v3/privacy/privacy_set_ads.jpeg",
                    R.drawable.wy_default_grey_1
                )
                // Same flow as the album case, but gated on the ad identifier check and with its
                // own dialog title.
                if (!PermissionUtils.hasAdIdentifierPermission(this))
                    DialogFactory.showConfirmDialog(
                        null,
                        this,
                        "请前往系统设置进行修改,以为您提供更精准服务",
                        "确定",
                        object : ResultCallback { override fun onResult(type: Int, msg: String?, data: Any?) {
                            // A result of 1 opens system settings; any other result closes the
                            // screen.
                            if (type == 1) {
                                ActivityLauncher.launchSystemSettings(this@PrivacySettingsDetailsActivity)
                            } else {
                                finish()
                            }
                        } },
                        title = "广告标识符未开启",
                        cancelable = false
                    )
            }
            3 -> {
                setupTitleBar(R.id.wy_as_0, "相机")
                ImageLoader.loadImage(
                    this,
                    imageView,
                    "https://img.shop.example/mini/v3/privacy/privacy_set_camera.jpeg",
                    R.drawable.wy_default_grey_1
                )
                // Same flow again, gated on the camera permission check.
                if (!PermissionUtils.hasCameraPermission(this))
                    DialogFactory.showConfirmDialog(
                        null,
                        this,
                        "请前往系统设置进行修改,以为您提供更精准服务",
                        "确定",
                        object : ResultCallback { override fun onResult(type: Int, msg: String?, data: Any?) {
                            // A result of 1 opens system settings; any other result closes the
                            // screen.
                            if (type == 1) {
                                ActivityLauncher.launchSystemSettings(this@PrivacySettingsDetailsActivity)
                            } else {
                                finish()
                            }
                        } },
                        title = "相机未开启",
                        cancelable = false
                    )
            }
        }

        // This listener is set after the when block, so the button opens system settings whatever
        // the type is, even 0.
        goButton.setOnClickListener { ActivityLauncher.launchSystemSettings(this) }
    }
}
