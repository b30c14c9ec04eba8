/*
 * Shared listener bookkeeping for network monitors. Subclasses start and stop platform monitoring
 * and call postState, which delivers each state to all registered listeners on the main thread.
 * Monitoring runs only while at least one listener is registered, tracked by the running flag.
 */
package se.raldera.raldera.connectivity

import android.os.Handler
import android.os.Looper
import se.raldera.raldera.connectivity.NetworkMonitor.NetworkStateListener

abstract class BaseNetworkMonitor : NetworkMonitor {

    private val handler = Handler(Looper.getMainLooper())

    private val listeners = mutableSetOf<NetworkStateListener>()

    private var running = false

    override fun removeListener(listener: NetworkMonitor.NetworkStateListener) {
        listeners.remove(listener)
        updateMonitoring()
    }
    override fun addListener(listener: NetworkMonitor.NetworkStateListener) {
        listeners.add(listener)
        // The new listener receives getState() at once on the caller's thread, before any change
        // that is posted later.
        listener.onStateChanged(getState())
        updateMonitoring()
    }

    protected fun postState(state: NetworkMonitor.NetworkState) {
        // Posting to the main-looper handler keeps every dispatch on the main thread, whatever
        // thread reported the change.
        handler.post { dispatchState(state) }
    }

    protected abstract fun startMonitoring()
    protected abstract fun stopMonitoring()

    /**
     * Starts monitoring when the first listener is added and stops it when the last one is removed.
     */
    private fun updateMonitoring() {
        if (!running && listeners.isNotEmpty()) {
            startMonitoring()
            running = true
        } else if (running && listeners.isEmpty()) {
            stopMonitoring()
            running = false
        }

    }

    private fun dispatchState(state: NetworkMonitor.NetworkState) {
        listeners.forEach { it.onStateChanged(state) }
    }


}
