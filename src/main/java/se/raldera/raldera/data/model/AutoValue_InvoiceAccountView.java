package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_InvoiceAccountView extends $AutoValue_InvoiceAccountView {
  AutoValue_InvoiceAccountView(
      float availableAmount) {
    super(availableAmount);
  }

  public static final class InvoiceAccountViewJsonAdapter extends c.f.a.f_2<InvoiceAccountView> {
    private final c.f.a.f_2<Float> availableAmountAdapter;

    private static final String[] NAMES = new String[] {"availableAmount"};

    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public InvoiceAccountViewJsonAdapter(c.f.a.t moshi) {
      // Float.TYPE asks for the primitive float adapter, which matches the float field.
      this.availableAmountAdapter = adapter(moshi, Float.TYPE);
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public InvoiceAccountView fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // An absent "availableAmount" yields 0.0f, so a missing amount and a zero amount read the
      // same.
      float availableAmount = 0.0f;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            // The boxed result is unboxed here to fit the float field.
            availableAmount = availableAmountAdapter.fromJson(reader).floatValue();
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      return new AutoValue_InvoiceAccountView(availableAmount);
    }

    @Override public void toJson(c.f.a.q writer, InvoiceAccountView object) throws IOException {
      writer.d();
      writer.V("availableAmount");
      // The float is boxed for this call.
      availableAmountAdapter.toJson(writer, object.availableAmount());
      writer.J();
    }
  }
}
