/*
 * Binds a not-authenticated start-guide screen to a NotCustomerAuthenticatedViewModel and to four
 * observable fields that the view model holds. Each observable has its own slot and dirty bit, 0x1
 * to 0x8. The view model itself sets 0x10, and invalidateAll sets 0x20. executeBindings therefore
 * re-reads and re-registers only the fields whose own bit, or the view model or full-refresh bit,
 * is set. firstParagraph fills the subtitle view and secondParagraph fills the label. buttonText
 * and showActionButton set the login button's text and visibility. Two reused listeners forward
 * clicks on the floating button and on the login button to the view model.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedViewModel;

public class NotAuthenticatedBinding extends StartGuideBinding4 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.not_authenticated_frame, 5);
        sViewsWithIds.put(R.id.not_authenticated_image_inner_frame, 6);
        sViewsWithIds.put(R.id.not_authenticated_upper_image_text, 7);
    }
    private final TextView labelText;
    private final Button loginButton;
    /**
     * The starting -1 is always replaced with 0x20 by the invalidateAll call at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1;

    public NotAuthenticatedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PrimaryClickListener mPrimaryClickListener;
    private SecondaryClickListener mSecondaryClickListener;
    private NotAuthenticatedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches observable slots 0 to 4, which onFieldChange dispatches.
        super(bindingComponent, root, 5
                , (FloatingActionButton) bindings[4]
                , (eightbitlab.com.blurview.BlurView) bindings[0]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
        );
        this.mFab.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.loginButton = (android.widget.Button) bindings[3];
        this.loginButton.setTag(null);
        this.mTopLayout.setTag(null);
        this.mSubtitle.setTag(null);
        setRootTag(root);
        // Queues a full bind before any view model is set. With no view model, every text is set
        // to null and the login button is hidden, because safeUnbox turns the missing flag into
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 hold the view model's observable fields and are registered during
        // executeBindings. Slot 4 holds the view model, registered by setState. Each handler sets
        // only its own bit, so only the matching view is refreshed.
        if (localFieldId == 0) {
            return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 1) {
            return onSubtitleChanged((ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 2) {
            return onLabelChanged((ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 3) {
            return onVisibilityChanged((ObservableField<Boolean>) object, fieldId);
        }
        if (localFieldId == 4) {
            return onStateChanged((NotCustomerAuthenticatedViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the id for a change to the whole object. Any other id is ignored and
            // reported as unhandled; the same rule applies in the four handlers below.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> Observable, int fieldId) {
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

    private boolean onLabelChanged(ObservableField<String> Observable, int fieldId) {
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

    private boolean onVisibilityChanged(ObservableField<Boolean> Observable, int fieldId) {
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

    private boolean onStateChanged(NotCustomerAuthenticatedViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is this layout's id for the view model. Any other variable id returns false and
        // changes nothing.
        if (13 == variableId) {
            setState((NotCustomerAuthenticatedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setState(NotCustomerAuthenticatedViewModel State) {
        // Slot 4 tracks the view model. Bit 0x10 is part of every mask in executeBindings, so each
        // field is read again and its registration moves to the new view model's observables.
        updateRegistration(4, State);
        this.mViewModel = State;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting inside the lock keeps a bit set during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotCustomerAuthenticatedViewModel State = mViewModel;
        String titleValue;
        String labelTextAndroidLabelValue;
        int ShowActionButtonVisibleViewGoneBooleanValue0;
        PrimaryClickListener primaryClickListener;
        SecondaryClickListener secondaryClickListener;
        // Each local keeps null or 0 when its mask misses. Such values are never applied, because
        // the setter block below that uses the local checks the same mask.
        String loginButtonAndroidActionTextValue;
        // dirtyFlags check
        if ((dirtyFlags & 0x3fL) != 0) {
            // dirtyFlags check
            if ((dirtyFlags & 0x30L) != 0 && State != null) {
                // Listeners are rebuilt only for a new view model or a full refresh. The objects
                // are created once; only their view model reference changes.
                SecondaryClickListener secondary = mSecondaryClickListener;
                if (secondary == null) {
                    secondary = new SecondaryClickListener();
                    mSecondaryClickListener = secondary;
                }
                secondaryClickListener = secondary.setValue(State);
                PrimaryClickListener primary = mPrimaryClickListener;
                if (primary == null) {
                    primary = new PrimaryClickListener();
                    mPrimaryClickListener = primary;
                }
                primaryClickListener = primary.setValue(State);
            } else {
                // With no view model, both listeners become null, and the 0x30 block then removes
                // them from the views.
                secondaryClickListener = null;
                primaryClickListener = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x31L) != 0) {
                // Example: when firstParagraph changes, onTitleChanged sets 0x1. 0x1 & 0x31 is
                // non-zero, so the field is read and registered in slot 0 again. The 0x30, 0x32,
                // 0x34 and 0x38 blocks are all skipped.
                ObservableField<String> Title = State != null ? State.firstParagraph : null;
                // Registering again on each pass keeps slot 0 pointing at the current view model's
                // firstParagraph after the view model is swapped; the same holds for slots 1 to 3.
                updateRegistration(0, Title);
                titleValue = Title != null ? Title.get() : null;
            } else {
                titleValue = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> ActionText = State != null ? State.buttonText : null;
                updateRegistration(1, ActionText);
                loginButtonAndroidActionTextValue = ActionText != null ? ActionText.get() : null;
            } else {
                loginButtonAndroidActionTextValue = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> Label = State != null ? State.secondParagraph : null;
                updateRegistration(2, Label);
                labelTextAndroidLabelValue = Label != null ? Label.get() : null;
            } else {
                labelTextAndroidLabelValue = null;
            }
            // dirtyFlags check
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Boolean> ShowActionButton = State != null ? State.showActionButton : null;
                updateRegistration(3, ShowActionButton);
                // safeUnbox maps a null or absent Boolean to false, which hides the login button.
                boolean ShowActionButtonValue = ViewDataBinding.safeUnbox(ShowActionButton != null ? ShowActionButton.get() : null);
                // dirtyFlags check
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= ShowActionButtonValue ? 0x80L : 0x40L;
                }
                // Example: a value of true gives VISIBLE. False or null gives GONE, which also
                // removes the button from the layout instead of leaving a blank gap.
                ShowActionButtonVisibleViewGoneBooleanValue0 = ShowActionButtonValue ? View.VISIBLE : View.GONE;
            } else {
                ShowActionButtonVisibleViewGoneBooleanValue0 = 0;
            }
        } else {
            primaryClickListener = null;
            loginButtonAndroidActionTextValue = null;
            ShowActionButtonVisibleViewGoneBooleanValue0 = 0;
            secondaryClickListener = null;
            labelTextAndroidLabelValue = null;
            titleValue = null;
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x30L) != 0) {
            // The floating button runs onCloseClicked, and the login button runs
            // onContinueClicked.
            this.mFab.setOnClickListener(secondaryClickListener);
            this.loginButton.setOnClickListener(primaryClickListener);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelTextAndroidLabelValue);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.loginButton, loginButtonAndroidActionTextValue);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x38L) != 0) {
            this.loginButton.setVisibility(ShowActionButtonVisibleViewGoneBooleanValue0);
        }
        // dirtyFlags check
        if ((dirtyFlags & 0x31L) != 0) {
            // The first paragraph is shown in the subtitle view passed to the base class.
            TextViewBindingAdapter.setText(this.mSubtitle, titleValue);
        }
    }
    // flag mapping
        // 0x1: state.title
        // 0x2: state.actionText
        // 0x4: state.label
        // 0x8: state.showActionButton
        // 0x10: state
        // 0x20: null
    // end
    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        private NotCustomerAuthenticatedViewModel State;
        /**
         * Stores the view model and returns this listener, or null for a null view model, so that
         * no listener is attached.
         */
        public SecondaryClickListener setValue(NotCustomerAuthenticatedViewModel OnCloseClickedValue) {
            this.State = OnCloseClickedValue;
            return (OnCloseClickedValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on setValue having received a non-null view model. executeBindings attaches
            // this listener only after such a call.
            this.State.onCloseClicked(arg0);
        }
    }
    public static class PrimaryClickListener implements android.view.View.OnClickListener {
        private NotCustomerAuthenticatedViewModel State;
        public PrimaryClickListener setValue(NotCustomerAuthenticatedViewModel OnContinueClickedValue) {
            this.State = OnContinueClickedValue;
            return (OnContinueClickedValue == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as SecondaryClickListener, but the click runs onContinueClicked.
            this.State.onContinueClicked(arg0);
        }
    }
}
