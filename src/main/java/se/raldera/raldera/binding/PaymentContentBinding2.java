/*
 * Binds a PaymentTokenPresenter to the payment token layout. The action button's clicks go to the
 * presenter's onBackClick. The presenter's errorText LiveData fills the secondary text, which is
 * visible only while non-empty. The dirty bits are 0x1 for a new or changed presenter, 0x2 for a
 * new errorText value and 0x4 for a full invalidate. Slot 0 observes the presenter and slot 1
 * observes the LiveData. executeBindings calls getErrorText again on each pass and re-registers
 * slot 1, so if the LiveData object is replaced, the binding follows it.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.payment.progress.PaymentTokenPresenter;

public class PaymentContentBinding2 extends PaymentBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding-array indices 3 to 9, for views found by id rather than by
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout2, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.input_view, 6);
        sViewsWithIds.put(R.id.activity_indicator, 7);
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.description2, 9);
    }

    private final CoordinatorLayout mboundView0;
    /**
     * Created on the first bind that has a presenter, then reused and re-pointed on later binds.
     */
    private PaymentContentBinding2.PaymentClickListener mViewModelDAndVT;
    // dirty flag
    private long mDirtyFlags = -1;

    public PaymentContentBinding2(DataBindingComponent bindingComponent, View root) {
        // 10 slots: indices 0 to 2 come from binding tags (root, secondary text, action button)
        // and 3 to 9 come from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PaymentContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observer slots: the presenter and its errorText LiveData.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (se.raldera.raldera.ui.custom.input.CustomEditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on the three views indexed by binding tag; the views found through
        // sViewsWithIds are left alone.
        this.actionButton.setTag(null);
        this.secondaryText.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit, and each test in executeBindings includes it
                // (0x5 or 0x7).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((PaymentTokenPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PaymentTokenPresenter ViewModel) {
        // Slot 0 requires an observable presenter. A whole-object change then sets 0x1 through
        // onViewModelChange.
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
                return onViewModelChange((PaymentTokenPresenter) object, fieldId);
            case 1 :
                // Slot 1 is only filled by updateLiveDataRegistration in executeBindings with the
                // errorText LiveData, so this cast matches what is stored.
                return onViewModelErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(PaymentTokenPresenter object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        // Bit 0x2 reruns only the error-text part of executeBindings; the click listener, gated by
        // 0x5, is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelErrorTextVisibility = 0;
        PaymentTokenPresenter viewModel = this.viewModel;
        java.lang.String viewModelErrorTextGet = null;
        PaymentContentBinding2.PaymentClickListener viewModelDAndVT = null;
        LiveData<java.lang.String> viewModelErrorText = null;

        // Example: a new errorText value gives dirtyFlags 0x2. Since 0x2 & 0x7 is non-zero, this
        // block runs; since 0x2 & 0x5 is zero, only the text and visibility below are refreshed.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // reuse one click listener instance
                        if (mViewModelDAndVT == null) {
                            mViewModelDAndVT = new PaymentContentBinding2.PaymentClickListener();
                        }
                        viewModelDAndVT = mViewModelDAndVT.setValue(viewModel);
                    }
            }
                    // read viewModel::errorText
                    viewModelErrorText = null;
                    if (viewModel != null) {
                        // Read on every pass, so the registration below always tracks the LiveData
                        // the presenter currently returns.
                        viewModelErrorText = viewModel.getErrorText();
                    }
                    // A null argument clears slot 1, so a missing presenter or LiveData stops
                    // observation.
                    updateLiveDataRegistration(1, viewModelErrorText);


                    if (viewModelErrorText != null) {
                        // read viewModel.errorText.getValue()
                        viewModelErrorTextGet = viewModelErrorText.getValue();
                    }
                    // A null value and a zero-length string both count as empty. Example: a
                    // 12-character message gives length 12, so the text is VISIBLE; null gives
                    // length 0, so the text is GONE.
                    boolean viewModelErrorTextEmpty = (viewModelErrorTextGet != null ? viewModelErrorTextGet.length() : 0) == 0;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewModelErrorTextEmpty ? 0x10L : 0x8L;
            }
                    // hide the error text while it is empty
                    viewModelErrorTextVisibility = viewModelErrorTextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // viewModelDAndVT is null when there is no presenter, which removes the button's
            // listener.
            this.actionButton.setOnClickListener(viewModelDAndVT);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The text is set even when it is hidden, so a null value also clears the previous
            // message.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelErrorTextGet);
            this.secondaryText.setVisibility(viewModelErrorTextVisibility);
        }
    }
    // Listener Stub Implementations
    public static class PaymentClickListener implements View.OnClickListener{
        private PaymentTokenPresenter value;
        public PaymentClickListener setValue(PaymentTokenPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a non-null presenter; setValue only hands out the listener in that case.
            this.value.onBackClick(arg0); 
        }
    }
}
