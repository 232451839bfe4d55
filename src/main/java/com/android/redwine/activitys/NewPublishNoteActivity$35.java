/*
 * Click listener for one entry in the color dialog, built with that entry's bean and icon. A click
 * shows the choice in tv_color, stores it as choosedColor and closes the dialog.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.beans.ColorInfoBean;

class NewPublishNoteActivity$35 implements View.OnClickListener {
    final NewPublishNoteActivity owner;
    final ColorInfoBean color;
    final int drawable;

    NewPublishNoteActivity$35(NewPublishNoteActivity this$0, ColorInfoBean colorInfoBean, int i) {
        this.owner = this$0;
        this.color = colorInfoBean;
        this.drawable = i;
    }

    public void onClick(View v) {
        this.owner.tv_color.setText(this.color.cate_name);
        // The icon goes in the left slot, and the zeros leave the top, right and bottom slots
        // empty.
        this.owner.tv_color.setCompoundDrawablesWithIntrinsicBounds(this.drawable, 0, 0, 0);
        this.owner.choosedColor = this.color;
        this.owner.colorDialog.dismiss();
    }
}
