/*
 * Keeps four marker views and a background view in step with a SeekBar's progress. On each change
 * it first reports the progress as text with code 1 to the optional callback. For progress 0 to 4
 * it then sets each marker's visibility and swaps drawables, so wy_grape sits on the current level
 * and the outlined shape on the others. fromUser is not checked, so changes made in code and by
 * the user are handled alike. Progress outside 0–4 is still reported but leaves the views
 * unchanged.
 */
package app.dialog

import android.view.View
import android.widget.SeekBar
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R

class ProgressLevelListener(
    private val level0Marker: View,
    private val level1Marker: View,
    private val level2Marker: View,
    private val level3Marker: View,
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
        // This is sent before the views change, and for every value, even ones the when below does
        // not match. For example, progress 3 arrives as msg "3".
        callback?.onResult(1, progress.toString())

        // Each branch sets all four visibilities and the background of bgView and of every marker
        // it shows, apart from level0Marker. So the result barely depends on the previous level:
        // jumping from 0 straight to 3 leaves only level3Marker visible, now with wy_grape.
        when (progress) {
            // At the top level every marker is hidden and bgView itself carries wy_grape.
            4 -> {
                level0Marker.visibility = View.INVISIBLE
                level1Marker.visibility = View.INVISIBLE
                level2Marker.visibility = View.INVISIBLE
                level3Marker.visibility = View.INVISIBLE
                bgView.setBackgroundResource(R.drawable.wy_grape)
            }

            // Each lower level shows one more marker. wy_grape moves down: 3 puts it on level3Marker, 2
            // on level2Marker, 1 on level1Marker, and the rest get the outlined shape.
            3 -> {
                level0Marker.visibility = View.INVISIBLE
                level1Marker.visibility = View.INVISIBLE
                level2Marker.visibility = View.INVISIBLE
                level3Marker.visibility = View.VISIBLE
                level3Marker.setBackgroundResource(R.drawable.wy_grape)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }

            2 -> {
                level0Marker.visibility = View.INVISIBLE
                level1Marker.visibility = View.INVISIBLE
                level2Marker.visibility = View.VISIBLE
                level2Marker.setBackgroundResource(R.drawable.wy_grape)
                level3Marker.visibility = View.VISIBLE
                level3Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            // At 1, three markers show: level1Marker with wy_grape, and level2Marker, level3Marker
            // and bgView with the outlined shape.
            1 -> {
                level0Marker.visibility = View.INVISIBLE
                level1Marker.visibility = View.VISIBLE
                level1Marker.setBackgroundResource(R.drawable.wy_grape)
                level2Marker.visibility = View.VISIBLE
                level2Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                level3Marker.visibility = View.VISIBLE
                level3Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
            // level0Marker becomes visible, but its background is never set here, so it keeps its
            // previous background.
            0 -> {
                level0Marker.visibility = View.VISIBLE
                level1Marker.visibility = View.VISIBLE
                level1Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                level2Marker.visibility = View.VISIBLE
                level2Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                level3Marker.visibility = View.VISIBLE
                level3Marker.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
                bgView.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            }
        }
    }

    /**
     * Start and end of a touch need no handling, because every update happens in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
