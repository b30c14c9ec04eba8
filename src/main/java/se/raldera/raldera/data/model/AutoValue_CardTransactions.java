package se.raldera.raldera.data.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_CardTransactions extends $AutoValue_CardTransactions {
  AutoValue_CardTransactions(
      List<Transaction> transactions) {
    super(transactions);
  }

  /**
   * This object has one field: only "transactions" is matched. Other names go to the -1 branch,
   * and a repeated name keeps its last value.
   */
  public static final class CardTransactionsJsonAdapter extends c.f.a.f_2<CardTransactions> {
    private final c.f.a.f_2<List<Transaction>> transactionsAdapter;

    private static final String[] NAMES = new String[] {"transactions"};

    private static final c.f.a.k_2.a_2 OPTIONS = c.f.a.k_2.a_2.a(NAMES);

    public CardTransactionsJsonAdapter(c.f.a.t moshi) {
      this.transactionsAdapter = adapter(moshi, c.f.a.v.j(List.class, Transaction.class));
    }

    private c.f.a.f_2 adapter(c.f.a.t moshi, Type type) {
      return moshi.d(type);
    }

    @Override public CardTransactions fromJson(c.f.a.k_2 reader) throws IOException {
      reader.d();
      // A missing "transactions" name leaves the list null, not empty.
      List<Transaction> transactions = null;
      while (reader.S()) {
        switch (reader.f0(OPTIONS)) {
          case 0:
            transactions = transactionsAdapter.fromJson(reader);
            continue;
          case -1:
            reader.Y();
            reader.k0();
            continue;
        }
      }
      reader.r();
      return new AutoValue_CardTransactions(transactions);
    }

    /**
     * The name is written even when transactions() returns null.
     */
    @Override public void toJson(c.f.a.q writer, CardTransactions object) throws IOException {
      writer.d();
      writer.V("transactions");
      transactionsAdapter.toJson(writer, object.transactions());
      writer.J();
    }
  }
}
