package app.util

import com.pelsalix.rouge.WyApplication
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

/** Screen adaptation: layouts scale with the screen width, fragments included. */
object AutoSizeInit {
    fun initAutoSize() {
        AutoSize.initCompatMultiProcess(WyApplication.getInstance())
        AutoSizeConfig.getInstance()
            .setCustomFragment(true)
            .setLog(false)
            .setBaseOnWidth(true)
    }
}
