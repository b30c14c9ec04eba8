/*
 * Logout screen: it shows the blurred content_logout layout and navigates back on back. When the
 * view model forwards the logout button through onSettingsSelected, it asks for confirmation
 * before disconnecting Bluetooth and restarting the start guide.
 */
package se.raldera.raldera.ui.content.home.logout

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import se.raldera.raldera.RaldeRaApplication
import se.raldera.raldera.R
import se.raldera.raldera.binding.LogoutBindingBase
import se.raldera.raldera.connectivity.SessionUtils
import se.raldera.raldera.ui.base.fragment.BaseView

class LogoutFragment(context: Context) : BaseView<LogoutBindingBase, LogoutViewModel>(context), MenuContract {
    /**
     * ScreenDetails name
     */
    override fun getScreenName(): String {
        return "logga ut"
    }

    override fun onBack() {
        navigationHelper.navigateBack()
    }

    override fun initView() {
        getComponent().inject(this)
        initBinding (R.layout.content_logout, Bundle())
        applyBlur(binding.blurView)

    }

    /**
     * The neutral button has no listener, so cancelling only dismisses the dialog and logs nothing
     * out.
     */
    override fun onSettingsSelected() {
        AlertDialog.Builder(getContext())
                .setTitle(R.string.logout_dialog_title)
                .setMessage(R.string.logout_info_text_two).setPositiveButton(R.string.logout_dialog_accept, this::onLogoutConfirmed)
                .setNeutralButton(R.string.general_cancel, null)
                .show()
    }

    /**
     * Bluetooth is disconnected before the start guide restarts with this fragment's activity.
     */
    private fun onLogoutConfirmed(di: DialogInterface, i: Int ) {
        RaldeRaApplication.disconnectBluetooth()
        SessionUtils.restartStartGuide(getActivity())
    }

}
