/*
 * Concrete Acquire plus its Moshi JSON adapter. Reading collects the three known string fields
 * from one JSON object, skips other names and hands the fields to the constructor, which requires
 * the order reference to be present. Writing always emits the reference and emits each optional
 * field only when it is non-null.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Acquire extends $AutoValue_Acquire {

  AutoValue_Acquire(
      String identificationOrderRef,
      String autoStartToken,
      String qrCode) {
    super(identificationOrderRef, autoStartToken, qrCode);
  }

  public static final class AcquireJsonAdapter extends JsonAdapter<Acquire> {
    private static final String[] NAMES = new String[] {"identificationOrderRef", "autoStartToken", "qrCode"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
    private final JsonAdapter<String> identificationOrderRefAdapter;
    private final JsonAdapter<String> autoStartTokenAdapter;
    private final JsonAdapter<String> qrCodeAdapter;

    public AcquireJsonAdapter(Moshi moshi) {
      this.identificationOrderRefAdapter = adapter(moshi,  String.class);
      // The two optional fields get null-safe adapters, so a JSON null becomes a null string; the
      // order reference adapter has no such wrapper.
      this.autoStartTokenAdapter = adapter(moshi,  String.class).nullSafe();
      this.qrCodeAdapter = adapter(moshi,  String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public Acquire fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Locals start as null, so any field absent from the JSON stays null; if
      // identificationOrderRef is absent, the constructor below throws NullPointerException
      // instead of returning an object.
      String identificationOrderRef = null;
      String autoStartToken = null;
      String qrCode = null;
      while (reader.hasNext()) {
        int index = reader.selectName(OPTIONS);
        switch (index) {
          case -1:
            // Unknown property: skip its name and value.
            reader.nextName();
            reader.skipValue();
            break;
          case 0:
            identificationOrderRef = identificationOrderRefAdapter.fromJson(reader);
            break;
          case 1:
            autoStartToken = autoStartTokenAdapter.fromJson(reader);
            break;
          case 2:
            qrCode = qrCodeAdapter.fromJson(reader);
            break;
        }
      }
      reader.endObject();
      return new AutoValue_Acquire(identificationOrderRef, autoStartToken, qrCode);
    }

    @Override
    public void toJson(JsonWriter writer, Acquire object) throws IOException {
      writer.beginObject();
      writer.name("identificationOrderRef");
      identificationOrderRefAdapter.toJson(writer, object.identificationOrderRef());
      // Null optional fields are left out rather than written as JSON null; reading the output
      // back still yields null for them, so a round trip preserves the value.
      String autoStartToken = object.autoStartToken();
      if (autoStartToken != null) {
        writer.name("autoStartToken");
        autoStartTokenAdapter.toJson(writer, autoStartToken);
      }
      String qrCode = object.qrCode();
      if (qrCode != null) {
        writer.name("qrCode");
        qrCodeAdapter.toJson(writer, qrCode);
      }
      writer.endObject();
    }
  }
}
