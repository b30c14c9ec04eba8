/*
 * Converts InitiatePaymentResponse to and from JSON with Moshi's streaming reader and writer,
 * handing each field to a child adapter taken from the Moshi instance at construction. Reading
 * gathers the four fields into nullable locals in any order and skips unknown keys. It builds the
 * object only after the closing brace and fails if any field is null or absent. Writing emits the
 * fields in a fixed order.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class InitiatePaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitiatePaymentResponse>() {
    /**
     * Each name's position is the number matched in fromJson's when, so reordering this list would
     * send values to the wrong field; for example, storeName must stay at 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentId",
        "transactionAmount", "storeName", "invoiceAccounts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "paymentId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "transactionAmount")

    /**
     * The parameterized List<ApiInvoiceAccount> type lets Moshi resolve the element adapter for
     * ApiInvoiceAccount.
     */
    private val listOfApiInvoiceAccountAdapter: JsonAdapter<List<ApiInvoiceAccount>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiInvoiceAccount::class.java),
        emptySet(), "invoiceAccounts")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InitiatePaymentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): InitiatePaymentResponse {
        var paymentId: String? = null
        var transactionAmount: Double? = null
        var storeName: String? = null
        var invoiceAccounts: List<ApiInvoiceAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a key that
            // appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                    "paymentId", reader)
                1 -> transactionAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactionAmount", "transactionAmount", reader)
                2 -> storeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeName",
                    "storeName", reader)
                3 -> invoiceAccounts = listOfApiInvoiceAccountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("invoiceAccounts", "invoiceAccounts", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and raises missingProperty, while an
        // explicit JSON null was already rejected by unexpectedNull in the loop.
        return InitiatePaymentResponse(
            paymentId?: throw Util.missingProperty("paymentId", "paymentId", reader),
            transactionAmount?: throw Util.missingProperty("transactionAmount", "transactionAmount",
                reader),
            storeName?: throw Util.missingProperty("storeName", "storeName", reader),
            invoiceAccounts?: throw Util.missingProperty("invoiceAccounts", "invoiceAccounts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InitiatePaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed no matter what order the keys were read in.
        writer.beginObject()
        writer.name("paymentId")
        stringAdapter.toJson(writer, value.paymentId)
        writer.name("transactionAmount")
        doubleAdapter.toJson(writer, value.transactionAmount)
        writer.name("storeName")
        stringAdapter.toJson(writer, value.storeName)
        writer.name("invoiceAccounts")
        listOfApiInvoiceAccountAdapter.toJson(writer, value.invoiceAccounts)
        writer.endObject()
    }
}
