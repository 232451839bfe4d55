/*
 * Drives a verification-code screen for the stored telephone number. The code setter trims its
 * input and reruns refreshCodeState, which turns the confirm background red once both the phone
 * and the code pass their length checks. updateSendButton restyles the send button from
 * hasValidPhone. codeEnabled remembers the last result, so the confirm background is replaced only
 * when that result changes.
 */
package app.login

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.Utils
import com.pelsalix.rouge.activity.R

class GetCodeViewModel : BaseObservable() {
    var code: String? = null
        set(value) {
            // Stored after trimming; null stays null and counts as length 0 in hasValidCode.
            field = value?.trim()?.toString()
            notifyPropertyChanged(7)
            this.refreshCodeState()
        }
    var buttonBackground: Drawable = Utils.getDrawable2(R.drawable.wy_ripple_bg_ededed_sr_cr_c)
        set(value) {
            field = value
            notifyPropertyChanged(8)
        }
    /**
     * Read once when the model is built. Later changes to the stored telephone do not show here.
     */
    // The binding (AccountCancellationBindingImpl) reads these three as mobileText, mobileErrorBackground, codeText.
    @get:JvmName("getMobileText")
    val phone: String = FormatUtils.instance.maskMiddle(UserPrefs.instance.telephone)
    var buttonTextColor: Int = Utils.parseColorOr("#999999")
        set(value) {
            field = value
            notifyPropertyChanged(9)
        }
    /**
     * Mirrors the last hasValidCode result and starts false, which matches the pale initial
     * errorBackground.
     */
    private var codeEnabled: Boolean = false
    @get:JvmName("getMobileErrorBackground")
    var errorBackground: Drawable = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(29)
        }
    @get:JvmName("getCodeText")
    var buttonText: String = "获取验证码"
        set(value) {
            field = value
            notifyPropertyChanged(11)
        }

    fun hasValidPhone(): Boolean {
        // Checks that the masked phone is strictly longer than the integer resource and that
        // buttonText is one of the two idle labels. While buttonText holds any other text, this
        // returns false. Nothing in this class calls updateSendButton, so callers must call it
        // after changing buttonText.
        return if (phone.length > Utils.getIntegerRes(R.integer.wy_check_phone_length) && ("获取验证码" == buttonText || "重新获取" == buttonText)) true else false
    }

    fun hasValidCode(): Boolean {
        // Both length checks are strict: with a code limit of 4, a five-character code passes and
        // a four-character one does not.
        return if (phone.length > Utils.getIntegerRes(R.integer.wy_check_phone_length) && (code?.length ?: 0) > Utils.getIntegerRes(
                R.integer.wy_check_code_length
            )
        ) true else false
    }

    fun refreshCodeState() {
        if (this.hasValidCode()) {
            if (!this.codeEnabled) {
                this.errorBackground = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            this.codeEnabled = true
        } else {
            if (this.codeEnabled) {
                this.errorBackground = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            this.codeEnabled = false
        }
    }

    fun updateSendButton() {
        if (this.hasValidPhone()) {
            this.buttonBackground = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_c)
            this.buttonTextColor = Utils.parseColorOr("#FFFFFF")
        } else {
            this.buttonBackground = Utils.getDrawable2(R.drawable.wy_ripple_bg_ededed_sr_cr_c)
            this.buttonTextColor = Utils.parseColorOr("#999999")
        }
    }
}
