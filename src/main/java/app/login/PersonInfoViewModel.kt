/*
 * Holds a user profile for data binding: text fields, counters and a set of Boolean state flags.
 * Each value is stored and then announced through notifyPropertyChanged with a fixed numeric id.
 * No setter compares the old and new values, so assigning the same value still notifies listeners.
 * Nothing here derives one property from another; callers fill in the fields and the binding reads
 * them.
 */
package app.login

import androidx.databinding.BaseObservable
import app.util.Utils
import com.pelsalix.rouge.activity.R

class PersonInfoViewModel: BaseObservable() {
    /**
     * Starts with a bundled drawable, so the binding never sees a null avatar.
     */
    var avatar: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_new_person_bg_4)
        set(value) {
            field = value
            notifyPropertyChanged(28)
        }
    // WyFragmentDetailBinding reads the Boolean flags through isX getters.
    @get:JvmName("isVip")
    var vip: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(35)
        }
    @get:JvmName("isVerified")
    var verified: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(45)
        }
    var city: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }
    /**
     * Non-null with a literal default, unlike the other text fields, which stay null until they
     * are set.
     */
    var nickname: String = "未知"
        set(value) {
            field = value
            notifyPropertyChanged(24)
        }
    var school: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }
    @get:JvmName("isOnline")
    var online: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(37)
        }
    var company: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(15)
        }
    @get:JvmName("isVisible")
    var visible: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(6)
        }
    var job: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(14)
        }
    var signature: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(17)
        }
    var region: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(16)
        }
    /**
     * The counts are kept as strings so the binding can show them as given; each one starts at
     * "0".
     */
    var postCount: String = "0"
        set(value) {
            field = value
            notifyPropertyChanged(52)
        }
    var fansCount: String = "0"
        set(value) {
            field = value
            notifyPropertyChanged(53)
        }
    var followCount: String = "0"
        set(value) {
            field = value
            notifyPropertyChanged(54)
        }
    var likeCount: String = "0"
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }
    var searchHint: String? = "大家都在搜"
        set(value) {
            // Declared nullable but never null: the initial value is the default literal, and the
            // setter restores it for null or empty input. So both "" and null give back the
            // default.
            field = if (value.isNullOrEmpty()) {
                "大家都在搜"
            } else {
                value
            }
            notifyPropertyChanged(34)
        }
    @get:JvmName("isFollowed")
    var followed: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(44)
        }
    @get:JvmName("isBlocked")
    var blocked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(40)
        }
    @get:JvmName("isMuted")
    var muted: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }
    @get:JvmName("isStarred")
    var starred: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }
    @get:JvmName("isPremium")
    var premium: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(43)
        }
    @get:JvmName("isLiked")
    var liked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(48)
        }
    @get:JvmName("isCollected")
    var collected: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(49)
        }
}
