/*
 * Hosts the BankID login step that comes before a forced PIN change. It binds
 * content_change_pin_login to BankIdLoginViewModel and implements the ChangePinView callbacks that
 * the view model calls. A successful login restarts HomeActivity in a fresh task, flagged to force
 * a PIN change. Buttons can go back, open a QR login variant or start login, and five taps on the
 * title open a personal number dialog.
 */
package se.raldera.raldera.ui.content.home.cardcell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import se.raldera.raldera.R
import se.raldera.raldera.binding.DialogBaseBinding
import se.raldera.raldera.connectivity.DialogUtils
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.content.home.HomeActivity
import se.raldera.raldera.ui.content.home.bankid.ChangePinQrView

class ChangePinFragment(appContext: Context) : BaseView<DialogBaseBinding, BankIdLoginViewModel>(appContext), ChangePinView {

    private var clickCount = 0

    private fun restartHome() {
        val reStartHome = Intent(activity, HomeActivity::class.java)
        reStartHome.putExtra("FORCE_PIN_CHANGE", true)

        // CLEAR_TASK together with NEW_TASK removes the existing activities, so the restarted
        // HomeActivity is the only one, and finish() ends the current activity.
        reStartHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        reStartHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        activity.startActivity(reStartHome)
        activity.finish()
    }

    override fun getScreenName() = "logga in - byt pin"

    override fun initView() {
        component.inject(this)

        val extras = Bundle()
        initBinding(R.layout.content_change_pin_login, extras)
        applyBlur(binding.blurView)

        binding.titleView.setOnClickListener { onSecretTapped(it) }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Drops subscriptions left from an earlier login each time the view is shown, so old
        // polling cannot complete into this screen.
        viewModel.clearDisposables()
    }

    override fun proceedToChangePin() {
        // Hiding progress before the restart keeps a stray poll result from repeating the login
        // steps.
        viewModel.hideLoginProgress()
        restartHome()
    }

    override fun startLogin() {
        viewModel.login()
    }

    override fun navigateToNextStep() {
        navigationHelper.addContent(ChangePinQrView(context))
    }

    override fun navigateBack() {
        navigationHelper.navigateBack()
    }

    // Five taps on the title open a dialog for logging in with a personal number
    private fun onSecretTapped(view: View) {
        // The counter only resets on reaching five, so the taps need not come in quick succession.
        clickCount++
        if (clickCount == 5) {
            clickCount = 0
            DialogUtils.showSsnInput(context, R.string.start_guide_google_review_ssn_login_title, R.string.start_guide_google_review_ssn_login_message) {
                onSsnEntered(it)
            }
        }
    }

    private fun onSsnEntered(ssn: String) {
        viewModel.login(ssn)
    }
}
