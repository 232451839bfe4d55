package app.adapter

import app.util.ResultCallback
import com.pelsalix.rouge.model.FindCommunityFragmentVideoM

/**
 * 位置回调：code 为 1 且数据为 FindCommunityFragmentVideoM 时写入当前列表位置后转发，
 * 其他 code 直接转发。
 */
class PositionCallback(private val position: Int, private val callback: ResultCallback?) : ResultCallback {

    override fun onResult(code: Int, message: String?, data: Any?) {
        if (code == 1) {
            if (data is FindCommunityFragmentVideoM) {
                data.position = position
                callback?.onResult(code, message, data)
            }
        } else {
            callback?.onResult(code, message, data)
        }
    }
}
