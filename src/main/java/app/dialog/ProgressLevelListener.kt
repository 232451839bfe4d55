package app.dialog

import android.view.View
import android.widget.SeekBar
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R

/**
 * Maps seek bar progress 0–4 onto four marker views and a background view, and reports every
 * change to the callback with code 1.
 */
class ProgressLevelListener(
    private val view4: View,
    private val view5: View,
    private val view6: View,
    private val view7: View,
    private val bgView: View,
    private val callback: ResultCallback?,
    extra1: String?,
    extra2: String?,
    extra3: String?,
    extra4: String?,
    extra5: String?,
    extra6: String?
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This runs before the views update and also for programmatic changes, because fromUser is
        // not checked. Progress is sent as a decimal string, e.g. "3".
        callback?.onResult(1, progress.toString())

        // Only 0 through 4 are handled; any other value leaves every view as it was.
        when (progress) {
            // At level 4 all markers hide and only bgView carries wy_grape.
            4 -> {
                view4.visibility = View.INVISIBLE
                view5.visibility = View.INVISIBLE
                view6.visibility = View.INVISIBLE
                view7.visibility = View.INVISIBLE
                bgView.setBackgroundResource(R.drawable.wy_grape)
            }

            // Each lower level shows one more marker. wy_grape moves down: 3 puts it on view7, 2
            // on view6, 1 on view5, and the rest get the outlined shape.
            3 -> {
                view4.visibility = View.INVISIBLE
                view5.visibility = View.INVISIBLE
                view6.visibility = View.INVISIBLE
                view7.visibility = View.VISIBLE
                view7.setBackgroundResource(R.drawable.wy_grape)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }

            2 -> {
                view4.visibility = View.INVISIBLE
                view5.visibility = View.INVISIBLE
                view6.visibility = View.VISIBLE
                view6.setBackgroundResource(R.drawable.wy_grape)
                view7.visibility = View.VISIBLE
                view7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            1 -> {
                view4.visibility = View.INVISIBLE
                view5.visibility = View.VISIBLE
                view5.setBackgroundResource(R.drawable.wy_grape)
                view6.visibility = View.VISIBLE
                view6.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                view7.visibility = View.VISIBLE
                view7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            // view4 becomes visible, but its background is never set here, so it keeps its
            // previous background.
            0 -> {
                view4.visibility = View.VISIBLE
                view5.visibility = View.VISIBLE
                view5.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                view6.visibility = View.VISIBLE
                view6.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                view7.visibility = View.VISIBLE
                view7.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
        }
    }

    /**
     * Touch start and stop need no handling; every update happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
