/*
 * Forwards a network response to an optional OnMyListener on the main dispatcher: back(0, body
 * text) on success, back(-1) on error. A toast appears only when a connection exists. Here the
 * scope check runs inside the launched coroutine, not before launching it.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import rx.Observer

/**
 * @Description: 网络数据获取
 */
class RequestNetworkDataObserver(
    private val viewModel: BaseViewModel,
    private val onMyListener: OnMyListener?
) : Observer<ResponseBody> {

    override fun onError(e: Throwable?) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (viewModel.viewModelScope.isActive) {
                if (Utils.isConnectNetwork()) {
                    ToastUtil.getInstance().showToast(Utils.parseError(e))
                }

                onMyListener?.back(-1)
            }
        }
    }

    override fun onNext(t: ResponseBody) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (viewModel.viewModelScope.isActive) {
                // string() reads and consumes the whole body, so the body can be read only once.
                onMyListener?.back(0, t.string())
            }
        }
    }

    override fun onCompleted() {
    }

}
