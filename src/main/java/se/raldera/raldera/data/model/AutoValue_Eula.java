package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Eula extends $AutoValue_Eula {
  AutoValue_Eula(
      String eulaText) {
    super(eulaText);
  }

  /**
   * Only "eulaText" is matched. Other names go to the -1 branch, and a repeated name keeps the
   * last value.
   */
  public static final class EulaJsonAdapter extends c.f.a.f_2<Eula> {
    private final c.f.a.f_2<String> eulaTextAdapter;

    private static final String[] NAMES = new String[] {"eulaText"};

    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public EulaJsonAdapter(c.f.a.t moshi) {
      this.eulaTextAdapter = adapter(moshi, String.class);
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public Eula fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // Stays null when the input has no "eulaText".
      String eulaText = null;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            eulaText = eulaTextAdapter.fromJson(reader);
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      return new AutoValue_Eula(eulaText);
    }

    @Override public void toJson(c.f.a.q writer, Eula object) throws IOException {
      writer.d();
      // Written every time, including when the text is null.
      writer.V("eulaText");
      eulaTextAdapter.toJson(writer, object.eulaText());
      writer.J();
    }
  }
}
