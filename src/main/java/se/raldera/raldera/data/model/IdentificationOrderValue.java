/*
 * Reads identification order JSON into IdentificationOrderValue and writes any RegisterDevice back
 * out. The adapter keeps one Moshi String adapter per field. fromJson collects fields in any order
 * and builds the value after endObject. toJson always emits identificationOrderRef but emits the
 * other two fields only when they are set.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class IdentificationOrderValue extends RegisterDeviceValue {
  IdentificationOrderValue(String identificationOrderRef, String autoStartToken, String qrCode) {
    super(identificationOrderRef, autoStartToken, qrCode);
  }

  /**
   * Reads and writes RegisterDevice JSON; fromJson always returns an
   * IdentificationOrderValue.
   */
  public static final class MoshiJsonAdapter extends JsonAdapter<RegisterDevice> {
    /**
     * Array position equals the index selectName returns, so this order must match the case labels
     * in fromJson.
     */
    private static final String[] NAMES = {"identificationOrderRef", "autoStartToken", "qrCode"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(MoshiJsonAdapter.NAMES);
    private final JsonAdapter<String> identificationOrderRefAdapter;
    private final JsonAdapter<String> autoStartTokenAdapter;
    private final JsonAdapter<String> qrCodeAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      identificationOrderRefAdapter = adapter(moshi, String.class);
      autoStartTokenAdapter = adapter(moshi, String.class).nullSafe();
      // Only the two optional fields get nullSafe wrappers, which matches toJson omitting exactly
      // those two when they are null.
      qrCodeAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public RegisterDevice fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String identificationOrderRef = null;
      String autoStartToken = null;
      String qrCode = null;
      // Each key is assigned as it is met, so a duplicate key keeps its last value. Missing keys
      // stay null; {"qrCode":"q"} gives a null identificationOrderRef and a null autoStartToken.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            identificationOrderRef = identificationOrderRefAdapter.fromJson(reader);
            break;
          case 1:
            autoStartToken = autoStartTokenAdapter.fromJson(reader);
            break;
          case 2:
            qrCode = qrCodeAdapter.fromJson(reader);
            break;
          case -1:
            // Unknown property: skip it
            reader.skipName();
            // Consumes the unknown value, including any nested structure, so the loop continues at
            // the next key.
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new IdentificationOrderValue(identificationOrderRef, autoStartToken, qrCode);
    }

    @Override
    public void toJson(JsonWriter writer, RegisterDevice value) throws IOException {
      writer.beginObject();
      writer.name("identificationOrderRef");
      // identificationOrderRef is written even when it is null, unlike autoStartToken and qrCode
      // below, which are left out when null.
      identificationOrderRefAdapter.toJson(writer, value.identificationOrderRef());
      String autoStartToken = value.autoStartToken();
      if (autoStartToken != null) {
        writer.name("autoStartToken");
        autoStartTokenAdapter.toJson(writer, autoStartToken);
      }
      String qrCode = value.qrCode();
      if (qrCode != null) {
        writer.name("qrCode");
        qrCodeAdapter.toJson(writer, qrCode);
      }
      writer.endObject();
    }
  }
}
