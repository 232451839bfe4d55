/*
 * Shows the wines matched to a photo whose path arrives as the "imagePath" extra. initView2 wires
 * the buttons, builds the list and subscribes to the view model's knowWine result. The StateView's
 * callback runs searchByWineImage with that path, and its result reaches loadKnowWineList through
 * the observer. loadKnowWineList puts a summary row (item type 3) in front of the matches and adds
 * any recommended wines after a type-2 header before handing the rows to the adapter. The
 * companion launcher opens the screen for a result under the caller's request code.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.KnowWineAdapter
import app.ui.widget.StateView
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.NavigationHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.KnowWineViewModel
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.KnowWineBean
import com.pelsalix.rouge.model.KnowWineM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class KnowWineListActivity : BaseActivity() {
    /** Shown when no wine matched the photo. */
    private var emptyView: View? = null

    private var adapter: KnowWineAdapter? = null
    private var viewModel: KnowWineViewModel? = null
    /**
     * Assigned at the start of initView2 and read afterwards by the retry callback, the edit
     * screen, the photo and the summary row.
     */
    private lateinit var imagePath: String

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_know_wine_list
    }

    override fun initView2() {
        val intent = intent
        imagePath = Utils.getIntentString(intent, "imagePath")
        setupTitleBar(R.id.wy_activity_know_wine_list_0, "拍照识酒")
        // The callback ignores its code, message and data and repeats the photo search. viewModel
        // is read when the callback fires, so the call is skipped if it fires before the view
        // model is assigned below.
        loadingHelper = StateView(findViewById(R.id.wy_activity_know_wine_list_9), object : ResultCallback { override fun onResult(code: Int, msg: String?, data: Any?) {
            viewModel?.searchByWineImage(imagePath)
        } })
        // Edit the wine label
        findViewById<View>(R.id.wy_activity_know_wine_list_8)!!.setOnClickListener { KnowWineEditActivity.start(this, imagePath) }
        // Search by wine name
        val searchView = findViewById<View>(R.id.wy_activity_know_wine_list_6)!!
        searchView.setOnClickListener { SearchActivity.start(this, "6") }
        // Go back with RESULT_OK
        val confirmView = findViewById<View>(R.id.wy_activity_know_wine_list_7)!!
        confirmView.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // The no-op listener keeps touches on the empty view from reaching the views underneath.
        emptyView = findViewById(R.id.wy_activity_know_wine_list_20)
        emptyView!!.setOnClickListener(NoOpClickListener())
        ImageLoader.loadImage(this, findViewById<ImageView>(R.id.wy_activity_know_wine_list_13), Utils.prefixBaseUrl(imagePath), R.drawable.wy_default_grey_150)
        ImageLoader.loadRoundedImage(this, findViewById<ImageView>(R.id.wy_activity_know_wine_list_14), R.drawable.wy_know_wine_13, R.drawable.wy_default_grey_150, showPlaceholder = false)
        // Both delegates forward the click through performClick, so the search and confirm actions
        // each keep a single handler for two views.
        findViewById<View>(R.id.wy_activity_know_wine_list_17)!!.setOnClickListener(SearchClickDelegate(searchView))
        findViewById<View>(R.id.wy_activity_know_wine_list_18)!!.setOnClickListener(ConfirmClickDelegate(confirmView))
        adapter = KnowWineAdapter()
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val model = adapter.getItem(position)
                // The summary and header rows are also KnowWineBean instances, so the type check
                // lets them through; only the itemType test limits navigation to real wine rows
                // (type 1).
                if (model !is KnowWineBean) {
                    return
                }
                val bean: KnowWineBean = model
                val itemType = bean.itemType
                if (itemType == 1) {
                    KnowWineInfoActivity.start(this@KnowWineListActivity, bean.id)
                }
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_know_wine_list_2)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        ViewHelper.addLastView(this, adapter, true, 80f)
        viewModel = ViewModelProvider(this).get(KnowWineViewModel::class.java)
        viewModel!!.knowWine.observe(this, Observer<BaseModel<KnowWineM>> { resultData ->
            if (resultData.error_code != null && resultData.error_code == 0) {
                if (null != loadingHelper) {
                    loadingHelper!!.dismiss()
                }
                loadKnowWineList(resultData.data)
            } else {
                if (null != loadingHelper) {
                    loadingHelper!!.showRequestError()
                }
            }
        })
        if (null != loadingHelper) {
            loadingHelper!!.showContent()
        }
    }

    private fun loadKnowWineList(data: KnowWineM?) {
        // The result may be null, which isNullOrEmpty treats the same as an empty list.
        val list: MutableList<KnowWineBean>? = Utils.replaceNulls<KnowWineBean>(data?.list, KnowWineBean())
        if (list.isNullOrEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
            // Head (数量)
            val list0 = KnowWineBean()
            list0.itemType = 3
            // Image
            list0.master_image = imagePath
            // The count is taken before the summary row is inserted, so it covers only matched
            // wines. For example, 4 matches give "4" and 5 rows at this point.
            list0.totalNumber = list.size.toString()
            list.add(0, list0)
            // Recommended wines, under their own header
            val recommend = Utils.replaceNulls<KnowWineBean>(data?.comment, KnowWineBean())
            // Recommendations are added only when there is at least one match. With no matches
            // they are dropped and the empty view is shown instead.
            if (!recommend.isNullOrEmpty()) {
                val header = KnowWineBean()
                header.itemType = 2
                list.add(header)
                list.addAll(recommend)
            }
        }
        // A null or empty list is passed on as well, which replaces whatever rows were shown
        // before.
        if (null != adapter) {
            adapter!!.setList(list)
        }
    }

    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private class SearchClickDelegate(var target: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            target.performClick()
        }
    }

    private class ConfirmClickDelegate(private val target: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            target.performClick()
        }
    }

    companion object KnowWineListLauncher {
        /**
         * The "imagePath" key must match the extra that initView2 reads.
         */
        fun launch(activity: Activity, imagePath: String?, parentRequestCode: Int) {
            val params: MutableList<ClientParamBean> = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("imagePath", imagePath))
            NavigationHelper.openSchemeForResult(activity, parentRequestCode, "com.pelsalix.rouge.activity.KnowWineListActivity", params)
        }
    }
}
