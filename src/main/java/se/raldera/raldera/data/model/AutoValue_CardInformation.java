/*
 * Concrete card information plus its Moshi JSON adapter. fromJson reads one JSON object, decodes
 * mmkId and customerName as strings and the two arrays through list adapters, skips unknown names,
 * and passes everything to the constructor, which rejects a missing name or list. toJson writes
 * mmkId only when it is present and always writes the other three fields.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_CardInformation extends $AutoValue_CardInformation {

  AutoValue_CardInformation(
      String mmkId,
      String customerName,
      List<CardSummary> cards,
      List<Account> invoiceAccounts) {
    super(mmkId, customerName, cards, invoiceAccounts);
  }

  public static final class CardInformationJsonAdapter extends JsonAdapter<CardInformation> {
    /**
     * The switch in fromJson relies on this order: 0 is mmkId, 1 is customerName, 2 is cards and 3
     * is invoiceAccounts.
     */
    private static final String[] NAMES = new String[] {"mmkId", "customerName", "cards", "invoiceAccounts"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
    private final JsonAdapter<String> mmkIdAdapter;
    private final JsonAdapter<String> customerNameAdapter;
    private final JsonAdapter<List<CardSummary>> cardsAdapter;
    private final JsonAdapter<List<Account>> invoiceAccountsAdapter;

    public CardInformationJsonAdapter(Moshi moshi) {
      this.mmkIdAdapter = adapter(moshi,  String.class).nullSafe();
      this.customerNameAdapter = adapter(moshi,  String.class);
      // Types.newParameterizedType builds the List<CardSummary> type, so Moshi supplies an adapter
      // for the whole array that decodes each element with whatever adapter it resolves for
      // CardSummary.
      this.cardsAdapter = adapter(moshi,  Types.newParameterizedType(List.class, CardSummary.class));
      this.invoiceAccountsAdapter = adapter(moshi,  Types.newParameterizedType(List.class, Account.class));
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public CardInformation fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // All four start as null; an absent customerName, cards or invoiceAccounts makes the
      // constructor throw NullPointerException, while an absent mmkId is allowed.
      String mmkId = null;
      String customerName = null;
      List<CardSummary> cards = null;
      List<Account> invoiceAccounts = null;
      while (reader.hasNext()) {
        int index = reader.selectName(OPTIONS);
        switch (index) {
          case -1:
            // Unknown property: skip its name and value.
            reader.nextName();
            reader.skipValue();
            break;
          case 0:
            mmkId = mmkIdAdapter.fromJson(reader);
            break;
          case 1:
            customerName = customerNameAdapter.fromJson(reader);
            break;
          case 2:
            cards = cardsAdapter.fromJson(reader);
            break;
          case 3:
            invoiceAccounts = invoiceAccountsAdapter.fromJson(reader);
            break;
        }
      }
      reader.endObject();
      return new AutoValue_CardInformation(mmkId, customerName, cards, invoiceAccounts);
    }

    @Override
    public void toJson(JsonWriter writer, CardInformation object) throws IOException {
      writer.beginObject();
      // mmkId is left out of the output when null, which matches the read side, where a missing
      // key also yields null.
      String mmkId = object.mmkId();
      if (mmkId != null) {
        writer.name("mmkId");
        mmkIdAdapter.toJson(writer, mmkId);
      }
      writer.name("customerName");
      customerNameAdapter.toJson(writer, object.customerName());
      writer.name("cards");
      cardsAdapter.toJson(writer, object.cards());
      writer.name("invoiceAccounts");
      invoiceAccountsAdapter.toJson(writer, object.invoiceAccounts());
      writer.endObject();
    }
  }
}
