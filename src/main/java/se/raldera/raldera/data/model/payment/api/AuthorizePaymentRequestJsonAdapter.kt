/*
 * Maps AuthorizePaymentRequest to and from a JSON object keyed "payment-id" and "cardToken".
 * fromJson accepts the keys in any order, ignores unknown ones and builds the value only after
 * endObject. toJson writes both keys in a fixed order, and both directions share the one
 * stringAdapter.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorizePaymentRequestJsonAdapter(
    moshi:
    Moshi,
) : JsonAdapter<AuthorizePaymentRequest>() {

    /**
     * Position here drives the when branches below: index 0 is "payment-id", 1 is "cardToken", and
     * unknown names give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("payment-id", "cardToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "paymentId"
    )

    override fun fromJson(reader: JsonReader): AuthorizePaymentRequest {
        var paymentId: String? = null
        var cardToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws
                // instead of being stored.
                0 -> paymentId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentId", "payment-id", reader)
                1 -> cardToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cardToken", "cardToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, which is reported here as a missing property.
        return AuthorizePaymentRequest(
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment-id", reader),
            cardToken = cardToken ?: throw Util.missingProperty("cardToken", "cardToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthorizePaymentRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment-id")
        stringAdapter.toJson(writer, value.paymentId)
        writer.name("cardToken")
        stringAdapter.toJson(writer, value.cardToken)
        writer.endObject()
    }

    /**
     * Capacity 45 is the exact length: 21 prefix characters, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AuthorizePaymentRequest").append(')')
    }
}
