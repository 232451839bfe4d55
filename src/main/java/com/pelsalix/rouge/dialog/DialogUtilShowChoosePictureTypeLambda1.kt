/*
 * Moves the single selected mark in a picture-folder list from the previous row to the tapped row,
 * reports the folder to the listener, then closes the dialog. folder.lastPosition is the state
 * shared across clicks, and it must name a valid row when a click arrives.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.ChoosePictureTypeDialogAdapter
import com.pelsalix.rouge.model.ChoosePictureFolderBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChoosePictureTypeLambda1(
    private val typeAdapter: ChoosePictureTypeDialogAdapter, private val dialog: Dialog,
    private val context: Context, private val folder: ChoosePictureFolderM,
    private val onMyListener: OnMyListener
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(folder.lastPosition) as ChoosePictureFolderBean).choose =
            false
        // The old row is cleared and redrawn before lastPosition moves; for example, with
        // lastPosition 0 and a tap on row 3, row 0 loses choose and row 3 gains it.
        typeAdapter.notifyItemChanged(folder.lastPosition)

        folder.lastPosition = position
        val bean = adapter.getItem(folder.lastPosition) as ChoosePictureFolderBean
        bean.choose = true
        typeAdapter.notifyItemChanged(folder.lastPosition)

        // Code 1 carries the tapped folder's name and its position.
        onMyListener.back(
            1,
            bean.name,
            position
        )
        // The dialog closes only after the listener returns.
        dialog.dismiss()
    }
}
