/*
 * Buy-click listener that acts only after the shared BooleanRef marks a package as selected. For a
 * logged-in user it reports result code 0 with the count as a string and the adapter's selected
 * item. Otherwise it opens the login screen and reports nothing.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.adapter.GoodPackageAdapter
import app.cache.UserPrefs
import app.util.ResultCallback
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.GoodPackageM
import kotlin.jvm.internal.Ref

/**
 * 商品购买点击监听器。
 * 检查登录状态后通知购买信息，未登录时跳转登录页面。
 */
class GoodsBuyClickListener(
    private val selected: Ref.BooleanRef,
    private val count: Ref.IntRef,
    private val adapter: GoodPackageAdapter,
    private val context: Context,
    firstText: String?,
    secondText: String?,
    private val callback: ResultCallback,
    packageModel: GoodPackageM?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // While nothing is selected the click is ignored entirely, including the login check.
        if (selected.element) {
            if (UserPrefs.instance.isLogin) {
                callback.onResult(0, count.element.toString(), adapter.getSelectedItem())
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
