/*
 * Concrete SessionIdentify value with a Moshi adapter for an identification status, a session
 * token and a QR code string. The two string fields accept JSON null when read and are left out of
 * the output when null. The status key is written on every call.
 */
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

  public static final class SessionIdentifyJsonAdapter extends com.squareup.moshi.JsonAdapter<SessionIdentify> {
    private final com.squareup.moshi.JsonAdapter<TransactionStatus> identificationStatusAdapter;

    private final com.squareup.moshi.JsonAdapter<String> sessionTokenAdapter;

    private final com.squareup.moshi.JsonAdapter<String> qrCodeAdapter;

    private static final String[] NAMES = new String[] {
      "identificationStatus",
      "sessionToken",
      "qrCode",
    };

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public SessionIdentifyJsonAdapter(com.squareup.moshi.Moshi moshi) {
      this.identificationStatusAdapter = adapter(moshi, TransactionStatus.class);
      // nullSafe wraps the string adapter so that a JSON null reads as a Java null.
      // identificationStatus gets no such wrapper.
      this.sessionTokenAdapter = adapter(moshi, String.class).nullSafe();
      this.qrCodeAdapter = adapter(moshi, String.class).nullSafe();
    }

    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public SessionIdentify fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      TransactionStatus identificationStatus = null;
      String sessionToken = null;
      String qrCode = null;
      while (reader.hasNext()) {
        // Indices follow NAMES: 0 is the status, 1 the token and 2 the QR code. -1 skips an
        // unknown key together with its value. Fields whose keys never appear stay null.
        switch (reader.selectName(OPTIONS)) {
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
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_SessionIdentify(identificationStatus, sessionToken, qrCode);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, SessionIdentify object) throws IOException {
      writer.beginObject();
      writer.name("identificationStatus");
      identificationStatusAdapter.toJson(writer, object.identificationStatus());
      // A null token drops both the key and its value. For example, a value with only a status and
      // a QR code is written as an object with two keys instead of three.
      String sessionToken = object.sessionToken();
      if (sessionToken != null) {
        writer.name("sessionToken");
        sessionTokenAdapter.toJson(writer, sessionToken);
      }
      // The same rule applies to the QR code: it is omitted entirely when null.
      String qrCode = object.qrCode();
      if (qrCode != null) {
        writer.name("qrCode");
        qrCodeAdapter.toJson(writer, qrCode);
      }
      writer.endObject();
    }
  }
}
