/*
 * Runs after mf55 is laid out. It gives mf58 mf55's height, using 0 if that is unavailable, then
 * loads the rounded card background into mf58.
 */
package com.pelsalix.rouge.fragment

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.PictureUtil

class MiaoFaImageRunnable(private val ob: MiaoFaDataObserver): Runnable {
    override fun run() {
        ob.fragment.mf58?.layoutParams?.height= (ob.fragment.mf55?.height?:0)
        PictureUtil.loadImageLocationRound(ob.fragment.context, ob.fragment.mf58 ,
            R.drawable.wy_card_bg_1  , R.drawable.wy_card_bg_1  )
    }
}
