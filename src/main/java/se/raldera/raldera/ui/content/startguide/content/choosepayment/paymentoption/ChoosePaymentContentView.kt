/*
 * Shows the payment choices and, while Bluetooth is ready, loops a staggered fade animation over
 * three icons. Readiness comes from the view model's LiveData and drives onReadyChanged. That
 * method starts or stops the loop and toggles the title, and window attach and detach do the same.
 * Each fade is a Completable that finishes when its animation ends, which lets the merged loop
 * repeat. The ChoosePaymentView callbacks either forward to the hosting activity or start other
 * activities.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import se.raldera.raldera.R
import se.raldera.raldera.binding.ChoosePaymentBinding2
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.content.payment.PaymentActivity
import se.raldera.raldera.ui.content.startguide.StartGuideActivity
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentActivity
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentView
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity

class ChoosePaymentContentView(context: Context) : BaseView<ChoosePaymentBinding2, ChoosePaymentViewModel>(context),
        ChoosePaymentView {

    /**
     * Holds the running animation loop, so one clear() stops the whole loop. It stays null until
     * initView runs.
     */
    private var animationDisposables: CompositeDisposable? = null

    /**
     * Set while a loop is subscribed, so repeated ready signals or a reattach do not start a
     * second loop.
     */
    private var scanStarted = false

    /**
     * The cast runs at construction, so creating this view in any other activity throws
     * ClassCastException.
     */
    private val host = getActivity() as ChoosePaymentActivity

    override fun initView() {
        component.inject(this)
        initBinding(
            R.layout.content_choose_payment,
            Bundle()
        )
        animationDisposables = CompositeDisposable()

        // observeForever delivers the current value right away, so the initial readiness is
        // applied as soon as the view initialises.
        viewModel.isBluetoothReady.observeForever { isReady -> this.onReadyChanged(isReady) }

    }

    private fun onAnimationChained(viewToAnimate: View, chainedAnimationView: View): CompletableSource {
        return Completable.create { emitter ->
            playFadeOut(
                viewToAnimate,
                chainedAnimationView,
                emitter
            )
        }
    }

    /**
     * fadeOutView passes the same view as both arguments. The icon is made visible when the fade
     * starts and invisible when it ends, and only then does the emitter complete.
     */
    private fun playFadeOut(viewToAnimate: View, chainAnimationAfterDone: View, emitter: CompletableEmitter) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.raldera_fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                chainAnimationAfterDone.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
                // ignore
            }

            override fun onAnimationEnd(animation: Animation) {
                //Set view invisible
                chainAnimationAfterDone.visibility = View.INVISIBLE
                emitter.onComplete()
            }
        })
        viewToAnimate.startAnimation(animation)
    }

    /**
     * When ready, the title is hidden and scanning starts. When not ready, the loop stops and the
     * title shows again, but only after initView has created the disposables.
     */
    private fun onReadyChanged(bluetoothReady: Boolean) {
        if (bluetoothReady) {
            startScanning()
            binding.titleText.visibility = View.GONE
        } else if (animationDisposables != null) {
            stopScanning()
            binding.titleText.visibility = View.VISIBLE
        }
    }

    private fun stopScanning() {
        scanStarted = false
        animationDisposables?.clear()
    }

    private fun startScanning() {
        // If a loop is already running, this returns early, so the animation is not restarted
        // mid-cycle.
        if (scanStarted)
            return

        scanStarted = true
        // Clears any leftover subscription before adding the new loop. Offsets are 0, 500 and 1000
        // ms. mergeArray completes only after all three fades end, so each cycle lasts 1000 ms
        // plus one fade before repeat() starts it again.
        animationDisposables?.clear()
        // Staggered, endlessly repeating fade-out of the three scan images
        animationDisposables?.add(
            Completable.mergeArray(
                fadeOutView(binding.firstIcon),
                Completable.timer((500).toLong(), TimeUnit.MILLISECONDS).andThen(
                    fadeOutView(
                        binding.secondIcon
                    )
                ),
                Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(
                    fadeOutView(
                        binding.thirdIcon
                    )
                )
            ).repeat().subscribe()
        )
    }

    /**
     * Completable.timer emits off the main thread, so observeOn moves the animation start back
     * onto the UI thread.
     */
    private fun fadeOutView(viewToAnimate: View): Completable {
        return Observable.just(viewToAnimate)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { view -> onAnimationChained(viewToAnimate, view) }
    }

    override fun showInvoice() {
        host.showInvoice()
    }

    override fun showPrivate() {
        // Opens the start guide with app_start and is_user_registered set to false, and
        // skip_to_login and show_back_button set to true.
        val intent = Intent(context, StartGuideActivity::class.java)
        intent.putExtra("app_start", false)
        intent.putExtra("is_user_registered", false)
        intent.putExtra("skip_to_login", true)
        intent.putExtra("show_back_button", true)
        context.startActivity(intent)
    }

    override fun close() {
        // Opens PaymentActivity with the ONLINE connection mode as its payment option.
        val openPaymentOptionIntent = Intent(context, PaymentActivity::class.java)
        openPaymentOptionIntent.putExtra(
            PaymentActivity.EXTRA_PAYMENT_OPTION,
            PaymentActivity.ConnectionMode.ONLINE
        )
        context.startActivity(openPaymentOptionIntent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A reattached view restarts the loop only if Bluetooth is already ready, because no new
        // LiveData change may arrive.
        if (!scanStarted && true == viewModel.isBluetoothReady.value)
            startScanning()
    }

    override fun onDetachedFromWindow() {
        // Stops the loop before detaching, so no animations target a view that is off screen.
        stopScanning()
        super.onDetachedFromWindow()
    }

    override fun onBackPressed() {
        host.onBackPressed()
    }

    override fun showReadyToPay() {
        val intent = Intent(context, ReadyToPayActivity::class.java)
        context.startActivity(intent)
    }

    override fun getScreenName(): String {
        return "startsida - utloggad"
    }

}
