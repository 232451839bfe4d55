/*
 * Builds and shows a comment input dialog anchored to the bottom of the screen. A style number
 * picks one of three layouts, and each layout's views are wired through
 * DialogUtil.initCommentView. Callers go through the companion show, which reuses a given
 * instance. Otherwise it creates one only when an activity is supplied and the user is logged in;
 * if not logged in, it opens the login screen and returns null. The init block assigns both
 * lateinit fields, dialog and editText, in every branch, which dismiss, show and setHit rely on.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.CommentDialogStyle2M
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils

/**
 * The constructor is private, so instances come only from the companion show. The listener is used
 * only inside init and is not kept as a field.
 */
class CommentDialog private constructor(
    private val fa: FragmentActivity,
    private val style: Int,
    private val smileUtil: SmileUtil?,
    private val anyM: Any?,
    onMyListener: OnMyListener,
) {
    /**
     * Assigned in each branch of the init block's when, so it is set before any public method can
     * run.
     */
    private lateinit var dialog: Dialog
    /**
     * Set in each branch, from the same view id in all three layouts.
     */
    private lateinit var editText: EditText

    companion object {
        /**
         * Callers should keep the returned instance and pass it back on the next call. For
         * example, the first call with dialog null and a logged-in user builds and shows a new
         * dialog. A later call with that instance only shows it again, ignoring the new fa, style,
         * smileUtil, anyM and listener.
         */
        fun show(
            dialog: CommentDialog?,
            fa: FragmentActivity?,
            onMyListener: OnMyListener,
            style: Int = 0,
            smileUtil: SmileUtil? = null,
            anyM: Any? = null,
        ): CommentDialog? {
            if (dialog != null) {
                dialog.show()
                return dialog
            } else {
                // A null activity returns null before the login check, so no login screen is
                // opened.
                if (fa == null) {
                    return null
                }
                // When not logged in, nothing is built and null is returned. A caller that stores
                // the result keeps null, so its next call repeats the login check.
                if (!SPUserUtil.isLogin()) {
                    LoginActivity.intentTo(fa)
                    return null
                }
                // By the time apply runs, init has already created the dialog, so show can use it
                // at once.
                return CommentDialog(fa, style, smileUtil, anyM, onMyListener).apply {
                    show()
                }
            }
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Changes only the input's hint text. It can be called at any time after construction, since
     * init always sets editText.
     */
    fun setHit(string: String) {
        editText.hint = string
    }

    fun show() {
        dialog.show()
    }

    init {
        // Only 1 and 2 are matched; the default style 0 and any other value fall to the else
        // layout.
        when (style) {
            1 -> {
                dialog = DialogUtil.initDialog(
                    fa = fa,
                    layoutId = R.layout.wy_dialog_comment,
                    gravity = Gravity.BOTTOM,
                    cancelable = true,
                    onMyListener = onMyListener
                ).apply {
                    editText = findViewById(R.id.wy_dialog_comment_1)
                    val backView = findViewById<View>(R.id.wy_dialog_comment_0)
                    val sendView = findViewById<ImageView>(R.id.wy_dialog_comment_2)
                    val smileView = findViewById<ImageView>(R.id.wy_dialog_comment_8)
                    val checkbox = findViewById<CheckBox>(R.id.wy_dialog_comment_3)
                    val checkbox1 = findViewById<View>(R.id.wy_dialog_comment_4)
                    val checkbox2 = findViewById<View>(R.id.wy_dialog_comment_5)
                    DialogUtil.initCommentView(
                        fa = fa,
                        smileUtil = smileUtil,
                        backView = backView,
                        sendView = sendView,
                        smileView = smileView,
                        anonymousView = checkbox,
                        hideCircleView = checkbox1,
                        hideReplyView = checkbox2,
                        editText = editText,
                        onMyListener = onMyListener
                    )
                }
            }
            2 -> {
                dialog = DialogUtil.initDialog(
                    fa = fa,
                    layoutId = R.layout.wy_dialog_comment2,
                    gravity = Gravity.BOTTOM,
                    cancelable = true,
                    onMyListener = onMyListener
                ).apply {
                    editText = findViewById(R.id.wy_dialog_comment_1)
                    // The smart cast lets anyM's name and vote be read directly. Any other payload
                    // type, or null, leaves the name and team labels as the layout defines them.
                    if (anyM is CommentDialogStyle2M) {
                        findViewById<TextView>(R.id.wy_dialog_comment_9).apply {
                            text = anyM.name
                        }
                        // vote "1" marks the blue team, "2" the red team
                        if (anyM.vote == "1") {
                            findViewById<TextView>(R.id.wy_dialog_comment_10).apply {
                                text = "蓝队"
                                background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_2e7bff_sr_cr_l)
                            }
                        }
                        if (anyM.vote == "2") {
                            findViewById<TextView>(R.id.wy_dialog_comment_10).apply {
                                text = "红队"
                                background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e80404_sr_cr_l)
                            }
                        }
                    }
                    // These lookups come after the payload labels but use the same ids as style 1,
                    // so both styles share the same wiring.
                    val backView = findViewById<View>(R.id.wy_dialog_comment_0)
                    val sendView = findViewById<ImageView>(R.id.wy_dialog_comment_2)
                    val smileView = findViewById<ImageView>(R.id.wy_dialog_comment_8)
                    val checkbox = findViewById<CheckBox>(R.id.wy_dialog_comment_3)
                    val checkbox1 = findViewById<View>(R.id.wy_dialog_comment_4)
                    val checkbox2 = findViewById<View>(R.id.wy_dialog_comment_5)
                    DialogUtil.initCommentView(
                        fa = fa,
                        smileUtil = smileUtil,
                        backView = backView,
                        sendView = sendView,
                        smileView = smileView,
                        anonymousView = checkbox,
                        hideCircleView = checkbox1,
                        hideReplyView = checkbox2,
                        editText = editText,
                        onMyListener = onMyListener
                    )
                }
            }
            else -> {
                // This layout gets no back or send view, and the smile helper passed to show is
                // replaced by null here. Only the smile icon, the three toggles and the input are
                // handed to initCommentView.
                dialog = DialogUtil.initDialog(
                    fa = fa,
                    layoutId = R.layout.wy_dialog_comment_1,
                    gravity = Gravity.BOTTOM,
                    cancelable = true,
                    onMyListener = onMyListener
                ).apply {
                    editText = findViewById(R.id.wy_dialog_comment_1)
                    val smileView = findViewById<ImageView>(R.id.wy_dialog_comment_8)
                    val checkbox = findViewById<CheckBox>(R.id.wy_dialog_comment_3)
                    val checkbox1 = findViewById<View>(R.id.wy_dialog_comment_4)
                    val checkbox2 = findViewById<View>(R.id.wy_dialog_comment_5)
                    DialogUtil.initCommentView(
                        fa = fa,
                        smileUtil = null,
                        backView = null,
                        sendView = null,
                        smileView = smileView,
                        anonymousView = checkbox,
                        hideCircleView = checkbox1,
                        hideReplyView = checkbox2,
                        editText = editText,
                        onMyListener = onMyListener
                    )
                }
            }
        }

    }
}
