package com.pelsalix.rouge.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MessageCenterActivity
import com.pelsalix.rouge.adapter.SystemNoticeFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.PushNoticeBean
import com.pelsalix.rouge.model.PushNoticeM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.SystemNoticeFragmentVM

class UserNoticeFragment:BaseFragment() {

    private var vm:SystemNoticeFragmentVM?=null

    private var page:Int=1

    private var myAdapter:SystemNoticeFragmentAdapter?=null

    private var loadingDialog:Dialog?=null
    private var clearDialog:Dialog?=null

    private var refreshLayout:SmartRefreshLayout?=null

    override fun getLayoutView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflaterView(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)
    }

    override fun initData() {
        refreshLayout =view?.findViewById(R.id.wy_include_refresh_recycler1_0)
        refreshLayout?.let {
            ViewUtil.initSmartRefreshLayout(it,1)
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    getData(false)
                }
            })
        }

        firstLoadView= FirstLoadView(view?.findViewById(R.id.wy_include_refresh_recycler1_2),object :
            OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                getData(false)
            }
        })

        myAdapter= SystemNoticeFragmentAdapter()
        myAdapter?.let {
            it.loadMoreModule.loadMoreView= MyBaseLoadMoreView()
            it.loadMoreModule.setOnLoadMoreListener { getData(true) }
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val temp = adapter.getItem(position)
                    if(temp ==null || temp !is PushNoticeBean)return
                    val bean = temp as PushNoticeBean
                    if(bean.path_data == null)return
                    val clientParamList = bean.path_data.client_path_param
                    // record_id is added only when the target already takes client params.
                    if (clientParamList != null && clientParamList.isNotEmpty()) {
                        bean.path_data.client_path_param.add(
                            ClientParamBean("record_id",bean.id)
                        )
                    }
                    IntentToUtil.intentTo(context,bean.path_data.android_path,bean.path_data.client_path_param)
                }
            })
        }

        val recyclerView: RecyclerView? = view?.findViewById(R.id.wy_include_refresh_recycler1_1)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = myAdapter
        }

        ViewUtil.setEmptyView(myAdapter,R.drawable.wy_empty_12,"暂无消息通知")

        vm = ViewModelProvider(this).get(SystemNoticeFragmentVM::class.java)
        vm?.data?.let {data->
            data.observe(this, object:Observer<BaseModel<PushNoticeM>>{
                override fun onChanged(model: BaseModel<PushNoticeM>) {
                    val loadingMore = myAdapter?.loadMoreModule?:null
                    // Refresh and load-more answers arrive on the same LiveData, so the adapter's
                    // load-more state decides which path handles the answer. A null error_code
                    // counts as a failure.
                    if(loadingMore!=null && loadingMore.isLoading){//加载更多
                        if(model.error_code == null || model.error_code!=0){
                            myAdapter?.loadMoreModule?.loadMoreFail()
                        }else{
                            val list = Utils.getNotNullList(model.data?.list, PushNoticeBean())
                            if(list == null || list.isEmpty()){
                                myAdapter?.loadMoreModule?.loadMoreEnd()
                            }else{
                                // The page moves only when a non-empty page arrives. An empty page
                                // ends load-more instead.
                                page++
                                for(item in list){
                                    // Each item's type is set from data_type before the items
                                    // reach the adapter.
                                    myAdapter?.setItemType(item.data_type,item)
                                }
                                myAdapter?.addData(list)
                                myAdapter?.loadMoreModule?.loadMoreComplete()
                            }
                        }
                    }else{//下拉刷新
                        // The pull-to-refresh spinner stops whether the request failed or
                        // succeeded.
                        refreshLayout?.finishRefresh()
                        if(model.error_code ==null || model.error_code!=0){
                            firstLoadView?.loadFail()
                        }else{
                            firstLoadView?.loadSuccess()

                            val list = Utils.getNotNullList(model.data?.list, PushNoticeBean())

                            if(list !=null && list.isNotEmpty()){
                                for(item in list){
                                    myAdapter?.setItemType(item.data_type,item)
                                }
                            }
                            // An empty or missing list still replaces the old rows, so the
                            // adapter's empty view shows.
                            myAdapter?.setList(list)

                            // A successful refresh also clears the stored user count and the
                            // host's badge.
                            clearNumber()

                        }
                    }
                }

            })
        }

        vm?.data1?.let {data->
            data.observe(this, object:Observer<BaseModel<Any>>{
                override fun onChanged(model: BaseModel<Any>) {
                    // The dialog closes on any answer. The rows and the count are cleared only
                    // when error_code is 0.
                    loadingDialog?.dismiss()
                    if(model.error_code !=null && model.error_code==0){
                        myAdapter?.setList(null)
                        clearNumber()
                    }
                }
            })
        }

        setOnMyListener(object :OnMyListener{
            override fun back(type: Int, msg: String?, any: Any?) {
                // Marking as read changes only the loaded items in memory. With no items, only a
                // toast shows and the count stays.
                if(type ==0){//标记已读
                    val list = myAdapter?.data?:null
                    if(list == null || list.isEmpty()){
                        ToastUtil.getInstance().showToast("暂无消息通知")
                    }else{
                        for(item in list){
                            item.is_read = "1"
                        }
                        myAdapter?.notifyDataSetChanged()
                        clearNumber()
                        ToastUtil.getInstance().showSubmit("标记为已读")
                    }
                }
            }
        })

        // This runs last, so the adapter, the empty view and both observers exist before the first
        // answer arrives.
        firstLoadView?.firstLoad()
    }

    private fun clearNumber(){
        val informationNumM = SPUserUtil.getInformationNumM()
        // The user count is stored as an empty string. The host activity is told only when it is a
        // MessageCenterActivity.
        informationNumM.user_num = ""
        SPUserUtil.setInformationNum(informationNumM)
        val activity = activity
        if (activity is MessageCenterActivity) {
            activity.setNum("1")
        }
    }

    /**
     * Refresh asks for page 1 and then moves page to 2, so the next load-more asks for page 2. A
     * successful load-more moves it on again, and a failed one leaves it, so a retry asks for the
     * same page.
     */
    private fun getData(isLoadMore:Boolean){
        if(isLoadMore){
            vm?.getList1(page)
        }else{
            page = 1
            vm?.getList1(page)
            page++
        }
    }

}
