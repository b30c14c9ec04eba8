/*
 * Hosts the choose-payment screen: onCreate injects dependencies, binds the layout, and puts a
 * ChoosePaymentContentView into the card container. On platforms that need runtime permissions, it
 * also asks for them. The content view hands showInvoice back to this activity, which pushes a
 * SupportView overlay onto the same container. The other ChoosePaymentView callbacks do nothing
 * here. In onCreate, injection comes before binding, and binding comes before any use of
 * binding.contentContainer.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment

import android.os.Bundle

import androidx.core.app.ActivityCompat

import se.raldera.raldera.R
import se.raldera.raldera.binding.CardContainerBindingBase
import se.raldera.raldera.connectivity.PermissionHelper
import se.raldera.raldera.connectivity.VersionCheck
import se.raldera.raldera.ui.base.BaseActivity
import se.raldera.raldera.ui.content.home.support.SupportView
import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentContentView
import se.raldera.raldera.ui.custom.ContentContainer

class ChoosePaymentActivity : BaseActivity<CardContainerBindingBase, ChoosePaymentPresenter>(),
    ChoosePaymentView {

    companion object {
        private val TAG = ChoosePaymentActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponent().injectChoosePayment(this)
        initBinding(R.layout.activity_choose_payment, savedInstanceState)
        // The container is registered with the base class before content goes into it, so the base
        // class and getContentContainer see the same container.
        setContentContainer(binding.contentContainer)
        binding.contentContainer.replaceCurrentContentView(ChoosePaymentContentView(this))
        if (VersionCheck.requiresRuntimePermissions()) {
            // The full required list is checked and, if any entry is missing, the full list is
            // requested again, not only the missing entries.
            if (!PermissionHelper.hasPermissions(
                    this,
                    *PermissionHelper.getRequiredPermissions()
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    PermissionHelper.getRequiredPermissions(), 4562
                )
            }
        }
    }

    override fun showReadyToPay() {
        /* NO-OP */
    }

    override fun showInvoice() {
        val supportContainer = binding.contentContainer
        val supportView = SupportView(this)
        // The overlay is pushed on top, so the content view underneath stays in place instead of
        // being replaced.
        supportContainer.pushOverlayAndAwaitLayout(supportView)
    }

    override fun showPrivate() {
        /* NO-OP */
    }

    override fun close() {
        /* NO-OP */
    }

    override fun getContentContainer(): ContentContainer? {
        // The safe call returns null when there is no binding.
        return binding?.contentContainer
    }
}
