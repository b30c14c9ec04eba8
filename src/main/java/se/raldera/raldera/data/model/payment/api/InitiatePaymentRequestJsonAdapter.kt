/*
 * Maps InitiatePaymentRequest to and from a single-key JSON object {"paymentToken": ...}. fromJson
 * skips every other key and needs paymentToken to be present and non-null, while toJson writes
 * just that key.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitiatePaymentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitiatePaymentRequest>() {

    /**
     * With one option, selectName returns 0 for "paymentToken" and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("paymentToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "paymentToken"
    )

    override fun fromJson(reader: JsonReader): InitiatePaymentRequest {
        var paymentToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentToken", "paymentToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so a
                    // nested unknown value is passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with paymentToken still null and fails as a missing
        // property.
        return InitiatePaymentRequest(
            paymentToken = paymentToken
                ?: throw Util.missingProperty("paymentToken", "paymentToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InitiatePaymentRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentToken")
        stringAdapter.toJson(writer, value.paymentToken)
        writer.endObject()
    }

    /**
     * 44 = 21 prefix characters + 22 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("InitiatePaymentRequest").append(')')
    }
}
