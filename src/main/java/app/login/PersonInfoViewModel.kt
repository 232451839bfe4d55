package app.login

import androidx.databinding.BaseObservable
import app.util.Utils
import com.pelsalix.rouge.activity.R

/**
 * Each setter notifies with its own id, which must match the id the layout binds to, or the view
 * does not refresh.
 */
class PersonInfoViewModel: BaseObservable() {
    var avatar: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_new_person_bg_4)
        set(value) {
            field = value
            notifyPropertyChanged(28)
        }
    var vip: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(35)
        }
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
     * Shows "未知" until a name is assigned.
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
    /**
     * Starts true, unlike every other flag here.
     */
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
     * The counts are held as text, so any number formatting happens before assignment.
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
            // Null or empty falls back to the default. Despite the nullable type, the stored value
            // is never null or empty.
            field = if (value.isNullOrEmpty()) {
                "大家都在搜"
            } else {
                value
            }
            notifyPropertyChanged(34)
        }
    var followed: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(44)
        }
    var blocked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(40)
        }
    var muted: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }
    var starred: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }
    var premium: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(43)
        }
    var liked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(48)
        }
    var collected: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(49)
        }
}
