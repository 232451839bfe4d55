/*
 * Lists saved auction drafts with the newest first, and keeps a count label and an empty view in
 * step with the list. The adapter holds draft ids, not the drafts themselves. Each click turns the
 * clicked id into text and fetches the full draft again from SendAuctionDraftCache. Drafts load in
 * initView2 and again in onStart, so coming back from an editor shows fresh data. A delete needs
 * confirmation, then removes the draft from both the cache and the adapter before the count is
 * refreshed.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AuctionDraftAdapter
import app.cache.SendAuctionDraftCache
import app.dialog.DialogFactory
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ArrayList
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 拍卖发布草稿箱
 */
class SendAuctionDraftActivity : BaseActivity() {

    private var emptyView: View? = null
    private var countView: TextView? = null
    /**
     * Stays null until setupAdapter runs, and null-safe calls on it fall back to zero drafts.
     */
    private var adapter: AuctionDraftAdapter? = null

    companion object {
        fun start(context: Context) {
            val params = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("login"))
            // Opens this screen through SchemeRouter by class name with one "login" client
            // parameter, not with a direct Intent.
            SchemeRouter.openNativeActivity(context,"com.pelsalix.rouge.activity.SendAuctionDraftActivity",params)
        }
    }

    override fun getLayoutId(): Int? {
        // Sets the status bar colour as a side effect before returning the layout id.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_send_auction_draft
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_sad_title,"草稿箱","#ffffff")
        this.countView = findViewById(R.id.wy_activity_sad_count)
        this.emptyView = findViewById(R.id.wy_activity_sad_empty)
        setupAdapter()
        loadDrafts()
    }

    override fun onStart() {
        super.onStart()
        loadDrafts()
    }

    private fun updateCountAndEmpty() {
        // With no adapter the count is zero and the empty view shows; three ids give "3个草稿待发布" and
        // hide it.
        val count = adapter?.getItemCount() ?: 0
        countView?.text = "${count}个草稿待发布"
        if (count == 0){
            emptyView?.visibility = View.VISIBLE
        }else{
            emptyView?.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        val rv = findViewById<RecyclerView>(R.id.wy_activity_sad_rv)
        adapter = AuctionDraftAdapter(rv)
        // Only these two child views trigger the listener below.
        adapter!!.addChildClickViewIds(R.id.wy_adapter_sad_delete,R.id.wy_adapter_sad_edit)
        adapter?.setOnItemChildClickListener(OnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = SendAuctionDraftCache.
                getDraft1("${adapter.getItem(position)}")
            // If the lookup gives anything other than a SendAuctionDraft1M, the click does
            // nothing.
            if (item is SendAuctionDraft1M){
                when(view.id){
                    R.id.wy_adapter_sad_delete ->{
                        DialogFactory.showTwoButtonDialog(null,this,"确认删除该草稿吗?","取消","确认",
                            object:ResultCallback{
                                override fun onResult(
                                    i: Int,
                                    msg: String?,
                                    o: Any?
                                ) {
                                    // Button result 1 counts as confirm, and any other result
                                    // keeps the draft. Removing from the cache and then at the
                                    // same adapter position keeps the store and the list matched
                                    // without a reload.
                                    if (i == 1){
                                        SendAuctionDraftCache.removeDraft(item.draftId)
                                        this@SendAuctionDraftActivity.adapter?.removeAt(position)
                                        updateCountAndEmpty()
                                    }
                                }
                            })
                    }
                    R.id.wy_adapter_sad_edit ->{
                        // Type 1 opens the wine auction editor with the order details kept in the
                        // draft. Every other type opens the other-auction editor with only the
                        // draft id.
                        when(item.draftType){
                            1 ->{
                                SendWineAuctionActivity.openDraft(
                                    this@SendAuctionDraftActivity,
                                    item.draftId,
                                    item.period,
                                    item.order_type,
                                    item.order_no,
                                    item.package_id,
                                    item.payment_amount
                                )
                            }
                            else ->{
                                SendOtherAuctionActivity.
                                    startSendOtherAuction(
                                        this@SendAuctionDraftActivity,
                                        item.draftId)
                            }
                        }
                    }
                }
            }

        })
    }

    private fun loadDrafts() {
        val ids = SendAuctionDraftCache.getDraftIds()
        if (ids?.isNotEmpty() == true){
            // reverse() reorders the returned list in place, so the last id comes first: [a, b, c]
            // becomes [c, b, a].
            ids?.let { it.reverse() }
            this.adapter?.setList(ids)
        }else{
            // Null or empty ids clear the list, so a draft removed elsewhere does not stay on
            // screen.
            adapter?.setList(null)
        }
        updateCountAndEmpty()
    }

}
