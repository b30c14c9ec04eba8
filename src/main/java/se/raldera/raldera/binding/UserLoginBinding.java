/*
 * Binds a user-login start-guide screen, which includes a toolbar layout, to a LoginPresenter. The
 * presenter's statusMessage fills the description. Its loginInProgress flag switches the screen
 * between two states. In the progress state, the progress bar, skip button and description are
 * shown. In the idle state, the back and retry buttons are shown, and their texts also change.
 * Four reused listeners forward button clicks to the presenter, and the presenter is also handed
 * to the toolbar binding as its model. The included toolbar binding is invalidated, checked for
 * pending work and executed together with this binding, after this binding's own views.
 */
package se.raldera.raldera.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.LoginPresenter;

public class UserLoginBinding extends StartGuideContentBinding {
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ProgressBar progressBar;

    /**
     * The starting -1 is replaced with 0x10 by the invalidateAll call at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the root in slot 0 includes the raldera_toolbar layout, whose binding
        // fills slot 7. 10 is the total number of slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"raldera_toolbar"}
            , new int[] {7}
            , new int[] {R.layout.raldera_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The scroll view and the image carry no expressions and are found by id, filling slots 8
        // and 9.
        sViewsWithIds.put(R.id.raldera_user_login_view_scrollview, 8);
        sViewsWithIds.put(R.id.user_login_image, 9);
    }

    public UserLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FirstClickListener mFirstClickListener;
    private SecondClickListener mSecondClickListener;
    private ThirdClickListener mThirdClickListener;
    private FourthClickListener mFourthClickListener;
    private UserLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches slots 0 to 3, which onFieldChange dispatches.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[1]
                , (ToolbarBinding) bindings[7]
                , (android.widget.ScrollView) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        this.mNextButton.setTag(null);
        // Links the included toolbar binding to this binding as its container.
        setContainedBinding(mToolbar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.mSkipButton.setTag(null);
        this.mBackButton.setTag(null);
        this.mRetryButton.setTag(null);
        this.mDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The toolbar is invalidated as well, so a full refresh also reaches the included layout.
        mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work queued in the toolbar binding also counts as pending, even when this binding's own
        // flags are clear.
        if (mToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds statusMessage and slot 3 holds loginInProgress; both are registered during
        // executeBindings. Slot 1 holds the presenter set by setState, and slot 2 receives changes
        // from the toolbar binding.
        if (localFieldId == 0) {
            return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 1) {
            return onStateChanged((LoginPresenter) object, fieldId);
        }
        if (localFieldId == 2) {
            return onToolbarChanged((ToolbarBinding) object, fieldId);
        }
        if (localFieldId == 3) {
            return onEmptyFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the id for a change to the whole object. Any other id is ignored and
            // reported as unhandled; the same rule applies in the three handlers below.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onStateChanged(LoginPresenter Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onToolbarChanged(ToolbarBinding Binding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEmptyFlagChanged(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is this layout's id for the presenter. Any other variable id returns false.
        if (13 == variableId) {
            setState((LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setState(LoginPresenter State) {
        // Bit 0x2 is part of the 0x12, 0x13 and 0x1a masks, so every text, visibility, listener
        // and the toolbar model are refreshed from the new presenter.
        updateRegistration(1, State);
        this.mViewModel = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen in one locked step, so a bit set while the views are being
            // updated stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep null or 0 when their mask misses. Those values are never applied, because
        // each setter block below checks the same mask.
        LoginPresenter State = mViewModel;
        FirstClickListener firstClickListener;
        SecondClickListener secondClickListener;
        ThirdClickListener thirdClickListener;
        FourthClickListener fourthClickListener;
        String retryButtonText;
        String statusMessageValue;
        String backButtonText;
        int loadingVisibility;
        int buttonVisibility;
        // dirtyFlags check
        if ((dirtyFlags & 0x1bL) != 0) {
            // dirtyFlags check
            if ((dirtyFlags & 0x13L) != 0) {
                // Example: a new status message sets 0x1. 0x1 & 0x13 is non-zero, so the text is
                // read again and the description is updated, while the listener block (0x12) and
                // the loading block (0x1a) are skipped.
                ObservableField<String> StatusMessage = State != null ? State.statusMessage : null;
                updateRegistration(0, StatusMessage);
                statusMessageValue = StatusMessage != null ? StatusMessage.get() : null;
            } else {
                statusMessageValue = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x12L) != 0 && State != null) {
                // The listener objects are created once and reused; each new presenter only
                // replaces their stored reference.
                FirstClickListener first = mFirstClickListener;
                if (first == null) {
                    first = new FirstClickListener();
                    mFirstClickListener = first;
                }
                firstClickListener = first.setValue(State);
                SecondClickListener second = mSecondClickListener;
                if (second == null) {
                    second = new SecondClickListener();
                    mSecondClickListener = second;
                }
                secondClickListener = second.setValue(State);
                ThirdClickListener third = mThirdClickListener;
                if (third == null) {
                    third = new ThirdClickListener();
                    mThirdClickListener = third;
                }
                thirdClickListener = third.setValue(State);
                FourthClickListener fourth = mFourthClickListener;
                if (fourth == null) {
                    fourth = new FourthClickListener();
                    mFourthClickListener = fourth;
                }
                fourthClickListener = fourth.setValue(State);
            } else {
                // Without a presenter, all four listeners are null, and the 0x12 block detaches
                // them from the buttons.
                fourthClickListener = null;
                secondClickListener = null;
                thirdClickListener = null;
                firstClickListener = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x1aL) != 0) {
                // A missing loginInProgress counts as false, which gives the non-empty layout.
                ObservableBoolean EmptyFlag = State != null ? State.loginInProgress : null;
                // Registering in slot 3 on each pass keeps the binding observing the current
                // presenter's loginInProgress after a presenter swap.
                updateRegistration(3, EmptyFlag);
                boolean emptyFlagValue = EmptyFlag != null ? EmptyFlag.get() : false;
                // dirtyFlags check
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (emptyFlagValue) {
                        dirtyFlags |= 0x40L | 0x100L | 0x400L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L;
                    }
                }
                // Example: when loginInProgress is true, loadingVisibility is VISIBLE and
                // buttonVisibility is GONE. The progress bar, skip button and description are
                // shown, while the back and retry buttons are hidden. False gives the reverse.
                loadingVisibility = emptyFlagValue ? View.VISIBLE : View.GONE;
                Resources resources = mBackButton.getResources();
                // The back button switches between the two login button strings. The retry button
                // uses the empty-text string only while a login is in progress and otherwise shows
                // the another-unit text.
                backButtonText = emptyFlagValue ? resources.getString(R.string.start_guide_user_login_button_empty_text)
                        : resources.getString(R.string.start_guide_user_login_button_text);
                retryButtonText = mRetryButton.getResources()
                        .getString(!emptyFlagValue ? R.string.start_guide_user_login_another_unit_button_text
                        : R.string.start_guide_user_login_button_empty_text);
                buttonVisibility = emptyFlagValue ? View.GONE : View.VISIBLE;
            } else {
                buttonVisibility = 0;
                backButtonText = null;
                retryButtonText = null;
                loadingVisibility = 0;
            }
        } else {
            buttonVisibility = 0;
            secondClickListener = null;
            backButtonText = null;
            retryButtonText = null;
            statusMessageValue = null;
            fourthClickListener = null;
            loadingVisibility = 0;
            thirdClickListener = null;
            firstClickListener = null;
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x12L) != 0) {
            // Button mapping: next runs onHelpClick, skip runs onCancelLoginClick, back runs
            // onBankIdLoginClick, and retry runs onLoginClick.
            mNextButton.setOnClickListener(thirdClickListener);
            // The presenter also serves as the toolbar's model. It is passed again on each
            // presenter change and on each full refresh.
            this.mToolbar.setToolbarModel(State);
            mSkipButton.setOnClickListener(firstClickListener);
            mBackButton.setOnClickListener(secondClickListener);
            mRetryButton.setOnClickListener(fourthClickListener);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
            this.mSkipButton.setVisibility(loadingVisibility);
            TextViewBindingAdapter.setText(mBackButton, backButtonText);
            this.mBackButton.setVisibility(buttonVisibility);
            TextViewBindingAdapter.setText(mRetryButton, retryButtonText);
            this.mRetryButton.setVisibility(buttonVisibility);
            this.mDescription.setVisibility(loadingVisibility);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x13L) != 0) {
            // The description text has its own mask, because the status message can change while
            // the loading flag does not.
            TextViewBindingAdapter.setText(mDescription, statusMessageValue);
        }
        // Runs on every pass, so that the included toolbar applies its own pending bindings after
        // this binding's views are set.
        executeBindingsOn(mToolbar);
    }
    // flag mapping
        // 0x1: state.statusMessage
        // 0x2: state
        // 0x4: toolbar
        // 0x8: state.emptyFlag
        // 0x10: null
    // end
    public static class FourthClickListener implements android.view.View.OnClickListener {
        private LoginPresenter State;
        /**
         * Stores the presenter and returns this listener, or null for a null presenter, so that
         * the button then gets no listener. The other three listener classes follow the same
         * pattern.
         */
        public FourthClickListener setValue(LoginPresenter onLoginClickValue) {
            this.State = onLoginClickValue;
            return (onLoginClickValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on setValue having received a non-null presenter. executeBindings attaches
            // this listener only in that case.
            this.State.onLoginClick(arg0);
        }
    }
    public static class ThirdClickListener implements android.view.View.OnClickListener {
        private LoginPresenter State;
        public ThirdClickListener setValue(LoginPresenter onHelpClickValue) {
            this.State = onHelpClickValue;
            return (onHelpClickValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.State.onHelpClick(arg0);
        }
    }
    public static class FirstClickListener implements android.view.View.OnClickListener {
        private LoginPresenter State;
        public FirstClickListener setValue(LoginPresenter onCancelLoginClickValue) {
            this.State = onCancelLoginClickValue;
            return (onCancelLoginClickValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.State.onCancelLoginClick(arg0);
        }
    }
    public static class SecondClickListener implements android.view.View.OnClickListener {
        private LoginPresenter State;
        public SecondClickListener setValue(LoginPresenter onBankIdLoginClickValue) {
            this.State = onBankIdLoginClickValue;
            return (onBankIdLoginClickValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.State.onBankIdLoginClick(arg0);
        }
    }
}
