/*
 * Binds a BankIdLoginPresenter to a row holding a title, an icon, a progress bar and a floating
 * action button. Setting the presenter, or a whole-object change in one of its three observables
 * (getQrBitmap, getUserSignVisible, getMBankIdMessage), sets a bit in mDirtyFlags and leads to a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose bits are set. Observables are registered again on each pass under local ids 0 to 3,
 * so onFieldChange can map a notification back to its bit. The button's listener is a reused
 * HomeItemClickHandler that calls the presenter's onCancelClick.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.raldera.raldera.BR;

public class HomeItemBindingImpl extends TextImageBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton fabButton;
    
    // handlers
    private HomeItemClickHandler clickHandler;
    /**
     * Bits: 0x1 bitmap, 0x2 presenter, 0x4 message, 0x8 flag, 0x10 full invalidation. The field
     * starts with every bit set, and the constructor's invalidateAll replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HomeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots are collected from the root; both lookup tables passed here are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four observed local fields (ids 0 to 3) match the cases in onFieldChange. Slots 3
        // and 1 go to the superclass as its title and image views.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // initialize components
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags are cleared on each stored view, and invalidateAll runs last so that the first
        // executeBindings fills every view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.fabButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4];
        this.fabButton.setTag(null);
        this.mTitleView.setTag(null);
        this.mIconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask executeBindings tests, so a full invalidation
                // refreshes all four bindings.
                mDirtyFlags = 0x10L;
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
        // Only variable id 13 is accepted and cast to the presenter type. Any other id leaves the
        // binding unchanged and returns false.
        if (13 == variableId) {
            setViewModel((se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter ViewModel) {
        // Registers the new presenter as local field 1, replacing the previous one, and then sets
        // bit 0x2. Every mask in executeBindings includes 0x2, so all views read from the new
        // presenter on the next pass.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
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
                return onChangeViewModel((se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(androidx.databinding.ObservableField<android.graphics.Bitmap> Image, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the bitmap dirty; other field ids return
            // false and request nothing. The three handlers below follow the same rule for their
            // own bits.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFlag(androidx.databinding.ObservableBoolean Flag, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so a change that arrives while
        // views are updating sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGetTitle = null;
        android.graphics.Bitmap imageGetImage = null;
        boolean flagGetFlag = false;
        androidx.databinding.ObservableField<android.graphics.Bitmap> imageGet = null;
        androidx.databinding.ObservableBoolean flagGet = null;
        androidx.databinding.ObservableField<java.lang.String> titleGet = null;
        int flagViewVISIBLEViewINVISIBLE = 0;
        int flagViewINVISIBLEViewVISIBLE = 0;
        se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter viewModel = mViewModel;
        HomeItemClickHandler clickHandler1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x13 means bitmap, presenter or full invalidation. Example: if only the message
                // changed (0x4), this block, the 0x1a block and the 0x12 block are skipped. Only
                // the 0x16 block runs, so just the title text is reset.
                if ((dirtyFlags & 0x13) != 0) {
                        if (viewModel != null) {
                            // read viewModel.qrBitmap
                            imageGet = viewModel.getQrBitmap();
                        }
                    // Registering under id 0 on each pass ties this observable's notifications to
                    // onChangeImage.
                    updateRegistration(0, imageGet);


                    if (imageGet != null) {
                        imageGetImage = imageGet.get();
                    }
                }
                if ((dirtyFlags & 0x1a) != 0) {
                        if (viewModel != null) {
                            // read viewModel.userSignVisible
                            flagGet = viewModel.getUserSignVisible();
                        }
                    updateRegistration(3, flagGet);


                    if (flagGet != null) {
                        flagGetFlag = flagGet.get();
                    }
                if((dirtyFlags & 0x1a) != 0) {
                    if(flagGetFlag) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // A true flag shows the progress bar and hides the icon; false does the
                    // reverse. INVISIBLE keeps the hidden view's space in the layout. If the
                    // presenter or the observable is null, flagGetFlag stays false.
                    flagViewVISIBLEViewINVISIBLE = (flagGetFlag) ? (View.VISIBLE) : (View.INVISIBLE);
                    flagViewINVISIBLEViewVISIBLE = (flagGetFlag) ? (View.INVISIBLE) : (View.VISIBLE);
                }
                if ((dirtyFlags & 0x16) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mBankIdMessage
                            titleGet = viewModel.getMBankIdMessage();
                        }
                    updateRegistration(2, titleGet);


                    if (titleGet != null) {
                        titleGetTitle = titleGet.get();
                    }
                }
                // The handler is created once and reused. With a null presenter, clickHandler1
                // stays null and the button's listener is cleared.
                if ((dirtyFlags & 0x12) != 0) {
                    if (viewModel != null) {
                        // read ViewModel::onCancelClick
                        clickHandler1 = ((clickHandler == null) ? (clickHandler = new HomeItemClickHandler()) : clickHandler).setValue(viewModel);
                    }
                }
        }
        if ((dirtyFlags & 0x1a) != 0) {

            this.progressBar.setVisibility(flagViewVISIBLEViewINVISIBLE);
            this.mIconView.setVisibility(flagViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12) != 0) {

            this.fabButton.setOnClickListener(clickHandler1);
        }
        if ((dirtyFlags & 0x16) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, titleGetTitle);
        }
        if ((dirtyFlags & 0x13) != 0) {

            // The bitmap goes through ImageUtils.setImage. It is passed as null when the presenter
            // or the observable is absent.
            se.raldera.raldera.connectivity.ImageUtils.setImage(this.mIconView, imageGetImage);
        }
    }
    // Listener Stub Implementations

    public static class HomeItemClickHandler implements View.OnClickListener {
        /**
         * The presenter that clicks are forwarded to; it is set through setValue on each pass that
         * refreshes the 0x12 group.
         */
        private se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter value;
        @Override
        public void onClick(android.view.View arg0) { 
            se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter viewModel = value;
            viewModel.onCancelClick(arg0);
        }
        public HomeItemClickHandler setValue(se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter value) {
            this.value = value;
            // Returning null for a null presenter means executeBindings hands null to
            // setOnClickListener instead of a handler with nothing to call.
            return value == null ? null : this;
        }
    }

}
