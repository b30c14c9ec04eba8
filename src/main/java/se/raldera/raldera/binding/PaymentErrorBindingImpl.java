/*
 * Connects a PaymentErrorPresenter to the payment-error layout. setViewModel registers the
 * presenter as observable slot 0, marks it dirty and requests a rebind, and field changes reported
 * through onFieldChange mark the same bit. executeBindings then attaches a reused
 * PaymentErrorClickListener to the floating action button so that a click calls the presenter's
 * onCloseClicked. When no presenter is set, it attaches no listener.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorPresenter;

@SuppressWarnings("unchecked")
public class PaymentErrorBindingImpl extends PaymentErrorBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The message text has an id but no binding expression, so it is mapped to slot 2.
    sViewsWithIds.put(R.id.error_during_payment_message_text, 2);
  }

  // views
  @NonNull
  private final FloatingActionButton mboundView1;

  // listeners
  @Nullable
  private PaymentErrorClickListener mPaymentErrorclickListener;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public PaymentErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the BlurView root, 1 the button and 2 the message text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PaymentErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (BlurView) bindings[0]
        , (TextView) bindings[2]
        );
    this.blurView.setTag(null);
    this.mboundView1 = (FloatingActionButton) bindings[1];
    this.mboundView1.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
      setViewModel((PaymentErrorPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PaymentErrorPresenter ViewModel) {
    // Moves change listening from any previous presenter to this one under local field id 0, the
    // id that onFieldChange switches on. A null argument only drops the old registration.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onViewModelChanged((PaymentErrorPresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(PaymentErrorPresenter ViewModel, int fieldId) {
    // Only field id 0 makes the binding dirty; a change to any other field is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so changes that arrive mid-pass queue a
    // fresh pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PaymentErrorPresenter ViewModel = mViewModel;
    PaymentErrorClickListener viewModelClickListener = null;
    long changedFlags = dirtyFlags & 0x3L;

    if (changedFlags != 0 && ViewModel != null) {
      PaymentErrorClickListener listener = mPaymentErrorclickListener;
      if (listener == null) {
        // The listener is created once and reused on later passes, where it is only retargeted to
        // the current presenter.
        listener = new PaymentErrorClickListener();
        mPaymentErrorclickListener = listener;
      }
      viewModelClickListener = listener.setValue(ViewModel);
    }

    // a missing view model clears the click listener
    if (changedFlags != 0) {
      this.mboundView1.setOnClickListener(viewModelClickListener);
    }
  }
  public static class PaymentErrorClickListener implements android.view.View.OnClickListener{
    private PaymentErrorPresenter mValue;
    @Override
    public void onClick(android.view.View arg0) {
      // mValue is non-null whenever this listener is attached, because it is attached only after
      // setValue receives a non-null presenter.
      mValue.onCloseClicked(arg0);
    }
    /**
     * Returns this only for a non-null presenter, so the result can be passed straight to
     * setOnClickListener.
     */
    public PaymentErrorClickListener setValue(PaymentErrorPresenter value){
      this.mValue = value;
      return value == null ? null: this;
    }
  }
}
