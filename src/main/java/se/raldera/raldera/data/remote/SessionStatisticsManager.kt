/*
 * Records one BLE session at a time and uploads stored sessions as summaries. startSession opens a
 * BLESessionStatistic. recordPeripheralReading, addCodes and the three setters fill it while it is
 * open. finishSession stamps the end time, stores the session and starts an upload. saveSession
 * reduces each peripheral's readings to averages and maxima and sends them through
 * BleSessionStatisticsRepository. Each successful upload deletes its stored session and starts the
 * next. Between finishSession and the next startSession, statistic is null, so the recording calls
 * leave no session changed.
 */
package se.raldera.raldera.data.remote

import android.content.Context
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class SessionStatisticsManager(private val context: Context) {
    private val disposables = CompositeDisposable()
    private val repository = BleSessionStatisticsRepository(context)
    private var statistic: BLESessionStatistic? = null

    private var connected: Boolean = false
    private var charging: Boolean = false
    private var indoor: Boolean = false

    fun startSession() {
        statistic = BLESessionStatistic().apply {
            this.sessionStart = Date()
        }
    }

    fun finishSession() {
        // The end time must be set before save(), and before saveSession reads sessionEnd to
        // compute the length.
        statistic?.sessionEnd = Date()
        statistic?.save()
        statistic?.let {
            // Called without arguments, so the upload takes its sessions from
            // BLESessionStatistic.sessions. It runs only if a session was open.
            saveSession()
        }
        statistic = null

    }

    /**
     * Appends the nearby peripheral's raw rssi and current filter estimate to the session entry
     * with the same address, or adds a new entry. Nothing is recorded when no nearby peripheral
     * matches, or while no session is open. estimate!! requires the filter to have run at least
     * once.
     */
    fun recordPeripheralReading(peripherals: ArrayList<NearbyPeripheral>, peripheral: RxBleDevice) {
        peripherals.find{
            it.getAddress() == peripheral.macAddress
        }.apply {
            this?.let {nearby ->
                val updated = statistic?.peripherals?.indexOfFirst {
                    it.macAddress == peripheral.macAddress
                }?.let {
                    // indexOfFirst returns -1 when no entry has this address. Mapping -1 to null
                    // sends control to the branch that adds a new entry.
                    if(it >= 0) it else null
                }?.let {
                    statistic?.peripherals?.get(it)?.rssi?.add(nearby.getRssi())
                    statistic?.peripherals?.get(it)?.filteredRSSI?.add(nearby.getFilter().estimate!!.toDouble())
                }
                if(updated == null) {
                    val update = PeripheralStatistic(
                        nearby.getAddress(),
                        mutableListOf(nearby.getRssi()),
                        mutableListOf(nearby.getFilter().estimate!!.toDouble())
                    )
                    statistic?.peripherals?.add(update)
                }
            }
        }
    }

    fun addCodes(codes: ArrayList<String>) {
        statistic?.errorCodes?.addAll(codes)
    }

    /**
     * The flag is copied to attemptedConnect on the open session. setConnected and
     * setPaymentSucceeded likewise copy their flags to couldConnect and transactionComplete.
     */
    fun setConnecting(connected: Boolean) {
        statistic?.attemptedConnect = connected
        this.connected = connected
    }

    fun setConnected(charging: Boolean) {
        statistic?.couldConnect = charging
        this.charging = charging
    }

    fun setPaymentSucceeded(indoor: Boolean) {
        statistic?.transactionComplete = indoor
        this.indoor = indoor
    }

    /**
     * Uploads one stored session per call and falls back to BLESessionStatistic.sessions when
     * given null or empty. Sessions with no peripherals are skipped and not sent. On success the
     * observer deletes the session and calls this again with the same list, so uploads run one
     * after another.
     */
    fun saveSession(sessions: ArrayList<BLESessionStatistic>? = null) {
        val _sessions = if(sessions.isNullOrEmpty()) {
            BLESessionStatistic.sessions
        } else sessions

        // Only the first session that has peripherals is sent per call, and later ones wait for
        // its completion.
        _sessions.firstOrNull { it.peripherals.isNotEmpty() }?.let { session ->
            val peripherals = arrayListOf<ComputedPeripheralStatistic>()
            session.peripherals.forEach {
                var max = 0
                // rssi [-60, -70, -50] gives sum -180 and size 3, so the average is -60.0.
                var average = it.rssi?.sum()?.toDouble()?.div(it.rssi.size)
                average = average!!
                // The filtered sum is divided by the raw rssi count.
                var filteredAverage = it.filteredRSSI.sum()?.div(it.rssi.size)
                filteredAverage = filteredAverage!!

                if(it.rssi.isNotEmpty()) {
                    // max is seeded from the first reading, not from 0, so the all-negative values
                    // [-60, -70, -50] yield -50. The 0 start stays only when the list is empty.
                    max = it.rssi[0]

                    for(rssi: Int in it.rssi) {
                        if(max < rssi) max = rssi
                    }
                }

                var filteredMax: Double = 0.0
                if(it.filteredRSSI.isNotEmpty()) {
                    filteredMax =it.filteredRSSI[0]

                    for(rssi: Double in it.filteredRSSI) {
                        filteredMax = Math.max(filteredMax, rssi)
                    }
                }
                val peripheral = ComputedPeripheralStatistic(
                    average, filteredAverage, max, filteredMax
                )
                peripherals.add(peripheral)
            }

            // Times are in milliseconds. A start at 1000 and an end at 91500 give (91500 - 1000) /
            // 1000 = 90.5 seconds.
            val statistic = ComputedBLESessionStatistic(
                sessionLength = (session.sessionEnd.time - session.sessionStart.time).toDouble() / 1000,
                peripherals = peripherals,
                attemptedConnect = session.attemptedConnect,
                couldConnect = session.couldConnect,
                transactionComplete = session.transactionComplete,
                errorCodes = ArrayList(session.errorCodes))

            // The same list is passed on so that the completion handler can continue the chain
            // with it.
            val observer = createCompletionObserver(session, _sessions)
            repository.sendSession(statistic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer)
        }
    }

    private fun createCompletionObserver(statistic: BLESessionStatistic, sessions: ArrayList<BLESessionStatistic>) : CompletableObserver {
        return object: CompletableObserver {

            /**
             * The session is deleted before the next saveSession call, and only after the server
             * accepted it.
             */
            override fun onComplete() {
                statistic.delete()
                saveSession(sessions)
            }

            override fun onSubscribe(d: Disposable) {
                // Upload subscriptions are kept in this manager's disposables set.
                disposables.add(d)
            }

            /**
             * An error ends the chain. The session stays stored because delete runs only in
             * onComplete.
             */
            override fun onError(e: Throwable) {
            }

        }
    }
}
