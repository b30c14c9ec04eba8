/*
 * Draws the feedback for a left swipe that toggles a favorite: a background strip sized to the
 * swipe distance, and an icon near the row's right edge. Subclasses supply onSwiped. The provider
 * lambda maps an adapter position to that row's current favorite state, and that state picks the
 * icon.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.R

/**
 * Zero drag directions and only LEFT as the swipe direction mean rows can't be dragged, and only a
 * leftward swipe reaches onSwiped.
 */
abstract class FavoriteSwipeCallback(context: Context, private val favoriteStateProvider: (Int) -> Boolean) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val deselectedIcon: Drawable?
    private val selectedIcon: Drawable?
    private val background: ColorDrawable
    private var backgroundColor = 0

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val isFavorite = favoriteStateProvider(viewHolder.adapterPosition)
        // The icon shows the state the swipe would produce: a favorited row shows the deselect
        // icon, and any other row shows the selected icon.
        val icon = if (isFavorite) deselectedIcon else selectedIcon

        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // Draw the background behind the swiped item
        background.color = backgroundColor
        // A left swipe gives a negative dX, so the strip runs from right + dX to the right edge.
        // For example, right 1080 and dX -300 give a left edge of 780.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // Calculate the favorite icon's top, left, right, and bottom
        val iconMargin = 80

        // Centers the icon vertically: a 200 px row with a 48 px icon gives iconTop = top + 76. A
        // missing drawable counts as size 0 and isn't drawn.
        val iconTop = itemView.top + (itemHeight - (icon?.intrinsicHeight ?: 0)) / 2
        val iconLeft = itemView.right - iconMargin - (icon?.intrinsicWidth ?: 0)
        val iconRight = itemView.right - iconMargin
        val iconBottom = iconTop + (icon?.intrinsicHeight ?: 0)

        icon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        icon?.draw(c)

        // Runs after drawing the strip and icon, so the base class then draws the row shifted by
        // dX over them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    // Load the favorite icons and the background drawable
    init {
        deselectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_fav_deselect)
        selectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_fav_selected)
        background = ColorDrawable()
    }
}
