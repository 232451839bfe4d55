/*
 * Appends a blank scores entry to the expert dialog list on each click.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.model.KnowWineEditPostScoresM

class AddExpertDataClickListener(val myAdapter: KnowWineEditExpertDialogAdapter) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Both constructor arguments are null, so the new row starts with no values.
        myAdapter.addData(
            KnowWineEditPostScoresM(
                null,
                null
            )
        )
    }
}
