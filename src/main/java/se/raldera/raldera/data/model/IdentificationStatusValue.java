/*
 * Reads identification status JSON into IdentificationStatusValue and writes any
 * RegistrationIdentify back out. Moshi supplies the adapter for IdentificationStatus and plain
 * String adapters for the other two fields. fromJson fills locals in any key order before building
 * the value. toJson writes identificationStatus every time and writes qrCode and deviceToken only
 * when non-null.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class IdentificationStatusValue extends RegistrationIdentifyValue {
  IdentificationStatusValue(IdentificationStatus identificationStatus, String qrCode,
      String deviceToken) {
    super(identificationStatus, qrCode, deviceToken);
  }

  /**
   * Reads and writes RegistrationIdentify JSON; fromJson always builds an
   * IdentificationStatusValue.
   */
  public static final class MoshiJsonAdapter extends JsonAdapter<RegistrationIdentify> {
    /**
     * selectName returns the array index of a matched key, so cases 0 to 2 in fromJson depend on
     * this exact order.
     */
    private static final String[] NAMES = {"identificationStatus", "qrCode", "deviceToken"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(MoshiJsonAdapter.NAMES);
    private final JsonAdapter<IdentificationStatus> identificationStatusAdapter;
    private final JsonAdapter<String> qrCodeAdapter;
    private final JsonAdapter<String> deviceTokenAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // Not wrapped in nullSafe, unlike the two string adapters, because identificationStatus is
      // the field toJson always writes.
      identificationStatusAdapter = adapter(moshi, IdentificationStatus.class);
      qrCodeAdapter = adapter(moshi, String.class).nullSafe();
      deviceTokenAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public RegistrationIdentify fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      IdentificationStatus identificationStatus = null;
      String qrCode = null;
      String deviceToken = null;
      // Repeated keys overwrite earlier ones, and absent keys leave null. For example,
      // {"deviceToken":"t"} yields a null status, a null qrCode and deviceToken "t".
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            identificationStatus = identificationStatusAdapter.fromJson(reader);
            break;
          case 1:
            qrCode = qrCodeAdapter.fromJson(reader);
            break;
          case 2:
            deviceToken = deviceTokenAdapter.fromJson(reader);
            break;
          case -1:
            // Unknown property: skip it
            reader.skipName();
            // skipValue discards the value however deeply nested, keeping the reader aligned on
            // the next key.
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new IdentificationStatusValue(identificationStatus, qrCode, deviceToken);
    }

    @Override
    public void toJson(JsonWriter writer, RegistrationIdentify value) throws IOException {
      writer.beginObject();
      writer.name("identificationStatus");
      identificationStatusAdapter.toJson(writer, value.identificationStatus());
      String qrCode = value.qrCode();
      // A null qrCode or deviceToken produces no key at all, and fromJson reads that absence back
      // as null.
      if (qrCode != null) {
        writer.name("qrCode");
        qrCodeAdapter.toJson(writer, qrCode);
      }
      String deviceToken = value.deviceToken();
      if (deviceToken != null) {
        writer.name("deviceToken");
        deviceTokenAdapter.toJson(writer, deviceToken);
      }
      writer.endObject();
    }
  }
}
