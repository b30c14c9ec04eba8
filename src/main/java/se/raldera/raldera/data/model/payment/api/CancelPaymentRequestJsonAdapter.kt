/*
 * Maps CancelPaymentRequest to and from a JSON object keyed "payment-id" and "reasonCode". One
 * stringAdapter serves both fields. fromJson tolerates any key order and extra keys, and toJson
 * always writes payment-id first.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelPaymentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelPaymentRequest>() {

    /**
     * Branch indexes below follow this order: 0 for "payment-id", 1 for "reasonCode", and other
     * names yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment-id", "reasonCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "paymentId"
    )

    override fun fromJson(reader: JsonReader): CancelPaymentRequest {
        var paymentId: String? = null
        var reasonCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicated keys keep the last value, and a JSON null throws at once with both
                // the property and JSON names.
                0 -> paymentId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentId", "payment-id", reader)
                1 -> reasonCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("reasonCode", "reasonCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so when both keys are missing the error names paymentId.
        return CancelPaymentRequest(
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment-id", reader),
            reasonCode = reasonCode ?: throw Util.missingProperty("reasonCode", "reasonCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelPaymentRequest?) {
        // Null input is refused outright, and the message points callers to nullSafe() for
        // nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment-id")
        stringAdapter.toJson(writer, value.paymentId)
        writer.name("reasonCode")
        stringAdapter.toJson(writer, value.reasonCode)
        writer.endObject()
    }

    /**
     * 42 = 21 prefix characters + 20 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CancelPaymentRequest").append(')')
    }
}
