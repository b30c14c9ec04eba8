/*
 * Concrete CardTransactions value with a Moshi adapter for an object whose only recognised key is
 * transactions. Any other key is skipped, and the list itself is built by a delegate adapter.
 */
package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_CardTransactions extends $AutoValue_CardTransactions {
  AutoValue_CardTransactions(
      List<Transaction> transactions) {
    super(transactions);
  }

  public static final class CardTransactionsJsonAdapter extends com.squareup.moshi.JsonAdapter<CardTransactions> {
    private final com.squareup.moshi.JsonAdapter<List<Transaction>> transactionsAdapter;

    private static final String[] NAMES = new String[] {"transactions"};

    private static final com.squareup.moshi.JsonReader.Options OPTIONS = com.squareup.moshi.JsonReader.Options.of(NAMES);

    public CardTransactionsJsonAdapter(com.squareup.moshi.Moshi moshi) {
      // newParameterizedType builds the type List<Transaction>, so Moshi returns a list adapter
      // that decodes each element with the Transaction adapter.
      this.transactionsAdapter = adapter(moshi, com.squareup.moshi.Types.newParameterizedType(List.class, Transaction.class));
    }

    private com.squareup.moshi.JsonAdapter adapter(com.squareup.moshi.Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override public CardTransactions fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
      reader.beginObject();
      List<Transaction> transactions = null;
      while (reader.hasNext()) {
        // A one-name table can only return index 0 or -1. If the key is absent, the value is
        // constructed with a null list.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            transactions = transactionsAdapter.fromJson(reader);
            continue;
          case -1:
            reader.nextName();
            reader.skipValue();
            continue;
        }
      }
      reader.endObject();
      return new AutoValue_CardTransactions(transactions);
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, CardTransactions object) throws IOException {
      writer.beginObject();
      writer.name("transactions");
      // The transactions key is written on every call, and the list is passed to the delegate even
      // when it is null.
      transactionsAdapter.toJson(writer, object.transactions());
      writer.endObject();
    }
  }
}
