/*
 * Binds a UserAgreementPresenter to the user agreement layout. The presenter's eulaText
 * ObservableField fills the agreement text. Its eulaLoaded ObservableBoolean enables the continue
 * button and hides the progress bar once it is true. Three click listeners send the continue
 * button, image button and floating button to the presenter's accept, scroll-to-end and decline
 * handlers. The dirty bits are 0x1 for the presenter, 0x2 for eulaText, 0x4 for eulaLoaded and 0x8
 * for a full invalidate. Each part of executeBindings masks its own bit together with 0x1 and 0x8,
 * so only the affected views are touched.
 */
package se.raldera.raldera.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementPresenter;

public class StartGuideContentBinding2 extends StartGuideBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag: the scroll view at index 6 and the logo at
     * index 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreement_scroll_view, 6);
        sViewsWithIds.put(R.id.not_registered_d_logo, 7);
    }

    private final RelativeLayout mboundView0;
    private final ProgressBar mboundView1;
    private final TextView mboundView2;
    private final ImageButton mboundView4;
    private final FloatingActionButton mboundView5;
    /**
     * Each listener is created on the first bind that has a presenter, then reused and re-pointed
     * at the current presenter on later binds.
     */
    private StartGuideContentBinding2.ThirdClickListener mViewModelIBottomAndVT;
    private StartGuideContentBinding2.FirstClickListener mViewModelICloseAppAndVT;
    private StartGuideContentBinding2.SecondClickListener mViewModelIOnCustomerServiceAndVT;
    // dirty flag
    private long mDirtyFlags = -1;

    public StartGuideContentBinding2(DataBindingComponent bindingComponent, View root) {
        // 8 slots: indices 0 to 5 are tagged views (root, progress bar, text, continue button,
        // image button, floating button), and 6 and 7 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StartGuideContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observer slots: 0 for the presenter, 1 for eulaText and 2 for eulaLoaded.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        // Only views indexed by binding tag are cleared; the scroll view and logo are left as they
        // are.
        this.continueButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (FloatingActionButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit, and every mask below (0x9, 0xb, 0xd) includes
                // it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id handled; any other id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((UserAgreementPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(UserAgreementPresenter ViewModel) {
        // Slot 0 requires an observable presenter. Bit 0x1 refreshes every part, including
        // re-reading and re-registering both observables.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((UserAgreementPresenter) object, fieldId);
            case 1 :
                // Slots 1 and 2 are only filled by the updateRegistration calls in executeBindings
                // with these exact fields, so the casts match what is stored.
                return onViewModelText((androidx.databinding.ObservableField<Spanned>) object, fieldId);
            case 2 :
                return onViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(UserAgreementPresenter object, int fieldId) {
        // fieldId 0 means the whole object changed. Single-property changes on the presenter are
        // ignored, because its two observables are watched directly in slots 1 and 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelText(androidx.databinding.ObservableField<Spanned> ViewModelText, int fieldId) {
        // Each ObservableField.set notifies with fieldId 0, so a new agreement text sets 0x2 and
        // reruns only the text part.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // Likewise, each eulaLoaded change sets 0x4, and only the button-enabled and progress-bar
        // part reruns.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that notifications during the bind queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned viewModelTextGet = null;
        int viewModelEnableAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        androidx.databinding.ObservableField<Spanned> viewModelText = null;
        boolean viewModelEnableGet = false;
        UserAgreementPresenter viewModel = this.viewModel;
        StartGuideContentBinding2.ThirdClickListener viewModelIBottomAndVT = null;
        StartGuideContentBinding2.FirstClickListener viewModelICloseAppAndVT = null;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        StartGuideContentBinding2.SecondClickListener viewModelIOnCustomerServiceAndVT = null;

        // 0xf covers all four bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: an eulaLoaded change alone gives 0x4. Both 0x4 & 0x9 and 0x4 & 0xb are
            // zero, so only the 0xd part runs and the listeners and text stay as they are.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // reuse one instance per click listener
                        if (mViewModelIBottomAndVT == null) {
                            mViewModelIBottomAndVT = new StartGuideContentBinding2.ThirdClickListener();
                        }
                        // With a null presenter none of this runs and all three local listeners
                        // stay null, so all three views lose their click handlers.
                        viewModelIBottomAndVT = mViewModelIBottomAndVT.setValue(viewModel);
                        if (mViewModelICloseAppAndVT == null) {
                            mViewModelICloseAppAndVT = new StartGuideContentBinding2.FirstClickListener();
                        }
                        viewModelICloseAppAndVT = mViewModelICloseAppAndVT.setValue(viewModel);
                        if (mViewModelIOnCustomerServiceAndVT == null) {
                            mViewModelIOnCustomerServiceAndVT = new StartGuideContentBinding2.SecondClickListener();
                        }
                        viewModelIOnCustomerServiceAndVT = mViewModelIOnCustomerServiceAndVT.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {


                    // read viewModel::eulaText
                    viewModelText = null;
                    if (viewModel != null) {
                        // A public field, read again on each pass, so the registration below
                        // follows any replacement ObservableField.
                        viewModelText = viewModel.eulaText;
                    }
                    // A null argument unregisters slot 1, so eulaText changes stop arriving when
                    // the presenter or the field is null.
                    updateRegistration(1, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelTextGet = viewModelText.get();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    // read viewModel::eulaLoaded
                    viewModelEnable = null;
                    if (viewModel != null) {
                        viewModelEnable = viewModel.eulaLoaded;
                    }
                    // The same rule applies to slot 2 and eulaLoaded.
                    updateRegistration(2, viewModelEnable);


                    // A missing presenter or field reads as false, which leaves the button
                    // disabled and the progress bar visible.
                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableGet = viewModelEnable.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.enable.get() ? View.GONE : View.VISIBLE
                    viewModelEnableAndroidViewViewGONEAndroidViewViewVISIBLE = ((viewModelEnableGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: eulaLoaded true gives an enabled continue button and a GONE progress bar;
            // false gives a disabled button and a VISIBLE progress bar.
            this.continueButton.setEnabled(viewModelEnableGet);
            this.mboundView1.setVisibility(viewModelEnableAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Mapping: continue button to onAcceptClick, image button to onScrollToEndClick,
            // floating button to onDeclineClick. The listener class numbering does not
            // follow the view order.
            this.continueButton.setOnClickListener(viewModelICloseAppAndVT);
            this.mboundView4.setOnClickListener(viewModelIBottomAndVT);
            this.mboundView5.setOnClickListener(viewModelIOnCustomerServiceAndVT);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A null text, from a missing presenter, field or value, clears the agreement text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTextGet);
        }
    }
    // Listener Stub Implementations
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private UserAgreementPresenter value;
        /**
         * Returns null for a null presenter, so the view is given no listener rather than one
         * without a target.
         */
        public SecondClickListener setValue(UserAgreementPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a non-null presenter; setValue only hands out this listener in that case.
            this.value.onDeclineClick(arg0); 
        }
    }
    /**
     * Forwards a click to onAcceptClick. Like the other listeners, it is set on a view only
     * while it holds a presenter.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private UserAgreementPresenter value;
        public FirstClickListener setValue(UserAgreementPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAcceptClick(arg0); 
        }
    }

    /**
     * Forwards a click to onScrollToEndClick. The instance is reused and re-pointed on each
     * rebind.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private UserAgreementPresenter value;
        public ThirdClickListener setValue(UserAgreementPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onScrollToEndClick(arg0); 
        }
    }
}
