package se.raldera.raldera.cache2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.R
import se.raldera.raldera.ui.custom.invoice.FavoritesViewHolder
import se.raldera.raldera.ui.custom.invoice.InvoiceAdapter
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceViewHolder
import se.raldera.raldera.ui.custom.invoice.InvoiceViewHolder

/**
 * Handles swipe gestures for favorite items, displaying visual feedback and defining swipe behavior.
 */
abstract class FavoriteSwipeCallback(context: Context) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.LEFT
) {
    /**
     * Either drawable may be null. Then only the background is drawn.
     */
    private val deselectedIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_fav_deselect)
    private val selectedIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_fav_selected)
    private var swipeBackgroundColor = 0
    private val backgroundDrawable: ColorDrawable = ColorDrawable()

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drag directions are 0 in the constructor, so a move is never reported as handled.
        return false // DO NOT handle move operations
    }

    /**
     * Prevents certain ViewHolder types from being swipeable ([FavoritesViewHolder]).
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int =
        if (viewHolder is FavoritesViewHolder) {
            // Zero flags mean no drag or swipe direction, so this holder cannot be swiped.
            0 // Disable swiping for this holder
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }

    /**
     * Draws a background and an appropriate icon (selected/deselected) during swiping.
     */
    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
        actionState: Int, isCurrentlyActive: Boolean
    ) {

        // The icon shows what the swipe will do: a selected item gets the deselect icon. Holders
        // that are neither invoice type keep the selected icon.
        var icon: Drawable? = selectedIcon // Default to selected icon

        // Check if viewHolder is a StatefulInvoiceViewHolder
        if (viewHolder is StatefulInvoiceViewHolder) {
            // The cast assumes that every StatefulInvoiceViewHolder sits in an
            // InvoiceAdapter. Any other adapter throws ClassCastException here.
            val adapter = recyclerView.adapter as InvoiceAdapter
            val statefulInvoice = adapter.getStatefulInvoice(viewHolder.adapterPosition)
            icon = if (statefulInvoice.isFavorite) deselectedIcon else selectedIcon
        }

        // Check if viewHolder is a normal InvoiceViewHolder
        if (viewHolder is InvoiceViewHolder) {
            val adapter = recyclerView.adapter as InvoiceListAdapter
            val statefulInvoice = adapter.getStateFulInvoice(viewHolder.adapterPosition)
            icon = if (statefulInvoice.isFavorite) deselectedIcon else selectedIcon
        }


        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // Draw background
        backgroundDrawable.color = swipeBackgroundColor
        // dX is negative for a left swipe, so the background covers only the revealed strip. For
        // example, right=1080 and dX=-300 give 780..1080.
        backgroundDrawable.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        backgroundDrawable.draw(c)

        // Draw icon, 80 px from the right edge
        val iconMarginVertical = (itemHeight - (icon?.intrinsicHeight ?: 0)) / 2
        val iconTop = itemView.top + iconMarginVertical
        // The icon's right edge sits 80 px inside the item. For example, right=1080 and width 48
        // give 952..1000.
        val iconLeft = itemView.right - 80 - (icon?.intrinsicWidth ?: 0)
        val iconRight = itemView.right - 80
        val iconBottom = iconTop + (icon?.intrinsicHeight ?: 0)

        icon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        icon?.draw(c)

        // Background and icon are drawn before super, which then applies the dX translation to the
        // item view.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }
}
