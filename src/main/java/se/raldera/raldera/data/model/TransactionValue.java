/*
 * Immutable Transaction with a required date string, a float amount and optional text, compared
 * and hashed by value.
 */
package se.raldera.raldera.data.model;

abstract class TransactionValue extends Transaction {

    TransactionValue(
            String transactionDate,
            float amount,
            String text
    ) {
        // transactionDate is the only checked field, and the date is kept exactly as the string
        // passed in.
        if (transactionDate == null) {
            throw new NullPointerException("Null transactionDate");
        }
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.text = text;
    }

    private final String transactionDate;
    private final float amount;
    private final String text;

    @Override
    public float amount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Transaction) {
            Transaction that = (Transaction) o;
            // Amounts are compared by float bit pattern, so NaN equals NaN and 0.0f differs from
            // -0.0f. Null text matches only null text.
            return (this.transactionDate.equals(that.transactionDate()))
                    && (Float.floatToIntBits(this.amount) == Float.floatToIntBits(that.amount()))
                    && ((this.text == null) ? (that.text() == null) : this.text.equals(that.text()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.transactionDate.hashCode();
        h$ *= 1000003;
        // XORs in the raw float bits, the same value Float.hashCode would give, after the usual
        // multiply by 1000003.
        h$ ^= Float.floatToIntBits(this.amount);
        h$ *= 1000003;
        h$ ^= (this.text == null) ? 0 : this.text.hashCode();
        return h$;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String toString() {
        // Prints the amount in Java's default float formatting: for example, 12.5 prints as 12.5
        // and 100 prints as 100.0.
        return "Transaction{"
                + "transactionDate=" + transactionDate + ", "
                + "amount=" + amount + ", "
                + "text=" + text
                + "}";
    }

    @Override
    public String transactionDate() {
        return transactionDate;
    }

}
