/*
 * Supplies a fixed height of 460 dp, converted to pixels on each call.
 */
package com.pelsalix.rouge.activity

import app.util.CommonUtils

object PlayerHeightProvider : () -> Int {

    override fun invoke(): Int = CommonUtils.instance.dpToPx(460f)
}
