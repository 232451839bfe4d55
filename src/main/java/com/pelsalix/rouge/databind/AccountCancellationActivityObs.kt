/*
 * Holds the bindable state of an account cancellation screen: the entered verification code, the
 * stored phone number shown formatted, and the drawables, colour and hint for the get-code and
 * next buttons. Setting code rechecks the next button, but the get-code button recolours only when
 * a caller runs checkGetCode.
 */
package com.pelsalix.rouge.databind

import android.graphics.drawable.Drawable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.pelsalix.rouge.BR
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

class AccountCancellationActivityObs : BaseObservable() {

    //验证码
    @get:Bindable
    var code: String? = null
        set(res) {
            // Trimming first means surrounding spaces do not count toward the length that canNext
            // compares; a null input stays null.
            field = res?.trim()
            notifyPropertyChanged(BR.code)
            checkCanNext()
        }

    //手机号码
    val phone: String = FormatUtil.formatPhone(SPUserUtil.phone)

    //获取验证码
    @get:Bindable
    var codeViewBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_ededed_sr_cr_c)
        set(res) {
            field = res
            notifyPropertyChanged(BR.codeViewBackground)
        }

    @get:Bindable
    var codeViewColor: Int = Utils.parseColor("#999999")
        set(res) {
            field = res
            notifyPropertyChanged(BR.codeViewColor)
        }

    @get:Bindable
    var nextViewBackground: Drawable = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        set(res) {
            field = res
            notifyPropertyChanged(BR.nextViewBackground)
        }

    @get:Bindable
    var getCodeViewHint: String? = "获取验证码"
        set(res) {
            field = res
            notifyPropertyChanged(BR.getCodeViewHint)
        }

    /**
     * The last result of canNext. It starts false to match the initial disabled next background,
     * so the drawable is reloaded only when the result flips.
     */
    private var isCanBind = false

    fun canGetCode(): Boolean {
        // Both length checks are strict: if the resource held 11, the formatted phone would need
        // at least 12 characters. The hint must also equal one of the two request prompts.
        return phone.length > Utils.getIntegerFromValues(R.integer.wy_check_phone_length)
                && (getCodeViewHint == "获取验证码" || getCodeViewHint == "重新获取")
    }

    fun canNext(): Boolean {
        // The elvis binds tighter than the comparison, so a null code is compared as length 0.
        return phone.length > Utils.getIntegerFromValues(R.integer.wy_check_phone_length) &&
                code?.length ?: 0 > Utils.getIntegerFromValues(R.integer.wy_check_code_length)
    }

    fun checkCanNext() {
        if (canNext()) {
            if (!isCanBind) {
                nextViewBackground = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            isCanBind = true
        } else {
            if (isCanBind) {
                nextViewBackground = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            isCanBind = false
        }
    }

    /**
     * No setter here calls this, so after changing getCodeViewHint the caller must run it to
     * recolour the get-code button.
     */
    fun checkGetCode() {
        if (canGetCode()) {
            codeViewBackground = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_c)
            codeViewColor = Utils.parseColor("#FFFFFF")
        } else {
            codeViewBackground = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_ededed_sr_cr_c)
            codeViewColor = Utils.parseColor("#999999")
        }
    }
}
