/*
 * Reads and writes ComputedPeripheralStatistic as a flat JSON object of four numbers. It uses one
 * Double adapter for three properties and an Int adapter for maxRawRSSI. fromJson fills nullable
 * locals by key index, skips unknown keys, and throws if any key is missing or null. toJson writes
 * the keys back in the same order.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ComputedPeripheralStatisticJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComputedPeripheralStatistic>() {

    /**
     * The index of each name is the branch taken in fromJson: averageRawRSSI 0,
     * averageFilteredRSSI 1, maxRawRSSI 2 and maxFilteredRSSI 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("averageRawRSSI",
            "averageFilteredRSSI", "maxRawRSSI", "maxFilteredRSSI")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "averageRawRSSI")

    /**
     * maxRawRSSI is the only Int property, so a fractional JSON value such as -60.5 fails here,
     * while -60 reads.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "maxRawRSSI")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ComputedPeripheralStatistic").append(')') }

    override fun fromJson(
          reader: JsonReader
    ): ComputedPeripheralStatistic {
        // A null local after the loop marks a key that never appeared. A later duplicate key
        // replaces the earlier value.
        var averageRawRSSI: Double? = null
        var averageFilteredRSSI: Double? = null
        var maxRawRSSI: Int? = null
        var maxFilteredRSSI: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a known key throws immediately instead of being treated as
                // absent.
                0 -> averageRawRSSI = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("averageRawRSSI", "averageRawRSSI", reader)
                1 -> averageFilteredRSSI = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("averageFilteredRSSI", "averageFilteredRSSI", reader)
                2 -> maxRawRSSI = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxRawRSSI", "maxRawRSSI", reader)
                3 -> maxFilteredRSSI = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxFilteredRSSI", "maxFilteredRSSI", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and then its value are both skipped, so the reader ends up at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        // Absence is checked only once the object is fully consumed. For example,
        // {"averageRawRSSI":1.0} reads fully and then throws missingProperty for
        // averageFilteredRSSI.
        reader.endObject()
        return ComputedPeripheralStatistic(
                averageRawRSSI = averageRawRSSI ?: throw Util.missingProperty("averageRawRSSI", "averageRawRSSI", reader),
                averageFilteredRSSI = averageFilteredRSSI ?: throw Util.missingProperty("averageFilteredRSSI", "averageFilteredRSSI", reader),
                maxRawRSSI = maxRawRSSI ?: throw Util.missingProperty("maxRawRSSI", "maxRawRSSI", reader),
                maxFilteredRSSI = maxFilteredRSSI ?: throw Util.missingProperty("maxFilteredRSSI", "maxFilteredRSSI", reader)
        )
    }

    override fun toJson(
          writer: JsonWriter,
          value: ComputedPeripheralStatistic?
    ) {
        // Nullable values must go through nullSafe(); a bare null reaching this point throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in options order.
        writer.beginObject()
        writer.name("averageRawRSSI")
        doubleAdapter.toJson(writer, value.averageRawRSSI)
        writer.name("averageFilteredRSSI")
        doubleAdapter.toJson(writer, value.averageFilteredRSSI)
        writer.name("maxRawRSSI")
        intAdapter.toJson(writer, value.maxRawRSSI)
        writer.name("maxFilteredRSSI")
        doubleAdapter.toJson(writer, value.maxFilteredRSSI)
        writer.endObject()
    }
}
