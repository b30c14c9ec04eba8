/*
 * Concrete EulaLicenseData value with a Moshi adapter for an object holding a list of EulaVersion
 * entries and a latest-version string. Delegate adapters are resolved once in the constructor.
 * fromJson fills local variables key by key and builds the value only after endObject. toJson
 * writes both keys back in a fixed order.
 */
package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_EulaLicenseData extends $AutoValue_EulaLicenseData {
  AutoValue_EulaLicenseData(
      List<EulaVersion> eulaVersions,
      String latestEulaVersion) {
    super(eulaVersions, latestEulaVersion);
  }

  public static final class EulaLicenseDataJsonAdapter extends com.squareup.moshi.JsonAdapter<EulaLicenseData> {
    private final com.squareup.moshi.JsonAdapter<List<EulaVersion>> eulaVersionsAdapter;

    private final com.squareup.moshi.JsonAdapter<String> latestEulaVersionAdapter;

    private static final String[] NAMES = new String[] {
      "eulaVersions",
      "latestEulaVersion",
    };

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public EulaLicenseDataJsonAdapter(com.squareup.moshi.Moshi moshi) {
      // The list type is built with newParameterizedType so that each element is decoded by
      // Moshi's EulaVersion adapter.
      this.eulaVersionsAdapter = adapter(moshi, com.squareup.moshi.Types.newParameterizedType(List.class, EulaVersion.class));
      this.latestEulaVersionAdapter = adapter(moshi, String.class);
    }

    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public EulaLicenseData fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      List<EulaVersion> eulaVersions = null;
      String latestEulaVersion = null;
      while (reader.hasNext()) {
        // Cases 0 and 1 follow the order of NAMES, and -1 covers unknown keys, which are skipped.
        // Keys may arrive in any order, and absent ones stay null in the result.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            eulaVersions = eulaVersionsAdapter.fromJson(reader);
            continue;
          case 1:
            latestEulaVersion = latestEulaVersionAdapter.fromJson(reader);
            continue;
          case -1:
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_EulaLicenseData(eulaVersions, latestEulaVersion);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, EulaLicenseData object) throws IOException {
      writer.beginObject();
      writer.name("eulaVersions");
      // Output order is always eulaVersions then latestEulaVersion, whatever order the keys had
      // when read.
      eulaVersionsAdapter.toJson(writer, object.eulaVersions());
      writer.name("latestEulaVersion");
      latestEulaVersionAdapter.toJson(writer, object.latestEulaVersion());
      writer.endObject();
    }
  }
}
