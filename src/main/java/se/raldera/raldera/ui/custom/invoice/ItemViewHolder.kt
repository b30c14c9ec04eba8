/*
 * Base view holder whose type parameter names the item type each subclass binds.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
