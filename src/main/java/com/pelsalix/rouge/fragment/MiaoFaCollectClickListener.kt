/*
 * Opens PersonCollectActivity on any click, using the context of the view given at construction.
 */
package com.pelsalix.rouge.fragment

import android.view.View

import com.pelsalix.rouge.activity.PersonCollectActivity

class MiaoFaCollectClickListener(val anchor:View) : View.OnClickListener {

    override fun onClick(v: View?) {
        PersonCollectActivity.intentTo(anchor.getContext());
    }
}
