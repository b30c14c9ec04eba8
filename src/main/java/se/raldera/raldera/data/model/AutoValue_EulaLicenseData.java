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

  /**
   * Names are matched by their position in NAMES: case 0 is "eulaVersions" and case 1 is
   * "latestEulaVersion".
   */
  public static final class EulaLicenseDataJsonAdapter extends c.f.a.f_2<EulaLicenseData> {
    private final c.f.a.f_2<List<EulaVersion>> eulaVersionsAdapter;

    private final c.f.a.f_2<String> latestEulaVersionAdapter;

    private static final String[] NAMES = new String[] {
      "eulaVersions",
      "latestEulaVersion",
    };

    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public EulaLicenseDataJsonAdapter(c.f.a.t moshi) {
      this.eulaVersionsAdapter = adapter(moshi, c.f.a.v.j(List.class, EulaVersion.class));
      this.latestEulaVersionAdapter = adapter(moshi, String.class);
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public EulaLicenseData fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // Either field stays null when its name is absent, so an empty object gives both null. A
      // repeated name keeps its last value.
      List<EulaVersion> eulaVersions = null;
      String latestEulaVersion = null;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            eulaVersions = eulaVersionsAdapter.fromJson(reader);
            continue;
          case 1:
            latestEulaVersion = latestEulaVersionAdapter.fromJson(reader);
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      return new AutoValue_EulaLicenseData(eulaVersions, latestEulaVersion);
    }

    @Override public void toJson(c.f.a.q writer, EulaLicenseData object) throws IOException {
      // Both names are always written, in NAMES order, whatever their values.
      writer.d();
      writer.V("eulaVersions");
      eulaVersionsAdapter.toJson(writer, object.eulaVersions());
      writer.V("latestEulaVersion");
      latestEulaVersionAdapter.toJson(writer, object.latestEulaVersion());
      writer.J();
    }
  }
}
