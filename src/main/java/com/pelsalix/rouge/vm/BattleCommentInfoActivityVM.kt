/*
 * Loads a battle's comment detail and posts replies and likes through the v3 server, with each
 * call publishing to its own LiveData. data receives the detail page, data1 receives replies,
 * data2 receives likes on comments, and data3 receives likes on replies. Each call builds one
 * parameter map and passes that same map to both getHeaderMap and the request. The detail call
 * passes false to getHeaderMap, while the other three pass true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleCommentListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class BattleCommentInfoActivityVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<BattleCommentListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<Any>>()
    fun getInfo(page: Int, id: String?) {
        // The string id goes through Utils.parseInt before it enters the map.
        val map = V3APIUtils.getBattleCommentInfo(page, Utils.parseInt(id))
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getBattleCommentInfo(
            V3APIUtils.getHeaderMap("团战评论详情-前端", map, false),map))
    }
    //回复
    fun makeComment(
        loadingDialog: LoadingDialog?,
        battle_id: String?,
        content: String?,
        type_data:String?,
        comment_id: String?,
        express: String?,
        refuse_pid:String?,
        record_id:String?,
    ) {
        // Nothing is sent when no dialog is given or when checkAndShowLoading returns false.
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        // battle_id, express and comment_id are parsed to ints, while content, type_data,
        // refuse_pid and record_id pass through as strings.
        val map = V3APIUtils.battleComment(
            Utils.parseInt(battle_id),
            Utils.parseInt(express), content,
            type_data, Utils.parseInt(comment_id),refuse_pid,record_id)
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.battleInfoComment(
            V3APIUtils.getHeaderMap("团战回复评论", map, true),
                map
        ))
    }
    //点赞
    fun parse(loadingDialog: LoadingDialog?, battle_id: String?, comment_id: String?) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        val map = V3APIUtils.battleCommentLike(Utils.parseInt(battle_id),Utils.parseInt(comment_id))
        requestNetworkData(data2, RetrofitHelper.getInstance()
            .v3Server.battleCommentLick(V3APIUtils.getHeaderMap("团战评论点赞-前端", map, true),
                map
        ))
    }
    /**
     * Sends the same request as parse and differs only in its header label, which marks a reply
     * like, and in publishing to data3, so the two kinds of like can be observed apart.
     */
    fun parse2(loadingDialog: LoadingDialog?, battle_id: String?, comment_id: String?) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) {
            return
        }
        val map = V3APIUtils.battleCommentLike(Utils.parseInt(battle_id),Utils.parseInt(comment_id))
        requestNetworkData(data3, RetrofitHelper.getInstance()
            .v3Server.battleCommentLick(V3APIUtils.getHeaderMap("团战评论回复点赞-前端", map, true),
                map
        ))
    }
}
