/*
 * Base for a payment card binding. It keeps nine views as final fields, from the outer
 * LinearLayout down to the amount TextView, including a SearchView and a RecyclerView. It also
 * holds three variables: the InvoiceRecipientPresenter, the InvoiceAccount, and the
 * InvoiceRecipientFragment used as payment handler. Subclasses apply the invoice and the handler
 * through the abstract setters.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientPresenter;

public abstract class PaymentBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final android.widget.TextView amountView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout layout;

    /**
     * mPaymentViewModel has no setter or getter in this class, so only a subclass can assign it.
     */
    protected InvoiceRecipientPresenter mPaymentViewModel;
    protected InvoiceAccount mInvoice;
    protected InvoiceRecipientFragment mPaymentHandler;

    /**
     * Parameters arrive in layout order: layout and rootLayout first, then cardView, actionButton
     * and recyclerView, then titleView, subtitleView, searchView and amountView. A subclass that
     * passes views of the same type in another order would bind them to the wrong fields.
     */
    protected PaymentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout layout
        , android.widget.RelativeLayout rootLayout
        , androidx.cardview.widget.CardView cardView
        , android.widget.Button actionButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.appcompat.widget.SearchView searchView
        , android.widget.TextView amountView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.layout = layout;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.searchView = searchView;
        this.amountView = amountView;
    }

    public abstract void setInvoice(@Nullable InvoiceAccount Invoice);

    public abstract void setPaymentHandler(@Nullable InvoiceRecipientFragment PaymentHandler);

    /**
     * Getters return the last stored value, or null until one is assigned.
     */
    @Nullable
    public InvoiceAccount getInvoice() {
        return mInvoice;
    }

    @Nullable
    public InvoiceRecipientFragment getPaymentHandler() {
        return mPaymentHandler;
    }

}
