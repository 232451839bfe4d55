/*
 * Backs a battle detail screen. Each request method builds a parameter map through V3APIUtils,
 * gets the matching call from RetrofitHelper's V3 server and passes it, with the LiveData meant to
 * receive it, to the inherited requestNetworkData. Every request kind has its own LiveData field,
 * so the screen observes detail, vote, the two comment lists, posting and the two like actions
 * separately. Reads pass false as the last getHeaderMap argument and writes pass true. The write
 * methods send nothing unless a loading dialog is given and its checkAndShowLoading returns true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleInfoCommentM
import com.pelsalix.rouge.model.BattleInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class BattleInfoActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<BattleInfoM>> = MutableLiveData()

    fun getInfo(id: String?){
        val params=V3APIUtils.getBattleDetail(id = Utils.parseInt(id))
        requestNetworkData(data,RetrofitHelper.getInstance().getV3Server().getBattleDetail(
            V3APIUtils.getHeaderMap("团战详情",params,false),params))
    }

    val data1: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    /**
     * Sends nothing when loadingDialog is null or checkAndShowLoading returns false; otherwise the
     * parsed id and the given type go into the vote request.
     */
    fun goVote(loadingDialog: LoadingDialog?,id: String?,type: Int){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            val params= V3APIUtils.battleDetailGoVote(Utils.parseInt(id),type)
            requestNetworkData(data1,RetrofitHelper.getInstance().getV3Server().battleDetailGoVote(
                V3APIUtils.getHeaderMap("团战详情-投票",params,true),params))
        }
    }

    val data2: MutableLiveData<BaseModel<BattleInfoCommentM>> = MutableLiveData()
    val data3: MutableLiveData<BaseModel<BattleInfoCommentM>> = MutableLiveData()
    /**
     * The express value picks both the header label and the target LiveData: 1 fills data2 and 2
     * fills data3. Any other value still builds params but sends no request, so neither list
     * changes.
     */
    fun getCommentList(page: Int,id: String?,express: Int){
        val params= V3APIUtils.getBattleCommentList(page = page,id = Utils.parseInt(id),express = express)
        if (express==1){
            requestNetworkData(data2,RetrofitHelper.getInstance().getV3Server().getBattleCommentList(
                V3APIUtils.getHeaderMap("团战评论列表-前端左边",params,false),params))
        }
        if (express==2){
            requestNetworkData(data3,RetrofitHelper.getInstance().getV3Server().getBattleCommentList(
                V3APIUtils.getHeaderMap("团战评论列表-前端右边",params,false),params))
        }
    }

    val data4: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    fun makeComment(loadingDialog: LoadingDialog?,battle_id: String?,content: String?,type_data: String?,express: Int,refuse_pid: String?,record_id: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            // The fifth argument of battleComment is always null here, while refuse_pid and
            // record_id are passed through as given.
            var params=V3APIUtils.battleComment(Utils.parseInt(battle_id),express,content,type_data,null,refuse_pid,record_id)
            requestNetworkData(data4,RetrofitHelper.getInstance().getV3Server().battleComment(
                V3APIUtils.getHeaderMap("团战发表评论",params,true),params))
        }
    }

    val data5: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    /**
     * Uses the same parameters and endpoint as parse2; only the header label and the target data5
     * differ, so an observer can tell which like action answered.
     */
    fun parse1(loadingDialog: LoadingDialog?,battle_id: String?,comment_id: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            var params=V3APIUtils.battleCommentLike(battle_id=Utils.parseInt(battle_id),comment_id=Utils.parseInt(comment_id))
            requestNetworkData(data5,RetrofitHelper.getInstance().getV3Server().battleCommentLick(
                V3APIUtils.getHeaderMap("团战评论蓝队点赞-前端",params,true),params))
        }
    }
    val data6: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    /**
     * Mirrors parse1 but delivers into data6, keeping the two like results apart.
     */
    fun parse2(loadingDialog: LoadingDialog?,battle_id: String?,comment_id: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            var params=V3APIUtils.battleCommentLike(battle_id=Utils.parseInt(battle_id),comment_id=Utils.parseInt(comment_id))
            requestNetworkData(data6,RetrofitHelper.getInstance().getV3Server().battleCommentLick(
                V3APIUtils.getHeaderMap("团战评论红队点赞-前端",params,true),params))
        }
    }
}
