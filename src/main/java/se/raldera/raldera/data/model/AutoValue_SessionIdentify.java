package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_SessionIdentify extends $AutoValue_SessionIdentify {
  AutoValue_SessionIdentify(
      TransactionStatus identificationStatus,
      String sessionToken,
      String qrCode) {
    super(identificationStatus, sessionToken, qrCode);
  }

  public static final class SessionIdentifyJsonAdapter extends c.f.a.f_2<SessionIdentify> {
    private final c.f.a.f_2<TransactionStatus> identificationStatusAdapter;

    private final c.f.a.f_2<String> sessionTokenAdapter;

    private final c.f.a.f_2<String> qrCodeAdapter;

    private static final String[] NAMES = new String[] {
      "identificationStatus",
      "sessionToken",
      "qrCode",
    };

    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public SessionIdentifyJsonAdapter(c.f.a.t moshi) {
      this.identificationStatusAdapter = adapter(moshi, TransactionStatus.class);
      // nullSafe() lets sessionToken and qrCode read a JSON null as null.
      this.sessionTokenAdapter = adapter(moshi, String.class).nullSafe();
      this.qrCodeAdapter = adapter(moshi, String.class).nullSafe();
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public SessionIdentify fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // Unlike the two strings, identificationStatus gets no nullSafe() wrapping.
      TransactionStatus identificationStatus = null;
      String sessionToken = null;
      String qrCode = null;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            identificationStatus = identificationStatusAdapter.fromJson(reader);
            continue;
          case 1:
            sessionToken = sessionTokenAdapter.fromJson(reader);
            continue;
          case 2:
            qrCode = qrCodeAdapter.fromJson(reader);
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      // Absent names stay null, and a repeated name keeps its last value.
      return new AutoValue_SessionIdentify(identificationStatus, sessionToken, qrCode);
    }

    @Override public void toJson(c.f.a.q writer, SessionIdentify object) throws IOException {
      writer.d();
      writer.V("identificationStatus");
      identificationStatusAdapter.toJson(writer, object.identificationStatus());
      // sessionToken and qrCode are left out of the output when null, while identificationStatus
      // is always written.
      String sessionToken = object.sessionToken();
      if (sessionToken != null) {
        writer.V("sessionToken");
        sessionTokenAdapter.toJson(writer, sessionToken);
      }
      String qrCode = object.qrCode();
      if (qrCode != null) {
        writer.V("qrCode");
        qrCodeAdapter.toJson(writer, qrCode);
      }
      writer.J();
    }
  }
}
