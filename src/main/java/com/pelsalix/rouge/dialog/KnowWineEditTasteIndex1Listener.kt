/*
 * Stores a type-1 callback's message, parsed by Utils.parseInt, in the shared sb1 index holder;
 * other types change nothing.
 */
package com.pelsalix.rouge.dialog

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class KnowWineEditTasteIndex1Listener(private val sb1: Ref.IntRef) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type==1){
            sb1.element=Utils.parseInt(msg)
        }
    }
}
