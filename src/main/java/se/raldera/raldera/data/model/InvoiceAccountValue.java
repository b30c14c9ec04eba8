/*
 * Immutable Account holding four required strings, two double amounts and a blocked flag, with
 * value-based equals, hashCode and toString over all seven fields. It is abstract with a
 * package-private constructor, so it is only created through a subclass in this package.
 */
package se.raldera.raldera.data.model;

abstract class InvoiceAccountValue extends Account {

    /**
     * Throws NullPointerException naming the first null among token, organization,
     * organizationAccount and invoiceRecipient, checked in that order. The amounts and blocked are
     * primitives and need no check.
     */
    InvoiceAccountValue(
            String token,
            String organization,
            String organizationAccount,
            String invoiceRecipient,
            double codelessAmount,
            double availableAmount,
            boolean blocked
    ) {
        if (token == null) {
            throw new NullPointerException("Null token");
        }
        this.token = token;
        if (organization == null) {
            throw new NullPointerException("Null organization");
        }
        this.organization = organization;
        if (organizationAccount == null) {
            throw new NullPointerException("Null organizationAccount");
        }
        this.organizationAccount = organizationAccount;
        if (invoiceRecipient == null) {
            throw new NullPointerException("Null invoiceRecipient");
        }
        this.invoiceRecipient = invoiceRecipient;
        this.codelessAmount = codelessAmount;
        this.availableAmount = availableAmount;
        this.blocked = blocked;
    }

    private final String token;
    private final String organization;
    private final String organizationAccount;
    private final String invoiceRecipient;
    private final double codelessAmount;
    private final double availableAmount;
    private final boolean blocked;

    @Override
    public double availableAmount() {
        return availableAmount;
    }

    @Override
    public boolean blocked() {
        return blocked;
    }

    @Override
    public double codelessAmount() {
        return codelessAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Account) {
            Account that = (Account) o;
            return (this.token.equals(that.token()))
                    && (this.organization.equals(that.organization()))
                    && (this.organizationAccount.equals(that.organizationAccount()))
                    && (this.invoiceRecipient.equals(that.invoiceRecipient()))
                    && (Double.doubleToLongBits(this.codelessAmount) == Double.doubleToLongBits(that.codelessAmount()))
                    && (Double.doubleToLongBits(this.availableAmount) == Double.doubleToLongBits(that.availableAmount()))
                    && (this.blocked == that.blocked());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.token.hashCode();
        h$ *= 1000003;
        h$ ^= this.organization.hashCode();
        h$ *= 1000003;
        h$ ^= this.organizationAccount.hashCode();
        h$ *= 1000003;
        h$ ^= this.invoiceRecipient.hashCode();
        h$ *= 1000003;
        // Folds the 64-bit pattern to 32 bits by XORing its high and low halves, which is the same
        // value Double.hashCode gives. The 1231 and 1237 below match Boolean.hashCode for true and
        // false.
        h$ ^= (int) ((Double.doubleToLongBits(this.codelessAmount) >>> 32) ^ Double.doubleToLongBits(this.codelessAmount));
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(this.availableAmount) >>> 32) ^ Double.doubleToLongBits(this.availableAmount));
        h$ *= 1000003;
        h$ ^= this.blocked ? 1231 : 1237;
        return h$;
    }

    @Override
    public String invoiceRecipient() {
        return invoiceRecipient;
    }

    @Override
    public String organization() {
        return organization;
    }

    @Override
    public String organizationAccount() {
        return organizationAccount;
    }

    @Override
    public String toString() {
        // Labels itself InvoiceAccount and lists every field, with the amounts in Java's default
        // double formatting.
        return "InvoiceAccount{"
                + "token=" + token + ", "
                + "organization=" + organization + ", "
                + "organizationAccount=" + organizationAccount + ", "
                + "invoiceRecipient=" + invoiceRecipient + ", "
                + "codelessAmount=" + codelessAmount + ", "
                + "availableAmount=" + availableAmount + ", "
                + "blocked=" + blocked
                + "}";
    }

    @Override
    public String token() {
        return token;
    }

}
