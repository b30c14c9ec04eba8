package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_CardSettings extends $AutoValue_CardSettings {
  AutoValue_CardSettings(
      ServiceAvailability foreignPurchase,
      ServiceAvailability internetPurchase,
      PaymentMode personalCodeLimit) {
    super(foreignPurchase, internetPurchase, personalCodeLimit);
  }

  /**
   * Reads and writes CardSettings as a JSON object with three names. Names outside NAMES go to the
   * -1 branch, and reading carries on with the next name.
   */
  public static final class CardSettingsJsonAdapter extends c.f.a.f_2<CardSettings> {
    private final c.f.a.f_2<ServiceAvailability> foreignPurchaseAdapter;

    private final c.f.a.f_2<ServiceAvailability> internetPurchaseAdapter;

    private final c.f.a.f_2<PaymentMode> personalCodeLimitAdapter;

    private static final String[] NAMES = new String[] {
      "foreignPurchase",
      "internetPurchase",
      "personalCodeLimit",
    };

    /**
     * The case numbers in fromJson follow the order of NAMES (0 is "foreignPurchase", 2 is
     * "personalCodeLimit"), so reordering NAMES means renumbering the cases.
     */
    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public CardSettingsJsonAdapter(c.f.a.t moshi) {
      this.foreignPurchaseAdapter = adapter(moshi, ServiceAvailability.class);
      this.internetPurchaseAdapter = adapter(moshi, ServiceAvailability.class);
      this.personalCodeLimitAdapter = adapter(moshi, PaymentMode.class);
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public CardSettings fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // A name missing from the input leaves its field null. A repeated name keeps its last value.
      ServiceAvailability foreignPurchase = null;
      ServiceAvailability internetPurchase = null;
      PaymentMode personalCodeLimit = null;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            foreignPurchase = foreignPurchaseAdapter.fromJson(reader);
            continue;
          case 1:
            internetPurchase = internetPurchaseAdapter.fromJson(reader);
            continue;
          case 2:
            personalCodeLimit = personalCodeLimitAdapter.fromJson(reader);
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      return new AutoValue_CardSettings(foreignPurchase, internetPurchase, personalCodeLimit);
    }

    /**
     * All three names are always written, even when a value is null.
     */
    @Override public void toJson(c.f.a.q writer, CardSettings object) throws IOException {
      writer.d();
      writer.V("foreignPurchase");
      foreignPurchaseAdapter.toJson(writer, object.foreignPurchase());
      writer.V("internetPurchase");
      internetPurchaseAdapter.toJson(writer, object.internetPurchase());
      writer.V("personalCodeLimit");
      personalCodeLimitAdapter.toJson(writer, object.personalCodeLimit());
      writer.J();
    }
  }
}
