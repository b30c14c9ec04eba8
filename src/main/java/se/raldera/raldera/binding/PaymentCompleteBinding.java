/*
 * Connects a PaymentCompletePresenter to its layout. The presenter's storeName, message, amount,
 * purchaseDate and purchaseId fields fill five TextViews, its invoiceCard goes to the included
 * raldera_invoice binding, and two click listeners forward to onCloseClicked and
 * onDisposableInfoClicked. setPaymentViewModel registers the presenter and schedules a pass. Each
 * observable field is registered inside executeBindings, so a later change sets only that field's
 * dirty bit, and the next pass rewrites only the views tied to it. The included binding is
 * invalidated, checked for pending work and executed together with this one.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompletePresenter;

/**
 * Binds the observable fields of PaymentCompletePresenter to the payment-complete layout. Each
 * observed source owns one dirty bit: 0x1 storeName, 0x2 message, 0x4 the presenter itself, 0x8
 * amount, 0x10 invoiceCard, 0x20 slot 5, 0x40 purchaseDate, 0x80 purchaseId. 0x200 forces a
 * full rebind.
 */
public class PaymentCompleteBinding extends PaymentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The binding array has 17 slots (0 to 16). Slot 1 includes the raldera_invoice layout,
        // whose binding lands in slot 9. Slots 10 to 16 are plain id views with no expressions.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"raldera_invoice"}, new int[]{9}, new int[]{R.layout.raldera_invoice});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_complete_coop_logo_imageview, 10);
        sViewsWithIds.put(R.id.payment_complete_bubble_inner_frame, 11);
        sViewsWithIds.put(R.id.payment_complete_receipt_title, 12);
        sViewsWithIds.put(R.id.payment_complete_top_divider, 13);
        sViewsWithIds.put(R.id.payment_complete_sum_header, 14);
        sViewsWithIds.put(R.id.payment_complete_bottom_divider, 15);
        sViewsWithIds.put(R.id.payment_complete_invoice_header, 16);
    }
    /**
     * Views this class holds itself: the root, slot 1 that hosts the include, and slots 4 and 7,
     * which receive the purchase date and the onDisposableInfoClicked click.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each listener is created on the first pass that has a presenter and is reused afterwards.
     */
    @Nullable
    private PaymentCompleteSecondClickListener mAndroidViewViewOnClickListener;
    @Nullable
    private PaymentCompleteFirstClickListener mAndroidViewViewOnClickListener1;
    /**
     * The initial all-ones value is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public PaymentCompleteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PaymentCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots, 0 to 7, one for each onFieldChange case. Slot 9 of the array
        // holds the included binding object rather than a view.
        super(bindingComponent, root, 8
                , (android.view.View) bindings[15]
                , (android.widget.LinearLayout) bindings[11]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[13]
                , (PaymentSummaryBinding) bindings[9]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.payFab.setTag(null);
        this.thirdText.setTag(null);
        this.fifthText.setTag(null);
        this.firstText.setTag(null);
        this.titleText.setTag(null);
        // Makes the included binding report its rebind requests to this binding, which then runs
        // it through executeBindingsOn.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock. A change reported while this pass runs
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String paymentModelTransactionIdGet = null;
        java.lang.String paymentModelTitleTextGet = null;
        java.lang.String paymentModelSubtitleGet = null;
        PaymentCompleteSecondClickListener androidViewViewOnClickListener = null;
        java.lang.String paymentModelAmountGet = null;
        InvoiceAccount paymentModelInvoiceCardGet = null;
        PaymentCompleteFirstClickListener androidViewViewOnClickListener1 = null;
        java.lang.String paymentModelCreationDateGet = null;

        // Read once, so the whole pass works on a single presenter reference.
        PaymentCompletePresenter paymentModel = paymentViewModel;
        // This mask is the union of the field masks below, so a pass with none of them set skips
        // every read.
        if ((dirtyFlags & 0x2dfL) != 0) {

            // Each field mask is that field's own bit plus 0x4 and 0x200, so a new presenter or a
            // full rebind re-reads every field. Example: 0x205 is 0x200 | 0x4 | 0x1 for storeName.
            if ((dirtyFlags & 0x205L) != 0) {
                // read paymentModel.storeName
                androidx.databinding.ObservableField<java.lang.String> paymentModelTitleText = (paymentModel != null) ? paymentModel.storeName : null;
                // Moves slot 0's listener to the current field, or drops it when the presenter is
                // null. A set on the old presenter's field then no longer marks this binding.
                updateRegistration(0, paymentModelTitleText);
                if (paymentModelTitleText != null) {
                    paymentModelTitleTextGet = paymentModelTitleText.get();
                }
            }

            if ((dirtyFlags & 0x206L) != 0) {
                // read paymentModel.message
                androidx.databinding.ObservableField<java.lang.String> paymentModelSubtitle = (paymentModel != null) ? paymentModel.message : null;
                updateRegistration(1, paymentModelSubtitle);
                if (paymentModelSubtitle != null) {
                    paymentModelSubtitleGet = paymentModelSubtitle.get();
                }
            }

            // The listeners depend only on the presenter, not on any field value, so only 0x4 or
            // 0x200 refreshes them. With a null presenter both stay null, and the clicks below are
            // cleared.
            if ((dirtyFlags & 0x204L) != 0 && paymentModel != null) {
                // read paymentModel::onCloseClicked
                androidViewViewOnClickListener = (((mAndroidViewViewOnClickListener == null) ? (mAndroidViewViewOnClickListener = new PaymentCompleteSecondClickListener()) : mAndroidViewViewOnClickListener).setValue(paymentModel));
                // read paymentModel::onDisposableInfoClicked
                androidViewViewOnClickListener1 = (((mAndroidViewViewOnClickListener1 == null) ? (mAndroidViewViewOnClickListener1 = new PaymentCompleteFirstClickListener()) : mAndroidViewViewOnClickListener1).setValue(paymentModel));
            }

            if ((dirtyFlags & 0x20cL) != 0) {
                // read paymentModel.amount
                androidx.databinding.ObservableField<java.lang.String> paymentModelAmount = (paymentModel != null) ? paymentModel.amount : null;
                updateRegistration(3, paymentModelAmount);
                if (paymentModelAmount != null) {
                    paymentModelAmountGet = paymentModelAmount.get();
                }
            }

            // Same pattern, but the value is an InvoiceAccount that goes to the included binding
            // instead of a TextView.
            if ((dirtyFlags & 0x214L) != 0) {
                // read paymentModel.invoiceCard
                androidx.databinding.ObservableField<InvoiceAccount> paymentModelInvoiceCard = (paymentModel != null) ? paymentModel.invoiceCard : null;
                updateRegistration(4, paymentModelInvoiceCard);
                if (paymentModelInvoiceCard != null) {
                    paymentModelInvoiceCardGet = paymentModelInvoiceCard.get();
                }
            }

            if ((dirtyFlags & 0x244L) != 0) {
                // read paymentModel.purchaseDate
                androidx.databinding.ObservableField<java.lang.String> paymentModelCreationDate = (paymentModel != null) ? paymentModel.purchaseDate : null;
                updateRegistration(6, paymentModelCreationDate);
                if (paymentModelCreationDate != null) {
                    paymentModelCreationDateGet = paymentModelCreationDate.get();
                }
            }

            if ((dirtyFlags & 0x284L) != 0) {
                // read paymentModel.purchaseId
                androidx.databinding.ObservableField<java.lang.String> paymentModelTransactionId = (paymentModel != null) ? paymentModel.purchaseId : null;
                updateRegistration(7, paymentModelTransactionId);
                if (paymentModelTransactionId != null) {
                    paymentModelTransactionIdGet = paymentModelTransactionId.get();
                }
            }
        }

        // Writes run in a second phase, each behind the same mask used for its read, so an
        // unchanged view is left alone. Example: setting amount reports slot 3 and sets 0x8, and
        // the next pass reads only amount and writes only firstText.
        if ((dirtyFlags & 0x244L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, paymentModelCreationDateGet);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // mboundView7 calls onDisposableInfoClicked and payFab calls onCloseClicked.
            this.mboundView7.setOnClickListener(androidViewViewOnClickListener1);
            this.payFab.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, paymentModelSubtitleGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            TextViewBindingAdapter.setText(this.fifthText, paymentModelTransactionIdGet);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            TextViewBindingAdapter.setText(this.firstText, paymentModelAmountGet);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, paymentModelTitleTextGet);
        }
        if ((dirtyFlags & 0x214L) != 0) {
            this.toolbar.setModel(paymentModelInvoiceCardGet);
        }
        // Runs after this binding's own writes and whether or not the invoice changed, so the
        // included binding completes any pending work in the same pass.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x200 alone is enough because every mask
            // contains it.
            mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated too, because its own views are not covered by this
        // binding's bits.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, matching the
        // executeBindingsOn call in each pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number given to updateRegistration selects the handler. Each handler ORs one
        // bit and returns true only for fieldId 0, which lets ViewDataBinding schedule a rebind.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangePaymentModelTitleText(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
            case 1: {
                return onChangePaymentModelSubtitle(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
            case 2: {
                return onChangePaymentModel(((PaymentCompletePresenter) object), fieldId);
            }
            case 3: {
                return onChangePaymentModelAmount(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
            case 4: {
                return onChangePaymentModelInvoiceCard(((androidx.databinding.ObservableField<InvoiceAccount>) object), fieldId);
            }
            case 5: {
                return onChangePaymentViewModelStatus(((se.raldera.raldera.binding.PaymentSummaryBinding) object), fieldId);
            }
            case 6: {
                return onChangePaymentModelCreationDate(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
            case 7: {
                return onChangePaymentModelTransactionId(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangePaymentModelTitleText(androidx.databinding.ObservableField<java.lang.String> PaymentModelTitleText, int fieldId) {
        // Handler for storeName. The handlers below differ only in the bit they set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModelSubtitle(androidx.databinding.ObservableField<java.lang.String> PaymentModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModel(PaymentCompletePresenter PaymentModel, int fieldId) {
        // The presenter's own change notifications, registered in setPaymentViewModel, set 0x4 and
        // so refresh every field and both listeners.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModelAmount(androidx.databinding.ObservableField<java.lang.String> PaymentModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModelInvoiceCard(androidx.databinding.ObservableField<InvoiceAccount> PaymentModelInvoiceCard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentViewModelStatus(se.raldera.raldera.binding.PaymentSummaryBinding PaymentViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModelCreationDate(androidx.databinding.ObservableField<java.lang.String> PaymentModelCreationDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentModelTransactionId(androidx.databinding.ObservableField<java.lang.String> PaymentModelTransactionId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * executeBindings never reads invoiceModel, so this assignment alone changes no view and
     * schedules nothing.
     */
    @Override
    public void setInvoiceModel(@Nullable InvoiceAccount PaymentInvoiceModel) {
        this.invoiceModel = PaymentInvoiceModel;
    }

    public void setPaymentViewModel(@Nullable PaymentCompletePresenter PaymentViewModel) {
        // Registering first moves slot 2 from the old presenter to the new one before the field is
        // replaced. Setting 0x4 makes the next pass re-read and re-register all six fields and
        // rebuild both listeners.
        updateRegistration(2, PaymentViewModel);
        this.paymentViewModel = PaymentViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding under the same id that setVariable uses for the
        // presenter.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 13 takes the presenter and id 8 takes the invoice. Any other id returns false.
        if (13 == variableId) {
            setPaymentViewModel((PaymentCompletePresenter) variable);
        } else if (8 == variableId) {
            setInvoiceModel((InvoiceAccount) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public static class PaymentCompleteSecondClickListener implements android.view.View.OnClickListener {
        private PaymentCompletePresenter value;

        /**
         * Returns null for a null presenter, so setOnClickListener removes the listener instead of
         * installing one whose click would dereference null.
         */
        public PaymentCompleteSecondClickListener setValue(PaymentCompletePresenter value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onCloseClicked on the presenter from the latest pass that
            // had one.
            this.value.onCloseClicked(arg0);
        }
    }

    public static class PaymentCompleteFirstClickListener implements android.view.View.OnClickListener {
        private PaymentCompletePresenter value;

        /**
         * Same null rule as the close listener, but a click here calls onDisposableInfoClicked.
         */
        public PaymentCompleteFirstClickListener setValue(PaymentCompletePresenter value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDisposableInfoClicked(arg0);
        }
    }
}
