/*
 * Converts BLESessionStatistic to and from JSON with Moshi, handing each property to a child
 * adapter built once in the constructor. The class is created with its defaults and then
 * overwritten, so on read every key is optional: a missing key keeps the default, but an explicit
 * null fails. Unknown keys are skipped. Writing always emits all eight properties in alphabetical
 * order.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("unused")
class BLESessionStatisticJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BLESessionStatistic>() {
    /**
     * The names are alphabetical, and their positions 0 to 7 are the branch numbers in fromJson,
     * so id maps to 3 and transactionComplete to 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attemptedConnect",
        "couldConnect", "errorCodes", "id", "peripherals", "sessionEnd", "sessionStart",
        "transactionComplete")

    /**
     * This one adapter serves all three boolean properties, even though it is requested under the
     * attemptedConnect name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "attemptedConnect")

    private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        String::class.java), emptySet(), "errorCodes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val mutableListOfPeripheralStatisticAdapter: JsonAdapter<MutableList<PeripheralStatistic>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, PeripheralStatistic::class.java), emptySet(),
        "peripherals")

    /**
     * The same Date adapter reads and writes both sessionStart and sessionEnd, so both follow
     * whatever Date handling the Moshi instance has.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "sessionEnd")

    override fun fromJson(reader: JsonReader): BLESessionStatistic {
        var attemptedConnect: Boolean? = null
        var couldConnect: Boolean? = null
        var errorCodes: MutableList<String>? = null
        var id: String? = null
        var peripherals: MutableList<PeripheralStatistic>? = null
        var sessionEnd: Date? = null
        var sessionStart: Date? = null
        var transactionComplete: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws here rather than falling back to
                // the default.
                0 -> attemptedConnect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "attemptedConnect", "attemptedConnect", reader)
                1 -> couldConnect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couldConnect",
                    "couldConnect", reader)
                2 -> errorCodes = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "errorCodes", "errorCodes", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                4 -> peripherals = mutableListOfPeripheralStatisticAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("peripherals", "peripherals", reader)
                5 -> sessionEnd = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionEnd",
                    "sessionEnd", reader)
                6 -> sessionStart = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sessionStart", "sessionStart", reader)
                7 -> transactionComplete = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionComplete", "transactionComplete", reader)
                -1 -> {
                    // Skipping both name and value keeps the reader on the next key when the class
                    // doesn't know a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A fresh instance carries a new random id, the current time in both dates and empty
        // lists; each field read from JSON replaces its default, so {"id":"a"} keeps id a but gets
        // new dates and empty lists.
        return BLESessionStatistic().apply {
            this.attemptedConnect = attemptedConnect ?: this.attemptedConnect
            this.couldConnect = couldConnect ?: this.couldConnect
            this.errorCodes = errorCodes ?: this.errorCodes
            // Without an id key the session gets a fresh UUID, so save would add it as a new entry
            // rather than replace an existing one.
            this.id = id ?: this.id
            this.peripherals = peripherals ?: this.peripherals
            this.sessionEnd = sessionEnd ?: this.sessionEnd
            this.sessionStart = sessionStart ?: this.sessionStart
            this.transactionComplete = transactionComplete ?: this.transactionComplete
        }
    }

    override fun toJson(writer: JsonWriter, value: BLESessionStatistic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including empty lists, so a round trip reproduces all eight
        // values.
        writer.beginObject()
        writer.name("attemptedConnect")
        booleanAdapter.toJson(writer, value.attemptedConnect)
        writer.name("couldConnect")
        booleanAdapter.toJson(writer, value.couldConnect)
        writer.name("errorCodes")
        mutableListOfStringAdapter.toJson(writer, value.errorCodes)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("peripherals")
        mutableListOfPeripheralStatisticAdapter.toJson(writer, value.peripherals)
        writer.name("sessionEnd")
        dateAdapter.toJson(writer, value.sessionEnd)
        writer.name("sessionStart")
        dateAdapter.toJson(writer, value.sessionStart)
        writer.name("transactionComplete")
        booleanAdapter.toJson(writer, value.transactionComplete)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BLESessionStatistic").append(')')
    }
}
