/*
 * Handles taps on the score button of KnowWineInfoActivity. A tap does nothing once
 * activity.scored is true; a logged-out user is sent to LoginActivity; otherwise a grade dialog
 * opens, reusing activity.scoreDialog. When the dialog reports code 1, the listener shows a shared
 * progress dialog, saves the score in activity.selfScore and submits it. The activity's
 * commentSubmitResult observer then reads selfScore and hides the dialog, so selfScore must be set
 * before submitComment is called.
 */
package com.pelsalix.rouge.activity

import android.view.View
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.ResultCallback
import app.cache.UserPrefs

class ScoreClickListener(
    private val view: View,
    private val activity: KnowWineInfoActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // scored becomes true in showSelfScore, after a loaded own score or a successful submit.
        if (!activity.scored) {
            if (!UserPrefs.isLogin()) {
                LoginActivity.start(view.context)
            } else {
                // The returned dialog is stored back on the activity so the next call can reuse
                // it.
                activity.scoreDialog = DialogFactory.showGradeEditDialog(
                    activity.scoreDialog,
                    activity,
                    object : ResultCallback {
                        override fun onResult(code: Int, score: String?, content: Any?) {
                            // Only code 1 submits; any other code leaves all state unchanged.
                            if (code == 1) {
                                activity.progressDialog = LoadingDialog.LoadingDialogFactory.obtain(
                                    activity.progressDialog,
                                    activity
                                )
                                // Saved before the request so the result observer can show this
                                // score.
                                activity.selfScore = score
                                // content is passed as text through toString, and the score is
                                // passed unchanged as the callback's string.
                                activity.viewModel?.submitComment(
                                    activity.progressDialog,
                                    activity.wineId,
                                    content.toString(),
                                    score
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}
