/*
 * Shows the payment-token entry screen: it binds the layout, keeps the input in upper case, and
 * passes a completed entry to PaymentTokenPresenter.startPayment. As the PaymentProgressContract,
 * it lets the presenter drive it back: setIsLoading shows or hides the progress bar,
 * clearAndShakeInput resets the field, and showError goes back. setPaymentHandler forwards the
 * PaymentSession to the presenter and must be called before a token is entered.
 */
package se.raldera.raldera.ui.content.payment.progress

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.AppLogger
import se.raldera.raldera.R
import se.raldera.raldera.binding.PaymentBinding4
import se.raldera.raldera.data.remote.connection.PaymentSession
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.content.payment.PaymentActivity
import se.raldera.raldera.ui.custom.input.PinEntryCallback
import java.util.Locale

class PaymentTokenView : BaseView<PaymentBinding4, PaymentTokenPresenter>, PaymentProgressContract {

    companion object {
        private val TAG: String = PaymentTokenView::class.java.simpleName
    }

    private val parentLazy: PaymentActivity by lazy { activity as PaymentActivity }

    constructor(context: Context) : super(context)


    override fun showError() {
        activity?.onBackPressed()
    }

    override fun initView() {
        component.inject(this)

        initBinding(R.layout.content_wait_for_payment_token, Bundle())
        (activity as PaymentActivity?)?.let {
            // With the activity as lifecycle owner, LiveData used in the binding is observed for
            // the activity's lifecycle.
            binding.lifecycleOwner = it
        }

        binding.inputView.setOnFocusChangeListener { editView, hasFocus ->
            if (hasFocus)
                // The subtitle is cleared each time the field gains focus; losing focus leaves it
                // as it is.
                binding.subtitleText.text = ""
        }

        // Keeps the entered token in upper case
        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val textTokenInputView = binding.inputView
                editable?.let {
                    // setText fires this watcher again, and the comparison ends that second pass
                    // because the text is then already upper case: "ab1" becomes "AB1", then no
                    // change.
                    if (editable.toString() != editable.toString().uppercase(Locale.getDefault())) {
                        textTokenInputView.setText(editable.toString().uppercase(Locale.getDefault()))
                        // setText resets the cursor, so it is moved back to the end for further
                        // typing.
                        textTokenInputView.setSelection(textTokenInputView.length())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.inputView.inputCompleteListener = object : PinEntryCallback {
            override fun onResult(input: String) {
                // The presenter's Completable is started on an io thread, and its completion or
                // error is not observed here.
                viewModel.startPayment(input)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            }
        }
    }

    override fun clearAndShakeInput() {
        // The field is cleared and disabled until the shake animation completes, so no new token
        // can be entered while it shakes.
        binding.inputView.text.clear()
        binding.inputView.isEnabled = false
        binding.inputView.shakeAsCompletable().subscribe(object : DisposableCompletableObserver() {
            override fun onComplete() {
                binding.inputView.isEnabled = true
            }

            // On a shake error the field is only logged about and is not re-enabled here.
            override fun onError(e: Throwable) {
                AppLogger.logInfo(TAG, "Got an error when shaking the pin view, this should not happen")
            }

        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.inputView.focusAndHideKeyboard()
    }

    override fun setIsLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setPaymentHandler(paymentHandler: PaymentSession) {
        viewModel.attachPaymentHandler(paymentHandler)
    }


    override fun getScreenName(): String =
        "betalning - ansluter appen till en online betalningssession"
}
