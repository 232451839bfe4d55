/*
 * Runs the screen for composing and publishing a post: text, up to nine pictures or one video,
 * selected topics and, when sendPostModel.from is 3, label-driven dimension entries with a cover
 * image in place of the picture grid. initView2 builds sendPostModel from the "oldData" extra, the
 * cached draft or a new SendPostM(1), wires the views and adapters, observes PostPublishViewModel
 * and then restores the draft or asks about it. Publishing is a chain: the publish button shows
 * the progress dialog and calls uploadPendingPictures, which starts one upload at a time; each
 * successful upload observer stores the returned URL and re-enters the chain until nothing is
 * pending, then submitPost sends the joined text, topic ids and URLs. The pickers, restore and
 * delete handlers must keep chosenPictures, pictureInfoMap, maxPictureCount and pictureAdapter in
 * step.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.FromJsonArrayM
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.PostEditLabelBean
import com.pelsalix.rouge.model.SendPostImgM
import com.pelsalix.rouge.model.SendPostM
import app.adapter.HotTopicAdapter
import app.adapter.PostEditAdapter
import app.adapter.PostEditLabelAdapter
import app.adapter.PostImageAdapter
import app.cache.PostDraftCache
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog2
import app.util.ImageUtils
import app.util.JsonUtils
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.ViewHelper
import app.util.Utils
import app.util.ResultCallback
import app.viewmodel.PostPublishViewModel
import app.viewmodel.UserAgreementViewModel
import app.ui.widget.StateView
import androidx.lifecycle.ViewModelProvider
import java.io.File

class SendPostActivity : BaseActivity() {

    /**
     * Picked media; the delete handler removes from images at the adapter position, so its order
     * must match the media items in pictureAdapter.
     */
    var chosenPictures: ChoosePictureBean? = null
    /**
     * Key of the pictureInfoMap entry being uploaded; the upload and video observers write the
     * returned URL into that entry before re-entering the chain.
     */
    var currentUploadPath: String? = null
    /**
     * 9 for pictures, 1 once a video is picked or restored; decides whether the add tile is
     * appended and how many slots remain.
     */
    var maxPictureCount = 9
    /**
     * Path to upload info; an entry whose uploadPath is empty still has to be uploaded before
     * submitPost runs.
     */
    var pictureInfoMap: MutableMap<String, ChoosePictureInfoBean>? = null
    /**
     * Remembers which background the publish button has, so the drawable is only swapped when the
     * state flips.
     */
    var publishReady = false
    /**
     * Passed back into LoadingDialog2.factory.create on each tap so an existing dialog can be
     * reused.
     */
    var progressDialog: LoadingDialog2? = null
    var publishViewModel: PostPublishViewModel? = null
    /**
     * Created only while the comment protocol is not yet accepted; after a successful post it
     * requests the user agreement.
     */
    var draftViewModel: UserAgreementViewModel? = null

    /**
     * Each dialog field is handed back to DialogFactory so a shown dialog can be reused instead of
     * stacking a new one.
     */
    var draftPromptDialog: Dialog? = null
    var pictureSelectDialog: Dialog? = null
    var videoSelectDialog: Dialog? = null
    var topicDeleteDialog: Dialog? = null

    var contentEditText: EditText? = null
    var hotTopicAdapter: HotTopicAdapter? = null
    var coverImage: ImageView? = null
    var tagAdapter: PostEditLabelAdapter? = null
    var dimensionAdapter: PostEditAdapter? = null
    var pictureAdapter: PostImageAdapter? = null
    var agreementCheckBox: CheckBox? = null
    /**
     * Holds from plus the draft state (content, topics, pictures, showLoadOldData) that
     * saveAndFinish serialises into PostDraftCache.
     */
    var sendPostModel: SendPostM? = null

    var labelRecyclerView: RecyclerView? = null
    var dimensionRecyclerView: RecyclerView? = null
    var goodsView: View? = null
    var pictureRecyclerView: RecyclerView? = null
    var hintContainer: View? = null
    var bottomHintContainer: View? = null
    var hintTextView: TextView? = null
    var publishButton: View? = null
    var agreementContainer: View? = null
    var agreementLink: View? = null

    // ========== 初始化热门话题 ==========

    private fun initHotTopics() {
        // The add tile is always the first topic entry; needsConfirmExit counts more than one
        // entry as real topics, and onActivityResult re-inserts the tile at index 0.
        hotTopicAdapter?.addData(HotTopicBean(isSelect = false, isAdd = true))
        // When from is 3 a fixed topic is added already selected, with an id chosen by
        // AppPrefs.isTestService, so submitPost includes it in topicIds.
        if (sendPostModel?.from == 3) {
            val id = if (AppPrefs.isTestService) "644" else "655"
            hotTopicAdapter?.addData(HotTopicBean(id, "拍卖", isSelect = true))
        }
    }

    // ========== UI 更新 ==========

    private fun hasPublishableContent(): Boolean {
        // Publishable only when the agreement box is checked and there is either a filled
        // dimension or non-blank text; checked with only spaces typed and no dimensions gives
        // false.
        if (agreementCheckBox?.isChecked == true) {
            val dims = dimensionAdapter?.data
            if (dims != null && dims.any { !it?.wyContent.isNullOrEmpty() }) return true
            if (ViewHelper.getTrimmedLength(contentEditText) > 0) return true
        }
        return false
    }

    /**
     * Shows the hint only while the editor is empty; each branch checks the current visibility
     * first so views are toggled only on a real change.
     */
    private fun updateHintVisibility() {
        val isCommentScene = sendPostModel?.from == 3
        val hasDimensions = dimensionAdapter?.data?.isNotEmpty() == true

        // When from is 3 and any dimension row exists, the hint stays hidden whatever the text.
        if (isCommentScene && hasDimensions) {
            if (hintTextView?.visibility == View.VISIBLE) {
                hintContainer?.visibility = View.GONE
                hintTextView?.visibility = View.GONE
            }
            return
        }

        if ((contentEditText?.length() ?: 0) > 0) {
            if (hintTextView?.visibility == View.VISIBLE) {
                hintContainer?.visibility = View.GONE
                hintTextView?.visibility = View.GONE
            }
        } else {
            if (hintTextView?.visibility == View.GONE) {
                // When from is 3 only the text view comes back; hintContainer stays hidden as
                // updateViewsForMode set it.
                if (!isCommentScene) hintContainer?.visibility = View.VISIBLE
                hintTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called from text, checkbox, dimension, picker and delete callbacks so the button colour
     * tracks hasPublishableContent.
     */
    private fun updatePublishButtonStyle() {
        if (hasPublishableContent()) {
            if (!publishReady) {
                publishButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            publishReady = true
        } else {
            if (publishReady) {
                publishButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            publishReady = false
        }
    }

    // ========== 草稿 ==========

    private fun needsConfirmExit(): Boolean {
        // When from is 3 this always returns true, but saveAndFinish writes a draft only when from
        // is 1, so that mode just finishes; otherwise any non-blank text, a topic besides the add
        // tile or a picture triggers saving.
        return if (sendPostModel?.from == 3) true
        else ViewHelper.getTrimmedLength(contentEditText) > 0
                || (hotTopicAdapter?.data?.size ?: 0) > 1
                || (chosenPictures?.images?.size ?: 0) > 0
    }

    // ========== 图片上传链 ==========

    private fun uploadPendingPictures() {
        // With nothing picked every slot is free, so the post goes out directly; one video with
        // maxPictureCount 1 leaves 0 free and goes on to upload.
        if (getRemainingPictureSlots() == maxPictureCount) {
            submitPost()
            return
        }

        val images = chosenPictures?.images
        if (!images.isNullOrEmpty()) {
            // Seeds the map from the current selection; a picture is skipped when the map already
            // holds an uploaded entry under its lookup path, which is prefixed when pathFrom is 1.
            if (pictureInfoMap == null) pictureInfoMap = mutableMapOf()
            for (img in images) {
                val path = if (img.pathFrom == 1) Utils.prefixBaseUrl(img.path) else img.path
                if (pictureInfoMap?.get(path)?.uploadPath.isNullOrEmpty()) {
                    pictureInfoMap?.put(img.path, ChoosePictureInfoBean(
                        isChoose = img.isChoose,
                        isAll = img.isAll,
                        folderName = img.folderName,
                        path = img.path,
                        width = img.width,
                        height = img.height,
                        isVideo = img.isVideo,
                        duration = img.duration
                    ))
                }
            }
            // mutableMapOf keeps insertion order, so files upload in selection order; one upload
            // starts per call and the observer calls back in. Three new pictures take four calls,
            // the fourth reaching submitPost.
            for ((key, value) in pictureInfoMap!!) {
                if (value.uploadPath.isEmpty()) {
                    currentUploadPath = key
                    publishViewModel?.uploadPicture(value)
                    return
                }
            }
        }
        submitPost()
    }

    private fun getRemainingPictureSlots(): Int {
        return maxPictureCount - (chosenPictures?.images?.size ?: 0)
    }

    // ========== 提交发布 ==========

    private fun submitPost() {
        // When from is 3 the cover image in sendImg is the only media; otherwise URLs come from
        // the uploaded map entries.
        var imageUrl: String
        var videoUrl: String

        if (sendPostModel?.from == 3) {
            videoUrl = ""
            imageUrl = sendPostModel?.sendImg ?: ""
        } else {
            imageUrl = ""
            videoUrl = ""
            if (!pictureInfoMap.isNullOrEmpty()) {
                for ((_, value) in pictureInfoMap!!) {
                    // A video entry sets videoUrl, the last one winning; pictures are joined with
                    // trailing commas.
                    if (value.isVideo) videoUrl = value.uploadPath
                    else imageUrl += value.uploadPath + ","
                }
            }
            // Drops the final comma: uploads "a" and "b" give "a,b," and then "a,b"; with no
            // pictures the string stays empty.
            if (imageUrl.length > 1) {
                imageUrl = imageUrl.substring(0, imageUrl.length - 1)
            }
        }

        val topicNames = StringBuilder()
        val selectedTopics = hotTopicAdapter?.data
        if (!selectedTopics.isNullOrEmpty()) {
            for (topic in selectedTopics) {
                if (topic?.isSelect == true) {
                    // The add tile has isSelect false, so only chosen topics contribute ids.
                    topicNames.append(topic.id).append(",")
                }
            }
        }
        // substring up to lastIndex removes the trailing comma, so ids 1 and 2 give "1,2"; with no
        // selected topic the value is null.
        val topicIds = if (topicNames.isNotEmpty()) topicNames.substring(0, topicNames.lastIndex) else null

        val dimensionTexts = StringBuilder()
        val dimensions: List<PostEditLabelBean?>? = dimensionAdapter?.data
        if (!dimensions.isNullOrEmpty()) {
            for (dim in dimensions) {
                // Empty dimensions are skipped; each filled one becomes "name：content" plus a
                // newline, prepended to the body text.
                if (dim == null || dim.wyContent.isNullOrEmpty()) continue
                dimensionTexts.append("${dim.name}：").append("${dim.wyContent}\n")
            }
        }

        // The whole text is trimmed, so dimension A with "x" and body "ok" posts "A：x\nok", and a
        // blank body leaves no trailing newline.
        publishViewModel?.publishPost(
            (dimensionTexts.toString() + (contentEditText?.text ?: "").toString()).trim(),
            topicIds,
            imageUrl,
            videoUrl,
            sendPostModel?.record_id,
            sendPostModel?.refuse_pid,
            sendPostModel?.from.toString(),
            sendPostModel?.goods_id
        )
    }

    // ========== 标签点击处理 ==========

    class LabelItemClickListener(
        private val labelAdapter: PostEditLabelAdapter,
        private val activity: SendPostActivity
    ) : OnItemClickListener {

        /**
         * Handles taps on the label chips; a selected label removes its dimension row, an
         * unselected one adds an empty row.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Position 0 holds the placeholder PostEditLabelBean that the labelListData observer
            // inserts, so it is ignored.
            if (position == 0) {
                return
            }

            val model = adapter.getItem(position) as? PostEditLabelBean ?: return
            if (model.wyIsSelect) {
                val dimensions: List<PostEditLabelBean?>? = activity.dimensionAdapter?.data
                if (!dimensions.isNullOrEmpty()) {
                    for (i in dimensions.indices) {
                        val dim = dimensions[i]
                        // Finds the dimension row by label id; an empty row is removed at once, a
                        // filled one only after the dialog returns 1 for the confirm button.
                        if (dim != null && dim.id == model.id) {
                            if (dim.wyContent.isNullOrEmpty()) {
                                activity.onTagSelected(position, i)
                            } else {
                                DialogFactory.showTwoButtonDialog(
                                    null, activity, "是否删除该维度", "取消", "确定",
                                    object : ResultCallback {
                                        override fun onResult(p0: Int, p1: String?, p2: Any?) {
                                            if (p0 == 1) {
                                                activity.onTagSelected(position, i)
                                            }
                                        }
                                    }
                                )
                            }
                            return
                        }
                    }
                }
            } else {
                // Marks the chip and appends an empty dimension with the same id and name, which
                // the matching loop above later finds.
                model.wyIsSelect = true
                labelAdapter.notifyItemChanged(position)
                activity.dimensionAdapter?.addData(
                    PostEditLabelBean(id = model.id, name = model.name)
                )
                activity.updateHintVisibility()
            }
        }
    }

    /**
     * Takes the chip position and the dimension index captured when the chip was tapped, clearing
     * the chip's selection and removing that row.
     */
    private fun onTagSelected(labelPos: Int, dimPos: Int) {
        tagAdapter?.getItem(labelPos)?.wyIsSelect = false
        tagAdapter?.notifyItemChanged(labelPos)
        val dim = dimensionAdapter?.getItem(dimPos)
        if (dim != null) {
            // Requesting and then clearing focus moves focus off any dimension input before its
            // row is removed, and the keyboard is hidden with it.
            contentEditText?.requestFocus()
            contentEditText?.clearFocus()
            Utils.hideKeyboard(this)
            dimensionAdapter?.remove(dim)
        }
        updateHintVisibility()
    }

    // ========== 恢复草稿 ==========

    private fun restoreDraft() {
        // Sets view visibility for the mode first, then refills text, topics and media from
        // sendPostModel.
        updateViewsForMode()
        val model = sendPostModel
        if (model != null) {
            ViewHelper.setEditTextOnly(contentEditText, model.content)
            val preSelected = model.selectHotTopicList
            if (!preSelected.isNullOrEmpty()) {
                for (topic in preSelected) {
                    // Only selected topics are appended, after the add tile that initHotTopics
                    // already placed.
                    if (topic.isSelect) hotTopicAdapter?.addData(topic)
                }
            }
            if (model.from != 3) {
                val images = model.choosePictureBean?.images
                if (!images.isNullOrEmpty()) {
                    val imageList = ArrayList<SendPostImgM>()
                    val infoList = ArrayList<ChoosePictureInfoBean>()
                    for (info in images) {
                        // An entry with an uploadPath was already uploaded; it goes into the map
                        // under its full path with that URL, so uploadPendingPictures will not
                        // send it again.
                        if (info.uploadPath.length > 0) {
                            val path = if (info.pathFrom == 1) Utils.prefixBaseUrl(info.path) else info.path
                            if (path.isEmpty()) continue
                            infoList.add(info)
                            if (pictureInfoMap == null) pictureInfoMap = mutableMapOf()
                            if (info.isVideo) {
                                pictureInfoMap?.put(path, ChoosePictureInfoBean(
                                    path = path, uploadPath = info.uploadPath,
                                    isVideo = true, pathFrom = info.pathFrom
                                ))
                                // A video takes the only slot, so the loop stops and later entries
                                // are dropped from both lists.
                                maxPictureCount = 1
                                imageList.add(SendPostImgM(3, path, choosePictureInfoBean = info))
                                // a video fills the only slot
                                break
                            } else {
                                pictureInfoMap?.put(path, ChoosePictureInfoBean(
                                    path = path, uploadPath = info.uploadPath,
                                    isVideo = false, pathFrom = info.pathFrom
                                ))
                                imageList.add(SendPostImgM(0, path, choosePictureInfoBean = info))
                            }
                        } else {
                            // Local entries not yet uploaded are kept only if the file still
                            // exists on disk.
                            if (File(info.path).exists()) {
                                infoList.add(info)
                                if (info.isVideo) {
                                    maxPictureCount = 1
                                    imageList.add(SendPostImgM(3, info.path, choosePictureInfoBean = info))
                                    break
                                } else {
                                    imageList.add(SendPostImgM(0, info.path, choosePictureInfoBean = info))
                                }
                            }
                        }
                    }
                    // Appends the add tile unless the grid is full: two pictures get a tile, nine
                    // pictures or one video do not.
                    if (imageList.size != maxPictureCount) imageList.add(SendPostImgM(1))
                    pictureAdapter?.setNewData(imageList)
                    chosenPictures = model.choosePictureBean
                    // Replaces images with the kept entries so chosenPictures lines up with the
                    // rebuilt adapter list.
                    chosenPictures?.images = infoList
                }
            } else {
                ImageUtils.loadImage(this, coverImage, model.sendImg, R.drawable.wy_default_grey_150)
            }
        }
        updatePublishButtonStyle()
        updateHintVisibility()
    }

    /**
     * When from is 3 the picture grid and hints give way to the goods view, labels and dimension
     * list; otherwise the reverse, each with its own hint text.
     */
    private fun updateViewsForMode() {
        if (sendPostModel?.from == 3) {
            pictureRecyclerView?.visibility = View.GONE
            goodsView?.visibility = View.VISIBLE
            labelRecyclerView?.visibility = View.VISIBLE
            dimensionRecyclerView?.visibility = View.VISIBLE
            hintContainer?.visibility = View.GONE
            bottomHintContainer?.visibility = View.GONE
            hintTextView?.text = "多个角度评价宝贝，可以帮助更多人了解。"
        } else {
            pictureRecyclerView?.visibility = View.VISIBLE
            goodsView?.visibility = View.GONE
            labelRecyclerView?.visibility = View.GONE
            dimensionRecyclerView?.visibility = View.GONE
            hintContainer?.visibility = View.VISIBLE
            bottomHintContainer?.visibility = View.VISIBLE
            hintTextView?.text = "来吧，尽情发挥吧…"
        }
    }

    private fun showDraftPrompt() {
        // Shown when the loaded model has showLoadOldData set, so the user chooses whether to
        // reuse it.
        draftPromptDialog = DialogFactory.showTwoButtonDialog(
            draftPromptDialog, this, "是否加载上次编辑后未发布的帖子", "取消", "确定",
            object : ResultCallback {
                override fun onResult(p0: Int, p1: String?, p2: Any?) {
                    // Result 0 discards the draft: a fresh SendPostM keeps only from, the cache is
                    // cleared and the empty model is restored; result 1 restores the loaded draft.
                    if (p0 == 0) {
                        sendPostModel = SendPostM(sendPostModel?.from ?: 1)
                        PostDraftCache.savePostData(null)
                        restoreDraft()
                    }
                    if (p0 == 1) restoreDraft()
                }
            }
        )
    }

    private fun saveAndFinish() {
        // Only when from is 1 is the state written back with showLoadOldData true, so the next
        // open asks about it; every path finishes.
        if (sendPostModel?.from == 1) {
            sendPostModel?.let {
                it.content = (contentEditText?.text ?: "").toString()
                // Stores a copy of the topic list, add tile included.
                it.selectHotTopicList = Utils.copyList(hotTopicAdapter?.data)
                it.choosePictureBean = chosenPictures
                it.showLoadOldData = true
            }
            PostDraftCache.savePostData(JsonUtils.toJson(sendPostModel))
        }
        finish()
    }

    // ========== 初始化 ==========

    override fun getLayoutId(): Int? {
            // The status bar colour is set before the layout id is returned.
            Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_send_post
        }

    override fun initView2() {
        val intent = intent
        // Model source order: the "oldData" extra set by start, then the cached draft, then a new
        // SendPostM(1).
        val m = JsonUtils.fromJson(Utils.getIntentString(intent, "oldData"), SendPostM::class.java)
            ?: JsonUtils.fromJson(PostDraftCache.getPostData(), SendPostM::class.java)
            ?: SendPostM(1)
        sendPostModel = m

        // The retry callback reloads the label list through the view model.
        loadingHelper = StateView(findViewById(R.id.wy_activity_send_post_21), object : ResultCallback {
            override fun onResult(p0: Int, p1: String?, p2: Any?) {
                publishViewModel?.loadLabelList()
            }
        })

        // The title back button behaves like onBackPressed but calls finish directly when nothing
        // needs saving.
        setupTitleBar(R.id.wy_activity_send_post_0, "发帖", null, View.OnClickListener {
            if (needsConfirmExit()) saveAndFinish()
            else finish()
        })

        agreementCheckBox = findViewById(R.id.wy_activity_send_post_8)
        // Toggling the agreement re-evaluates the publish button.
        agreementCheckBox!!.setOnCheckedChangeListener { _, _ -> updatePublishButtonStyle() }

        agreementContainer = findViewById(R.id.wy_activity_send_post_9)
        // Clicking the row toggles the checkbox through performClick, which fires the listener
        // above.
        agreementContainer!!.setOnClickListener {
            agreementCheckBox?.performClick()
        }

        agreementLink = findViewById(R.id.wy_activity_send_post_10)
        agreementLink!!.setOnClickListener {
            SchemeRouter.openContentPubRules(this)
        }

        // Once the protocol is accepted the checkbox is toggled via performClick and the whole
        // agreement row is hidden.
        if (UserPrefs.isCheckCommentProtocol) {
            agreementCheckBox?.performClick()
            agreementCheckBox?.visibility = View.GONE
            agreementContainer?.visibility = View.GONE
            agreementLink?.visibility = View.GONE
        }

        publishButton = findViewById(R.id.wy_activity_send_post_11)
        publishButton!!.setOnClickListener {
            // Ignores taps while nothing is publishable; the upload chain starts only when show()
            // reports true.
            if (hasPublishableContent()) {
                progressDialog = LoadingDialog2.factory.create(progressDialog, this)
                if (progressDialog?.show() == true) uploadPendingPictures()
            }
        }

        tagAdapter = PostEditLabelAdapter()
        // The listener keeps a reference to the activity to reach dimensionAdapter and
        // onTagSelected.
        tagAdapter!!.setOnItemClickListener(LabelItemClickListener(tagAdapter!!, this))
        labelRecyclerView = findViewById(R.id.wy_activity_send_post_19)
        labelRecyclerView!!.apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = tagAdapter
        }

        // The dimension adapter's callback refreshes the button when a dimension's text changes.
        dimensionAdapter = PostEditAdapter(object : ResultCallback {
            override fun onResult(p0: Int, p1: String?, p2: Any?) {
                updatePublishButtonStyle()
            }
        })
        dimensionRecyclerView = findViewById(R.id.wy_activity_send_post_20)
        dimensionRecyclerView!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dimensionAdapter
        }

        hintContainer = findViewById(R.id.wy_activity_send_post_3)
        bottomHintContainer = findViewById(R.id.wy_activity_send_post_23)
        hintTextView = findViewById(R.id.wy_activity_send_post_4)
        contentEditText = findViewById(R.id.wy_activity_send_post_2)
        contentEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every edit refreshes both the hint and the button.
            override fun afterTextChanged(p0: Editable?) {
                updateHintVisibility()
                updatePublishButtonStyle()
            }
        })

        hotTopicAdapter = HotTopicAdapter()
        hotTopicAdapter!!.setOnItemClickListener { adapter, _, position ->
            val topic = adapter.getItem(position) as? HotTopicBean ?: return@setOnItemClickListener
            if (topic.isAdd) {
                // More than one entry means topics besides the add tile exist, so the currently
                // selected ones are passed to MoreTopicActivity; the chosen list comes back in
                // onActivityResult under requestCode 3.
                if ((hotTopicAdapter?.data?.size ?: 0) > 1) {
                    val selected = ArrayList<HotTopicBean>()
                    val list = Utils.copyList(hotTopicAdapter?.data)
                    if (!list.isNullOrEmpty()) {
                        for (item in list) {
                            if (item.isSelect) selected.add(item)
                        }
                    }
                    MoreTopicActivity.launch(this@SendPostActivity, 3, selected)
                } else {
                    MoreTopicActivity.launch(this@SendPostActivity, 3)
                }
            } else {
                topicDeleteDialog = DialogFactory.showTwoButtonDialog(
                    topicDeleteDialog, this@SendPostActivity, "是否删除该话题", "取消", "确定",
                    object : ResultCallback {
                        override fun onResult(p0: Int, p1: String?, p2: Any?) {
                            // Only result 1 removes the topic; the dialog reference is reset after
                            // either answer.
                            if (p0 == 1) hotTopicAdapter?.remove(topic)
                            topicDeleteDialog = null
                        }
                    }
                )
            }
        }
        val topicRv = findViewById<RecyclerView>(R.id.wy_activity_send_post_6)!!
        topicRv.layoutManager = FlexboxLayoutManager(topicRv.context)
        topicRv.adapter = hotTopicAdapter

        coverImage = findViewById(R.id.wy_activity_send_post_18)
        pictureRecyclerView = findViewById(R.id.wy_activity_send_post_7)

        pictureAdapter = PostImageAdapter()
        val initialList = ArrayList<SendPostImgM>()
        initialList.add(SendPostImgM(1))
        pictureAdapter!!.setNewData(initialList)
        pictureAdapter!!.addChildClickViewIds(R.id.wy_adapter_spi_3)
        pictureAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? SendPostImgM ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.wy_adapter_spi_3 -> {
                    // Only picture (0) and video (3) items carry a delete icon target; the same
                    // position is removed from the map, chosenPictures and the adapter.
                    if (item.type == 0 || item.type == 3) {
                        pictureInfoMap?.remove(item.string)
                        pictureAdapter?.apply {
                            chosenPictures?.images?.removeAt(position)
                            removeAt(position)
                            val remaining = chosenPictures?.images?.size ?: 0
                            // With nothing left the list is reset to a lone add tile; when exactly
                            // one slot opens the tile is appended, so deleting one of nine
                            // pictures (8 == 9 - 1) brings it back.
                            if (remaining == 0) {
                                val adder = ArrayList<SendPostImgM>()
                                adder.add(SendPostImgM(1))
                                setNewData(adder)
                            } else if (remaining == maxPictureCount - 1) {
                                addData(SendPostImgM(1))
                            }
                        }
                    }
                    updatePublishButtonStyle()
                }
            }
        }
        pictureAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? SendPostImgM ?: return@setOnItemClickListener
            when (item.type) {
                // Builds the preview list from all picture and video items, filling path and
                // isVideo from the adapter item, then opens the preview at the tapped position.
                0 -> {
                    val images = pictureAdapter?.data
                    if (images != null) {
                        val list = ArrayList<ChoosePictureInfoBean>()
                        for (img in images) {
                            if (img?.type == 0 || img?.type == 3) {
                                val info = img.choosePictureInfoBean ?: ChoosePictureInfoBean(
                                    path = img.string ?: "", isVideo = img.type == 3
                                )
                                info.path = img.string ?: ""
                                info.isVideo = img.type == 3
                                list.add(info)
                            }
                        }
                        PicturePreviewActivity.launcher.start(this@SendPostActivity, list, position, false)
                    }
                }
                // The add tile resets the limit to 9 and opens the picture chooser; picked
                // pictures come back under requestCode 1.
                1 -> {
                    maxPictureCount = 9
                    pictureSelectDialog = DialogFactory.showChoosePictureDialog(
                        pictureSelectDialog, this@SendPostActivity, 1, chosenPictures, maxPictureCount
                    )
                }
                // Limits the selection to one video; the result is handled under requestCode 2.
                2 -> {
                    maxPictureCount = 1
                    videoSelectDialog = DialogFactory.showPictureDialog(
                        videoSelectDialog, this@SendPostActivity, 2, chosenPictures, 1
                    )
                }
                3 -> {
                    VideoPreviewActivity.start(this@SendPostActivity, item.string, false)
                }
            }
        }
        pictureRecyclerView?.apply {
            visibility = View.VISIBLE
            // Pictures are laid out in a grid of three columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = pictureAdapter
        }

        goodsView = findViewById(R.id.wy_activity_send_post_16)

        val vm = ViewModelProvider(this)[PostPublishViewModel::class.java]
        // Any publish result dismisses the progress dialog; only code 0 marks the protocol
        // accepted, clears the draft, shows the toast and closes the screen.
        vm.saveResult.observe(this) { result ->
            progressDialog?.dismiss()
            when (result.error_code) {
                0 -> {
                    draftViewModel?.requestUserAgreement()
                    UserPrefs.setCheckCommentProtocol(true)
                    PostDraftCache.savePostData(null)
                    ToastUtil.lazyInstance.showPublishSuccess()
                    finish()
                }
            }
        }
        vm.uploadResult.observe(this) { result ->
            when (result.error_code) {
                0 -> {
                    Utils.logDebug("图片上传完成")
                    // On success error_msg carries the uploaded URL, stored on the entry named by
                    // currentUploadPath before the chain continues; -1 dismisses the dialog and
                    // stops the chain.
                    val uploadedUrl = result.error_msg.toString()
                    currentUploadPath?.let { pictureInfoMap?.get(it)?.uploadPath = uploadedUrl }
                    uploadPendingPictures()
                }
                -1 -> progressDialog?.dismiss()
            }
        }
        vm.publishResult.observe(this) { result ->
            when (result.error_code) {
                0 -> {
                    Utils.logDebug("视频上传完成")
                    val uploadedVideo = result.error_msg.toString()
                    currentUploadPath?.let { pictureInfoMap?.get(it)?.uploadPath = uploadedVideo }
                    uploadPendingPictures()
                }
                -1 -> progressDialog?.dismiss()
                // Code 1 reports upload progress, parsed from error_msg into the dialog.
                1 -> progressDialog?.setProgress(Utils.parseProgress(result.error_msg.toString()))
            }
        }
        vm.labelListData.observe(this) { result ->
            when (result.error_code) {
                0 -> {
                    loadingHelper?.dismiss()
                    val list = result.data?.list
                    if (!list.isNullOrEmpty()) {
                        // Prepends an empty placeholder at index 0, which LabelItemClickListener
                        // ignores; any error code shows the network error view with retry.
                        list.add(0, PostEditLabelBean())
                    }
                    tagAdapter?.setList(list)
                }
                else -> loadingHelper?.showNetError()
            }
        }

        publishViewModel = vm

        // The agreement view model exists only until the protocol is accepted, so the success
        // observer calls it through a null-safe call.
        if (!UserPrefs.isCheckCommentProtocol) {
            draftViewModel = ViewModelProvider(this)[UserAgreementViewModel::class.java]
        }

        // The add tile must be in place before restoreDraft appends saved topics.
        initHotTopics()

        if (m.showLoadOldData == true) showDraftPrompt()
        else restoreDraft()

        // The state view stays on screen with its content only when from is 3; otherwise it is
        // dismissed.
        if (m.from == 3) {
            loadingHelper?.showContent()
        } else {
            loadingHelper?.dismiss()
        }
    }

    // ========== 回调 ==========

    override fun onBackPressed() {
        // Same rule as the title back button: save and finish when needsConfirmExit holds, else
        // the default back behaviour.
        if (needsConfirmExit()) saveAndFinish()
        else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var selectList: FromJsonArrayM<HotTopicBean>?

        when (resultCode) {
            // Results other than RESULT_OK are ignored.
            RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        pictureAdapter?.also { adapter ->
                            val chosen = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                            if (chosen != null && chosen.images.isNotEmpty()) {
                                val list = ArrayList<SendPostImgM>()
                                val currentImages = chosenPictures?.images
                                // With no previous selection the picker's bean is adopted as it is
                                // and every item becomes a picture tile.
                                if (currentImages.isNullOrEmpty()) {
                                    chosenPictures = chosen
                                    for (info in chosen.images) {
                                        list.add(SendPostImgM(0, info.path, choosePictureInfoBean = info))
                                    }
                                } else {
                                    // Otherwise selection and map are rebuilt from scratch;
                                    // entries already uploaded are copied with their URL into the
                                    // map under the full path, new ones get an empty uploadPath
                                    // and are uploaded later.
                                    chosenPictures?.images?.clear()
                                    pictureInfoMap?.clear()
                                    for (newInfo in chosen.images) {
                                        if (newInfo.uploadPath.length > 0) {
                                            val path = if (newInfo.pathFrom == 1) Utils.prefixBaseUrl(newInfo.path) else newInfo.path
                                            if (path.length > 0) {
                                                val info = ChoosePictureInfoBean(
                                                    path = path,
                                                    uploadPath = newInfo.uploadPath,
                                                    isVideo = newInfo.isVideo,
                                                    pathFrom = newInfo.pathFrom,
                                                    width = newInfo.width,
                                                    height = newInfo.height
                                                )
                                                chosenPictures?.images?.add(info)
                                                list.add(SendPostImgM(0, path, choosePictureInfoBean = info))
                                                pictureInfoMap?.put(path, info)
                                            }
                                        } else {
                                            val info = ChoosePictureInfoBean(
                                                path = newInfo.path, uploadPath = "", isVideo = newInfo.isVideo,
                                                width = newInfo.width, height = newInfo.height
                                            )
                                            chosenPictures?.images?.add(info)
                                            list.add(SendPostImgM(0, newInfo.path, choosePictureInfoBean = info))
                                        }
                                    }
                                }
                                // Appends the add tile unless the list already fills
                                // maxPictureCount.
                                if (list.size != maxPictureCount) {
                                    list.add(SendPostImgM(1))
                                }
                                adapter.setNewData(list)
                                pictureSelectDialog = null
                            }
                        }
                        updatePublishButtonStyle()
                    }
                    2 -> {
                        pictureAdapter?.also { adapter ->
                            val chosen = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                            if (chosen != null && chosen.images.isNotEmpty()) {
                                val list = ArrayList<SendPostImgM>()
                                val currentImages = chosenPictures?.images
                                if (currentImages.isNullOrEmpty()) {
                                    chosenPictures = chosen
                                    for (info in chosen.images) {
                                        list.add(SendPostImgM(3, info.path, choosePictureInfoBean = info))
                                    }
                                } else {
                                    chosenPictures?.images?.clear()
                                    pictureInfoMap?.clear()
                                    for (newInfo in chosen.images) {
                                        // For a video, each new entry is matched by path against
                                        // the previous selection so its upload info is kept;
                                        // unmatched ones are added as new.
                                        var matched = false
                                        for (oldInfo in currentImages) {
                                            if (newInfo.path == oldInfo.path) {
                                                val matchedInfo = ChoosePictureInfoBean(
                                                    path = oldInfo.path,
                                                    uploadPath = oldInfo.uploadPath,
                                                    isVideo = oldInfo.isVideo,
                                                    pathFrom = oldInfo.pathFrom
                                                )
                                                chosenPictures?.images?.add(matchedInfo)
                                                // Previously uploaded server paths (pathFrom 1) are
                                                // shown and keyed by the prefixed URL; an empty
                                                // prefixed path skips the tile and map entry.
                                                if (oldInfo.pathFrom == 1) {
                                                    val fullPath = Utils.prefixBaseUrl(oldInfo.path)
                                                    if (fullPath.length > 0) {
                                                        list.add(SendPostImgM(3, fullPath, choosePictureInfoBean = matchedInfo))
                                                        pictureInfoMap?.put(fullPath, matchedInfo)
                                                    }
                                                } else {
                                                    list.add(SendPostImgM(3, oldInfo.path, choosePictureInfoBean = matchedInfo))
                                                }
                                                matched = true
                                                break
                                            }
                                        }
                                        if (!matched) {
                                            val info = ChoosePictureInfoBean(
                                                path = newInfo.path, uploadPath = newInfo.uploadPath,
                                                isVideo = newInfo.isVideo
                                            )
                                            list.add(SendPostImgM(3, newInfo.path, choosePictureInfoBean = info))
                                            chosenPictures?.images?.add(info)
                                            pictureInfoMap?.put(newInfo.path, info)
                                        }
                                    }
                                }
                                // No add tile is appended for videos, since one video fills the
                                // single slot.
                                adapter.setNewData(list)
                                pictureSelectDialog = null
                            }
                        }
                        updatePublishButtonStyle()
                    }
                    3 -> {
                        // Replaces all topics with the returned selection and re-inserts the add
                        // tile at index 0, which the rest of the code expects.
                        selectList = JsonUtils.fromJsonArray(data?.getStringExtra("selectList"), HotTopicBean::class.java)
                        hotTopicAdapter?.setList(selectList?.list)
                        hotTopicAdapter?.addData(0, HotTopicBean(isSelect = false, isAdd = true))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns the companion itself so callers can write launcher.start.
         */
        val launcher get() = this
        fun start(context: Context, m: SendPostM? = null) {
            // Packs a "login" parameter and the serialized model under "oldData", the extra
            // initView2 reads first, then opens the screen through SchemeRouter by class name.
            val bodyList = ArrayList<ClientParamBean>()
            bodyList.add(ClientParamBean("login"))
            bodyList.add(ClientParamBean("oldData", JsonUtils.toJson(m)))
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.SendPostActivity", bodyList)
        }
    }
}
