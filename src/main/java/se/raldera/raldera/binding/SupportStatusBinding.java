/*
 * Binds a SupportViewModel to a support card layout. Eight observables each own one registration
 * slot and one dirty bit: the model itself, loading, statusVisible, statusMessage and four
 * button-text fields. invalidateAll owns bit 0x100. Change callbacks come in through
 * onFieldChange, set their bit under the lock and return true so the library schedules a rebind.
 * executeBindings then takes a snapshot and clears the bits, re-reads only the values whose mask
 * hits the snapshot, and writes them to views. Six listener objects are made once, re-pointed at
 * the current model when the model or everything changes, and each forwards clicks to one model
 * method.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eightbitlab.com.blurview.BlurView;

import se.raldera.raldera.ui.content.home.support.SupportViewModel;

public class SupportStatusBinding extends HomeCardBindingBase {
    /**
     * The layout has no included layouts, so mapBindings receives none.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The notice bubble has an id but no binding tag; it lands at index 15, which the
        // constructor hands to the superclass as its ImageView.
        sViewsWithIds.put(se.raldera.raldera.R.id.support_status_notice_bubble, 15);
    }

    // views
    private final LinearLayout mRoot;
    /**
     * Views bound only by this class, each taken from its binding index in the constructor.
     */
    private final TextView mSupportTitle;
    private final Button mPayButton;
    private final FloatingActionButton mSupportFab;
    private final Button mCloseButton;
    private final ProgressBar mProgress;
    private final LinearLayout mHelpLayout;
    private final TextView mHelpButton;
    private final ProgressBar mBottomProgress;
    // listeners
    private ActionClickListener mActionListener;
    private SupportClickListener mSupportListener;
    private HelpClickListener mHelpListener;
    private CloseClickListener mCloseListener;
    private PayClickListener mPayListener;
    private CancelClickListener mCancelListener;

    /**
     * Forwards clicks to onDialClick on the last model given. setViewModel returns null for a null
     * model, and onClick dereferences the model without a check; executeBindings only passes these
     * listeners a non-null model.
     */
    public static class SupportClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public SupportClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onDialClick(view);
        }
    }

    /**
     * Forwards clicks to onFaqClick, using the same null contract in setViewModel.
     */
    public static class HelpClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public HelpClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onFaqClick(view);
        }
    }

    /**
     * Forwards clicks to onAboutClick on the stored model.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public CloseClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onAboutClick(view);
        }
    }

    /**
     * Forwards clicks to onEmailClick on the stored model.
     */
    public static class PayClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public PayClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onEmailClick(view);
        }
    }

    /**
     * Forwards clicks to onDisableClick on the stored model.
     */
    public static class CancelClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public CancelClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onDisableClick(view);
        }
    }

    /**
     * Forwards clicks to onPaymentGuideClick on the stored model.
     */
    public static class ActionClickListener implements View.OnClickListener {
        private SupportViewModel viewModel;

        public ActionClickListener setViewModel(SupportViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onPaymentGuideClick(view);
        }
    }

    /**
     * Slot 4. Only fieldId 0, a change to the whole model, sets bit 0x10; any other field id
     * returns false and causes no rebind.
     */
    private boolean onChangeViewModel(SupportViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, aboutButtonText, sets bit 0x2, which only affects mCloseButton's text.
     */
    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, loading, sets bit 0x1, which recomputes every loading-driven visibility.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, phoneButtonText, sets bit 0x4 for mSupportTitle's text.
     */
    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, emailButtonText, sets bit 0x80 for mPayButton's text.
     */
    private boolean onChangeButtonText(ObservableField<String> buttonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, faqButtonText, sets bit 0x8 for mHelpButton's text.
     */
    private boolean onChangeLabel(ObservableField<String> label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, statusMessage, sets bit 0x40 for titleView's text.
     */
    private boolean onChangeHint(ObservableField<String> hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, statusVisible, sets bit 0x20 for containerLayout's visibility.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean enabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 now observes the new model, which is stored in the superclass field homeCardModel.
     * Bit 0x10 falls in every value mask, so every value is re-read and re-registered on the next
     * pass; requestRebind schedules that pass.
     */
    public void setViewModel(SupportViewModel viewModel) {
        updateRegistration(4, viewModel);
        homeCardModel = viewModel;

        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(13);

        super.requestRebind();
    }

    /**
     * Example: with a null model every read yields null or false. The content views become
     * VISIBLE, the progress bars and containerLayout become GONE, the texts become null, and the
     * views lose their listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the callbacks' lock means a bit set while this pass runs is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionClickListener viewModelActionListener = null;
        SupportClickListener viewModelSupportListener = null;
        HelpClickListener viewModelHelpListener = null;
        CloseClickListener viewModelCloseListener = null;
        PayClickListener viewModelPayListener = null;
        CancelClickListener viewModelCancelListener = null;
        // GONE while the visible flag is set, else VISIBLE
        int contentVisibility = 0;
        // VISIBLE while the visible flag is set, else GONE
        int progressVisibility = 0;
        // VISIBLE while statusVisible is set, else GONE.
        int containerVisibility = 0;
        String valueTitleIs = null;
        String valueSubtitleIs = null;
        String valueLabelIs = null;
        String valueHintIs = null;
        String valueButtonTextIs = null;
        SupportViewModel viewModel = homeCardModel;

        // 0x1ff covers all nine bits, so nothing is read when no bit is set.
        if (((dirtyFlags) & (0x1ffl)) != 0) {

            // 0x110 means the model changed or everything was invalidated. The listeners are
            // created once and re-pointed here. With a null model the local listeners stay null,
            // and the block further down detaches them.
            if (((dirtyFlags) & (0x110l)) != (0) && viewModel != null) {
                if (mActionListener == null) {
                    mActionListener = new ActionClickListener();
                }
                viewModelActionListener = mActionListener.setViewModel(viewModel);
                if (mSupportListener == null) {
                    mSupportListener = new SupportClickListener();
                }
                viewModelSupportListener = mSupportListener.setViewModel(viewModel);
                if (mHelpListener == null) {
                    mHelpListener = new HelpClickListener();
                }
                viewModelHelpListener = mHelpListener.setViewModel(viewModel);
                if (mCloseListener == null) {
                    mCloseListener = new CloseClickListener();
                }
                viewModelCloseListener = mCloseListener.setViewModel(viewModel);
                if (mPayListener == null) {
                    mPayListener = new PayClickListener();
                }
                viewModelPayListener = mPayListener.setViewModel(viewModel);
                if (mCancelListener == null) {
                    mCancelListener = new CancelClickListener();
                }
                viewModelCancelListener = mCancelListener.setViewModel(viewModel);
            }
            // Example: with loading true, the content views get GONE and both progress bars get
            // VISIBLE; with loading false the opposite applies.
            if (((dirtyFlags) & (0x111l)) != (0)) {
                // Read ViewModel value
                ObservableBoolean valueFlag = null;
                if (viewModel != null) {
                    valueFlag = viewModel.loading;
                }
                // Replaces what slot 0 observes, so a new model's loading flag reports back
                // through onChangeVisibleFlag and the old one is no longer watched.
                updateRegistration(0, valueFlag);
                boolean flagDataBindingSafeUnbox = false;
                if (valueFlag != null) {
                    flagDataBindingSafeUnbox = valueFlag.get();
                }
                if ((dirtyFlags & (0x111l)) != (0)) {
                    if (flagDataBindingSafeUnbox) {
                        dirtyFlags |= (0x400l);
                        dirtyFlags |= (0x4000l);
                    } else{
                        dirtyFlags |= (0x200l);
                        dirtyFlags |= (0x2000l);
                    }
                }
                contentVisibility = ((flagDataBindingSafeUnbox) ? (View.GONE) : (View.VISIBLE));
                progressVisibility = ((flagDataBindingSafeUnbox) ? (View.VISIBLE) : (View.GONE));
            }
            // statusMessage feeds titleView.
            if (((dirtyFlags) & (0x150l)) != (0)) {
                // Read ViewModel value
                ObservableField<String> valueHint = null;
                if (viewModel != null) {
                    valueHint = viewModel.statusMessage;
                }
                updateRegistration(6, valueHint);
                if (valueHint != null) {
                    valueHintIs = valueHint.get();
                }
            }
            // phoneButtonText feeds mSupportTitle.
            if (((dirtyFlags) & (0x114l)) != (0)) {
                // Read ViewModel value
                ObservableField<String> valueSubtitle = null;
                if (viewModel != null) {
                    valueSubtitle = viewModel.phoneButtonText;
                }
                updateRegistration(2, valueSubtitle);
                if (valueSubtitle != null) {
                    valueSubtitleIs = valueSubtitle.get();
                }
            }
            // aboutButtonText feeds mCloseButton.
            if (((dirtyFlags) & (0x112l)) != (0)) {
                // Read ViewModel value
                ObservableField<String> valueTitle = null;
                if (viewModel != null) {
                    valueTitle = viewModel.aboutButtonText;
                }
                updateRegistration(1, valueTitle);
                if (valueTitle != null) {
                    valueTitleIs = valueTitle.get();
                }
            }
            // faqButtonText feeds mHelpButton.
            if (((dirtyFlags) & (0x118l)) != (0)) {
                // Read ViewModel value
                ObservableField<String> valueLabel = null;
                if (viewModel != null) {
                    valueLabel = viewModel.faqButtonText;
                }
                updateRegistration(3, valueLabel);
                if (valueLabel != null) {
                    valueLabelIs = valueLabel.get();
                }
            }
            // statusVisible drives containerLayout alone, independent of loading.
            if (((dirtyFlags) & (0x130l)) != (0)) {
                // Read ViewModel value
                ObservableBoolean valueEnabledFlag = null;
                if (viewModel != null) {
                    valueEnabledFlag = viewModel.statusVisible;
                }
                updateRegistration(5, valueEnabledFlag);
                boolean flagDataBindingSafeUnbox0 = false;
                if (valueEnabledFlag != null) {
                    flagDataBindingSafeUnbox0 = valueEnabledFlag.get();
                }
                if ((dirtyFlags & (0x130l)) != (0)) {
                    if (flagDataBindingSafeUnbox0) {
                        dirtyFlags |= (0x1000l);
                    } else{
                        dirtyFlags |= (0x800l);
                    }
                }
                containerVisibility = ((flagDataBindingSafeUnbox0) ? (View.VISIBLE) : (View.GONE));
            }
            // emailButtonText feeds mPayButton.
            if (((dirtyFlags) & (0x190l)) != (0)) {
                // Read ViewModel value
                ObservableField<String> valueButtonText = null;
                if (viewModel != null) {
                    valueButtonText = viewModel.emailButtonText;
                }
                updateRegistration(7, valueButtonText);
                if (valueButtonText != null) {
                    valueButtonTextIs = valueButtonText.get();
                }
            }
        }
        // Each write is guarded by the same mask as its read, so a view is only written with a
        // value that was computed in this pass. The root itself is hidden while loading.
        if (((dirtyFlags) & (0x111l)) != (0)) {
            this.mRoot.setVisibility(contentVisibility);
            this.mPayButton.setVisibility(contentVisibility);
            this.mCloseButton.setVisibility(contentVisibility);
            this.mProgress.setVisibility(progressVisibility);
            this.mHelpLayout.setVisibility(contentVisibility);
            this.mBottomProgress.setVisibility(progressVisibility);
            this.firstButton.setVisibility(contentVisibility);
            this.thirdButton.setVisibility(contentVisibility);
        }
        // firstButton shares the dial listener with mSupportTitle, and thirdButton shares the FAQ
        // listener with mHelpButton.
        if (((dirtyFlags) & (0x110l)) != (0)) {
            this.mSupportTitle.setOnClickListener(viewModelSupportListener);
            this.mPayButton.setOnClickListener(viewModelPayListener);
            this.mSupportFab.setOnClickListener(viewModelActionListener);
            this.mCloseButton.setOnClickListener(viewModelCloseListener);
            this.mHelpButton.setOnClickListener(viewModelHelpListener);
            this.firstButton.setOnClickListener(viewModelSupportListener);
            this.secondButton.setOnClickListener(viewModelCancelListener);
            this.thirdButton.setOnClickListener(viewModelHelpListener);
        }
        if (((dirtyFlags) & (0x114l)) != (0)) {
            TextViewBindingAdapter.setText((this.mSupportTitle), valueSubtitleIs);
        }
        if (((dirtyFlags) & (0x190l)) != (0)) {
            TextViewBindingAdapter.setText((this.mPayButton), valueButtonTextIs);
        }
        if (((dirtyFlags) & (0x112l)) != (0)) {
            TextViewBindingAdapter.setText((this.mCloseButton), valueTitleIs);
        }
        if (((dirtyFlags) & (0x118l)) != (0)) {
            TextViewBindingAdapter.setText((this.mHelpButton), valueLabelIs);
        }
        if (((dirtyFlags) & (0x130l)) != (0)) {
            this.containerLayout.setVisibility(containerVisibility);
        }
        if (((dirtyFlags) & (0x150l)) != (0)) {
            TextViewBindingAdapter.setText((this.titleView), valueHintIs);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;

    /**
     * No included bindings exist, so only this binding's own bits count.
     */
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
    public void invalidateAll() {
        // Bit 0x100 hits every mask in executeBindings, so every value is re-read and every view
        // is rewritten.
        synchronized(this) {
            mDirtyFlags = 0x100l;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each cast relies on that slot
        // holding the type registered in executeBindings or setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModel((SupportViewModel) object, fieldId);
            case 5 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeButtonText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 13 is accepted; any other id returns false.
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public SupportStatusBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills 16 slots, enough for the highest index, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SupportStatusBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // variableCount 8 matches registration slots 0 to 7. Indexes 0, 10, 3, 6, 1, 15 and 2
        // become the superclass's views in this order.
        super(bindingComponent, root, 8
            , (BlurView) bindings[0]
            , (Button) bindings[10]
            , (Button) bindings[3]
            , (Button) bindings[6]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[15]
            , (TextView) bindings[2]
        );
        this.mRoot = (LinearLayout) bindings[11];
        // Each setTag(null) clears the binding tag that mapBindings used to locate the view.
        this.mRoot.setTag(null);
        this.mSupportTitle = (TextView) bindings[12];
        this.mSupportTitle.setTag(null);
        this.mPayButton = (Button) bindings[13];
        this.mPayButton.setTag(null);
        this.mSupportFab = (FloatingActionButton) bindings[14];
        this.mSupportFab.setTag(null);
        this.mCloseButton = (Button) bindings[4];
        this.mCloseButton.setTag(null);
        this.mProgress = (ProgressBar) bindings[5];
        this.mProgress.setTag(null);
        this.mHelpLayout = (LinearLayout) bindings[7];
        this.mHelpLayout.setTag(null);
        this.mHelpButton = (TextView) bindings[8];
        this.mHelpButton.setTag(null);
        this.mBottomProgress = (ProgressBar) bindings[9];
        this.mBottomProgress.setTag(null);
        this.blurView.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);

        // Stores this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);

        // Narrows the all-ones initial flags to 0x100 and requests the first full pass.
        invalidateAll();
    }

}
