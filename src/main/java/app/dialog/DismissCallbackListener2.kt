/*
 * When the dialog goes away, writes the flag's current value through AppPrefs.set7DaySecondsStore,
 * whether it was closed by a button or otherwise.
 */
package app.dialog

import android.content.DialogInterface
import app.cache.AppPrefs
import kotlin.jvm.internal.Ref

/**
 * 对话框消失处理监听器2
 */
class DismissCallbackListener2(
    private val flag: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        AppPrefs.set7DaySecondsStore(flag.element)
    }
}
