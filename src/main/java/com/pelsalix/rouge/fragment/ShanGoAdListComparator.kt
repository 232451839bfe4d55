/*
 * Orders ad beans ascending by their sort field, parsed with Utils.parseInt, so sort "3" comes
 * before "7". The difference is reduced to -1, 0 or 1.
 */
package com.pelsalix.rouge.fragment

import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.utils.Utils

class ShanGoAdListComparator : Comparator<ShanGoAdListBean?>, Comparable<ShanGoAdListBean?> {
    override fun compareTo(other: ShanGoAdListBean?): Int {
        return 1
    }

    override fun compare(o1: ShanGoAdListBean?, o2: ShanGoAdListBean?): Int {
        val result = Utils.parseInt(o1?.sort) - Utils.parseInt(o2?.sort)
        return if (result > 0) {
            1
        } else if (result < 0) {
            -1
        } else {
            0
        }
    }
}
