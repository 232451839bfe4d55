package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import com.contrarywind.view.WheelView

/**
 * The wheel of the one-column picker dialog (wy_dialog_common_5); set up through WheelView's own
 * setters.
 */
class MyWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelView(context, attrs)
