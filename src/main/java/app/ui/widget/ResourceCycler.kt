/*
 * Cycles a TextView's icon through a list of drawables once per second on a background thread,
 * keeping one label and offset. start2 stores the list and starts a worker that loops on tick.
 * reset clears the list and worker, so the loop ends at its next tick.
 */
package app.ui.widget

import android.widget.TextView
import app.util.ViewHelper

class ResourceCycler() {
    private var textView: TextView? = null
    private var label: String? = null
    private var drawableIds: List<Int>? = null
    private var index = 0
    private var offsetY = 0f
    private var offsetX = 0f
    private val intervalMs = 1000L
    private var worker: Thread? = null
    @Synchronized
    fun reset() {
        this.label=null
        this.index=-1
        this.drawableIds=null
        this.worker=null
    }
    @Synchronized
    private fun tick(thread: Thread): Boolean {
        // Comparing thread identity ends an older worker once reset or another start2 replaces it.
        if (worker !== thread || drawableIds.isNullOrEmpty()) {
            return false
        }
        showNext()
        return true
    }
    @Synchronized
    fun start2(
        textView: TextView?,
        label: String?,
        drawableList: List<Int>,
        dx: Float,
        dy: Float
    ) {
        //已在轮播中则不重复启动
        if (!this.drawableIds.isNullOrEmpty()) {
            return
        }
        this.textView = textView
        this.label = label
        this.drawableIds = drawableList
        this.offsetX = dx
        this.offsetY = dy
        if (drawableList.isEmpty()) {
            return
        }
        index=0
        val thread = Thread() {
            //reset() 清空列表后结束轮播
            while (tick(Thread.currentThread())) {
                Thread.sleep(intervalMs)
            }
        }
        worker = thread
        thread.start()
    }
    @Synchronized
    fun showNext() {
        if (drawableIds.isNullOrEmpty()) {
            return
        }
        // Wraps around: with three ids, index 3 shows the first id and sets index to 1, so the
        // next tick shows the second.
        if(index<drawableIds!!.size){
            ViewHelper.setTextWithIcon(textView,label,drawableIds!![index],offsetX,offsetY)
            index++
        }else{
            ViewHelper.setTextWithIcon(textView,label,drawableIds!![0],offsetX,offsetY)
            index=1
        }
    }
}
