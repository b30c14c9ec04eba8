/*
 * Exposes Bluetooth LE readiness as LiveData and turns layout click callbacks into
 * ChoosePaymentView actions. The state subscription starts in the constructor, right after a
 * snapshot of the current state. Because of that, isBluetoothReady has a value before any view
 * observes it, and clear can dispose the subscription at any point after construction.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.polidea.rxandroidble2.RxBleClient

import io.reactivex.disposables.Disposable

import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentView

class ChoosePaymentViewModel(context: Context) : BaseViewModel<ChoosePaymentView>(), ViewModel {
	
	private val bleClient = RxBleClient.create(context)
	private val bleClientDisposable: Disposable
	val isBluetoothReady = MutableLiveData(false)
		
	init {
		// The snapshot covers the state from before the first change is reported.
		isBluetoothReady.value = RxBleClient.State.READY == bleClient.state
		
		bleClientDisposable = bleClient.observeStateChanges().subscribe { state ->
			isBluetoothReady.value = RxBleClient.State.READY == state
		}
	}
	
	/**
	 * Home maps to showInvoice, login to showPrivate, ready-to-pay to showReadyToPay, and online
	 * payment to close.
	 */
	fun onHomeClicked(view: View) = viewModel.showInvoice()
	fun onLoginClicked(view: View) = viewModel.showPrivate()
	fun onReadyToPayClicked(view: View) = viewModel.showReadyToPay()
	fun onOnlinePaymentClicked(view: View) = viewModel.close()
	
	override fun init(view: ChoosePaymentView, savedInstanceState: Bundle?) {
		super.init(view, savedInstanceState)
	}

	override fun clear() {
		super.clear()
		// Disposing stops further state writes into isBluetoothReady.
		bleClientDisposable.dispose()
	}
}
