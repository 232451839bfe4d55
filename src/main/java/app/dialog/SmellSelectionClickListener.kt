/*
 * Builds the result of a five-level picker when its confirm control is clicked. Each level has a
 * prefix, a name list, a bean list and a shared index ref. The same index selects both the display
 * name and the bean, so a level's name list and bean list must line up. The callback gets code 1,
 * a display string and a comma-joined id string, and after that the dialog is dismissed.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.KnowWineEditSmellBean
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

class SmellSelectionClickListener(
    private val dialog: Dialog,
    private val prefix: String,
    private val firstNames: MutableList<String>,
    private val firstIndex: Ref.IntRef,
    private val secondPrefix: String,
    private val secondNames: MutableList<String>,
    private val secondIndex: Ref.IntRef,
    private val thirdPrefix: String,
    private val thirdNames: MutableList<String>,
    private val thirdIndex: Ref.IntRef,
    private val fourthPrefix: String,
    private val fourthNames: MutableList<String>,
    private val fourthIndex: Ref.IntRef,
    private val fifthPrefix: String,
    private val fifthNames: MutableList<String>,
    private val fifthIndex: Ref.IntRef,
    private val unusedList: List<*>,
    private val firstBeans: MutableList<KnowWineEditSmellBean>,
    private val secondBeans: MutableList<KnowWineEditSmellBean>,
    private val thirdBeans: MutableList<KnowWineEditSmellBean>,
    private val fourthBeans: MutableList<KnowWineEditSmellBean>,
    private val fifthBeans: MutableList<KnowWineEditSmellBean>,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 显示文本：各级名称以 "/" 分隔
        val stringBuilder = StringBuilder(512)
        stringBuilder.append(prefix)
        // An index outside a level's list throws here, before the callback runs.
        stringBuilder.append(firstNames[firstIndex.element])
        stringBuilder.append("/")
        stringBuilder.append(secondPrefix)
        stringBuilder.append(secondNames[secondIndex.element])
        stringBuilder.append("/")
        stringBuilder.append(thirdPrefix)
        stringBuilder.append(thirdNames[thirdIndex.element])
        stringBuilder.append("/")
        stringBuilder.append(fourthPrefix)
        stringBuilder.append(fourthNames[fourthIndex.element])
        stringBuilder.append("/")
        stringBuilder.append(fifthPrefix)
        stringBuilder.append(fifthNames[fifthIndex.element])
        val text = stringBuilder.toString()

        // 选中项的 id：以 "," 分隔
        val sb = StringBuilder()
        sb.append(firstBeans[firstIndex.element].asid).append(",")
        sb.append(secondBeans[secondIndex.element].asid).append(",")
        sb.append(thirdBeans[thirdIndex.element].asid).append(",")
        sb.append(fourthBeans[fourthIndex.element].asid).append(",")
        sb.append(fifthBeans[fifthIndex.element].asid)
        val ids = sb.toString()

        callback.onResult(1, text, ids)
        dialog.dismiss()
    }
}
