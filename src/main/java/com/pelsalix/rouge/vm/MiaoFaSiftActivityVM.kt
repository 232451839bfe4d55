/*
 * Builds the requests for the miao-fa filter page and its cart actions. Each method builds
 * parameters through V3APIUtils, creates a Retrofit call whose header map comes from those same
 * parameters, and passes the call to requestNetworkData together with that endpoint's own LiveData
 * field. Methods that take a LoadingDialog send nothing unless checkAndShowLoading returns true,
 * and a null dialog also stops the request. The only state kept between calls is the set of
 * LiveData fields.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.MiaoFaGoodM
import com.pelsalix.rouge.model.MiaoFaSift2Bean
import com.pelsalix.rouge.model.MiaoFaSiftM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class MiaoFaSiftActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<MiaoFaSiftM>> = MutableLiveData()
    val data1 : MutableLiveData<BaseModel<MutableList<MiaoFaSift2Bean>>> = MutableLiveData()
    val data2 : MutableLiveData<BaseModel<MiaoFaGoodM>> = MutableLiveData()
    val data3 : MutableLiveData<BaseModel<GoodPackageM>> = MutableLiveData()
    val data4 : MutableLiveData<BaseModel<Any>> = MutableLiveData()

    val calculateMoney : MutableLiveData<BaseModel<CalculateGoodsMoneyItemsInfoM>> = MutableLiveData()

    /**
     * midList may be null and goes straight to the parameter builder unchecked, and this request
     * shows no loading dialog.
     */
    fun getList(midList:List<Int>?){
        val par = V3APIUtils.getMiaoFaSift1(midList)
        val call = RetrofitHelper.getInstance().v3Server.getMiaoFaSift1(
            V3APIUtils.getHeaderMap("秒发二级页面一级筛选列表-前端",par,false),par
        )
        requestNetworkData(data,call)
    }

    fun getList1(loadingDialog: LoadingDialog?,show:Boolean ,second_id:String?){
        // The loading gate runs only when show is true. With show false, the request is sent even
        // if loadingDialog is null, so a reload can skip the dialog.
        if (show && loadingDialog?.checkAndShowLoading() != true)return
        val par = V3APIUtils.getMiaoFaGoodList(second_id)
        val call = RetrofitHelper.getInstance().v3Server.getMiaoFaSift2(
            V3APIUtils.getHeaderMap("秒发列表（ES）可筛选项",par,false),par
        )
        requestNetworkData(data1,call)
    }
    fun getGoodList(loadingDialog: LoadingDialog?,show: Boolean,page:Int,key:String?,value:String?,second_id: String?) {
        if (show && loadingDialog?.checkAndShowLoading() != true) return
        val par = V3APIUtils.getMiaoFaList(page,key, value,second_id)
        val call = RetrofitHelper.getInstance().v3Server.getMiaoFaGoodList(
            V3APIUtils.getHeaderMap("秒发列表",par,false),par
        )
        requestNetworkData(data2,call)
    }

    /**
     * 期数套餐信息获取
     */
    fun getPeriodsPackageInventory(loadingDialog: LoadingDialog?,period:String?,periods_type: String?){
        // Unlike getList1 and getGoodList, there is no show flag here, so a null dialog always
        // stops the request.
        if (loadingDialog?.checkAndShowLoading() != true) return
        val par = V3APIUtils.getPeriodsPackageInventory(Utils.parseInt(period),Utils.parseInt(periods_type, -1))

        // The raw string is compared, so "9" picks getPeriods9PackageInventory, while "09", "1" or
        // null pick the general endpoint. Both results go to data3.
        val call =  if (periods_type == "9"){
            RetrofitHelper.getInstance().v3Server.getPeriods9PackageInventory(
                V3APIUtils.getHeaderMap("获取商家期数套餐信息",par,false),par
            )
        }else {
            RetrofitHelper.getInstance().v3Server.getPeriodsPackageInventory(
                V3APIUtils.getHeaderMap("获取期数套餐信息",par,false),par
            )
        }

        requestNetworkData(data3,call)
    }

    /**
     * 加入购物车
     */
    fun addShoppingCart(loadingDialog: LoadingDialog?,period:String?,package_id:String?,periods_type:String?,nums:String?){
        if (loadingDialog?.checkAndShowLoading() != true) return
        // A null nums is sent as an empty string. period and package_id go through Utils.parseInt,
        // and periods_type is parsed with -1 as the second argument.
        val par = V3APIUtils.addShoppingCart(Utils.parseInt(period), Utils.parseInt(package_id),Utils.parseInt(periods_type, -1),nums ?: "")
        val call =  RetrofitHelper.getInstance().v3Server.addShoppingCart(
            V3APIUtils.getHeaderMap("加入购物车",par,true),par
        )
        requestNetworkData(data4, call)
    }

    /**
     * 购物车总商品金额计算
     */
    fun cartCalculateGoodsMoney(){
        // No cart contents are sent, only the base parameters, and the result lands in
        // calculateMoney.
        val par = V3APIUtils.getBaseParameter()
        val call =  RetrofitHelper.getInstance().v3Server.cartCalculateGoodsMoney(
            V3APIUtils.getHeaderMap("购物车总商品金额计算",par,true),par
        )
        requestNetworkData(calculateMoney, call)
    }
}
