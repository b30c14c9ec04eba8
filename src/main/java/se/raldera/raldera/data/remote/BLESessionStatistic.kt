/*
 * Records one BLE connection session and keeps the recorded sessions in a shared list that is
 * persisted through AppPreferences. save replaces any entry with the same id and then rewrites the
 * whole list, and delete removes it and rewrites the list.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonClass
import se.raldera.raldera.RaldeRaApplication
import se.raldera.raldera.config.AppPreferences
import java.util.Date
import java.util.UUID

@JsonClass(generateAdapter = true)
class BLESessionStatistic {
    var id = UUID.randomUUID().toString()
    var attemptedConnect: Boolean = false
    var couldConnect : Boolean = false
    var transactionComplete : Boolean = false
    var peripherals: MutableList<PeripheralStatistic> = ArrayList()
    var errorCodes : MutableList<String> = ArrayList()
    var sessionStart: Date = Date()
    var sessionEnd: Date = Date()

    fun save() {
        // Sessions without any peripherals are not stored
        if (peripherals.isEmpty()) return
        // Matching by id keeps at most one entry per session when save runs repeatedly.
        var index = sessions.indexOfFirst { it.id == id }
        if (index >= 0) sessions.removeAt(index)
        sessions.add(this)
        AppPreferences.getInstance().saveBleStatistics(RaldeRaApplication.getAppComponent().context, sessions)
    }

    fun delete() {
        var index = sessions.indexOfFirst { it.id == id }
        if (index >= 0) sessions.removeAt(index)
        AppPreferences.getInstance().saveBleStatistics(RaldeRaApplication.getAppComponent().context, sessions)
    }

    companion object {
        /**
         * Loaded when the companion is first used, so the application component must already be
         * available.
         */
        val sessions: ArrayList<BLESessionStatistic> =
            AppPreferences.getInstance().getBleSessionStatistics(RaldeRaApplication.getAppComponent().context)
    }
}
