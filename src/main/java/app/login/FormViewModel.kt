/*
 * Holds the state of a two-level form choice and its entered text for data binding, and every
 * observable setter announces its change through a fixed numeric property id. The selectType
 * methods set the top-level type and its colors, then hand off to resetToType1 or setToType2 for
 * the sub-level state. Each text setter reruns updateButton, which derives the submit background
 * from isValid. type and subType carry no notification, so they affect the screen only through
 * these methods. isValid rejects type 0, so one of the selectType methods must run before the form
 * can become valid.
 */
package app.login

import androidx.databinding.BaseObservable
import app.util.Utils
import com.pelsalix.rouge.activity.R

class FormViewModel: BaseObservable() {
    var address: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(2)
            // Every text setter ends this way, so the submit background is recomputed on each
            // change. Setters never compare old and new values, so assigning the same value still
            // notifies.
            this.updateButton()
        }
    var bankCard: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(3)
            this.updateButton()
        }
    var remark: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(4)
            this.updateButton()
        }
    var email: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(5)
            this.updateButton()
        }
    var checkable: Boolean = false
        set(value) {
            field = value
            // Flag and style setters only notify; unlike the text setters they never rerun
            // updateButton.
            notifyPropertyChanged(39)
        }
    var name: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(19)
            this.updateButton()
        }
    /**
     * Starts as the pale drawable, which matches the invalid state; updateButton swaps it between
     * this and the red drawable.
     */
    var background: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(51)
        }
    var icon: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_fold_4)
        set(value) {
            field = value
            notifyPropertyChanged(26)
        }
    var iconAlt: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_fold_4)
        set(value) {
            field = value
            notifyPropertyChanged(31)
        }
    // AddInvoiceBinding2 reads these flags as isIconOpen, isSelected, isChecked, isSpecialType.
    @get:JvmName("isIconOpen")
    var iconOpen: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(38)
        }
    var note: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(27)
            this.updateButton()
        }
    var expanded: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(46)
        }
    @get:JvmName("isSelected")
    var selected: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(47)
        }
    /**
     * Plain field with no notification. It is set by selectType1 or selectType2, read by isValid
     * and setToType2, and stays 0 until one of those is called.
     */
    var type: Int = 0
    var backgroundSelected: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(56)
        }
    var normalBackground: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(20)
        }
    var normalTextColor: Int = app.util.Utils.parseColorOr("#333333")
        set(value) {
            field = value
            notifyPropertyChanged(21)
        }
    @get:JvmName("isChecked")
    var checked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(36)
        }
    var borderColor: Int = app.util.Utils.parseColorOr("#333333")
        set(value) {
            field = value
            notifyPropertyChanged(59)
        }
    var borderBackground: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(58)
        }
    @get:JvmName("isSpecialType")
    var disabled: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(50)
        }
    var selectedBackground: android.graphics.drawable.Drawable = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        set(value) {
            field = value
            notifyPropertyChanged(22)
        }
    var textColor: Int = app.util.Utils.parseColorOr("#333333")
        set(value) {
            field = value
            notifyPropertyChanged(57)
        }
    var selectedTextColor: Int = app.util.Utils.parseColorOr("#333333")
        set(value) {
            field = value
            notifyPropertyChanged(23)
        }
    var extra: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(32)
            this.updateButton()
        }
    /**
     * Stays 0 until resetToType1 or setToType2 runs. While it is 0, selectType1 changes only its
     * own colors.
     */
    var subType: Int = 0
    var code: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(25)
            this.updateButton()
        }
    var subtitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(33)
            this.updateButton()
        }
    var phone: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(30)
            this.updateButton()
        }
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(1)
            this.updateButton()
        }

    // Which fields are required depends on the selected type and sub type.
    fun isValid(): Boolean {
        // With type 2, all seven of name, phone, code, address, email, bankCard and remark must be
        // non-empty, and subType is ignored. With type 1 and subType 2, name "A", phone "" and
        // code "9" fail on phone. title, subtitle, note and extra are never read here.
        return when (type) {
            1 -> {
                when (subType) {
                    1 -> {
                        if (name.isNullOrEmpty() || code.isNullOrEmpty()) false else true
                    }
                    2 -> {
                        if (name.isNullOrEmpty() || phone.isNullOrEmpty() || code.isNullOrEmpty()) false else true
                    }
                    else -> false
                }
            }
            2 -> {
                if (name.isNullOrEmpty() || phone.isNullOrEmpty() || code.isNullOrEmpty() || address.isNullOrEmpty() || email.isNullOrEmpty() || bankCard.isNullOrEmpty() || remark.isNullOrEmpty()) false else true
            }
            else -> false
        }
    }

    /**
     * Assigns background on every call, so listeners are told even when validity did not change.
     */
    fun updateButton() {
        if (this.isValid()) {
            this.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            this.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }

    /**
     * Sets subType 1 and moves the red outline and text color to the normal style and grey to the
     * selected style. It then clears every flag, including disabled, and reruns validation because
     * the required fields depend on subType.
     */
    fun resetToType1() {
        this.subType = 1
        this.normalBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        this.normalTextColor = Utils.parseColorOr("#E80404")
        this.selectedBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        this.selectedTextColor = Utils.parseColorOr("#333333")
        this.checkable = false
        this.iconOpen = false
        this.selected = false
        this.expanded = false
        disabled = false
        this.updateButton()
    }

    /**
     * The counterpart of resetToType1 for subType 2: the colors swap sides and disabled is set.
     * The flag state depends on type, so type must be assigned before this call, as both
     * selectType methods do. With type 0 neither branch runs, and only the colors and disabled
     * change.
     */
    fun setToType2() {
        this.subType = 2
        this.selectedBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        this.selectedTextColor = Utils.parseColorOr("#E80404")
        this.normalBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        this.normalTextColor = Utils.parseColorOr("#333333")
        disabled = true
        when (this.type) {
            1 -> {
                this.icon = Utils.getDrawable2(R.drawable.wy_fold_4)
                this.iconAlt = Utils.getDrawable2(R.drawable.wy_fold_4)
                this.checkable = true
                this.iconOpen = false
                this.selected = false
                this.expanded = false
            }
            2 -> {
                this.icon = Utils.getDrawable2(R.drawable.wy_fold_4)
                this.iconAlt = Utils.getDrawable2(R.drawable.wy_fold_4)
                this.checkable = false
                this.iconOpen = true
                this.selected = true
                this.expanded = false
            }
        }
        this.updateButton()
    }

    /**
     * Flips expanded and picks the matching iconAlt: fold_8 when expanded, fold_4 when collapsed.
     * setToType2 sets expanded and iconAlt directly without going through here.
     */
    fun toggleExpanded() {
        this.expanded = !this.expanded
        if (this.expanded) {
            this.iconAlt = Utils.getDrawable2(R.drawable.wy_fold_8)
        } else {
            this.iconAlt = Utils.getDrawable2(R.drawable.wy_fold_4)
        }
    }

    fun toggleIconOpen() {
        // Same pattern as toggleExpanded, applied to iconOpen and icon.
        this.iconOpen = !this.iconOpen
        if (this.iconOpen) {
            this.icon = Utils.getDrawable2(R.drawable.wy_fold_8)
        } else {
            this.icon = Utils.getDrawable2(R.drawable.wy_fold_4)
        }
    }

    fun selectType1() {
        // Type is set first because setToType2 branches on it and isValid reads it. The sub-level
        // state is reapplied: subType 1 reruns resetToType1 and subType 2 reruns setToType2. Any
        // other subType, including the initial 0, leaves the sub-level state alone and skips
        // updateButton.
        this.type = 1
        this.backgroundSelected = Utils.getDrawable2(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        this.textColor = Utils.parseColorOr("#E80404")
        this.borderBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        this.borderColor = Utils.parseColorOr("#333333")
        this.checked = true
        when (this.subType) {
            1 -> this.resetToType1()
            2 -> this.setToType2()
        }
    }

    fun selectType2() {
        // Always ends in setToType2, which forces subType to 2; isValid ignores subType for type 2
        // in any case. The colors are the inverse of selectType1, with the red outline on the
        // border pair.
        this.type = 2
        this.borderBackground = Utils.getDrawable2(R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
        this.borderColor = Utils.parseColorOr("#E80404")
        this.backgroundSelected = Utils.getDrawable2(R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
        this.textColor = Utils.parseColorOr("#333333")
        this.checked = false
        this.setToType2()
    }
}
