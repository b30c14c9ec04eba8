/*
 * Concrete CardSettings value together with its Moshi JSON adapter. When built, the adapter looks
 * up one delegate adapter per field from the Moshi instance. It reads a JSON object by matching
 * each key against a fixed name table and handing the value to the matching delegate. It writes
 * objects back under the same three keys, always in the same order.
 */
package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_CardSettings extends $AutoValue_CardSettings {
  AutoValue_CardSettings(
      ServiceAvailability foreignPurchase,
      ServiceAvailability internetPurchase,
      PaymentMode personalCodeLimit) {
    super(foreignPurchase, internetPurchase, personalCodeLimit);
  }

  public static final class CardSettingsJsonAdapter extends com.squareup.moshi.JsonAdapter<CardSettings> {
    private final com.squareup.moshi.JsonAdapter<ServiceAvailability> foreignPurchaseAdapter;

    private final com.squareup.moshi.JsonAdapter<ServiceAvailability> internetPurchaseAdapter;

    private final com.squareup.moshi.JsonAdapter<PaymentMode> personalCodeLimitAdapter;

    /**
     * Array positions must match the case labels in fromJson: 0 is foreignPurchase, 1 is
     * internetPurchase and 2 is personalCodeLimit.
     */
    private static final String[] NAMES = new String[] {
      "foreignPurchase",
      "internetPurchase",
      "personalCodeLimit",
    };

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public CardSettingsJsonAdapter(com.squareup.moshi.Moshi moshi) {
      this.foreignPurchaseAdapter = adapter(moshi, ServiceAvailability.class);
      this.internetPurchaseAdapter = adapter(moshi, ServiceAvailability.class);
      this.personalCodeLimitAdapter = adapter(moshi, PaymentMode.class);
    }

    /**
     * Returns a raw JsonAdapter so the result can be assigned to each typed field without a cast.
     */
    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public CardSettings fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      ServiceAvailability foreignPurchase = null;
      ServiceAvailability internetPurchase = null;
      PaymentMode personalCodeLimit = null;
      while (reader.hasNext()) {
        // selectName returns the index of a known key, or -1 for any other key without consuming
        // it, so the -1 case must call nextName before skipValue. A key that appears twice
        // overwrites the earlier value, and a key that never appears leaves its field null.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            foreignPurchase = foreignPurchaseAdapter.fromJson(reader);
            continue;
          case 1:
            internetPurchase = internetPurchaseAdapter.fromJson(reader);
            continue;
          case 2:
            personalCodeLimit = personalCodeLimitAdapter.fromJson(reader);
            continue;
          case -1:
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_CardSettings(foreignPurchase, internetPurchase, personalCodeLimit);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, CardSettings object) throws IOException {
      writer.beginObject();
      writer.name("foreignPurchase");
      foreignPurchaseAdapter.toJson(writer, object.foreignPurchase());
      writer.name("internetPurchase");
      internetPurchaseAdapter.toJson(writer, object.internetPurchase());
      writer.name("personalCodeLimit");
      personalCodeLimitAdapter.toJson(writer, object.personalCodeLimit());
      writer.endObject();
    }
  }
}
