/*
 * Picks a random greeting from a JSON asset, which is parsed with Moshi once, when the helper is
 * built. Each pick pools the generic messages, those for the current weekday and, by hour, the
 * morning, lunch or evening ones, then draws one uniformly. A read that throws IOException is
 * logged and leaves the greetings null, so every later pick returns an empty string.
 */
package se.raldera.raldera.cache2

import android.content.Context
import com.squareup.moshi.Moshi
import se.raldera.raldera.AppLogger
import se.raldera.raldera.connectivity.AssetReader
import se.raldera.raldera.data.model2.GreetingList
import java.io.IOException
import java.util.Calendar
import java.util.Random

class RandomGreetingHelper(context: Context) {
    /**
     * Stays null if loading failed or the parser returned null.
     */
    private var greetings: GreetingList? = null

    companion object Factory {
        private const val GreetingFileName = "GreetingMessages.json"
    }

    init {
        greetings = loadGreetings(context)
    }

    private fun loadGreetings(context: Context): GreetingList? {
        try {
            val moshi = Moshi.Builder().build()
            val json = AssetReader.readAsset(context, GreetingFileName)
            val listOfGreetings = GreetingList.jsonAdapter(moshi)

            return listOfGreetings.fromJson(json)

        } catch (ex: IOException) {
            AppLogger.logError("RandomGreetingHelper", ex.localizedMessage)
            return null
        }
    }

    fun pickRandomGreeting(): String {
        val eligibleMessageList = ArrayList<String>()

        // Add generic messages
        greetings?.generic()?.let { eligibleMessageList.addAll(it) }

        // Add weekday based greeting messages
        val today = Calendar.getInstance()
        // Weekday and hour come from one Calendar snapshot in the default time zone, so they
        // always agree.
        when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> greetings?.sunday()?.let { eligibleMessageList.addAll(it) }
            Calendar.MONDAY -> greetings?.monday()?.let { eligibleMessageList.addAll(it) }
            Calendar.TUESDAY -> greetings?.tuesday()?.let { eligibleMessageList.addAll(it) }
            Calendar.WEDNESDAY -> greetings?.wednesday()?.let { eligibleMessageList.addAll(it) }
            Calendar.THURSDAY -> greetings?.thursday()?.let { eligibleMessageList.addAll(it) }
            Calendar.FRIDAY -> greetings?.friday()?.let { eligibleMessageList.addAll(it) }
            Calendar.SATURDAY -> greetings?.saturday()?.let { eligibleMessageList.addAll(it) }
        }

        // Add time based greeting messages
        val hour = today.get(Calendar.HOUR_OF_DAY)
        // Hours 10, 13 to 16 and 22 to 5 add no time-based set, while 12:40 gives hour 12 and adds
        // lunch messages.
        if (hour in 6..9) {
            greetings?.morning()?.let { eligibleMessageList.addAll(it) }
        }
        else if (hour in 11..12) {
            greetings?.lunch()?.let { eligibleMessageList.addAll(it) }
        }
        else if (hour in 17..21) {
            greetings?.evening()?.let { eligibleMessageList.addAll(it) }
        }

        if (eligibleMessageList.isNotEmpty()) {
            val randomGen = Random()
            // The bound is the pool size, so a pool of 5 gives an index from 0 to 4.
            val picked = randomGen.nextInt(eligibleMessageList.size)
            return eligibleMessageList.get(picked)
        } else {
            return ""
        }

    }
}
