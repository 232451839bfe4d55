/*
 * Scans MediaStore for images or videos to build the picker's folder-grouped lists, and turns one
 * captured or picked photo or video into a single ChoosePictureInfoBean whose width and height are
 * corrected for rotation. List results go out through folderResult and single-item results through
 * infoResult, where code 0 means success and -1 means failure. Heavy work runs on Dispatchers.IO
 * in viewModelScope, and each result is set by launching a Main coroutine that first checks the
 * scope is still active. The capture methods do nothing unless the given LoadingDialog's tryShow
 * succeeds, and their early failures set LiveData directly, so they must be called on the main
 * thread.
 */
package com.pelsalix.rouge.vm

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.WyApplication
import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureFolderBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.util.Compressor
import app.util.MediaUtil
import app.util.ToastUtil
import app.util.Utils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The two LiveData fields are the only state this view model keeps; every method reports through
 * them and nothing is returned directly.
 */
class ChoosePictureActivityVM : BaseViewModel() {

    // 0=默认无错误
    val folderResult = MutableLiveData<BaseModel<ChoosePictureFolderM>>()
    /**
     * Set to BaseModel(item, 0) when a single captured or picked item is accepted, and to
     * BaseModel(null, -1) with a toast for every rejection path.
     */
    val infoResult = MutableLiveData<BaseModel<ChoosePictureInfoBean>>()

    // 图片列表
    fun getList(type: Int, oldData: ChoosePictureBean, maxRecordDuration: Int) {
        // Type 2 scans images and type 4 scans videos; any other type still posts a list holding
        // only the empty "全部" folder. Items whose path matches one in oldData.images come back
        // marked as chosen.
        viewModelScope.launch(Dispatchers.IO) {
            val folders = arrayListOf<ChoosePictureFolderBean>().apply {
                // The synthetic all-items folder must stay at index 0, because addImageRow and
                // addVideoRow append to folders[0] without checking it.
                add(ChoosePictureFolderBean(true, true, "全部", arrayListOf()))
            }

            when (type) {
                2 -> {
                    val cursor = queryImages()
                    cursor?.apply {
                        // Stops at the end of the cursor or as soon as the scope is cancelled;
                        // rows that readImage rejects are skipped silently.
                        while (moveToNext() && viewModelScope.isActive) {
                            addImageRow(cursor, folders, oldData)
                        }
                        cursor.close()
                    }
                }
                4 -> {
                    val cursor = queryVideos()
                    cursor?.apply {
                        // maxRecordDuration is passed on so readVideo can drop clips longer than
                        // that many seconds; 0 turns the upper limit off.
                        while (moveToNext() && viewModelScope.isActive) {
                            addVideoRow(cursor, folders, oldData, maxRecordDuration)
                        }
                        cursor.close()
                    }
                }
            }

            // 主线程
            viewModelScope.launch(Dispatchers.Main) {
                // Even after a partial scan, the list is only published while the scope is active,
                // so a cleared view model never updates folderResult.
                if (viewModelScope.isActive) {
                    folderResult.value = BaseModel(ChoosePictureFolderM(0, folders))
                }
            }
        }
    }

