/*
 * Reads transaction JSON into TransactionValue2 and writes any Transaction back out. The adapter
 * holds String adapters for date and text plus a float adapter for amount. fromJson fills locals
 * in any key order. toJson always writes date and amount but writes text only when it is non-null.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Type;

final class TransactionValue2 extends TransactionValue {
  TransactionValue2(String transactionDate, float amount, String text) {
    super(transactionDate, amount, text);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Transaction> {
    /**
     * Index in this array is what selectName returns, so the switch cases in fromJson must keep
     * this order.
     */
    private static final String[] NAMES = {"transactionDate", "amount", "text"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(MoshiJsonAdapter.NAMES);
    private final JsonAdapter<String> transactionDateAdapter;
    private final JsonAdapter<Float> amountAdapter;
    private final JsonAdapter<String> textAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      transactionDateAdapter = adapter(moshi, String.class);
      amountAdapter = adapter(moshi, float.class);
      textAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public Transaction fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String transactionDate = null;
      // A missing amount key leaves 0.0F, so {"transactionDate":"d"} yields amount 0.0 and a null
      // text, and zero cannot be told apart from absence.
      float amount = 0.0F;
      String text = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            transactionDate = transactionDateAdapter.fromJson(reader);
            break;
          case 1:
            // The float adapter yields a boxed Float, which is unboxed here into the primitive
            // local.
            amount = amountAdapter.fromJson(reader).floatValue();
            break;
          case 2:
            text = textAdapter.fromJson(reader);
            break;
          case -1:
            // Unknown property: skip it
            reader.skipName();
            // Consumes the unknown value so the loop resumes on the next key.
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new TransactionValue2(transactionDate, amount, text);
    }

    @Override
    public void toJson(JsonWriter writer, Transaction value) throws IOException {
      writer.beginObject();
      writer.name("transactionDate");
      transactionDateAdapter.toJson(writer, value.transactionDate());
      writer.name("amount");
      // Boxed because amountAdapter is typed on Float. amount is always written, even when it is
      // 0.0.
      amountAdapter.toJson(writer, Float.valueOf(value.amount()));
      String text = value.text();
      // text is omitted when null, which fromJson reads back as null.
      if (text != null) {
        writer.name("text");
        textAdapter.toJson(writer, text);
      }
      writer.endObject();
    }
  }
}
