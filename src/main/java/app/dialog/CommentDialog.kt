/*
 * Builds a bottom-anchored comment input dialog in one of three layouts chosen by dialogType. It
 * hands the input controls and the caller's ResultCallback to DialogFactory.bindInputView, which
 * does the sending work. The companion's getInstance is the entry point: it shows an existing
 * dialog again, or checks for an activity and a logged-in user before it constructs and shows a
 * new one. The dialog and its EditText are created once in init and after that are only shown,
 * given a hint, cleared or dismissed.
 */
package app.dialog

import android.app.Dialog
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.CheckBox
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cache.UserPrefs
import app.util.ResultCallback
import app.util.SmilePanel
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CommentDialogStyle2M

/**
 * dialogType picks the layout: 1 and 2 each have their own, and any other value falls to a reduced
 * layout; payload is read only when dialogType is 2.
 */
class CommentDialog(
    private val activity: FragmentActivity,
    private val dialogType: Int,
    private val data: SmilePanel?,
    private val payload: Any?,
    listener: ResultCallback,
) {
    /**
     * Both lateinit fields are assigned in every branch of init, so they are set before any public
     * method can run.
     */
    private lateinit var dialog: Dialog
    private lateinit var editText: EditText

    init {
        when (dialogType) {
            1 -> {
                dialog = DialogFactory.createDialog(
                    activity,
                    R.layout.wy_dialog_comment,
                    Gravity.BOTTOM,
                    true,
                    onMyListener = listener
                )
                // Every layout uses the same id for the text field, so dismiss, setHint and
                // clearAndDismiss work on one field whatever the type.
                editText = dialog.findViewById<EditText>(R.id.wy_dialog_comment_1)!!
                DialogFactory.bindInputView(
                    activity,
                    data,
                    dialog.findViewById(R.id.wy_dialog_comment_0),
                    dialog.findViewById(R.id.wy_dialog_comment_2),
                    dialog.findViewById<ImageView>(R.id.wy_dialog_comment_8)!!,
                    dialog.findViewById<CheckBox>(R.id.wy_dialog_comment_3)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_4)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_5)!!,
                    editText,
                    listener
                )
            }

            2 -> {
                dialog = DialogFactory.createDialog(
                    activity,
                    R.layout.wy_dialog_comment2,
                    Gravity.BOTTOM,
                    true,
                    onMyListener = listener
                )
                editText = dialog.findViewById<EditText>(R.id.wy_dialog_comment_1)!!
                // A payload that is null or of another type makes this safe cast give null, so the
                // name and team views keep their layout defaults.
                val style2Data = payload as? CommentDialogStyle2M
                if (style2Data != null) {
                    dialog.findViewById<TextView>(R.id.wy_dialog_comment_9)!!.text =
                        style2Data.name
                    // Only vote values "1" and "2" change the team label's text and background;
                    // any other value leaves the label as laid out.
                    if (style2Data.vote == "1") {
                        val teamView = dialog.findViewById<TextView>(R.id.wy_dialog_comment_10)!!
                        teamView.text = "蓝队"
                        teamView.background = Utils.getDrawable2(
                            R.drawable.wy_shape_bg_2e7bff_sr_cr_l
                        )
                    }
                    if (style2Data.vote == "2") {
                        val teamView = dialog.findViewById<TextView>(R.id.wy_dialog_comment_10)!!
                        teamView.text = "红队"
                        teamView.background = Utils.getDrawable2(
                            R.drawable.wy_shape_bg_e80404_sr_cr_l
                        )
                    }
                }
                DialogFactory.bindInputView(
                    activity,
                    data,
                    dialog.findViewById(R.id.wy_dialog_comment_0),
                    dialog.findViewById(R.id.wy_dialog_comment_2),
                    dialog.findViewById<ImageView>(R.id.wy_dialog_comment_8)!!,
                    dialog.findViewById<CheckBox>(R.id.wy_dialog_comment_3)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_4)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_5)!!,
                    editText,
                    listener
                )
            }

            else -> {
                dialog = DialogFactory.createDialog(
                    activity,
                    R.layout.wy_dialog_comment_1,
                    Gravity.BOTTOM,
                    true,
                    onMyListener = listener
                )
                editText = dialog.findViewById<EditText>(R.id.wy_dialog_comment_1)!!
                // This layout gets no SmilePanel data and null for the two views the other layouts
                // pass, so only the remaining controls are bound.
                DialogFactory.bindInputView(
                    activity,
                    null,
                    null,
                    null,
                    dialog.findViewById<ImageView>(R.id.wy_dialog_comment_8)!!,
                    dialog.findViewById<CheckBox>(R.id.wy_dialog_comment_3)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_4)!!,
                    dialog.findViewById<View>(R.id.wy_dialog_comment_5)!!,
                    editText,
                    listener
                )
            }
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Changes only the placeholder; any text already typed stays in the field.
     */
    fun setHint(string: String) {
        editText.hint = string
    }

    fun show() {
        dialog.show()
    }

    /** After a comment is sent: the typed text goes, then the dialog closes. */
    fun clearAndDismiss() {
        editText.setText("")
        dialog.dismiss()
    }

    companion object {
        // The names callers reach getInstance by.
        val instance: Companion get() = this
        /**
         * create and show forward every argument unchanged, so all three companion functions
         * behave alike, including the login check.
         */
        fun create(existingDialog: CommentDialog?, activity: FragmentActivity?, onMyListener: ResultCallback, dialogType: Int = 0,
            data: SmilePanel? = null, payload: Any? = null) = getInstance(existingDialog, activity, onMyListener, dialogType, data, payload)
        fun show(existingDialog: CommentDialog?, activity: FragmentActivity?, onMyListener: ResultCallback, dialogType: Int = 0,
            data: SmilePanel? = null, payload: Any? = null) = getInstance(existingDialog, activity, onMyListener, dialogType, data, payload)

        fun getInstance(
            existingDialog: CommentDialog?,
            activity: FragmentActivity?,
            onMyListener: ResultCallback,
            dialogType: Int = 0,
            data: SmilePanel? = null,
            payload: Any? = null,
        ): CommentDialog? {
            // An existing dialog is shown again as it was built, and the activity, type, data and
            // payload passed now are not applied to it, so a different layout needs a null
            // existingDialog.
            if (existingDialog != null) {
                existingDialog.show()
                return existingDialog
            }
            if (activity == null) {
                return null
            }
            // Without a login, the login screen is started and null is returned; a caller that
            // stores the null builds a fresh dialog on its next call.
            if (!UserPrefs.isLogin) {
                LoginActivity.start(activity)
                return null
            }
            // The new dialog is shown before it is returned, so the caller can store it and pass
            // it back as existingDialog next time.
            val dialog = CommentDialog(activity, dialogType, data, payload, onMyListener)
            dialog.show()
            return dialog
        }
    }
}
