/*
 * Binds the start-guide layout, a root RelativeLayout that holds a ContentContainer. The public
 * constructor maps both views, and the private one stores them and calls invalidateAll for a first
 * pass. Pending work is a bit set in one long, guarded by this: bit 1 comes from invalidateAll and
 * bit 0 from onFieldChange. executeBindings writes no view properties and resets the flags to
 * zero.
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
import se.raldera.raldera.ui.content.startguide.StartGuidePresenter;
import se.raldera.raldera.ui.custom.ContentContainer;

@SuppressWarnings("unchecked")
public class StartGuideBindingImpl extends StartGuideBinding3  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The container has an id but no binding expression, so mapBindings places it in slot 1.
    sViewsWithIds.put(R.id.content_container, 1);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public StartGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StartGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ContentContainer) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then links this binding to the root
    // view.
    this.mboundView0.setTag(null);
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
      // This is true from construction until a pass runs, since the flags start at -1 and
      // invalidateAll sets bit 1.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
      setViewModel((StartGuidePresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable StartGuidePresenter ViewModel) {
    // Stores the presenter only; it is not registered and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onViewModelChanged((StartGuidePresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(StartGuidePresenter ViewModel, int fieldId) {
    // Only field id 0 sets bit 0 and returns true; other ids report no change.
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
