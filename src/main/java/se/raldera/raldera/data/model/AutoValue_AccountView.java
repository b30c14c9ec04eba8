/*
 * Concrete account view plus its Moshi JSON adapter. fromJson walks one JSON object, matches each
 * name against a fixed option table, decodes the known amounts with float adapters, skips other
 * names and then builds the value; toJson writes all three amounts back under the same names.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_AccountView extends $AutoValue_AccountView {

  AutoValue_AccountView(
      float balance,
      float availableAmount,
      float householdPointBalance) {
    super(balance, availableAmount, householdPointBalance);
  }

  public static final class AccountViewJsonAdapter extends JsonAdapter<AccountView> {
    /**
     * Order matters: selectName returns the position in this array, so index 0 is balance, 1 is
     * availableAmount and 2 is householdPointBalance, and the switch cases below rely on that.
     */
    private static final String[] NAMES = new String[] {"balance", "availableAmount", "householdPointBalance"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
    private final JsonAdapter<Float> balanceAdapter;
    private final JsonAdapter<Float> availableAmountAdapter;
    private final JsonAdapter<Float> householdPointBalanceAdapter;

    public AccountViewJsonAdapter(Moshi moshi) {
      // Each adapter is looked up once when the JSON adapter is built and is reused for every read
      // and write.
      this.balanceAdapter = adapter(moshi,  Float.TYPE);
      this.availableAmountAdapter = adapter(moshi,  Float.TYPE);
      this.householdPointBalanceAdapter = adapter(moshi,  Float.TYPE);
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public AccountView fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // A name missing from the JSON leaves its amount at 0, so {"balance": 5} reads as balance 5,
      // availableAmount 0 and householdPointBalance 0.
      float balance =  (float) 0.0F;
      float availableAmount =  (float) 0.0F;
      float householdPointBalance =  (float) 0.0F;
      while (reader.hasNext()) {
        int index = reader.selectName(OPTIONS);
        switch (index) {
          case -1:
            // Unknown property: skip its name and value.
            reader.nextName();
            reader.skipValue();
            break;
          case 0:
            // If a name appears twice, the later value wins, because each case simply overwrites
            // the local.
            balance = balanceAdapter.fromJson(reader).floatValue();
            break;
          case 1:
            availableAmount = availableAmountAdapter.fromJson(reader).floatValue();
            break;
          case 2:
            householdPointBalance = householdPointBalanceAdapter.fromJson(reader).floatValue();
            break;
        }
      }
      reader.endObject();
      return new AutoValue_AccountView(balance, availableAmount, householdPointBalance);
    }

    @Override
    public void toJson(JsonWriter writer, AccountView object) throws IOException {
      writer.beginObject();
      writer.name("balance");
      balanceAdapter.toJson(writer, object.balance());
      writer.name("availableAmount");
      availableAmountAdapter.toJson(writer, object.availableAmount());
      writer.name("householdPointBalance");
      householdPointBalanceAdapter.toJson(writer, object.householdPointBalance());
      writer.endObject();
    }
  }
}
