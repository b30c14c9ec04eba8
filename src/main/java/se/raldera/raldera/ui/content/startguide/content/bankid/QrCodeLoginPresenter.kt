/*
 * Drives the QR-code login screen: it binds its layout, starts status polling on the view model,
 * and answers the CustomerAuthView callbacks by changing content through navigationHelper. A
 * user-agreement step can be pushed on top; accepting starts identification and declining
 * navigates back. A commitment result replaces this screen with the not-authenticated screen.
 * Reaching the start opens the home activity, going through the set-PIN screen first when no PIN
 * is enabled.
 */
package se.raldera.raldera.ui.content.startguide.content.bankid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import se.raldera.raldera.R
import se.raldera.raldera.binding.PaymentStatusBinding
import se.raldera.raldera.cache2.CustomerCommitment
import se.raldera.raldera.connectivity.SessionUtils
import se.raldera.raldera.ui.security.SetPinFragment
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.content.home.HomeActivity
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedPresenter
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContent

/**
 * Screen for logging in with a QR code.
 */
class QrCodeLoginPresenter(context: Context) : BaseView<PaymentStatusBinding, BankIdLoginPresenter>(context), CustomerAuthView {
    override fun getScreenName(): String {
        return "logga in med QR"
    }

    override fun initView() {
        component.inject(this)
        initBinding(R.layout.content_qr_code_login, Bundle())
        viewModel.startStatusPolling()
    }

    override fun showMessage(identificationOrderRef: String) {
        // The listener is attached after addContent() and applies to this instance only. Accepting
        // starts identification with the given order ref; declining only hides the loading
        // indicator.
        val userAgreementContent = UserAgreementContent(activity!!)
        navigationHelper.addContent(userAgreementContent)
        userAgreementContent.setUserAgreementAcceptListener { accepted ->
            if (accepted) {
                viewModel.startSessionIdentify(identificationOrderRef)
            } else {
                hideLoading()
            }
        }
    }

    override fun hideLoading() {
        // Hiding the loading state is a back navigation, the same step exitView takes; on the
        // declined-agreement path in showMessage it follows the addContent there.
        navigationHelper.navigateBack()
    }

    override fun exitView() {
        navigationHelper.navigateBack()
    }

    override fun showCommitment(customerCommitment: CustomerCommitment) {
        if (customerCommitment != CustomerCommitment.NOT_SET) {
            // Example: NOT_SET leaves the session intact, while any other commitment clears it
            // before the replacement screen is shown.
            SessionUtils.clearSession(activity!!)
        }
        // replaceContent, not addContent, so this screen is swapped out rather than kept beneath.
        val notCustomerAuthenticatedPresenter = NotCustomerAuthenticatedPresenter(activity!!)
        notCustomerAuthenticatedPresenter.setCustomerCommitment(customerCommitment)
        navigationHelper.replaceContent(notCustomerAuthenticatedPresenter)
    }

    override fun navigateToStart() {
        if (!AppPreferences.getInstance()!!.isPinEnabled(context)) {
            // Observable.create runs this body on each subscription, so home is reached only when
            // SetPinFragment subscribes to dataSentListener.
            val dataSentListener = rx.Observable.create<Any> {
                    navigateToHome() }
            navigationHelper.addContent(SetPinFragment(context, true, dataSentListener))
        } else {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        // Fallback for the extra: if the current intent has no TARGET_SET_PIN and a PIN is
        // enabled, HomeActivity receives true.
        val setPinInitially = AppPreferences.getInstance()!!.isPinEnabled(context)
        val intent = Intent(activity!!, HomeActivity::class.java)
        // A TARGET_SET_PIN passed to the current activity takes precedence
        if (activity != null) {
            intent.putExtra("TARGET_SET_PIN", activity!!.intent.getBooleanExtra("TARGET_SET_PIN", setPinInitially))
        }
        // CLEAR_TASK together with NEW_TASK starts HomeActivity in a fresh task and clears the old
        // activities, so back does not return to the login flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity!!.startActivity(intent)
        activity!!.finish()
    }
}
