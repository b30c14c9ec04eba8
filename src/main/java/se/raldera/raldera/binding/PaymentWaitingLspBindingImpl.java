/*
 * Binds a PaymentWaitingPresenter to a waiting layout whose only dynamic part is an action button.
 * Setting the presenter, or a whole-object change on it, sets bit 0x1; invalidateAll sets 0x2.
 * Either one leads to a rebind, in which executeBindings takes and clears the bits. It then points
 * the button's click listener at the presenter's onBackClicked through a reused
 * PaymentWaitingClickHandler. The other views are only collected and stored.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;

public class PaymentWaitingLspBindingImpl extends PaymentWaitingLspBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final android.widget.Button actionButton;
    
    // handlers
    private PaymentWaitingClickHandler clickHandler;
    /**
     * Bits: 0x1 presenter, 0x2 full invalidation. The field starts with every bit set until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 7. Slot 0 is the root layout and slot 1 is the action button,
        // which has no entry here, for eight slots in total.
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_title_part1, 2);
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_title_part2, 3);
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_title_part3, 4);
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_progress, 5);
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_fetching, 6);
        sViewsWithIds.put(R.id.payment_waiting_for_lsp_percentage, 7);
    }

    public PaymentWaitingLspBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentWaitingLspBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, the presenter. Slots are passed in the superclass's
        // parameter order, so slot 6 is the fetching text and slot 7 the percentage text.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (se.raldera.raldera.custom.RaldeRaCircleProgressStackView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // initialize components
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 13 is accepted; any other id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter ViewModel) {
        // Registers the presenter as local field 0 so its notifications reach onChangeViewModel,
        // then sets 0x1 and requests a rebind. Passing null clears the button's listener on the
        // next pass.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the presenter dirty; a notification for a single property returns
            // false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps any change made during the pass
            // for the next one.
            mDirtyFlags = 0;
        }
        se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter viewModel = this.viewModel;
        PaymentWaitingClickHandler clickHandler1 = null;

        // Mask 0x3 covers both bits. Example: setViewModel(p) sets 0x1, so this block runs and the
        // listener forwards clicks to p. After setViewModel(null) it runs again with clickHandler1
        // null, and the listener is removed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read ViewModel::onBackClicked
                    clickHandler1 = ((clickHandler == null) ? (clickHandler = new PaymentWaitingClickHandler()) : clickHandler).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(clickHandler1);
        }
    }
    // Listener Stub Implementations

    public static class PaymentWaitingClickHandler implements View.OnClickListener {
        /**
         * The presenter that clicks are forwarded to; it is replaced on each pass that touches the
         * listener.
         */
        private se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter value;
        @Override
        public void onClick(android.view.View arg0) { 
            se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter viewModel = value;
            viewModel.onBackClicked(arg0);
        }
        public PaymentWaitingClickHandler setValue(se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the button gets no listener rather than one
            // with nothing to call.
            return value == null ? null : this;
        }
    }

}
