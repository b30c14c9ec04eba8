/*
 * Concrete InvoiceAccountView value with a Moshi adapter for an object whose availableAmount key
 * holds a number, read into a primitive float. Other keys are skipped.
 */
package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_InvoiceAccountView extends $AutoValue_InvoiceAccountView {
  AutoValue_InvoiceAccountView(
      float availableAmount) {
    super(availableAmount);
  }

  public static final class InvoiceAccountViewJsonAdapter extends com.squareup.moshi.JsonAdapter<InvoiceAccountView> {
    private final com.squareup.moshi.JsonAdapter<Float> availableAmountAdapter;

    private static final String[] NAMES = new String[] {"availableAmount"};

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public InvoiceAccountViewJsonAdapter(com.squareup.moshi.Moshi moshi) {
      // Float.TYPE asks Moshi for the primitive float adapter. Because the field is typed
      // JsonAdapter<Float>, reads still come back boxed, hence the floatValue call in fromJson.
      this.availableAmountAdapter = adapter(moshi, Float.TYPE);
    }

    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public InvoiceAccountView fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      // Starts at 0.0f, so an object without an availableAmount key produces an amount of zero
      // rather than an error.
      float availableAmount = 0.0f;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            availableAmount = availableAmountAdapter.fromJson(reader).floatValue();
            continue;
          case -1:
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_InvoiceAccountView(availableAmount);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, InvoiceAccountView object) throws IOException {
      writer.beginObject();
      writer.name("availableAmount");
      // The primitive float is boxed to a Float here so it can be passed to the delegate adapter.
      availableAmountAdapter.toJson(writer, object.availableAmount());
      writer.endObject();
    }
  }
}
