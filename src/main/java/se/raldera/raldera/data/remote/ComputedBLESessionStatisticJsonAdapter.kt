/*
 * Converts ComputedBLESessionStatistic to and from a JSON object through Moshi. The delegate
 * adapters are fetched from the Moshi instance once, at construction, and are then reused for
 * every call. fromJson collects each known key into a nullable local and builds the object only
 * after the JSON object is closed. It throws if any of the six keys is absent or holds null.
 * toJson writes the same six keys in a fixed order.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComputedBLESessionStatisticJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComputedBLESessionStatistic>() {

    /**
     * Each key's index here, from sessionLength 0 to errorCodes 5, is the branch fromJson takes.
     * Reordering these strings without renumbering the when branches would put values into the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionLength",
            "peripherals", "attemptedConnect", "couldConnect", "transactionComplete",
            "errorCodes")

    private val sessionLengthAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "sessionLength")

    /**
     * The List type is built at runtime because erasure drops the type argument, and Moshi needs
     * it to pick the adapter for ComputedPeripheralStatistic elements.
     */
    private val peripheralsAdapter: JsonAdapter<List<ComputedPeripheralStatistic>> =
            moshi.adapter<List<ComputedPeripheralStatistic>>(Types.newParameterizedType(List::class.java, ComputedPeripheralStatistic::class.java), emptySet(),
            "peripherals")

    /**
     * This one adapter serves all three Boolean properties: attemptedConnect, couldConnect and
     * transactionComplete.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "attemptedConnect")

    private val errorCodesAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "errorCodes")

    /**
     * The capacity 49 is exactly the result's length: a 21-character prefix, a 27-character type
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ComputedBLESessionStatistic").append(')') }

    override fun fromJson(
          reader: JsonReader
    ): ComputedBLESessionStatistic {
        // Each local starts as null, so after the loop a null means the key never appeared. A
        // repeated key simply overwrites the earlier value.
        var sessionLength: Double? = null
        var peripherals: List<ComputedPeripheralStatistic>? = null
        var attemptedConnect: Boolean? = null
        var couldConnect: Boolean? = null
        var transactionComplete: Boolean? = null
        var errorCodes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails here at once with a
                // JsonDataException naming the property.
                0 -> sessionLength = sessionLengthAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionLength", "sessionLength", reader)
                1 -> peripherals = peripheralsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("peripherals", "peripherals", reader)
                2 -> attemptedConnect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptedConnect", "attemptedConnect", reader)
                3 -> couldConnect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couldConnect", "couldConnect", reader)
                4 -> transactionComplete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionComplete", "transactionComplete", reader)
                5 -> errorCodes = errorCodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCodes", "errorCodes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // content included. For example, "extra": {"a": 1} is passed over entirely.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after endObject, so the whole object is read before an
        // absent errorCodes, for example, throws missingProperty.
        reader.endObject()
        return ComputedBLESessionStatistic(
                sessionLength = sessionLength ?: throw Util.missingProperty("sessionLength", "sessionLength", reader),
                peripherals = peripherals ?: throw Util.missingProperty("peripherals", "peripherals", reader),
                attemptedConnect = attemptedConnect ?: throw Util.missingProperty("attemptedConnect", "attemptedConnect", reader),
                couldConnect = couldConnect ?: throw Util.missingProperty("couldConnect", "couldConnect", reader),
                transactionComplete = transactionComplete ?: throw Util.missingProperty("transactionComplete", "transactionComplete", reader),
                errorCodes = errorCodes ?: throw Util.missingProperty("errorCodes", "errorCodes", reader)
        )
    }

    override fun toJson(
          writer: JsonWriter,
          value: ComputedBLESessionStatistic?
    ) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() deals with null before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always emitted, in options order, since no property can be null.
        writer.beginObject()
        writer.name("sessionLength")
        sessionLengthAdapter.toJson(writer, value.sessionLength)
        writer.name("peripherals")
        peripheralsAdapter.toJson(writer, value.peripherals)
        writer.name("attemptedConnect")
        booleanAdapter.toJson(writer, value.attemptedConnect)
        writer.name("couldConnect")
        booleanAdapter.toJson(writer, value.couldConnect)
        writer.name("transactionComplete")
        booleanAdapter.toJson(writer, value.transactionComplete)
        writer.name("errorCodes")
        errorCodesAdapter.toJson(writer, value.errorCodes)
        writer.endObject()
    }
}
