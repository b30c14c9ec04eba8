/*
 * Pairs an invoice account with flags for whether it is most used and whether a title is shown.
 * Identity comes from the account's token alone: equals and hashCode ignore both flags, so two
 * favorites for the same token match even when their flags differ.
 */
package se.raldera.raldera.data.model2;

import java.util.Objects;

import se.raldera.raldera.carddata.InvoiceAccount;

public class InvoiceFavorite implements Cloneable {
    private InvoiceAccount mInvoiceAccount;
    private boolean mIsMostUsed;
    private boolean mShowTitle;

    public InvoiceFavorite(InvoiceAccount acc, boolean isMostUsed) {
        mInvoiceAccount = acc;
        mIsMostUsed = isMostUsed;
    }

    /**
     * Builds a new instance instead of going through Object.clone. The InvoiceAccount reference is
     * shared, not duplicated, and mShowTitle is copied separately because the constructor does not
     * take it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        InvoiceFavorite iv = new InvoiceFavorite(mInvoiceAccount, mIsMostUsed);
        iv.mShowTitle = mShowTitle;
        return iv;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) return true;

        if(!(obj instanceof  InvoiceFavorite))
            return false;

        InvoiceFavorite o = (InvoiceFavorite)obj;


        return  o.mInvoiceAccount.getToken().equals(mInvoiceAccount.getToken());
    }

    /**
     * Returns 0 when there is no account, otherwise the token's hash, keeping it consistent with
     * equals comparing tokens.
     */
    @Override
    public int hashCode() {
        return mInvoiceAccount == null ? 0 : Objects.hashCode(mInvoiceAccount.getToken());
    }

    public InvoiceAccount getInvoiceAccount() {
        return mInvoiceAccount;
    }

    public boolean getIsMostUsed() {
        return mIsMostUsed;
    }

    public boolean getShowTitle() { return  mShowTitle;
    }

    public void setShowTitle(boolean showTitle) { mShowTitle=showTitle; }

    @Override
    public String toString() {
        return "InvoiceFavorite{" +
                "mInvoiceAccount=" + mInvoiceAccount +
                ", mIsMostUsed=" + mIsMostUsed +
                ", mShowTitle=" + mShowTitle +
                '}';
    }
}
