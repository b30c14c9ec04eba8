/*
 * Maps AuthorizePaymentResponse to and from a JSON object with a required "transactionAmount" and
 * an optional "disposableBalance". The fields go through two adapters. A null result from the
 * primitive-double one is rejected, while the boxed one lets null through. Unknown keys are
 * skipped, and the value is built only after endObject.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorizePaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorizePaymentResponse>() {

    /**
     * Branch indexes below follow this order: 0 for "transactionAmount", 1 for
     * "disposableBalance", and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("transactionAmount", "disposableBalance")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "transactionAmount"
    )

    /**
     * javaObjectType asks for the boxed Double, so this adapter can return and accept null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "disposableBalance"
        )

    override fun fromJson(reader: JsonReader): AuthorizePaymentResponse {
        var transactionAmount: Double? = null
        var disposableBalance: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps the last amount, and a null result here throws with both
                // the property and JSON names.
                0 -> transactionAmount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionAmount", "transactionAmount", reader)
                // An explicit null and an absent key both leave disposableBalance null, and
                // neither raises an error.
                1 -> disposableBalance = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthorizePaymentResponse(
            transactionAmount = transactionAmount
                ?: throw Util.missingProperty("transactionAmount", "transactionAmount", reader),
            disposableBalance = disposableBalance
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthorizePaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionAmount")
        doubleAdapter.toJson(writer, value.transactionAmount)
        writer.name("disposableBalance")
        // A null balance is written as a JSON null, and whether the key then appears depends on
        // the writer's serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, value.disposableBalance)
        writer.endObject()
    }

    /**
     * 46 = 21 prefix characters + 24 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AuthorizePaymentResponse").append(')')
    }
}
