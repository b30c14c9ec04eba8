/*
 * Tracks whether the Bluetooth LE client is READY by writing each state into a boolean LiveData.
 * init takes the current state first and then subscribes to state changes, and clear disposes that
 * subscription. Because of this, init has to run before clear.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.polidea.rxandroidble2.RxBleClient

import io.reactivex.disposables.Disposable

import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel

class ChoosePaymentPresenter(context: Context) :
    BaseViewModel<ChoosePaymentView>(), ViewModel {

    companion object {
        private val TAG = ChoosePaymentPresenter::class.java.simpleName
    }

    private val isBluetoothReady = MutableLiveData(false)
    /**
     * The client is created once at construction from the given context and is reused for the
     * snapshot and the subscription.
     */
    private var bleClient: RxBleClient = RxBleClient.create(context)
    private lateinit var bleClientDisposable: Disposable

    override fun init(view: ChoosePaymentView, savedInstanceState: Bundle?) {
        super.init(view, savedInstanceState)
        // The snapshot covers the state from before the first change is reported.
        isBluetoothReady.value = RxBleClient.State.READY == bleClient.state
        bleClientDisposable = bleClient.observeStateChanges().subscribe { state ->
            isBluetoothReady.value = RxBleClient.State.READY == state
        }
    }

    override fun clear() {
        super.clear()
        // bleClientDisposable is lateinit and set only in init, so clear() must not run
        // before init.
        bleClientDisposable.dispose()
    }
}
