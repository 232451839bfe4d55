/*
 * Lets the caller pick local images or videos from device folders, or capture a new photo or video
 * with the camera, and returns the picks as a ChoosePictureBean under the "chooseImg" result
 * extra. launch() packs type, maxLength, maxRecordDuration and earlier picks into string params,
 * and initView2 reads them back under the same keys, wires the grid, folder dialog and ViewModel
 * observers, and only then calls checkPermissions. Once permission is granted, types 1 and 3 go to
 * launchCapture and onActivityResult hands the captured file to the ViewModel, while other types
 * show the StateView content, whose callback loads folders. The single `chosen` list is shared by
 * the confirm button, updateConfirmButton, the infoResult observer and ItemSelectListener.
 */
package com.pelsalix.rouge.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureFolderBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean

import app.adapter.ChoosePictureAdapter
import app.cache.AppPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.CacheFiles
import app.util.CameraChecker
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.PermissionUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ChoosePictureViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ChoosePictureActivity : BaseActivity(){

    //region Properties
    private var viewModel: ChoosePictureViewModel? = null

    private var permissionView: View? = null
    private var permissionText: TextView? = null
    private var folderNameView: TextView? = null
    private var adapter: ChoosePictureAdapter? = null
    private var folderDialog:Dialog? = null
    /**
     * Folder list from the ViewModel; the observer shows index 0 first, and ItemSelectListener
     * treats index 0 as the folder that also holds items from the other folders.
     */
    private var folderData:ChoosePictureFolderM? = null
    /**
     * Remembers which background was last applied, so updateConfirmButton swaps the drawable only
     * when the selection turns from empty to non-empty or back.
     */
    private var hasSelection = false
    private var confirmButton: TextView? = null
    /**
     * True only on API 29 exactly; it is passed through to getPhoto.
     */
    private var isAndroidQ = false //android10
    /**
     * Output uri given to the capture intent in launchCapture and to getPhoto.
     */
    private var imageUri: Uri? = null
    private var tempFile: File? = null
    private var loader: LoadingDialog? = null
    private var chooseType = 0
    /**
     * Upper bound on the size of `chosen` that ItemSelectListener enforces.
     */
    private var maxLength = 0
    /**
     * Seconds; passed to getList and, for type 3, as the capture duration limit.
     */
    private var maxRecordDuration = 0

    /**
     * Seeded from the "chooseImgs" extra, grown by ItemSelectListener and infoResult, and returned
     * as "chooseImg" on confirm.
     */
    private  var chosen = ChoosePictureBean(ArrayList())
    //endregion

    private fun hasSelectedImages(): Boolean {
        return chosen.images.isNotEmpty()
    }

    /**
     * Shared by the title-bar back icon, the back key and a cancelled capture.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Written by createImageFile and read after the camera returns with request code 10086.
     */
    private var filePath: String? = null

    /**
     * Sets the status bar colour as a side effect before returning the layout id.
     */
    override fun getLayoutId() = run {
        Utils.setStatusBarColor(this,R.color.wy_title_bar2,true)
        R.layout.wy_activity_choose_picture
    }

    @SuppressLint("SetTextI18n")
    override fun initView2() {
        // Extras arrive as strings; a missing or non-numeric value becomes whatever toIntOrDefault
        // returns by default.
        chooseType = Utils.toIntOrDefault(Utils.getIntentString(intent, "type"))
        maxLength = Utils.toIntOrDefault(Utils.getIntentString(intent, "maxLength"))
        maxRecordDuration = Utils.toIntOrDefault(Utils.getIntentString(intent, "maxRecordDuration"))

        val chooseImageList: ChoosePictureBean? = FormatUtils.fromJson2(Utils.getIntentString(intent, "chooseImgs"), ChoosePictureBean::class.java)
        isAndroidQ = if (Build.VERSION.SDK_INT == 29) {
            true
        } else {
            false
        }
        // Earlier picks are copied in, so they count toward maxLength and are returned again on
        // confirm.
        if (chooseImageList != null) {
            chosen.images.addAll(chooseImageList.images)
        }

        // Setup UI components
        val title = when (chooseType) {
            1 -> "本地相机"
            3 -> "本地摄像"
            2 -> "本地相册"
            4 -> "本地视频"
            else -> ""
        }
        setupTitleBar(R.id.wy_activity_choose_picture_0, title, leftIconClick = View.OnClickListener { cancelAndFinish() })

        val confirmButton = findViewById<TextView>(R.id.wy_activity_choose_picture_6)!!
        // A click with nothing chosen does nothing; the infoResult observer also calls
        // performClick after appending a captured item, so captures leave through this path too.
        confirmButton.setOnClickListener { v ->
           if(hasSelectedImages()){
               val intent = Intent()
               intent.putExtra("chooseImg", chosen)
               setResult(Activity.RESULT_OK, intent)
               finish()
           }
        }
        this.confirmButton = confirmButton

        // The StateView callback reloads the folders and passes `chosen`, so the ViewModel gets
        // the current picks with the request.
        this.loadingHelper = StateView(findViewById<View>(R.id.wy_activity_choose_picture_7), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                viewModel?.getList(chooseType, chosen, maxRecordDuration)
            }
        })

        val folderNameView = findViewById<TextView>(R.id.wy_activity_choose_picture_5)!!
        folderNameView.setOnClickListener {
            // The existing dialog is passed back in; on code 1 the callback carries the folder
            // index in data and its name in message, for example data "2" shows
            // folderData.list[2].images.
            this.folderDialog = DialogFactory.showPictureFolderDialog(folderDialog,this,folderData, object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    if (code == 1) {
                        adapter?.setList(folderData?.list?.get(Utils.toIntOrDefault(data.toString()))?.images)
                        folderNameView.text = message
                    }
                }
            })
        }
        this.folderNameView = folderNameView

        // A second view forwards its clicks to the folder name, so both open the same dialog.
        findViewById<View>(R.id.wy_activity_choose_picture_9)!!.setOnClickListener {
            this.folderNameView?.performClick()
        }

        //权限提示
        val permissionLayout = findViewById<View>(R.id.wy_activity_choose_picture_8)!!
        // The prompt starts visible and is hidden only when onPermissionResult gets true.
        permissionLayout.visibility = View.VISIBLE
        this.permissionText = permissionLayout.findViewById(R.id.wy_include_ph_0)
        this.permissionView = permissionLayout

        //列表构建
        val adapter = ChoosePictureAdapter()
        // Only taps on this child view reach ItemSelectListener; a tap elsewhere on a cell opens a
        // preview.
        adapter.addChildClickViewIds(R.id.wt_adapter_choose_picture_activity_2)
        adapter.setOnItemChildClickListener(ItemSelectListener(adapter,
        this))
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>,  view: View,  i: Int) {
                // Videos open the video preview by path; images open the picture preview with a
                // one-item list.
                val item = adapter.getItem(i) as ChoosePictureInfoBean?
                if (item != null) {
                    if (item.isVideo){
                        VideoPreviewActivity.start(this@ChoosePictureActivity, item.path,false)
                    }else{
                        val items = ArrayList<ChoosePictureInfoBean>()
                        items.add(item)
                        PicturePreviewActivity.start(this@ChoosePictureActivity, items)
                    }
                }
            }
        })
        this.adapter = adapter

        val recyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_activity_choose_picture_2)!!
        // Four cells per row.
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = adapter
        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_10, "无相关数据,快去制作一份吧")

        viewModel = ViewModelProvider(this).get(ChoosePictureViewModel::class.java)
        // On each folder load the first folder is shown and the button is refreshed, so earlier
        // picks appear in the count at once.
        viewModel?.folderResult?.observe(this, Observer{ result ->
            loadingHelper?.dismiss()
            this.folderData = result.data
            val firstList: ChoosePictureFolderBean? = result.data?.list?.get(0)
            folderNameView.text = firstList?.name
            this.adapter?.setList(firstList?.images)
            updateConfirmButton()
        })

        viewModel?.infoResult?.observe(this, Observer{ result ->
            loader?.hide()
            val infoBean = result.data
            val errorCode = result.error_code
            // Only error_code 0 with data appends and confirms; any other result finishes without
            // setResult, so the caller gets the platform default RESULT_CANCELED.
            if (errorCode != null && errorCode == 0 && infoBean != null) {
                chosen.images.add(infoBean)
                confirmButton.performClick()
            } else {
                finish()
            }
        })
        // Runs last so the observers are registered before a capture or a load can post results.
        checkPermissions()
    }

    /**
     * Label shows the count, for example three picks give "  完成（3）"; the red background is applied
     * on the first pick and the pale one when the list becomes empty again.
     */
    private fun updateConfirmButton() {
        confirmButton?.text = "  完成（${chosen?.images?.size}）"
        when {
            hasSelectedImages() -> {
                if (!hasSelection) {
                    confirmButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
                hasSelection = true
            }
            hasSelection -> {
                confirmButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                hasSelection = false
            }
        }
    }

    private fun getRequiredPermissions(): Array<String> {
        // Camera types need CAMERA on top of the storage permissions every type asks for.
        return if (chooseType == 1 || chooseType == 3) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun checkPermissions() {
        val permissions = getRequiredPermissions()
        var text = "使用相册功能,需要获取你的文件读取权限,以便使用你的相册图片"
        // Already granted skips the explanation dialog; otherwise the dialog text is switched for
        // camera types.
        if (PermissionUtils.hasPermissions(this, *permissions)) {
            onPermissionResult(true)
        } else {
            if (chooseType == 1 || chooseType == 3) {
                text = "使用拍照功能,需要获取你的相机权限和文件写入权限,以便进行拍照和图片存储"
            }
            DialogFactory.showTwoButtonDialog(null, this,text, "暂不使用", "同意申请", object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                // Marked whichever button was pressed; the other button finishes the activity.
                AppPrefs.markSGLocationDialogShown()
                if (code == 1) {
                    val pressissions = getRequiredPermissions()
                    // The return value is treated as "granted now"; the system's answer also
                    // arrives later in onRequestPermissionsResult.
                    onPermissionResult(PermissionUtils.requestPermissions(this@ChoosePictureActivity, *pressissions))
                } else {
                    finish()
                }
                }
            }, isCancel = false)
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            permissionView?.visibility = View.GONE
            if (chooseType == 1 || chooseType == 3) {
                startCaptureIfAvailable()
            } else {
                loadingHelper?.showContent()
            }
        } else {
            permissionView?.visibility = View.VISIBLE
        }
    }

    /**
     * Without a usable camera the activity finishes with no result set.
     */
    private fun startCaptureIfAvailable() {
        if (CameraChecker.isCameraAvailable()) {
            launchCapture()
        } else {
            finish()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(type: Int): File? {
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss")?.format( Date(System.currentTimeMillis()))
        val imageFileName = if (type == 3) {
            "$timeStamp.mp4"
        } else {
            "$timeStamp.jpg"
        }
        var file: File? = null
        try {
            file = File("$dir/$imageFileName")
            file.createNewFile()
            filePath = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    private fun launchCapture() {
        // Type 3 records video; every other type captured here takes a still image.
        var intent: Intent? = if (chooseType == 3){
            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        }else{
            Intent("android.media.action.IMAGE_CAPTURE")
        }

        if ( chooseType == 3) {
            // The duration limit and its toast apply only when a positive limit was passed.
            if(maxRecordDuration > 0) {
                ToastUtil.instance.showOn("视频可拍摄最大时长为$maxRecordDuration"+"秒")
                intent?.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxRecordDuration); //限制时长
            }
        }
        // Without an app that handles the intent the user only sees a toast and stays on this
        // screen.
        if (intent?.resolveActivity(packageManager) != null) {
            val createImageFile = createImageFile(chooseType)
            if (createImageFile != null) {
                // API 24 and up gets the uri from CacheFiles, older versions a plain file uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = CacheFiles.instance.getFileUri(createImageFile);
                } else {
                    imageUri = Uri.fromFile(createImageFile);
                }
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                this@ChoosePictureActivity.startActivityForResult(intent, 10086)
            }
        } else {
            ToastUtil.instance.showOn(  "相机无法使用")
        }
    }

    /**
     * Code 1 goes through getPhoto, code 2 is the return from app settings opened in onComplete,
     * and code 10086 is the capture launched by launchCapture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    loader = LoadingDialog.create(loader, this@ChoosePictureActivity)
                    viewModel?.getPhoto(loader,chooseType,isAndroidQ,tempFile,imageUri)
                } else {
                    // On a cancelled request 1 any existing temp file is deleted before
                    // cancelling.
                    if (tempFile != null && tempFile!!.exists()) {
                        tempFile?.delete()
                        tempFile = null
                    }
                    cancelAndFinish()
                }
            }
            2 -> {
                // After returning from settings the permissions are requested again rather than
                // assumed.
                val permissions = getRequiredPermissions()
                onPermissionResult(PermissionUtils.requestPermissions(this, *permissions))
            }
            10086 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 拍照
                    loader = LoadingDialog.create(loader, this@ChoosePictureActivity)
                    // The ViewModel turns the written file into an item; the infoResult observer
                    // then confirms or finishes.
                    viewModel?.processCapturedFile(this, loader, chooseType, filePath)
                } else {
                    cancelAndFinish()
                }
            }
        }
    }

    override fun onBackPressed() {
        cancelAndFinish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On rationale, tapping the prompt asks again; on onComplete, tapping it opens app
        // settings with code 2, which onActivityResult handles.
        PermissionUtils.onPermissionsResult(this, permissions, grantResults, object : PermissionUtils.PermissionCallback {
            override fun onSuccess() {
                onPermissionResult(true)
            }

            override fun onShowRationale() {
                permissionText?.text = Utils.getStringRes(R.string.wy_permissions_again)
                permissionView?.setOnClickListener({
                    val permissions1 = getRequiredPermissions()
                    onPermissionResult(PermissionUtils.requestPermissions(this@ChoosePictureActivity, *permissions1))
                })
            }

            override fun onComplete() {
                permissionText?.text = Utils.getStringRes(R.string.wy_permissions_die)
                permissionView?.setOnClickListener({
                    Utils.openAppSettings(this@ChoosePictureActivity, 2)
                })
            }
        })
    }

    /**
     * launch defaults to one pick and a 15-second limit; every value is sent as a string param
     * that initView2 parses back by the same key.
     */
    companion object Launcher {
        /**
         * Returns the companion object itself.
         */
        val launcher get() = this
         fun launch(
            activity: Activity,
            requestCode: Int,
            type: Int,
            maxLength: Int = 1,
            maxRecordDuration:Int = 15,
            bean: ChoosePictureBean? = null) {

            //页面参数
            val params = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("type", type.toString()))
            params.add(ClientParamBean("maxLength", maxLength.toString()))
            params.add(ClientParamBean("maxRecordDuration", maxRecordDuration.toString()))
            params.add(ClientParamBean("chooseImgs", FormatUtils.toJson2(bean)))

            //打开
            NavigationHelper.instance.openSchemeForResult(activity, requestCode,
                "com.pelsalix.rouge.activity.ChoosePictureActivity", params)
        }
    }

    /**
     * A tap removes the first chosen entry with the same path, or adds the item unless the list is
     * already at maxLength; for example with maxLength 1 and one pick, a second add only shows a
     * toast and changes nothing.
     */
    class ItemSelectListener(private var pictureAdapter:ChoosePictureAdapter, private var activity: ChoosePictureActivity ): OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            if (view.id == R.id.wt_adapter_choose_picture_activity_2) {
                // Does nothing until the folders have loaded.
                val folderList = activity.folderData?.list ?: return
                val item = adapter.getItem(i) as ChoosePictureInfoBean? ?: return

                if(item.isChoose) {
                    val iterator = activity.chosen.images.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.path == item.path) {
                            iterator.remove()
                            break
                        }
                    }
                }else{
                    if(activity.chosen.images.size >= activity.maxLength){
                        ToastUtil.instance.showOn("选择数量已达上限");
                        return;
                    }
                    activity.chosen.images.add(item)
                }
                // The flag flips only after the list change succeeded, so the cell, the list and
                // the button stay in step.
                item.isChoose = !item.isChoose
                pictureAdapter.notifyItemChanged(i)
                activity.updateConfirmButton()
                //同步其他文件夹中同一文件的选择状态
                if (!item.isAll) {
                    folderList[0].images.forEach { ele ->
                        if (ele.path == item.path) {
                            ele.isChoose = item.isChoose
                            return
                        }
                    }
                } else {
                    folderList.forEach { ele ->
                        if (!ele.isAll && ele.name == item.folderName) {
                            for (bean in ele.images) {
                                if (bean.path == item.path) {
                                    bean.isChoose = item.isChoose
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
