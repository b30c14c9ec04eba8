/*
 * Binds a BankIdLoginPresenter to a layout with a title text, an icon image, a progress bar and a
 * floating cancel button. The presenter is observed in slot 1, and its qrBitmap, bankIdMessage and
 * loginProgress observables in slots 0, 2 and 3. Their change callbacks and setItem set bits in
 * mDirtyFlags under the lock and request a rebind. executeBindings takes a snapshot of the bits,
 * reads only the values whose bits are set, and then writes only the views that depend on them.
 * The loading flag decides whether the progress bar or the icon is shown.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter;

public class ImageProgressBinding extends se.raldera.raldera.binding.PaymentStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings fills the 5 slots only from the layout's binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FloatingActionButton floatingButton;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Visible while loginProgress is true and invisible otherwise, always the opposite of
     * iconView.
     */
    private final android.widget.ProgressBar mboundView2;
    // listeners
    private ImageProgressClickListener mItemOnCancelClickAndroidViewViewOnClickListener;

    public ImageProgressBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.floatingButton = (FloatingActionButton) bindings[4];
        this.floatingButton.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x12, 0x13, 0x16, 0x1a), so this
                // bit alone refreshes every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding here, so pending work means only this binding's own dirty
        // bits.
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
        if (13 == variableId) {
            setItem((BankIdLoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BankIdLoginPresenter Item) {
        // Moves the slot 1 observer from any previous presenter to this one, so callbacks from a
        // replaced presenter stop marking bits.
        updateRegistration(1, Item);
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 1 :
                return onChangeItem((BankIdLoginPresenter) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(androidx.databinding.ObservableField<android.graphics.Bitmap> Image, int fieldId) {
        // Only property id 0 marks 0x1. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(BankIdLoginPresenter Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during the
        // writes below sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemLoadingBooleanViewVISIBLEViewINVISIBLE = 0;
        android.graphics.Bitmap imageGet = null;
        se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter item = viewModel;
        int itemLoadingBooleanViewINVISIBLEViewVISIBLE = 0;
        se.raldera.raldera.binding.ImageProgressBinding.ImageProgressClickListener itemOnCancelClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean itemLoading = null;
        java.lang.String titleGet = null;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> image = null;
        boolean loadingGet = false;

        // 0x1f covers all five bits. Every value is read before any view is touched, so each view
        // is written at most once per pass.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x13L) != 0) {

                        if (item != null) {
                            // read item.qrBitmap
                            image = item.getQrBitmap();
                        }
                        // Re-registering slot 0 on the current presenter's bitmap field removes
                        // the observer from a previous field. A later set on this field marks only
                        // 0x1 and redraws only the icon.
                        updateRegistration(0, image);

                        if (image != null) {
                            // read item.qrBitmap.get()
                            imageGet = image.get();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {

                        if (item != null) {
                            // read item.bankIdMessage
                            title = item.getBankIdMessage();
                        }
                        // Slot 2 follows the current presenter's message field, so a set on it
                        // marks 0x4, and mask 0x16 then updates only titleView.
                        updateRegistration(2, title);

                        if (title != null) {
                            // read item.bankIdMessage.get()
                            titleGet = title.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (item != null) {
                            // read item.loginProgress
                            itemLoading = item.getLoginProgress();
                        }
                        updateRegistration(3, itemLoading);

                        // A null loginProgress leaves loadingGet false, so the icon is shown and
                        // the progress bar is hidden.
                        if (itemLoading != null) {
                            // read item.loginProgress.get()
                            loadingGet = itemLoading.get();
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(loadingGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read item.loginProgress ? View.INVISIBLE : View.VISIBLE
                        itemLoadingBooleanViewINVISIBLEViewVISIBLE = ((loadingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read item.loginProgress ? View.VISIBLE : View.INVISIBLE
                        itemLoadingBooleanViewVISIBLEViewINVISIBLE = ((loadingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x12L) != 0) {
                    // A null presenter leaves the cancel button without a listener. Otherwise the
                    // one cached listener is re-pointed at the new presenter.
                    if (item != null) {
                        // read item::onCancelClick
                        itemOnCancelClickAndroidViewViewOnClickListener = (((mItemOnCancelClickAndroidViewViewOnClickListener == null) ? (mItemOnCancelClickAndroidViewViewOnClickListener = new ImageProgressClickListener()) : mItemOnCancelClickAndroidViewViewOnClickListener).setItem(item));
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: loginProgress true makes the progress bar VISIBLE and the icon INVISIBLE,
            // and false does the reverse. INVISIBLE keeps each view's space in the layout, so
            // toggling does not shift the other views.
            this.mboundView2.setVisibility(itemLoadingBooleanViewVISIBLEViewINVISIBLE);
            this.iconView.setVisibility(itemLoadingBooleanViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Mask 0x12 matches only presenter replacement or full invalidation, because the
            // listener depends on no observable field.
            this.floatingButton.setOnClickListener(itemOnCancelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // titleView receives null when the presenter or its message field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The bitmap, which is null when the presenter or its field is null, is passed to
            // ImageUtils.setImage for iconView. This happens only when the bitmap field changed,
            // the presenter was replaced or everything was invalidated (mask 0x13).
            se.raldera.raldera.connectivity.ImageUtils.setImage(this.iconView, imageGet);
        }
    }
    // Listener Stub Implementations
    public static class ImageProgressClickListener implements android.view.View.OnClickListener{
        private se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter value;
        public ImageProgressClickListener setItem(se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter value) {
            // Returns null for a null presenter, so the caller attaches no listener.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setItem returns the
            // listener only for a non-null presenter.
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): item
        flag 2 (0x4L): title
        flag 3 (0x8L): loading
        flag 4 (0x10L): null
        flag 5 (0x20L) to 8 (0x100L): branches of item.loginProgress.get()
    flag mapping end*/
}
