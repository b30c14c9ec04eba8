/*
 * Converts ApiInvoiceAccount to and from JSON with Moshi, handing each property to a string,
 * nullable double or nullable boolean adapter. fromJson gathers properties into locals in any
 * order, skips unknown names, and rejects a null or absent required string. When both defaulted
 * properties appeared, it calls the primary constructor; otherwise it calls a cached
 * default-argument constructor so the missing ones take their declared defaults.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ApiInvoiceAccountJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInvoiceAccount>() {

  /**
   * The order of names here fixes the indices 0 to 6 that selectName returns, and the when
   * branches in fromJson match those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "token", "organization", "organizationAccount",
      "invoiceRecipient", "availableAmount", "codelessAmount", "blocked")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "token")
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
      Double::class.javaObjectType, emptySet(), "availableAmount")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
      Boolean::class.javaObjectType, emptySet(), "blocked")

  override fun toString(): String {
    return "GeneratedJsonAdapter(ApiInvoiceAccount)"
  }

  @Volatile
  private var constructorRef: Constructor<ApiInvoiceAccount>? = null

  override fun fromJson(reader: JsonReader): ApiInvoiceAccount {
    var token: String? = null
    var organization: String? = null
    var organizationAccount: String? = null
    var invoiceRecipient: String? = null
    var availableAmount: Double? = null
    var codelessAmount: Double? = null
    var blocked: Boolean? = null
    // A set bit n tells the default-argument constructor to use parameter n's default; bits 5 and
    // 6 are cleared when codelessAmount and blocked are read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume an unrecognised name, so both the name and its value are
          // skipped explicitly.
          reader.skipName()
          reader.skipValue()
        }

        // A JSON null for a required string fails here; an absent one is caught only after the
        // loop.
        0 -> token = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> organization = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("organization", "organization", reader)
        2 -> organizationAccount = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("organizationAccount", "organizationAccount", reader)
        3 -> invoiceRecipient = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("invoiceRecipient", "invoiceRecipient", reader)
        // availableAmount has no default, so reading it clears no mask bit, and a missing value
        // stays null.
        4 -> availableAmount = nullableDoubleAdapter.fromJson(reader)
        5 -> {
          codelessAmount = nullableDoubleAdapter.fromJson(reader)
          // 0x20 is bit 5, matching codelessAmount's position among the constructor parameters.
          mask = mask and 0x20.inv()
        }
        6 -> {
          blocked = nullableBooleanAdapter.fromJson(reader)
          // 0x40 is bit 6; an explicit JSON null still clears it, so blocked stays null instead of
          // defaulting to false.
          mask = mask and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // -97 means every property with a default value was present in the JSON
    return if (mask == -97) {
      ApiInvoiceAccount(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          organization = organization ?: throw Util.missingProperty("organization", "organization", reader),
          organizationAccount = organizationAccount ?: throw Util.missingProperty(
              "organizationAccount", "organizationAccount", reader),
          invoiceRecipient = invoiceRecipient ?: throw Util.missingProperty(
              "invoiceRecipient", "invoiceRecipient", reader),
          availableAmount = availableAmount,
          codelessAmount = codelessAmount,
          blocked = blocked)
    } else {
      // Parameter types must match the synthetic constructor: the seven properties, then the Int
      // mask, then the marker type, for which null is passed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiInvoiceAccount> = this.constructorRef ?:
      ApiInvoiceAccount::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          organization ?: throw Util.missingProperty("organization", "organization", reader),
          organizationAccount ?: throw Util.missingProperty(
              "organizationAccount", "organizationAccount", reader),
          invoiceRecipient ?: throw Util.missingProperty("invoiceRecipient", "invoiceRecipient", reader),
          availableAmount,
          codelessAmount,
          blocked,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiInvoiceAccount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the seven properties in the same order as options, passing null values to the
    // nullable adapters.
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("organization")
    stringAdapter.toJson(writer, value_.organization)
    writer.name("organizationAccount")
    stringAdapter.toJson(writer, value_.organizationAccount)
    writer.name("invoiceRecipient")
    stringAdapter.toJson(writer, value_.invoiceRecipient)
    writer.name("availableAmount")
    nullableDoubleAdapter.toJson(writer, value_.availableAmount)
    writer.name("codelessAmount")
    nullableDoubleAdapter.toJson(writer, value_.codelessAmount)
    writer.name("blocked")
    nullableBooleanAdapter.toJson(writer, value_.blocked)
    writer.endObject()
  }
}
