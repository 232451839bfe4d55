/*
 * Drives the five marker views kwet4 to kwet8 from a taste score seek bar. Each change is first
 * reported to the listener as code 1 with the progress as text, then the markers are redrawn. For
 * progress p from 1 to 4, markers before kwet(p+4) are hidden, kwet(p+4) gets the wy_grape
 * background and later markers get the plain bordered shape, so one highlighted marker shows.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.SeekBar

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener

/**
 * 评分进度监听事件
 */
class TasteSeekBarListener(
    val kwet4: View,
    val kwet5: View,
    val kwet6: View,
    val kwet7: View,
    val kwet8: View,
    val onMyListener: OnMyListener,
    val title: String,
    val s1: String,
    val s2: String,
    val s3: String,
    val s4: String,
    val s5: String
): SeekBar.OnSeekBarChangeListener{

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This runs on every change, including ones not made by the user, since fromUser is not
        // checked; progress 3 sends "3".
        onMyListener.back(1, "$progress")

        // Progress outside 0 to 4 matches no branch, so only the report above happens and the
        // markers keep their last look.
        when(progress){
            // kwet4 gets no background here, so at 0 it keeps whatever background it had while
            // kwet5 to kwet8 are reset to the plain shape.
            0->{
                kwet4.visibility = View.VISIBLE
                kwet5.visibility = View.VISIBLE
                kwet5.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet6.visibility = View.VISIBLE
                kwet6.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet7.visibility = View.VISIBLE
                kwet7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet8.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            // kwet5 is highlighted at 1, following the kwet(p+4) rule, with kwet4 hidden.
            1->{
                kwet4.visibility = View.INVISIBLE
                kwet5.visibility = View.VISIBLE
                kwet5.setBackgroundResource(R.drawable.wy_grape)
                kwet6.visibility = View.VISIBLE
                kwet6.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet7.visibility = View.VISIBLE
                kwet7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet8.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            2->{
                kwet4.visibility = View.INVISIBLE
                kwet5.visibility = View.INVISIBLE
                kwet6.visibility = View.VISIBLE
                kwet6.setBackgroundResource(R.drawable.wy_grape)
                kwet7.visibility = View.VISIBLE
                kwet7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                kwet8.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            3->{
                kwet4.visibility = View.INVISIBLE
                kwet5.visibility = View.INVISIBLE
                kwet6.visibility = View.INVISIBLE
                kwet7.visibility = View.VISIBLE
                kwet7.setBackgroundResource(R.drawable.wy_grape)
                kwet8.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            // No branch changes kwet8's visibility, so at 4 it is the only marker still showing,
            // now highlighted.
            4->{
                kwet4.visibility = View.INVISIBLE
                kwet5.visibility = View.INVISIBLE
                kwet6.visibility = View.INVISIBLE
                kwet7.visibility = View.INVISIBLE
                kwet8.setBackgroundResource(R.drawable.wy_grape)
            }
        }
    }

    /**
     * Touch start and stop need no handling; all updates happen in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
