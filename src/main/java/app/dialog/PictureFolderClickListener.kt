/*
 * Item-click handler for a picture folder list. It moves the isChoose flag from the folder at
 * folderModel.lastPosition to the tapped one, then reports result code 1 with that folder's name
 * and position and closes the dialog. folderModel.lastPosition carries the selection between
 * clicks, so it must be a valid adapter index before the first click.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.adapter.ChoosePictureFolderAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.ChoosePictureFolderBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 图片文件夹点击监听器。
 * 点击文件夹时更新选中状态并通知选择结果。
 */
class PictureFolderClickListener(
    private val folderAdapter: ChoosePictureFolderAdapter,
    private val dialog: Dialog,
    context: Context,
    private val folderModel: ChoosePictureFolderM,
    private val callback: ResultCallback,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 取消上一个选中项
        val lastItem = adapter.getItem(folderModel.lastPosition) as ChoosePictureFolderBean
        lastItem.isChoose = false
        folderAdapter.notifyItemChanged(folderModel.lastPosition)

        // 选中当前项
        folderModel.lastPosition = position
        val currentItem = adapter.getItem(folderModel.lastPosition) as ChoosePictureFolderBean
        currentItem.isChoose = true
        folderAdapter.notifyItemChanged(folderModel.lastPosition)

        callback.onResult(1, currentItem.name, position)
        dialog.dismiss()
    }
}
