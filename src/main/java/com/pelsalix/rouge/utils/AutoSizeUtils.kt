/*
 * Initializes the AutoSize screen adaptation library with multi-process support, enables fragment
 * adaptation, turns off its logging and scales against screen width.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.WyApplication
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

object AutoSizeUtils {
    fun init(){
        AutoSize.initCompatMultiProcess(WyApplication.getInstance());
        val instance = AutoSizeConfig.getInstance()
            .setCustomFragment(true)
            .setLog(false)
        instance.baseOnWidth = true
    }
}
