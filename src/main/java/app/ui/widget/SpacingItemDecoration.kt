/*
 * Adds gaps between RecyclerView items. In a grid, left and right insets are shares of
 * horizontalSpacing picked by column, so neighbouring insets sum to one gap; in a linear list only
 * top and bottom are set. includeEdge adds spacing on the outer edges too.
 */
package app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration @JvmOverloads constructor(spacing: Int = 0, verticalSpacing: Int = 0, horizontalSpacing: Int = 0, var includeEdge: Boolean = false) :
    RecyclerView.ItemDecoration() {
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    init {
        // A non-positive specific spacing falls back to the shared spacing value.
        this.verticalSpacing = if (verticalSpacing <= 0) spacing else verticalSpacing
        this.horizontalSpacing = if (horizontalSpacing <= 0) spacing else horizontalSpacing
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Grid is tested first because GridLayoutManager is itself a LinearLayoutManager.
        if (parent.layoutManager is GridLayoutManager) {
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            // Column comes from position modulo span count, so each item counts as one span.
            val column = position % spanCount
            if (includeEdge) {
                // With spanCount 3 and spacing 30: column 0 gets 30 and 10, column 1 gets 20 and
                // 20, column 2 gets 10 and 30.
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
                outRect.right = (column + 1) * horizontalSpacing / spanCount
                if (position < spanCount) outRect.top = verticalSpacing
                outRect.bottom = verticalSpacing
            } else {
                // Same example without edges: 0 and 20, 10 and 10, 20 and 0.
                outRect.left = column * horizontalSpacing / spanCount
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
                if (position >= spanCount) outRect.top = verticalSpacing
            }
        } else if (parent.layoutManager is LinearLayoutManager) {
            if (includeEdge) {
                if (position == 0) outRect.top = verticalSpacing
                outRect.bottom = verticalSpacing
            } else {
                if (position > 0) outRect.top = verticalSpacing
            }
        }
    }
}
