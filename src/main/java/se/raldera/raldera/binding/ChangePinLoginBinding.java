/*
 * Binds a BankIdLoginViewModel to a dialog layout made of a blur background, a progress bar, three
 * buttons, a floating button and a footer text. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, then updates only the views whose bits are set. The view model's login-in-progress flag
 * and its message field are observed through registration slots 0 and 1, and the view model itself
 * through slot 2. A change in any of them comes back through onFieldChange as a dirty bit.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.cardcell.BankIdLoginViewModel;

public class ChangePinLoginBinding extends DialogBaseBinding {

    /**
     * There are no included layouts, so each view is found either by its binding tag or by the one
     * id listed in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the title view at index 7 of the array from mapBindings, where the constructor
        // reads it as a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_pin_login_title, 7);
    }
    // views
    private final ProgressBar mProgressBar;
    private final FloatingActionButton mFloatingButton;
    // listeners
    private ChangePinThirdClickListener mSecondListener;
    /**
     * These listener holders are created on the first bind and then reused. The field names do not
     * follow the class names: mFirstListener holds the fourth listener, which calls
     * onCancelClicked, so check the type before changing one.
     */
    private ChangePinSecondClickListener mThirdListener;
    private ChangePinFirstClickListener mFourthListener;
    private ChangePinFourthClickListener mFirstListener;
    // dirty flag: 0x1 visible, 0x2 title, 0x4 view model, 0x8 invalidate all
    private  long mDirtyFlags = -1L;
    /**
     * mapBindings scans root into an 8-slot array, indices 0 to 7, which the private constructor
     * casts into the named views.
     */
    public ChangePinLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChangePinLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 is the number of observable slots: 0 for the in-progress flag, 1 for the
        // message field and 2 for the view model.
        super(bindingComponent, root, 3
            , (BlurView) bindings[0]
            , (TextView) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.blurView.setTag(null);
        this.mProgressBar = (ProgressBar) bindings[3];
        this.mProgressBar.setTag(null);
        this.mFloatingButton = (FloatingActionButton) bindings[6];
        this.mFloatingButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.footerView.setTag(null);
        // Tags the root with this binding so the binding can be looked up from its view.
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view even before a view model is
        // set. With no view model, the progress bar, primary button and footer start GONE, and the
        // secondary and tertiary buttons start VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((BankIdLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new view model in slot 2 before storing it, so its later notifications reach
     * onChangeItem. Bit 0x4 makes the next pass rebuild the listeners, the visibilities and the
     * footer text from it.
     */
    public void setItem(BankIdLoginViewModel Item) {
        updateRegistration(2, Item);
        this.mViewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notification by registration slot; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItem((BankIdLoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object id, marks the bit. A notification for any other property
     * id returns false and leaves the views unchanged.
     */
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change of the view model marks 0x4, which re-reads both observables and
     * rebinds the listeners, since the fields it returns may now be different objects.
     */
    private boolean onChangeItem(BankIdLoginViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and clears them under the same lock the setters use. A change that
        // arrives while views are updating then sets a fresh bit and is bound in a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visibleValue = false;
        int visibleVisibility = 0;
        int hiddenWhenVisibleVisibility = 0;
        java.lang.String titleValue = null;
        ObservableField<java.lang.String> title = null;
        BankIdLoginViewModel viewModel = mViewModel;
        ObservableBoolean visible = null;
        ChangePinFourthClickListener cancelListener = null;
        ChangePinThirdClickListener otherDeviceListener = null;
        ChangePinSecondClickListener backListener = null;
        ChangePinFirstClickListener firstActionListener = null;


        if ((dirtyFlags & 0xfL) != 0) {


                // Listeners depend only on the view model (0x4) or a full invalidate (0x8). Each
                // holder is rebound to the current view model; with a null view model all four
                // stay null, so the setOnClickListener calls below remove the click handlers.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    cancelListener = (((mFirstListener == null) ? (mFirstListener = new ChangePinLoginBinding.ChangePinFourthClickListener()) : mFirstListener).setItem(viewModel));
                    otherDeviceListener = (((mSecondListener == null) ? (mSecondListener = new ChangePinLoginBinding.ChangePinThirdClickListener()) : mSecondListener).setItem(viewModel));
                    backListener = (((mThirdListener == null) ? (mThirdListener = new ChangePinLoginBinding.ChangePinSecondClickListener()) : mThirdListener).setItem(viewModel));
                    firstActionListener = (((mFourthListener == null) ? (mFourthListener = new ChangePinLoginBinding.ChangePinFirstClickListener()) : mFourthListener).setItem(viewModel));
                }
            // The 0xd mask covers the visible flag, the view model or a full invalidate. The
            // ObservableBoolean is fetched again and re-registered in slot 0, so a later set on it
            // marks 0x1.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        visible = viewModel.getMLoginInProgress();
                    }
                    updateRegistration(0, visible);


                    // A null view model or a null flag leaves visibleValue false, which is treated
                    // the same as no login in progress.
                    if (visible != null) {
                        visibleValue = visible.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(visibleValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: login in progress true gives VISIBLE for the progress bar, primary
                // button and footer, and GONE for the secondary and tertiary buttons; false swaps
                // them.
                visibleVisibility = ((visibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                hiddenWhenVisibleVisibility = ((visibleValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The 0xe mask covers the message field, the view model or a full invalidate. The
            // field is re-registered in slot 1 and its current string is read; the string is null
            // when there is no view model or no field.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        title = viewModel.getMBankIdMessage();
                    }
                    updateRegistration(1, title);


                    if (title != null) {
                        titleValue = title.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mProgressBar.setVisibility(visibleVisibility);
            this.primaryButton.setVisibility(visibleVisibility);
            this.secondaryButton.setVisibility(hiddenWhenVisibleVisibility);
            this.tertiaryButton.setVisibility(hiddenWhenVisibleVisibility);
            this.footerView.setVisibility(visibleVisibility);
        }
        // onCancelClicked is reached through primaryButton, onBackClicked through secondaryButton
        // and onOtherDeviceClicked through tertiaryButton.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mFloatingButton.setOnClickListener(firstActionListener);
            this.primaryButton.setOnClickListener(cancelListener);
            this.secondaryButton.setOnClickListener(backListener);
            this.tertiaryButton.setOnClickListener(otherDeviceListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The message goes into footerView, the same view whose visibility follows the
            // in-progress flag, so the text shows only while login is running.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, titleValue);
        }
    }
    // Listener Stub Implementations
    public static class ChangePinSecondClickListener implements android.view.View.OnClickListener{
        private BankIdLoginViewModel item;
        /**
         * Returns null for a null item, so no listener is attached while there is no view model;
         * otherwise it returns this same reused instance.
         */
        public ChangePinSecondClickListener setItem(BankIdLoginViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
                 // Passes the clicked view to onBackClicked; this listener is attached to
                 // secondaryButton.
                 item.onBackClicked(arg0);

        }
    }
    public static class ChangePinFourthClickListener implements android.view.View.OnClickListener{
        private BankIdLoginViewModel item;
        public ChangePinFourthClickListener setItem(BankIdLoginViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Calls onCancelClicked; attached to primaryButton.
                item.onCancelClicked(arg0);

        }
    }
    public static class ChangePinThirdClickListener implements android.view.View.OnClickListener{
        private BankIdLoginViewModel item;
        public ChangePinThirdClickListener setItem(BankIdLoginViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Calls onOtherDeviceClicked; attached to tertiaryButton.
                item.onOtherDeviceClicked(arg0);

        }
    }
    /**
     * Forwards clicks to onNavigateBackClicked. It is bound to the floating button.
     */
    public static class ChangePinFirstClickListener implements android.view.View.OnClickListener{
        private BankIdLoginViewModel item;
        public ChangePinFirstClickListener setItem(BankIdLoginViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
                 item.onNavigateBackClicked(arg0);

        }
    }
}