    // 拍照SUCCESS 处理
    fun getPhotoPathV2(
        context: Context,
        dialog: LoadingDialog?,
        type: Int,
        currentPath: String?,
        videoMaxDuration: Int = 15
    ) {
        // An empty path fails before the dialog is touched, and the value is set synchronously on
        // the calling thread.
        if (currentPath.isNullOrEmpty()) {
            ToastUtil.get().showMessage("拍照失败,数据不存在")
            infoResult.value = BaseModel(null, -1)
            return
        }

        // When tryShow returns false nothing is posted to infoResult, so observers get no answer
        // for this call.
        if (dialog == null || !dialog.tryShow()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val file: File
                // Type 3 means a recorded video, used as is; any other type is a photo,
                // recompressed to JPEG into the app image directory on Android Q and later, or
                // into the public Pictures directory below that.
                if (type == 3) {

                    file = File(currentPath)

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val compressor = Compressor(context).apply {
                        compressFormat = Bitmap.CompressFormat.JPEG
                        destinationDirectory = Compressor.getImageDirectoryPath(context)
                    }
                    file = compressor.compressToFile(currentPath)
                } else {
                    val compressor = Compressor(context).apply {
                        compressFormat = Bitmap.CompressFormat.JPEG
                        destinationDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                    }
                    file = compressor.compressToFile(currentPath)
                }

                // inJustDecodeBounds reads only the header, so the size comes back without
                // allocating pixels.
                var bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                var width = bounds.outWidth
                var height = bounds.outHeight
                var exifInterface: ExifInterface? = null
                try {
                    exifInterface = ExifInterface(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (null != exifInterface) {
                    // 获取图片的旋转角度
                    val rotation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        -1
                    )
                    // EXIF orientations 90 and 270 swap the sides so the size describes the
                    // displayed image, e.g. a 4000x3000 file tagged ROTATE_90 is reported as 3000
                    // wide and 4000 high. A missing tag reads as -1 and other orientations keep
                    // the stored size.
                    when (rotation) {
                        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                            // 宽高交换
                            width = bounds.outHeight
                            height = bounds.outWidth
                        }
                    }
                }

                // Duration is looked up for photos too, but only videos are checked against it
                // below.
                val item = ChoosePictureInfoBean(
                    isChoose = true,
                    path = file.absolutePath,
                    width = width,
                    height = height,
                    isVideo = type == 3,
                    duration = MediaUtil.getVideoDuration(file.absolutePath)
                )

                if (item.isVideo) {
                    // Durations are in milliseconds: under 1000 is rejected, and above
                    // videoMaxDuration * 1000 is rejected, e.g. the default 15 allows up to 15000
                    // ms, so a 15200 ms clip fails. return@launch ends the IO coroutine once the
                    // failure post is scheduled.
                    if (item.duration < 1000) {
                        // 检查时间是否大于1秒
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                ToastUtil.get().showMessage("视频拍摄时长必须大于1秒")
                                infoResult.value = BaseModel(null, -1)
                            }
                        }
                        return@launch
                    } else if (item.duration > videoMaxDuration * 1000) {
                        // 不能超过最大时长
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                ToastUtil.get().showMessage(
                                    "视频拍摄时长超出" + videoMaxDuration + "秒,请重新拍摄"
                                )
                                infoResult.value = BaseModel(null, -1)
                            }
                        }
                        return@launch
                    }
                }

                // A zero side means the header could not give a usable size, so the item is
                // reported as invalid instead of delivered.
                if (item.width == 0 || item.height == 0) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            ToastUtil.get().showMessage("无效数据")
                            infoResult.value = BaseModel(null, -1)
                        }
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            infoResult.value = BaseModel(item, 0)
                        }
                    }
                }

            } catch (e: Exception) {
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        ToastUtil.get().showMessage("拍照失败")
                        infoResult.value = BaseModel(null, -1)
                    }
                }
            }
        }
    }

    // 拍照或者选择 视频  照片 处理 的结果
    fun getPhotoPath(dialog: LoadingDialog?, type: Int, fromUri: Boolean, tempImageFile: File?, photoUri: Uri?) {
        // Unlike getPhotoPathV2, the dialog check runs first, so a null photoUri after a shown
        // dialog still posts a failure.
        if (null == dialog || !dialog.tryShow()) {
            return
        }
        if (fromUri) {
            if (null == photoUri) {
                ToastUtil.get().showMessage("数据不存在:1")
                infoResult.value = BaseModel(null, -1)
                return
            }

            // Only type 1 (image) and type 3 (video) have a projection; any other type fails at
            // once on the calling thread.
            val columns = when (type) {
                1 -> imageColumns()
                3 -> videoColumns()
                else -> {
                    ToastUtil.get().showFeedbackError()
                    infoResult.value = BaseModel(null, -1)
                    return
                }
            }

            // 子线程
            viewModelScope.launch(Dispatchers.IO) {
                // A query that throws is treated like a null cursor and reported as "数据不存在:2".
                val cursor: Cursor? = try {
                    WyApplication.get().contentResolver.query(photoUri, columns, null, null, null)
                } catch (ignore: Exception) {
                    null
                }

                if (null == cursor) {
                    // 主线程
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            ToastUtil.get().showMessage("数据不存在:2")
                            infoResult.value = BaseModel(null, -1)
                        }
                    }
                    return@launch
                }

                var item: ChoosePictureInfoBean? = null

                // Only the first row is read, and it passes through the same filters as the list
                // scan, so a picked file that is too small, too large, has an unsupported
                // extension or a side under 200 ends as "数据不存在:3". readVideo gets no
                // maxRecordDuration here, so there is no upper duration limit.
                if (cursor.moveToFirst()) {
                    item = when (type) {
                        1 -> readImage(cursor)
                        3 -> readVideo(cursor)
                        else -> null
                    }
                }

                cursor.close()
                // 主线程
                val element: ChoosePictureInfoBean? = item
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        if (element == null) {
                            ToastUtil.get().showMessage("数据不存在:3")
                            infoResult.setValue(BaseModel(null, -1))
                        } else {
                            // A single picked item is always delivered as chosen, whatever
                            // readImage or readVideo left in isChoose.
                            element.isChoose = true
                            infoResult.setValue(BaseModel(element, 0))
                        }
                    }
                }
            }
        } else {

            // 处理原始文件
            // 子线程
            viewModelScope.launch(Dispatchers.IO) {
                // The raw capture file must exist as a regular file before it is renamed and
                // measured.
                if (tempImageFile == null || !tempImageFile.isFile()) {
                    // 主线程
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            ToastUtil.get().showMessage("图片不存在:5")
                            infoResult.setValue(BaseModel(null, -1))
                        }
                    }
                    return@launch
                }

                // The new name is "IMG_" or "VIDEO_" plus a yyyyMMdd_HH_mm_ss timestamp, with
                // ".jpg" or ".mp4"; every type other than 3 is named as an image.
                val sdf = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault())
                val format = if (type == 3) {
                    String.format("VIDEO_%s.mp4", sdf.format(Date()))
                } else {
                    String.format("IMG_%s.jpg", sdf.format(Date()))
                }

                var target = File(tempImageFile.parentFile, format)

                // If a file with that name already exists, e.g. two captures within the same
                // second, or the rename fails, the original temp file is kept and used.
                target = if (target.exists() || !tempImageFile.renameTo(target)) {
                    tempImageFile
                } else {
                    target
                }


                var width = 0
                var height = 0
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(target.absolutePath, bounds)

                // The final file is scanned after its bounds are read, so the media library sees
                // it under its new name.
                MediaUtil.scanFiles(target)

                width = bounds.outWidth
                height = bounds.outHeight
                var exifInterface: ExifInterface? = null

                try {
                    exifInterface = ExifInterface(target)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (null != exifInterface) {
                    // 获取图片的旋转角度
                    val rotation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        -1
                    )
                    when (rotation) {
                        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                            // 宽高交换
                            width = bounds.outHeight
                            height = bounds.outWidth
                        }
                    }
                }


                val item = ChoosePictureInfoBean(
                    isVideo = type == 3,
                    isChoose = true,
                    path = target.absolutePath,
                    duration = MediaUtil.getVideoDuration(target.absolutePath),
                    width = width,
                    height = height
                )

                // Zero sides always fail; negative sides fail only for images, because
                // BitmapFactory reports -1 for a file it cannot decode, which is what a video
                // gives. Videos get only the one-second lower bound here, with no maximum.
                if (item.width == 0 || item.height == 0 || (!item.isVideo && (item.width < 0 || item.height < 0))) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            ToastUtil.get().showMessage("图片不存在:4")
                            infoResult.setValue(BaseModel(null, -1))
                        }
                    }
                } else if (item.isVideo && item.duration < 1000) {
                    // 检查时间是否大于1秒
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            ToastUtil.get().showMessage("视频拍摄时长必须大于1秒")
                            infoResult.setValue(BaseModel(null, -1))
                        }
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            infoResult.setValue(BaseModel(item, 0))
                        }
                    }
                }
            }
        }
    }

    // region > 图片列表的属性

    private fun readImage(cursor: Cursor): ChoosePictureInfoBean? {
        // Every check returns null rather than throwing, so one bad row only drops that item from
        // the list or single result.
        try {
            val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            val size =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
            val mimeType =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))


            if (Utils.isBlank(id) || Utils.isBlank(path) || Utils.isBlank(mimeType)) {
                Utils.logDebug("检查图片1")
                return null
            }

            // parseSize turns the SIZE text into a number; anything below 1 byte is treated as
            // empty and skipped.
            val fileSize = Utils.parseSize(size)
            if (fileSize < 1) {
                // 文件不能为空
                Utils.logDebug("检查图片2:path:$path")
                return null
            }

            // 52428800 is 50 × 1024 × 1024 bytes, so files over 50 MiB are dropped.
            if (fileSize > 52428800L) {
                // 文件不大于50M
                Utils.logDebug("检查图片3:path:$path")
                return null
            }


            val file = File(path)

            if (!file.isFile()) {
                // 不是文件
                Utils.logDebug("检查图片4:path:$path")
                return null
            }

            if (!file.exists()) {
                // 文件不存在
                Utils.logDebug("检查图片5:path:$path")
                return null
            }

            // The extension test is case-sensitive: ".JPG" passes, but ".PNG" or ".JPEG" endings
            // are rejected.
            if (!(path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".png") || path.endsWith(
                    ".jpeg"
                ))
            ) {
                // 仅支持jpg、png、jpeg
                Utils.logDebug("检查图片6:path:$path")
                return null
            }


            // 这里需要先拿到宽高 旋转角
            val width: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))
            val height: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))
            val orientation: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION))
            val realWidth: Int
            val realHeight: Int

            // MediaStore orientation 90 or 270 swaps the stored sides, e.g. stored 3000x4000 with
            // orientation 90 becomes 4000 wide and 3000 high before the 200 minimum is applied.
            if (90 == orientation || 270 == orientation) {
                realWidth = height
                realHeight = width
            } else {
                realWidth = width
                realHeight = height
            }

            // 宽高都不能小于200
            if (realWidth < 200 || realHeight < 200) {
                Utils.logDebug("检查图片8:path:$path")
                return null
            }

            // The folder name is what addToFolder uses to group this item.
            val folderName: String = getImageFolderName(path)

            return ChoosePictureInfoBean(
                folderName = folderName,
                path = path,
                width = realWidth,
                height = realHeight,
                isVideo = false
            )


        } catch (e: Exception) {
            // A missing column from getColumnIndexOrThrow or a null path lands here and drops the
            // row.
            Utils.logDebug("检查图片 异常:" + e.message)
            return null
        }
    }


    /**
     * Shared by queryImages and the picked-image query; readImage needs every column listed,
     * otherwise getColumnIndexOrThrow throws and the row is skipped.
     */
    private fun imageColumns(): Array<String> {
        return arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION
        )
    }

    /**
     * Sorted by date_modified DESC, so the newest images come first in every folder; a failed
     * query returns null and getList then posts only the empty all-items folder.
     */
    private fun queryImages(): Cursor? {
        try {
            return WyApplication.get().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns(), null,
                null, "date_modified DESC"
            )
        } catch (ignore: Exception) {
            return null
        }
    }

    // endregion



    // region > 视频列表的属性

    private fun videoColumns(): Array<String> {
        // The DURATION column is required by readVideo; without it every video row is rejected.
        return arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION
        )
    }

    /**
     * Same ordering and null-on-failure rule as queryImages, but over the external video
     * collection.
     */
    private fun queryVideos(): Cursor? {
        try {
            return WyApplication.get().contentResolver.query(
                MediaStore.Video.Media.getContentUri("external"), videoColumns(), null,
                null, "date_modified DESC"
            )
        } catch (ignore: Exception) {
            return null
        }
    }

    /**
     * maxRecordDuration is in seconds, and the default 0 disables the upper duration check.
     */
    private fun readVideo(cursor: Cursor, maxRecordDuration: Int = 0): ChoosePictureInfoBean? {
        try {
            val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            val size =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
            val mimeType =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))

            val columnIndex: Int = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            // getColumnIndex returns -1 when the column is absent, and such a cursor yields no
            // item.
            if (columnIndex <= 0) {
                return null
            }


            if (Utils.isBlank(id) || Utils.isBlank(path) || Utils.isBlank(mimeType)) {
                return null
            }

            val fileSize = Utils.parseSize(size)
            if (fileSize < 1) {
                // 文件不能为空
                return null
            }

            val file = File(path)
            if (!file.isFile()) {
                // 不是文件
                return null
            }

            if (!file.exists()) {
                // 文件不存在
                return null
            }


            // Only paths ending in lowercase ".mp4" are accepted.
            if (!path.endsWith(".mp4")) {
                // 仅支持mp4
                return null
            }

            val duration = cursor.getLong(columnIndex)
            // Duration is in milliseconds, e.g. with maxRecordDuration 15 a clip is kept only from
            // 1000 to 15000 ms.
            if (duration < 1000) {
                return null
            }
            if (maxRecordDuration > 0 && duration > maxRecordDuration * 1000) {
                return null
            }

            // 这里需要先拿到宽高 旋转角
            val width: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH))
            val height: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT))
            val orientation: Int =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION))

            val realWidth: Int
            val realHeight: Int
            if (90 == orientation || 270 == orientation) {
                realWidth = height
                realHeight = width
            } else {
                realWidth = width
                realHeight = height
            }

            // 宽高都不能小于200
            if (realWidth < 200 || realHeight < 200) {
                return null
            }

            val folderName: String = getImageFolderName(path)


            return ChoosePictureInfoBean(
                folderName = folderName,
                path = path,
                width = realWidth,
                height = realHeight,
                isVideo = true,
                duration = duration
            )


        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Marks the video as chosen when its path equals any path in data.images, found by a linear
     * scan, then adds the same instance to the all-items folder and to its named folder.
     */
    private fun addVideoRow(
        cursor: Cursor,
        folders: ArrayList<ChoosePictureFolderBean>,
        data: ChoosePictureBean,
        maxRecordDuration: Int
    ) {
        val latest1 = readVideo(cursor, maxRecordDuration)
        if (latest1 != null) {
            var isChoose = false
            for (item0 in data.images) {
                if (item0.path == latest1.path) {
                    isChoose = true
                    break
                }
            }
            latest1.isChoose = isChoose
            latest1.isAll = true
            folders[0].images.add(latest1)

            latest1.isAll = false
            addToFolder(folders, latest1)
        }
    }

    /**
     * Image counterpart of addVideoRow: same selection match by path, same two lists receiving the
     * one instance.
     */
    private fun addImageRow(
        cursor: Cursor,
        folders: ArrayList<ChoosePictureFolderBean>,
        data: ChoosePictureBean
    ) {
        val latest = readImage(cursor)
        if (latest != null) {
            var isChoose = false
            for (item0 in data.images) {
                if (item0.path == latest.path) {
                    isChoose = true
                    break
                }
            }
            latest.isChoose = isChoose
            latest.isAll = true
            folders[0].images.add(latest)

            latest.isAll = false
            addToFolder(folders, latest)
        }
    }


    /**
     * Searches only the non-all folders, so a real directory named "全部" still gets its own entry.
     * The first folder with a matching name receives the item; otherwise a new folder is appended.
     * Folders therefore appear in the order of their newest item.
     */
    private fun addToFolder(
        folders: ArrayList<ChoosePictureFolderBean>,
        image: ChoosePictureInfoBean
    ) {
        for (item in folders) {
            if (!item.isAll && image.folderName == item.name) {
                item.images.add(image)
                return
            }
        }
        val name = image.folderName
        val images = ArrayList<ChoosePictureInfoBean>().apply {
            add(image)
        }
        folders.add(
            ChoosePictureFolderBean(
                isAll = false,
                isChoose = false,
                name = name,
                images = images
            )
        )
    }

    // 获取图片的父级文件夹名称
    private fun getImageFolderName(path: String): String {
        // The greedy first group leaves the last directory before the file name, e.g.
        // "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera"; a path with fewer than two
        // slashes, such as "/a.jpg", does not match and yields "other". Different directories with
        // the same last segment share one folder.
        val pattern = Pattern.compile(".*/(.*)/(.*.)")
        val matcher = pattern.matcher(path)
        var folderName = "other"
        if (matcher.find()) {
            // 字段一为2个/之间的文件夹名，字段二为最后的文件名
            folderName = matcher.group(1)
        }
        return folderName
    }

    // endregion


}
