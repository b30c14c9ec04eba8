/*
 * Binds the progress-bar layout. The public constructor maps the root RelativeLayout and the bar
 * with mapBindings, and the private one stores them and schedules a first bind. Dirty flags live
 * in one long guarded by this: invalidateAll and onFieldChange set bits and hasPendingBindings
 * reports them. executeBindings writes no view properties and only clears the flags.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentPresenter;

@SuppressWarnings("unchecked")
public class ProgressBarBindingImpl extends ProgressBarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The bar has an id but no binding expression, so mapBindings puts it in slot 1.
    sViewsWithIds.put(R.id.dynamic_data_loader_progressbar, 1);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public ProgressBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ProgressBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ProgressBar) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the starting -1 flags with the rebind-everything bit and schedules the first pass.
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
      setViewModel((DynamicContentPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DynamicContentPresenter ViewModel) {
    // Stores the presenter without registering it, setting a dirty bit or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onViewModelChanged((DynamicContentPresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(DynamicContentPresenter ViewModel, int fieldId) {
    // Only field id 0 sets bit 0 and reports the change; other ids return false.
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
      // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

}
