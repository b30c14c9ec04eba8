/*
 * Concrete Eula value with a Moshi adapter that reads and writes a single eulaText string key,
 * skipping any other keys found in the object.
 */
package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Eula extends $AutoValue_Eula {
  AutoValue_Eula(
      String eulaText) {
    super(eulaText);
  }

  public static final class EulaJsonAdapter extends com.squareup.moshi.JsonAdapter<Eula> {
    private final com.squareup.moshi.JsonAdapter<String> eulaTextAdapter;

    private static final String[] NAMES = new String[] {"eulaText"};

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public EulaJsonAdapter(com.squareup.moshi.Moshi moshi) {
      this.eulaTextAdapter = adapter(moshi, String.class);
    }

    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public Eula fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      String eulaText = null;
      while (reader.hasNext()) {
        // Index 0 is eulaText. -1 marks an unknown key, which is consumed with nextName and
        // skipValue so the loop can move past it. A missing key leaves eulaText null, and a
        // repeated key keeps the last value.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            eulaText = eulaTextAdapter.fromJson(reader);
            continue;
          case -1:
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_Eula(eulaText);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, Eula object) throws IOException {
      writer.beginObject();
      // The key is written on every call, and the delegate string adapter handles the value.
      writer.name("eulaText");
      eulaTextAdapter.toJson(writer, object.eulaText());
      writer.endObject();
    }
  }
}
