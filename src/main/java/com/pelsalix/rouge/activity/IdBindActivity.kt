/*
 * Screen that shows the user's masked phone number and WeChat binding state, and lets them rebind
 * the phone or link WeChat. A WechatBindViewModel does the network work, and the activity observes
 * three of its LiveData results. The WeChat flow starts with a click that calls WeChatApi login.
 * An RxBus event then carries the login code to loginByCode. A successful bindResult feeds the
 * returned openid and unionid into bindWechat, whose outcome arrives on unbindResult. The RxBus
 * subscription stays open until onDestroy.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.WeChatApi
import app.viewmodel.WechatBindViewModel
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.OpenIdM
import com.pelsalix.rouge.model.RxWxLoginModel
import com.pelsalix.rouge.model.WechatM
import rx.Subscription
import rx.functions.Action1

class IdBindActivity : BaseActivity() {

    /**
     * Opens this screen only when UserPrefs.isLogin is true; otherwise it routes to LoginActivity
     * instead.
     */
    companion object Launcher {
        fun launch(context: Context) {
            if (UserPrefs.isLogin) {
                context.startActivity(Intent(context, IdBindActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }

    private var phoneView: TextView? = null
    private var bindStatusView: TextView? = null
    private var changeBindView: TextView? = null

    /**
     * Kept so onDestroy can unregister it from RxBus.
     */
    private var eventSubscription: Subscription? = null

    private var viewModel: WechatBindViewModel? = null

    /**
     * Built when a WeChat login event arrives, reused through LoadingDialog.create, and hidden by
     * a failed bindResult or by any unbindResult.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_id_bind
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_aib_0, "账号绑定")
        // The retry callback reaches the view model through the nullable field, which is only
        // assigned further down this method.
        loadingHelper = StateView(findViewById(R.id.wy_aib_15), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                viewModel?.loadOpenId()
            }
        })

        findViewById<View>(R.id.wy_aib_2).setOnClickListener {
            // Request code 1 is the one onActivityResult checks to refresh the phone text.
            BindPhoneActivity.start(this, 1)
        }

        val phone = findViewById<TextView>(R.id.wy_aib_13)
        phone.text = FormatUtils.maskMiddle(UserPrefs.telephone)
        phoneView = phone
        findViewById<View>(R.id.wy_aib_8).setOnClickListener(LogoutClickListener)
        bindStatusView = findViewById(R.id.wy_aib_14)
        changeBindView = findViewById(R.id.wy_aib_11)

        val model = ViewModelProvider(this).get(WechatBindViewModel::class.java)
        // On error_code 0, error_msg holds JSON that is parsed into WechatM, and its ids go to
        // bindWechat. The early return keeps the dialog showing for that second request; any other
        // code hides it.
        model.bindResult.observe(this, Observer { result ->
            if (result.error_code == 0) {
                val wechatM =
                    FormatUtils.fromJson2<WechatM>(result.error_msg.toString(), WechatM::class.java)
                viewModel?.bindWechat(wechatM?.openid, wechatM?.unionid)
                return@Observer
            }

            loadingDialog?.hide()
        })

        // The dialog is hidden whatever the outcome, but the toast and status text change only on
        // error_code 0.
        model.unbindResult.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                ToastUtil.lazyInstance.showLiked("绑定")
                bindStatusView?.text = "已绑定"
            }
        })

        // A null or empty openid leaves the status texts as the layout set them. A non-zero code
        // shows the request error, whose retry calls loadOpenId.
        model.openIdData.observe(this, Observer { result ->
            if (result.error_code == 0) {
                loadingHelper?.dismiss()
                val openId = result.data?.openid
                if (!openId.isNullOrEmpty()) {
                    bindStatusView?.text = "已绑定"
                    changeBindView?.text = "换绑"
                }
            } else {
                loadingHelper?.showRequestError()
            }
        })
        viewModel = model

        eventSubscription = RxBus.instanceLazy.subscribe(RxWxLoginModel::class.java, object : Action1<RxWxLoginModel> {
            override fun call(model: RxWxLoginModel) {
                loadingDialog = LoadingDialog.create(loadingDialog, this@IdBindActivity)
                // A null code is sent as an empty string.
                viewModel?.loginByCode(loadingDialog, model.code?: "")
            }
        })
        loadingHelper?.showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 counts, and then the phone is re-read from UserPrefs
        // and masked again.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        phoneView?.text = FormatUtils.maskMiddle(UserPrefs.telephone)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here stops bus events from reaching this activity after it is destroyed.
        RxBus.instanceLazy.unregister(eventSubscription)
        super.onDestroy()
    }

    /**
     * A stateless singleton whose click starts a WeChat login; the screen then acts on the
     * RxWxLoginModel events it receives from RxBus.
     */
    private object LogoutClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WeChatApi.instanceLazy.login()
        }
    }

}
