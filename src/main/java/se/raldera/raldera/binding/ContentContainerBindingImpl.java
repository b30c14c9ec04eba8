/*
 * Concrete binding for the content-container layout. The public constructor finds the views with
 * mapBindings, and the private one stores them and schedules a first bind. A dirty-flag word,
 * guarded by synchronizing on this, records what needs rebinding: invalidateAll sets it,
 * onFieldChange adds the view-model bit, and executeBindings clears it. No view properties are
 * written during binding, so a pass only resets the flags.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.quickbalance.QuickBalancePresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

@SuppressWarnings("unchecked")
public class ContentContainerBindingImpl extends ContentContainerBinding3  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    // A view with an id but no binding expression is placed in the mapped array at the given
    // index; here the container goes in slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_container, 1);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public ContentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root into a 2-slot array: slot 0 holds the root RelativeLayout and slot 1
    // the container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ContentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ContentContainer) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so the initial -1 is replaced by just the rebind-everything
      // bit.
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
      setViewModel((QuickBalancePresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the presenter: no dirty bit is set and no rebind is requested here.
   */
  public void setViewModel(@Nullable QuickBalancePresenter ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onViewModelChanged((QuickBalancePresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(QuickBalancePresenter ViewModel, int fieldId) {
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
      mDirtyFlags = 0;
    }
  }

}
