/*
 * Shows four message tiles (auction, notice, order, comment), built from one repeated include
 * layout, and fills them from a single view-model request. loadData finds each tile, sets its
 * background, label and click route, and keeps its preview, time and badge views in fields. It
 * then creates the view model and observes its LiveData. Every fetch goes through getData, which
 * is triggered by pull-to-refresh, by the first-load view's callback and by each onResume. Every
 * result ends the refresh, but only error_code 0 stores the payload and calls setData. Because of
 * the explicit import, the superclass is app.ui.fragment.BaseFragment, not the same-named class in
 * this package.
 */
package com.pelsalix.rouge.fragment

import app.ui.fragment.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AuctionNoticeM
import com.pelsalix.rouge.model.BaseModel
import app.util.SchemeRouter
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.vm.AuctionNoticeFragmentVM

/**
 * 拍卖通知
 */
class AuctionNoticeFragment : BaseFragment() {

    /**
     * Last successful payload. It is replaced on each success and left untouched on failure, so
     * the tiles keep showing the previous values.
     */
    private var auctionNoticeM: AuctionNoticeM? = null
    /**
     * Null until loadData runs on first resume, so getData does nothing before that.
     */
    private var vm: AuctionNoticeFragmentVM? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * The tile fields are named includeN_M: N is the tile order (1 auction, 2 notice, 3 order, 4
     * comment) and M matches the wy_include_fan_M id they were found under (5 preview, 3 time, 6
     * badge).
     */
    private var include1_5: TextView? = null
    private var include1_3: TextView? = null
    private var include1_6: TextView? = null
    private var include2_5: TextView? = null
    private var include2_3: TextView? = null
    private var include2_6: TextView? = null
    private var include3_5: TextView? = null
    private var include3_3: TextView? = null
    private var include3_6: TextView? = null
    private var include4_5: TextView? = null
    private var include4_3: TextView? = null
    private var include4_6: TextView? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflateLayout(R.layout.wy_fragment_auction_notice, inflater, container, savedInstanceState)


    /**
     * 获取数据
     */
    private fun getData() {
        // Results arrive through the LiveData observed in loadData, not as a return value.
        vm?.getData_2()
    }

