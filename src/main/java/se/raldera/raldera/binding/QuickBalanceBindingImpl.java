/*
 * Connects a QuickBalanceCardsPresenter to the quick-balance screen. setViewModel registers the
 * presenter for change callbacks, marks bit 0 dirty and requests a rebind. executeBindings then
 * points the link button at a lazily created, reused QuickBalanceClickListener that forwards
 * clicks to the presenter's onStartGuideClicked. Every other view is only located and exposed,
 * never written during binding.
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
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsPresenter;
import se.raldera.raldera.ui.custom.RaldeRaBlurView;
import se.raldera.raldera.ui.custom.carddisplay.CardViewPager;

@SuppressWarnings("unchecked")
public class QuickBalanceBindingImpl extends QuickBalanceBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Six id-only views fill slots 2 to 7. Slots 0 and 1, the root and the link button, are
    // located through their binding tags instead.
    sViewsWithIds.put(R.id.quick_balance_linearlayout, 2);
    sViewsWithIds.put(R.id.quick_balance_logo, 3);
    sViewsWithIds.put(R.id.quick_balance_bottom_header, 4);
    sViewsWithIds.put(R.id.quick_balance_background_blur_view, 5);
    sViewsWithIds.put(R.id.quick_balance_card_pager, 6);
    sViewsWithIds.put(R.id.quick_balance_card_pager_blur_view, 7);
  }

  // listeners
  @Nullable
  private QuickBalanceClickListener mQuickBalanceclickListener;

  // bit 0: view model changed, bit 1: rebind everything
  private long mDirtyFlags = -1L;

  public QuickBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private QuickBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order here must line up with the constructor parameters: 5 background blur, 4
    // header, 1 button, 6 pager, 7 pager blur, 0 root, 2 linear layout, 3 logo.
    super(bindingComponent, root, 1
        , (RaldeRaBlurView) bindings[5]
        , (TextView) bindings[4]
        , (Button) bindings[1]
        , (CardViewPager) bindings[6]
        , (RaldeRaBlurView) bindings[7]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[3]
        );
    // Only the two tag-located views have their tags cleared; the id-only views carry no binding
    // tag.
    this.linkButton.setTag(null);
    this.rootLayout.setTag(null);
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
      setViewModel((QuickBalanceCardsPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable QuickBalanceCardsPresenter ViewModel) {
    // Switches change listening to this presenter under local field id 0, the id that
    // onFieldChange handles. A null presenter only removes the old registration.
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
        return onViewModelChanged((QuickBalanceCardsPresenter) object, fieldId);
      }
    }
    return false;
  }
  private boolean onViewModelChanged(QuickBalanceCardsPresenter ViewModel, int fieldId) {
    // Only field id 0 marks bit 0, and its true return asks for a rebind; other ids are ignored.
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
    synchronized(this) {
      // The flags are taken and reset together under the lock, so a change during this pass
      // schedules a new one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    QuickBalanceCardsPresenter ViewModel = mViewModel;
    QuickBalanceClickListener viewModelClickListener = null;
    long changedFlags = dirtyFlags & 0x3L;

    // Example: setViewModel(p) sets bit 0, so changedFlags is 0x1 and p is non-null. The cached
    // listener is created on the first such pass and only retargeted to p on later ones.
    if (changedFlags != 0 && ViewModel != null) {
      QuickBalanceClickListener listener = mQuickBalanceclickListener;
      if (listener == null) {
        listener = new QuickBalanceClickListener();
        mQuickBalanceclickListener = listener;
      }
      viewModelClickListener = listener.setValue(ViewModel);
    }

    // a missing view model clears the click listener
    if (changedFlags != 0) {
      this.linkButton.setOnClickListener(viewModelClickListener);
    }
  }
  public static class QuickBalanceClickListener implements android.view.View.OnClickListener{
    private QuickBalanceCardsPresenter mValue;
    @Override
    public void onClick(android.view.View arg0) {
      mValue.onStartGuideClicked(arg0);
    }
    /**
     * Returns this only for a non-null presenter, so the result can go straight to
     * setOnClickListener.
     */
    public QuickBalanceClickListener setValue(QuickBalanceCardsPresenter value){
      this.mValue = value;
      return value == null ? null: this;
    }
  }
}
