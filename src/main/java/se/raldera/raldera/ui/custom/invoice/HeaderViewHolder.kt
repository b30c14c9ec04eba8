/*
 * Binds a section header row by wrapping its text in a Letter and setting it as the view model.
 */
package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.binding.RecyclerHeaderBinding
import se.raldera.raldera.data.model2.Letter

class HeaderViewHolder(private val binding: RecyclerHeaderBinding) : ItemViewHolder<String>(binding.root) {
    fun bind(item: String) {
        binding.setViewModel(Letter(item))
    }
}
