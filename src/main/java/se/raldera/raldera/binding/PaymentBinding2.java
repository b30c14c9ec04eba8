/*
 * Concrete binding for the payment confirmation screen. It maps the inflated layout into views and
 * two included bindings, watches the presenter and two of its ObservableField strings, and pushes
 * their values into the views. Each setter or observed change ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, recomputes only the
 * values whose masks match, writes them to views, and then flushes the toolbar and invoice
 * includes. Bits: 0x1 presenter, 0x2 amountText, 0x4 toolbar include, 0x8 headerTitle, 0x10
 * invoice include, 0x20 payment method, 0x40 invalidate-all.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmPresenter;

public class PaymentBinding2 extends PaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 0, the root, includes the toolbar layout at array index 5 and the simple invoice
        // layout at index 6; 15 is the size of the bindings array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(15);
        INCLUDES.setIncludes(
                0,
                new String[]{"raldera_toolbar", "raldera_invoice_simple"},
                new int[]{5, 6},
                new int[]{R.layout.raldera_toolbar, R.layout.raldera_invoice_simple});
        // Views found by id fill slots 7 to 14; slots 1 to 4 are not listed here and come from the
        // tagged views that mapBindings walks.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.payment_button_frame, 7);
        VIEW_IDS.put(R.id.payment_instruction_text1, 8);
        VIEW_IDS.put(R.id.payment_pay_button_outer_background, 9);
        VIEW_IDS.put(R.id.payment_pay_button_progress_indicator, 10);
        VIEW_IDS.put(R.id.payment_pay_button_background, 11);
        VIEW_IDS.put(R.id.payment_pay_button_text_frame, 12);
        VIEW_IDS.put(R.id.payment_pay_button_text, 13);
        VIEW_IDS.put(R.id.payment_pay_button_splash_image, 14);
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final Button payButton;
    private PaymentBinding2.PayClickListener payClickListener;
    private PaymentBinding2.InvoiceClickListener invoiceClickListener;

    public PaymentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS));
    }

    private PaymentBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Five observed local fields, ids 0 to 4, matching the cases in onFieldChange; bindings[4]
        // is not passed up and is kept as payButton below.
        super(bindingComponent, root, 5
                , (RelativeLayout) bindings[7], (TextView) bindings[8]
                , (TextView) bindings[1], (ImageView) bindings[11]
                , (RelativeLayout) bindings[2], (ImageView) bindings[9]
                , (TextView) bindings[3], (ImageView) bindings[10]
                , (ImageView) bindings[14], (TextView) bindings[13]
                , (LinearLayout) bindings[12], (ToolbarBinding) bindings[5]
                , (ItemBinding) bindings[6]);
        this.root = (RelativeLayout) bindings[0];
        // The tags only served mapBindings in locating these views, so they are reset to null once
        // the views are held.
        this.root.setTag(null);
        this.payButton = (Button) bindings[4];
        this.payButton.setTag(null);
        this.subtitleText.setTag(null);
        this.secondFrame.setTag(null);
        this.secondText.setTag(null);
        // Registers both includes as children of this binding before the first invalidate pass.
        setContainedBinding(this.summaryInclude);
        setContainedBinding(this.footerInclude);
        setRootTag(root);
        // Runs after the dirtyFlags initializer, replacing -1 with 0x40 and cascading to both
        // includes.
        invalidateAll();
    }

    // Bits of the bindings that still have to be executed.
    private long dirtyFlags = -1;

    /**
     * localFieldId picks which observed object fired, and the bit it sets decides which values
     * executeBindings recomputes; unknown ids return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePaymentViewModel((PaymentConfirmPresenter) object, fieldId);
            case 2:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 1:
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeInvoice((ItemBinding) object, fieldId);
            case 3:
                return onChangeValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePaymentViewModel(PaymentConfirmPresenter PaymentViewModel, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the presenter dirty; notifications
        // for single properties are ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabel(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInvoice(ItemBinding Invoice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValue(ObservableField<String> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public void setPaymentViewModel(@Nullable PaymentConfirmPresenter PaymentViewModel) {
        // Moves observation to the new presenter so its changes arrive as local field 0; a null
        // argument just drops the old registration.
        updateRegistration(0, PaymentViewModel);
        this.paymentViewModel = PaymentViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 13 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setPaymentMethod(@Nullable InvoiceAccount PaymentMethod) {
        // Unlike the presenter, the payment method is not registered for observation, so only
        // calling this setter again, not a change inside the object, leads to a rebind of the
        // footer.
        this.paymentMethod = PaymentMethod;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so this binding is not reported idle while a
        // child still has work.
        if (this.summaryInclude.hasPendingBindings()) {
            return true;
        }
        if (this.footerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40;
        }
        this.summaryInclude.invalidateAll();
        this.footerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setPaymentViewModel((PaymentConfirmPresenter) variable);
        }
        else if (8 == variableId) {
            setPaymentMethod((InvoiceAccount) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags under the lock, so a change that arrives while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentConfirmPresenter paymentViewModel = this.paymentViewModel;
        InvoiceAccount paymentMethod = this.paymentMethod;
        java.lang.String paymentViewModelLabelGet = null;
        PaymentBinding2.InvoiceClickListener paymentViewModelPayClickPaymentBindingImpl2 = null;
        PaymentBinding2.PayClickListener paymentViewModelCancelClickPaymentBindingImpl = null;
        java.lang.String paymentViewModelTitleGet = null;
        // 0x4b joins every bit that needs the presenter's values: presenter, amountText,
        // headerTitle and invalidate-all; a change to only the payment method (0x20) skips this
        // block.
        if ((dirtyFlags & 0x4bL) != 0) {
            // Example: an amountText change sets 0x2; 0x2 & 0x43 is nonzero, so the text is
            // re-read here, while 0x2 & 0x41 and 0x2 & 0x49 are zero, leaving listeners and title
            // untouched.
            if ((dirtyFlags & 0x43L) != 0) {
                ObservableField<String> paymentViewModelLabel = null;
                if (paymentViewModel != null) {
                    // read paymentViewModel.amountText
                    paymentViewModelLabel = paymentViewModel.amountText;
                }
                // Re-registering on each pass follows the presenter's current amountText field;
                // with a null presenter this passes null, which drops the old observer, and the
                // text set later is null.
                updateRegistration(1, paymentViewModelLabel);


                if (paymentViewModelLabel != null) {
                    // read paymentViewModel.label.get()
                    paymentViewModelLabelGet = paymentViewModelLabel.get();
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {

                // Both listener objects are created once and reused, and setViewModel just swaps
                // the presenter they call. With a null presenter the locals stay null and the
                // views get null listeners below.
                if (paymentViewModel != null) {
                    // read paymentViewModel::onPayClick
                    if (invoiceClickListener == null) {
                        invoiceClickListener = new InvoiceClickListener();
                    }
                    paymentViewModelPayClickPaymentBindingImpl2 = invoiceClickListener.setViewModel(paymentViewModel);
                    // read paymentViewModel::onCancelClick
                    if (payClickListener == null) {
                        payClickListener = new PayClickListener();
                    }
                    paymentViewModelCancelClickPaymentBindingImpl = payClickListener.setViewModel(paymentViewModel);

                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                ObservableField<String> paymentViewModelTitle = null;
                if (paymentViewModel != null) {
                    // read paymentViewModel.headerTitle
                    paymentViewModelTitle = paymentViewModel.headerTitle;
                }
                updateRegistration(3, paymentViewModelTitle);


                if (paymentViewModelTitle != null) {
                    // read paymentViewModel.title.get()
                    paymentViewModelTitleGet = paymentViewModelTitle.get();
                }
            }
        }

        if ((dirtyFlags & 0x41L) != 0) {

            // payButton calls the presenter's onCancelClick and secondFrame calls onPayClick, as
            // the listener classes below show.
            this.payButton.setOnClickListener(paymentViewModelCancelClickPaymentBindingImpl);
            this.secondFrame.setOnClickListener(paymentViewModelPayClickPaymentBindingImpl2);
            // The presenter is handed to the toolbar include as its ContentViewListener, so it
            // must implement that type.
            this.summaryInclude.setToolbarModel(paymentViewModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, paymentViewModelTitleGet);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.secondText, paymentViewModelLabelGet);
        }
        // 0x60 means the payment method changed or everything was invalidated; the invoice include
        // then receives the method, possibly null.
        if ((dirtyFlags & 0x60L) != 0) {

            this.footerInclude.setItemModel(paymentMethod);
        }
        // Flushed last so the includes run with the models just assigned above.
        executeBindingsOn(this.summaryInclude);
        executeBindingsOn(this.footerInclude);
    }

    /**
     * Adapts a view click to the presenter's onPayClick; setViewModel returns null for a null
     * presenter, so the view ends up with no listener rather than one whose click would
     * dereference null.
     */
    public static class InvoiceClickListener implements View.OnClickListener{
        private PaymentConfirmPresenter value;
        public InvoiceClickListener setViewModel(PaymentConfirmPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPayClick(arg0);
        }
    }
    public static class PayClickListener implements View.OnClickListener{
        private PaymentConfirmPresenter value;
        public PayClickListener setViewModel(PaymentConfirmPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCancelClick(arg0);
        }
    }
}
