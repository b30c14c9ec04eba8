/*
 * Supplies the logout screen's customer name, read once at construction from the cached card
 * information, and forwards the screen's two button clicks to the contract. Cancel goes back, and
 * logout calls onSettingsSelected, which the fragment turns into a confirmation dialog.
 */
package se.raldera.raldera.ui.content.home.logout

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import se.raldera.raldera.cache.CacheKey
import se.raldera.raldera.cache2.CacheManager
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.data.model.CardInformation
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel

class LogoutViewModel (context: Context) : BaseViewModel<MenuContract>(), ViewModel {
    private val mSecurityHelper: SecureStore = SecureStore.getInstance(context)
    private val sessionStore: CacheManager = CacheManager.getInstance(mSecurityHelper)
    val customerName = ObservableField<String>()

    init {
        // The name is read only here, so later changes to the cache do not update what is shown.
        customerName.set(sessionStore.getCache(CacheKey.CARD_INFORMATION.name, CardInformation::class.java).customerName())
    }

    fun onCancelClick(view: View) {
        this.viewModel.onBack()
    }

    fun onLogoutClick(view: View) {
        this.viewModel.onSettingsSelected()
    }
}
