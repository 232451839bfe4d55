/*
 * Wraps another OnMyListener for one list position. A type 1 callback carrying
 * FindCommunityFragmentVideoM gets that position stamped on before it is forwarded. A type 1
 * callback with any other payload is dropped, and other types pass straight through.
 */
package com.pelsalix.rouge.adapter

import com.pelsalix.rouge.model.FindCommunityFragmentVideoM
import com.pelsalix.rouge.utils.OnMyListener

/**
 * 说明：type=1 的视频回调带上条目位置后再转发
 */
class CommunityAllPositionListener(val position: Int, val onMyListener: OnMyListener?) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 1) {
            if (any is FindCommunityFragmentVideoM) {
                any.position = position
                onMyListener?.back(type, msg, any)
            }
        } else {
            onMyListener?.back(type, msg, any)
        }
    }
}