    /**
     * Views and firstLoadView are set up before the observer is registered, because onChanged
     * writes to the tile fields and calls loadSuccess or loadFail on firstLoadView.
     */
    override fun loadData() {
        refreshLayout = view?.findViewById(R.id.wy_fragment_auction_notice_5)
        refreshLayout?.let {
            ViewHelper.initRefreshLayout(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener {
                // A pull only requests data again. The spinner is stopped in the observer, for
                // failures as well as successes.
                override fun onRefresh(it: RefreshLayout) {
                    getData()
                }
            })
        }
        firstLoadView = FirstLoadView(
            view?.findViewById(R.id.wy_fragment_auction_notice_0),
            object : ResultCallback {
                // The type, msg and any arguments are ignored, so any callback from the first-load
                // view simply requests the data again.
                override fun onResult(type: Int, msg: String?, any: Any?) {
                    getData()
                }
            })


        // All four tiles share the same child ids, so each lookup is made inside its tile rather
        // than from the fragment root. The string "1" to "4" passed to the router tells it which
        // tile was opened.
        view?.findViewById<View>(R.id.wy_fragment_auction_notice_1)?.let { auctionTile ->
            auctionTile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SchemeRouter.openAuctionNoticeDetail(auctionTile.context,"1")
                }
            })
            auctionTile.findViewById<View>(R.id.wy_include_fan_1).let {
                it.background = Utils.getDrawableFromValues(R.drawable.wy_auction_bg1)
            }
            auctionTile.findViewById<TextView>(R.id.wy_include_fan_4).let {
                it.text = "拍卖"
            }
            include1_5 = auctionTile.findViewById<TextView>(R.id.wy_include_fan_5)
            include1_3 = auctionTile.findViewById<TextView>(R.id.wy_include_fan_3)
            include1_6 = auctionTile.findViewById<TextView>(R.id.wy_include_fan_6)
        }
        view?.findViewById<View>(R.id.wy_fragment_auction_notice_2)?.let { noticeTile ->
            noticeTile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SchemeRouter.openAuctionNoticeDetail(noticeTile.context,"2")
                }
            })
            noticeTile.findViewById<View>(R.id.wy_include_fan_1).let {
                it.background = Utils.getDrawableFromValues(R.drawable.wy_auction_bg2)
            }
            noticeTile.findViewById<TextView>(R.id.wy_include_fan_4).let {
                it.text = "通知"
            }
            include2_5 = noticeTile.findViewById<TextView>(R.id.wy_include_fan_5)
            include2_3 = noticeTile.findViewById<TextView>(R.id.wy_include_fan_3)
            include2_6 = noticeTile.findViewById<TextView>(R.id.wy_include_fan_6)
        }

        view?.findViewById<View>(R.id.wy_fragment_auction_notice_3)?.let { orderTile ->
            orderTile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SchemeRouter.openAuctionNoticeDetail(orderTile.context,"3")
                }
            })
            // Only the order and comment tiles hide wy_include_fan_7; the auction and notice tiles
            // leave it as the layout defines it.
            orderTile.findViewById<View>(R.id.wy_include_fan_7).visibility = View.GONE
            orderTile.findViewById<View>(R.id.wy_include_fan_1).let {
                it.background = Utils.getDrawableFromValues(R.drawable.wy_auction_bg3)
            }
            orderTile.findViewById<TextView>(R.id.wy_include_fan_4).let {
                it.text = "订单"
            }
            include3_5 = orderTile.findViewById<TextView>(R.id.wy_include_fan_5)
            include3_3 = orderTile.findViewById<TextView>(R.id.wy_include_fan_3)
            include3_6 = orderTile.findViewById<TextView>(R.id.wy_include_fan_6)
        }
        view?.findViewById<View>(R.id.wy_fragment_auction_notice_4)?.let { commentTile ->
            commentTile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SchemeRouter.openAuctionNoticeDetail(commentTile.context,"4")
                }
            })
            commentTile.findViewById<View>(R.id.wy_include_fan_7).visibility = View.GONE
            commentTile.findViewById<View>(R.id.wy_include_fan_1).let {
                it.background = Utils.getDrawableFromValues(R.drawable.wy_auction_bg4)
            }
            commentTile.findViewById<TextView>(R.id.wy_include_fan_4).let {
                it.text = "评论"
            }
            include4_5 = commentTile.findViewById<TextView>(R.id.wy_include_fan_5)
            include4_3 = commentTile.findViewById<TextView>(R.id.wy_include_fan_3)
            include4_6 = commentTile.findViewById<TextView>(R.id.wy_include_fan_6)
        }
        // ViewModelProvider(this) scopes the view model to the fragment, so it returns the same
        // instance for as long as the fragment lives.
        vm = ViewModelProvider(this).get(AuctionNoticeFragmentVM::class.java)
        vm?.data?.observe(this, object : Observer<BaseModel<AuctionNoticeM>> {
            override fun onChanged(model: BaseModel<AuctionNoticeM>) {
                refreshLayout?.finishRefresh()
                // Only error_code 0 counts as success. For example, error_code 1 or null goes to
                // loadFail, and auctionNoticeM keeps its earlier value.
                if (model.error_code != null && model.error_code == 0) {
                    firstLoadView?.loadSuccess()
                    // If data is null, setData writes null text into every field and hides all
                    // four previews, because isNullOrEmpty is true for each of them.
                    auctionNoticeM = model.data
                    setData()
                } else {
                    firstLoadView?.loadFail()
                }
            }
        })
        // This is started last, once the observer exists, so any result it causes is delivered to
        // loadSuccess or loadFail.
        firstLoadView?.firstLoad()
    }

    /**
     * 设置数据
     */
    private fun setData() {
        // Auction and order tiles preview content, while notice and comment tiles preview title. A
        // preview is hidden when it is null or "" and shown otherwise; the time is always written,
        // even when it is null.
        include1_5?.text = auctionNoticeM?.auction?.content
        if (auctionNoticeM?.auction?.content.isNullOrEmpty()) {
            include1_5?.visibility = View.GONE
        } else {
            include1_5?.visibility = View.VISIBLE
        }
        include1_3?.text = auctionNoticeM?.auction?.createTime
        // ct may be null here; the badge display is left to ViewHelper.setBadgeCount.
        ViewHelper.setBadgeCount(include1_6, auctionNoticeM?.auction?.ct)
        include2_5?.text = auctionNoticeM?.notice?.title
        if (auctionNoticeM?.notice?.title.isNullOrEmpty()) {
            include2_5?.visibility = View.GONE
        } else {
            include2_5?.visibility = View.VISIBLE
        }
        include2_3?.text = auctionNoticeM?.notice?.createTime
        ViewHelper.setBadgeCount(include2_6, auctionNoticeM?.notice?.ct)
        include3_5?.text = auctionNoticeM?.order?.content
        if (auctionNoticeM?.order?.content.isNullOrEmpty()) {
            include3_5?.visibility = View.GONE
        } else {
            include3_5?.visibility = View.VISIBLE
        }
        include3_3?.text = auctionNoticeM?.order?.createTime
        ViewHelper.setBadgeCount(include3_6, auctionNoticeM?.order?.ct)
        include4_5?.text = auctionNoticeM?.comment?.title
        if (auctionNoticeM?.comment?.title.isNullOrEmpty()) {
            include4_5?.visibility = View.GONE
        } else {
            include4_5?.visibility = View.VISIBLE
        }
        include4_3?.text = auctionNoticeM?.comment?.createTime
        ViewHelper.setBadgeCount(include4_6, auctionNoticeM?.comment?.ct)
    }

    override fun onResume() {
        super.onResume()
        // This must follow super.onResume(). On the first resume, super runs loadData, which
        // creates vm. Fetching earlier would skip the first request. Every later resume fetches
        // again.
        getData()
    }
}
