package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The pull-to-refresh container used in layouts and bindings; callers set the header
 * (ViewHelper.setupRefreshHeader) and listeners themselves.
 */
class MyRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs)
