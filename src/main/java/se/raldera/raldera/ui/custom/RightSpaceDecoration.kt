/*
 * Item decoration that puts a fixed right gap after every item except the adapter's last one.
 */
package se.raldera.raldera.ui.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RightSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // With no adapter, lastPos is false rather than an Int, so every item gets the gap. With 3
        // items, only position 2 gets none.
        val lastPos = if (parent.adapter == null) false else parent.adapter!!.itemCount - 1
        if (lastPos !is Int || pos != lastPos)
            outRect.right = space
    }
}
