/*
 * Shows a paged, searchable list of hot topics in a wrapping layout and lets the user pick at most
 * three, returning the picks as JSON under "selectList" in the result intent. launch passes any
 * earlier picks the same way, and initView2 reads them back into selectList so they show as
 * checked. Refresh, retry, search and clear all restart at page 1 through HotTopicViewModel, while
 * the adapter's load-more asks for the current page. One LiveData observer receives both kinds of
 * result and either replaces or appends the list, sharing page and selectList with the click
 * handlers and requests.
 */
package com.pelsalix.rouge.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.HotTopicM

import app.adapter.HotTopicAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.JsonUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.HotTopicViewModel

class MoreTopicActivity : BaseActivity() {

    companion object{
        /**
         * The extra is only attached when there are earlier picks, so a first launch sends no
         * params; the result comes back to the caller under requestCode.
         */
        fun launch(context : BaseActivity, requestCode:Int,selectList: List<HotTopicBean>? = null){
            val params = mutableListOf<ClientParamBean>()
            if(!selectList.isNullOrEmpty()){
                params.add(ClientParamBean("selectList",JsonUtils.toJson(selectList)))
            }
            NavigationHelper.openSchemeForResult(context,requestCode,"com.pelsalix.rouge.activity.MoreTopicActivity",params)
        }
    }

