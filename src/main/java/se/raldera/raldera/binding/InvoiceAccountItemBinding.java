/*
 * Binds an InvoiceFavorite to a list row with an action button, a status title and a recipient
 * text. Nothing is observed: the superclass is given 0 observable slots and onFieldChange returns
 * false. The row therefore refreshes only when setFavoriteInvoice is called or the binding is
 * invalidated. A later change inside the same InvoiceFavorite is not shown until the favorite is
 * set again. executeBindings reads isMostUsed, showTitle and invoiceAccount once, then derives the
 * button colors, the title string, its visibility and the recipient text from them.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.carddata.InvoiceAccount;

public class InvoiceAccountItemBinding extends InvoiceFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings fills the 4 slots only from the layout's binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView recipientText;

    public InvoiceAccountItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InvoiceAccountItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: this binding registers no observers, which matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.statusView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipientText = (android.widget.TextView) bindings[3];
        this.recipientText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is part of the single mask 0x3, so it refreshes every view in the row.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setFavoriteInvoice((InvoiceFavorite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavoriteInvoice(@Nullable InvoiceFavorite FavoriteInvoice) {
        // The favorite is stored but no updateRegistration call is made, so its later changes
        // trigger nothing.
        this.viewModel = FavoriteInvoice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no callback maps to a dirty bit here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter call made during the writes
        // below gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable mostUsedActionButtonBackground = null;
        java.lang.String mostUsedFavTextTitle = null;
        se.raldera.raldera.data.model2.InvoiceFavorite favoriteInvoice = viewModel;
        InvoiceAccount invoiceAccount = null;
        boolean mostUsed = false;
        int showTitleFavTextVisibility = 0;
        java.lang.String invoiceAccountInvoiceRecipient = null;
        boolean showTitle = false;
        int mostUsedActionButtonTextColor = 0;

        // 0x3 matches both a new favorite (0x1) and full invalidation (0x2). Either one recomputes
        // every derived value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null favorite, mostUsed and showTitle stay false and invoiceAccount stays
                // null. The row gets the favorites title set invisible, textColorWhite on
                // raldera_circle_button, and a cleared recipient text.
                if (favoriteInvoice != null) {
                    // read favoriteInvoice.isMostUsed
                    mostUsed = favoriteInvoice.getIsMostUsed();
                    // read favoriteInvoice.showTitle
                    showTitle = favoriteInvoice.getShowTitle();
                    // read favoriteInvoice.invoiceAccount
                    invoiceAccount = favoriteInvoice.getInvoiceAccount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(mostUsed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showTitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read mostUsed ? R.string.invoices_most_used_title : R.string.invoices_favorites_title
                mostUsedFavTextTitle = statusView.getResources().getString((mostUsed) ? (R.string.invoices_most_used_title) : (R.string.invoices_favorites_title));
                // read mostUsed ? R.color.textColorPrimary : R.color.textColorWhite
                mostUsedActionButtonTextColor = ViewDataBinding.getColorFromResource(actionButton, (mostUsed) ? (R.color.textColorPrimary) : (R.color.textColorWhite));
                // read mostUsed ? R.drawable.raldera_white_circular_button : R.drawable.raldera_circle_button
                mostUsedActionButtonBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(actionButton.getContext(), (mostUsed) ? (R.drawable.raldera_white_circular_button) : (R.drawable.raldera_circle_button));
                // read showTitle ? View.VISIBLE : View.INVISIBLE
                showTitleFavTextVisibility = ((showTitle) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));


                // read invoiceAccount?.invoiceRecipient
                invoiceAccountInvoiceRecipient = (invoiceAccount != null) ? invoiceAccount.getInvoiceRecipient() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // mostUsed true selects the most-used title, textColorPrimary and the white circular
            // button. False selects the favorites title, textColorWhite and raldera_circle_button.
            this.actionButton.setTextColor(mostUsedActionButtonTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, mostUsedActionButtonBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, mostUsedFavTextTitle);
            this.statusView.setVisibility(showTitleFavTextVisibility);
            // recipientText is a private field here because the superclass constructor receives
            // only the button and the status view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientText, invoiceAccountInvoiceRecipient);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): favoriteInvoice
        flag 1 (0x2L): null
        flag 2 (0x4L) and 3 (0x8L): branches of favoriteInvoice.showTitle
        flag 4 (0x10L) to 9 (0x200L): branches of favoriteInvoice.isMostUsed
    flag mapping end*/
}
