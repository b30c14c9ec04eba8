/*
 * Binds the set-PIN layout, whose root is a BlurView and whose only other mapped view is the PIN
 * input. Dirty flags in one long, guarded by this, record pending work: invalidateAll sets the
 * rebind-everything bit and onFieldChange adds the view-model bit. executeBindings writes nothing
 * to the views and just resets the flags.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.security.ChangePinPresenter;
import se.raldera.raldera.ui.custom.input.SetPinInputView;

@SuppressWarnings("unchecked")
public class SetPinBindingImpl extends SetPinBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The PIN input has an id but no binding expression, so it lands in slot 1 of the two-slot
    // array.
    sViewsWithIds.put(R.id.set_pin_input_view, 1);
  }

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public SetPinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SetPinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (BlurView) bindings[0]
        , (SetPinInputView) bindings[1]
        );
    // The root's tag is cleared once mapBindings has found it, and setRootTag then ties this
    // binding to the root view.
    this.blurView.setTag(null);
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
      setViewModel((ChangePinPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ChangePinPresenter ViewModel) {
    // Stores the presenter only; no dirty bit, registration or rebind follows.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onViewModelChanged((ChangePinPresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(ChangePinPresenter ViewModel, int fieldId) {
    // Only field id 0 marks bit 0 and reports a change.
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
    synchronized(this) {
      // Afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

}