    private var viewModel : HotTopicViewModel? = null
    private var adapter : HotTopicAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Holds the loading dialog shown for search requests so the observer can hide it when the
     * response arrives.
     */
    private var pager :LoadingDialog? = null
    private var keyword : String? = null
    private var selectedCount : TextView? = null
    /**
     * Next page to request. After a first-page request it is 2, and load-more results move it
     * forward only on success.
     */
    private var page = 1
    /**
     * Current picks, kept across list replacements and matched to list items by id rather than by
     * instance.
     */
    private val selectList = ArrayList<HotTopicBean>()

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect of supplying the layout.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_more_topic
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_more_topic_0,"更多话题")
        // Restores picks passed by launch; a missing or unparsable extra leaves selectList empty.
        val selectedList = JsonUtils.fromJsonArray(Utils.getIntentString(intent,"selectList"),HotTopicBean::class.java)?.list
        if(!selectedList.isNullOrEmpty()){
            selectList.addAll(selectedList)
        }

        // The error state's retry reloads the first page.
        val loader = StateView(findViewById<View>(R.id.wy_activity_more_topic_3), ResultCallback { _, _, _ ->
            getHotTopicList(false)
        })
        loadingHelper = loader

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_more_topic_4)!!
        ViewHelper.setupRefreshHeader(refreshLayout, 1)
        refreshLayout.setOnRefreshListener {
            getHotTopicList(false)
        }
        this.refreshLayout = refreshLayout

        val includeSearch = findViewById<View>(R.id.wy_activity_more_topic_1)
        ViewHelper.setupSearchBar(includeSearch,"大家都在搜", ResultCallback { type,data,action->
            when(type){
                0->{
                    //搜索关键词
                    keyword = data
                    // The returned dialog is stored in pager so the observer's replace path can
                    // hide it.
                    val dialog = LoadingDialog.launchDialog(pager,this)
                    pager = dialog
                    page = 1
                    viewModel?.loadMoreHotTopicsIfValid(dialog,page,keyword)
                    // Advanced right away so the next load-more asks for page 2.
                    page ++
                }

                2->{
                    //清空关键词
                    keyword = null
                    val dialog = LoadingDialog.launchDialog(pager,this)
                    pager = dialog
                    page = 1
                    viewModel?.loadMoreHotTopicsIfValid(dialog,page,keyword)
                    page ++
                }
            }
        })

        val includeBb = findViewById<View>(R.id.wy_activity_more_topic_8)!!
        val selectedCount = includeBb.findViewById<TextView>(R.id.wy_include_bb)
        selectedCount.text = "已选（0/3）"
        selectedCount.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        // Returns the picks only when checkParamLength accepts the JSON; otherwise the tap does
        // nothing and the screen stays open.
        selectedCount.setOnClickListener {
            val json = JsonUtils.toJson(selectList)
            val result = NavigationHelper.checkParamLength(json)
            if(result){
                val resultIntent = Intent()
                resultIntent.putExtra("selectList",json)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
        this.selectedCount = selectedCount

        val adapter = HotTopicAdapter()
        adapter.loadMoreModule.run {
            loadMoreView = LoadMoreFooter()
            setOnLoadMoreListener {
                getHotTopicList(true)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val topicAdapter = this.adapter
            if(topicAdapter != null){
                // Deselecting removes by id, because restored picks are separate instances decoded
                // from JSON.
                val item = topicAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
                if(item.isSelect){
                    item.isSelect = false
                    topicAdapter.notifyItemChanged(position)
                    val mine = selectList.firstOrNull {
                        it.id == item.id
                    }
                    if(mine != null){
                        selectList.remove(mine)
                    }
                }else{
                    // Enforces the cap of three; a fourth pick shows a toast and returns early,
                    // leaving the label as it was.
                    if(selectList.size < 3){
                        item.isSelect = true
                        topicAdapter.notifyItemChanged(position)
                        val mine = if(selectList.isNullOrEmpty()) null else selectList.firstOrNull {
                            it.id == item.id
                        }
                        // Reuses an existing entry with the same id so a restored pick is not
                        // added twice, only refreshed with the item's title.
                        if(mine != null){
                            mine.title = item.title
                        }else{
                            selectList.add(item)
                        }
                    }else{
                        ToastUtil.getLazyInstance().showOn("话题最多只能选择3个")
                        return@setOnItemClickListener
                    }
                }
            }
            // For example, picking a second topic after one earlier pick updates the label to 2/3.
            selectedCount.text = "已选（${selectList.size}/3）"
        }
        this.adapter = adapter

        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_more_topic_2)
        recyclerView?.run {
            // Flexbox lays the topic items out in wrapping rows instead of a single column.
            val mLinearLayoutManager = FlexboxLayoutManager(context)
            layoutManager = mLinearLayoutManager
            setAdapter(this@MoreTopicActivity.adapter)
        }

        val emptyLayout = findViewById<View>(R.id.wy_activity_more_topic_5)!!
        emptyLayout.findViewById<ImageView>(R.id.wy_empty_data_0)!!.setImageResource(R.drawable.wy_empty_10)
        emptyLayout.findViewById<TextView>(R.id.wy_empty_data_1)!!.text = "无搜索结果，请试试其他关键词"
        // Hidden until a replace-path result arrives with no items.
        emptyLayout.visibility = View.GONE

        val vm = ViewModelProvider(this)[HotTopicViewModel::class.java]
        vm.hotTopicList.observe(this, Observer<BaseModel<HotTopicM>> {
            // A null adapter or no load-more in progress sends the result down the replace path;
            // otherwise it is appended as the next page.
            if(null == this.adapter || this.adapter?.loadMoreModule?.isLoading != true){
                // Both finishRefresh and hiding the dialog run on every replace-path result,
                // whichever of pull-to-refresh, retry or search started it.
                refreshLayout.finishRefresh()
                pager?.hide()
                // On error the error state is shown and the current list is left unchanged.
                if(it.error_code != 0){
                    loadingHelper?.showError()
                    return@Observer
                }
                loadingHelper?.dismiss()
                if(it.data?.list.isNullOrEmpty()){
                    emptyLayout.visibility = View.VISIBLE
                }else{
                    emptyLayout.visibility = View.GONE
                }
                val list = it.data?.list
                if(!list.isNullOrEmpty()){
                    // Each item's flag is cleared and then set again if its id is in selectList,
                    // so picks stay checked after a search or refresh.
                    list.forEach { t->
                        t?.isSelect = false
                        if(!selectList.isNullOrEmpty()){
                            for(i in selectList){
                                if(i.id == t?.id){
                                    t?.isSelect = true
                                }
                            }
                        }
                    }
                }
                this.adapter?.setList(list)
                // Refreshes the label here because the initial text says 0 even when picks were
                // restored.
                this.selectedCount?.text = "已选（${selectList.size}/3）"
            }else{
                if(it.error_code == 0){
                    val list = it.data?.list
                    if(!list.isNullOrEmpty()){
                        // Advancing only on a non-empty success means a failed load-more retries
                        // the same page.
                        page ++

                        list.forEach { t->
                            t?.isSelect = false
                            if(!selectList.isNullOrEmpty()){
                                for(i in selectList){
                                    if(i.id == t?.id){
                                        t?.isSelect = true
                                    }
                                }
                            }
                        }

                        this.adapter?.addData(list)
                        this.adapter?.loadMoreModule?.loadMoreComplete()
                    }else{
                        // An empty page ends paging.
                        this.adapter?.loadMoreModule?.loadMoreEnd(true)
                    }
                }else{
                    this.adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        })
        this.viewModel = vm

        loadingHelper?.showContent()
    }

    /**
     * Load-more requests the current page without changing it, leaving the increment to the
     * observer. A refresh resets to 1 and moves to 2 at once, so it takes the replace path and the
     * next load-more asks for page 2.
     */
    private fun getHotTopicList(isLoadMore : Boolean){
        if(isLoadMore){
            viewModel?.loadMoreHotTopics(page,keyword)
        }else{
            page = 1
            viewModel?.loadMoreHotTopics(page,keyword)
            page ++
        }
    }
}
