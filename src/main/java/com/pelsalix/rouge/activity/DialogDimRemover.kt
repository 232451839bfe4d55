package com.pelsalix.rouge.activity

import android.content.DialogInterface

import g.j.a.b.r.a

class DialogDimRemover(val dialog: a) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Removes the background darkening once shown; a null window leaves it unchanged.
        dialog.window?.setDimAmount(0f)
    }
}
