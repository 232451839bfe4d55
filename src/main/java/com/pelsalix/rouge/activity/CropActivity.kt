/*
 * Runs an image crop screen. The companion launcher checks that the image path exists, then opens
 * this activity for a result with the path and two aspect-ratio strings as named parameters.
 * initView2 reads those parameters back, reserves an output file in the cache, and sets up the
 * UCrop view with rotation turned off. It then starts loading the image. Tapping the title bar's
 * 完成 action crops the image to that output file and returns its path to the caller. Each failure
 * before the crop shows a toast and closes the screen.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.util.CacheFiles
import app.util.NavigationHelper
import app.util.ToastUtil
import app.util.Utils
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import java.util.ArrayList

class CropActivity : BaseActivity(){
    companion object Launcher{
        val launcher get() = this
        /**
         * Two checks can stop the launch early with the same toast: a null or empty path, or a
         * path that Utils.fileToUri cannot convert. x and y are passed on as unparsed strings and
         * are only turned into numbers in initView2.
         */
        fun open(activity: Activity?, requestCode: Int, imagePath: String?, x: String, y: String){
            if(imagePath==null||imagePath.isEmpty()){
                ToastUtil.getLazyInstance().showOn("图片不存在")
                return
            }
            val f=Utils.fileToUri(imagePath)
            if(f==null){
                Utils.logDebug("图片地址:" + imagePath)
                ToastUtil.getLazyInstance().showOn("图片不存在")
                return
            }
            val list=ArrayList<ClientParamBean>()
            list.add(ClientParamBean("inputUri", imagePath))
            list.add(ClientParamBean("x", x))
            list.add(ClientParamBean("y", y))
            NavigationHelper.instance.openSchemeForResult(activity, requestCode, CropActivity::class.java.name, list)
        }
    }
    /**
     * Both view references are assigned only in initView2. The private setters keep them read-only
     * outside this class.
     */
    protected var cropView: UCropView? = null
        private set
    protected var cropImageView: GestureCropImageView? = null
        private set

    /**
     * The status bar colour is set as a side effect each time the layout id is requested.
     */
    public override fun getLayoutId(): Int?{
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_crop
    }

    public override fun initView2(){

        // The input URI is rebuilt from the string path passed by open. For example, x "4" and y
        // "3" parse to 4.0 and 3.0.
        val inputUri=Utils.fileToUri(Utils.getIntentString(intent, "inputUri"))
        val x=Utils.getFloatValue(Utils.getIntentString(intent, "x"))
        val y=Utils.getFloatValue(Utils.getIntentString(intent, "y"))
        if(inputUri==null){
            ToastUtil.getLazyInstance().showOn("输入路径错误")
            finish()
            return
        }
        // A 1x1 placeholder bitmap is cached only to obtain a file path for the cropped output
        val outPath=CacheFiles.instance.saveBitmapToCache(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))
        val outputUri=Utils.fileToUri(outPath)
        if(outputUri==null){
            ToastUtil.getLazyInstance().showOn("输出路径错误")
            finish()
            return
        }
        setupTitleBar(R.id.wy_activity_crop_1, "图片裁剪", null, null, null, "完成", object : View.OnClickListener {
            override fun onClick(view: View){
                cropImageView?.let{
                    // This writes the cropped area as a JPEG at quality 90 to the output URI that
                    // loadImage gave setImageUri. If the crop view is null, the tap does nothing.
                    it.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
                        override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                            Utils.logDebug("图片裁剪成功:$resultUri path:$outPath offsetX:$offsetX offsetY:$offsetY imageWidth:$imageWidth imageHeight:$imageHeight")
                            // The output path is carried as the result Intent's action string, so
                            // the caller reads it from the action. resultUri is only logged.
                            setResult(Activity.RESULT_OK, Intent(outPath))
                            finish()
                        }

                        // On failure the screen stays open, so the user can tap the action again.
                        override fun onCropFailure(t: Throwable) {
                            ToastUtil.getLazyInstance().showOn("图片裁剪失败")
                            Utils.logDebug("图片裁剪失败:" + t.message)
                        }
                    })
                }
            }
        })


        // The aspect ratio is only applied when both values are positive. For example, 16 and 9
        // give about 1.778. Otherwise the view keeps its default ratio.
        cropView=findViewById<UCropView>(R.id.wy_activity_crop_3).also {
            cropImageView=it?.cropImageView?.also {
                it.isRotateEnabled=false//禁止旋转
                if(x>0&&y>0){
                    it.targetAspectRatio=x/y
                }
            }
        }
        cropImageView?.setTransformImageListener(object : TransformImageView.TransformImageListener {
            override fun onRotate(currentAngle: Float) {}
            override fun onScale(currentScale: Float) {}
            override fun onLoadComplete() {
                // Once the image has loaded, the crop view's alpha is animated to 1 over 300 ms.
                cropView?.animate()
                    ?.alpha(1f)
                    ?.setDuration(300)
                    ?.setInterpolator(AccelerateInterpolator())
            }

            override fun onLoadFailure(e: Exception) {
            }
        })


        // Loading runs last, after rotation, aspect ratio and the listener have been set on the
        // view.
        loadImage(inputUri, outputUri)
    }


    override fun onStop() {
        super.onStop()
        // Any running animations on the crop image are cancelled whenever the activity stops.
        cropImageView?.cancelAllAnimations()
    }

    /**
     * If setImageUri throws, the error is logged, any pending toast is cancelled and the activity
     * finishes. No result is set, so the caller gets the default cancelled result.
     */
    fun loadImage(inputUri: Uri, outputUri: Uri) {
        try {
            cropImageView?.setImageUri(inputUri, outputUri);
        } catch (e: Exception) {
            Utils.logDebug("裁剪图片数据设置异常:" + e.message)
            ToastUtil.getLazyInstance().cancelToast()
            finish()
        }
    }

}
