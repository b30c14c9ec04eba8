/*
 * Binds a LogoutViewModel to a logout screen. The model's customerName observable string becomes
 * the title, the action button calls onLogoutClick, and the floating action button calls
 * onCancelClick. Local field 0 observes the model and local field 1 observes its customerName
 * field. Field 1 is re-registered on every bind, so a replaced field object is tracked. A change
 * to either sets a bit in mDirtyFlags. executeBindings then rebuilds listeners only for the model
 * or invalidate bits, and re-reads the title on any bit.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.logout.LogoutViewModel;

public class LogoutBinding extends LogoutBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The two info views have ids but no expressions. Slots 4 and 5 reach the base class as
        // infoOneView and infoTwoView.
        sViewsWithIds.put(R.id.logout_info_one, 4);
        sViewsWithIds.put(R.id.logout_info_two, 5);
    }
    // views
    private final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    // listeners
    private ButtonClickListener buttonClickListener;
    /**
     * Listener objects are created on first use and reused on later binds. Only their model
     * reference changes.
     */
    private FabClickListener fabClickListener;

    public LogoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two registration slots used below: 0 for the model and 1
        // for customerName.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.titleView.setTag(null);
        this.blurView.setTag(null);
        this.actionButton.setTag(null);
        // Slot 3 is the floating action button. It is kept private here because the base class has
        // no field for it.
        this.fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3];
        this.fab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit 0x4 falls inside both the 0x5 and 0x7 masks, so a full
                // invalidate rebinds listeners and title alike.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id this binding accepts for its logout model. Any other id returns false.
        if (13 == variableId) {
            setHomeLogoutModel((se.raldera.raldera.ui.content.home.logout.LogoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the model and 1 for
        // customerName.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeLogoutModel((se.raldera.raldera.ui.content.home.logout.LogoutViewModel) object, fieldId);
            case 1 :
                return onChangeLogoutText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeLogoutModel(se.raldera.raldera.ui.content.home.logout.LogoutViewModel HomeLogoutModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the model dirty. Any other property id returns false and causes
            // no rebind.
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLogoutText(androidx.databinding.ObservableField<java.lang.String> LogoutText, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 on the customerName field sets bit 0x2. Other ids are ignored.
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String logoutTextGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> logoutText = null;
        se.raldera.raldera.ui.content.home.logout.LogoutViewModel homeLogoutModel = this.homeLogoutModel;
        ButtonClickListener homeLogoutModelOnLogoutClickAndroidViewViewAndroidOnClickListenerImpl = null;
        FabClickListener homeLogoutModelOnCancelClickAndroidViewViewAndroidOnClickListenerImpl = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // Listeners are rebuilt only for the model or invalidate bits. For example, a
            // customerName change sets only 0x2, and 0x2 & 0x5 is 0, so the listeners are kept and
            // only the title is refreshed.
            if ((dirtyFlags & 0x5L) != 0) {

                    // A null model leaves both listener locals null. The block below then installs
                    // null, which removes the click handlers.
                    if (homeLogoutModel != null) {
                        // read (HomeLogoutModel::onLogoutClick)::AndroidViewViewOnClickListenerImpl
                        homeLogoutModelOnLogoutClickAndroidViewViewAndroidOnClickListenerImpl = ((buttonClickListener == null) ? (buttonClickListener = new ButtonClickListener()) : buttonClickListener).setModel(homeLogoutModel);
                        // read (HomeLogoutModel::onCancelClick)::AndroidViewViewOnClickListenerImpl
                        homeLogoutModelOnCancelClickAndroidViewViewAndroidOnClickListenerImpl = ((fabClickListener == null) ? (fabClickListener = new FabClickListener()) : fabClickListener).setModel(homeLogoutModel);
                    }
            }

                    if (homeLogoutModel != null) {
                        // read HomeLogoutModel.customerName
                        logoutText = homeLogoutModel.getCustomerName();
                    }
                // Registers slot 1 on every pass, so a different ObservableField instance on the
                // model replaces the one observed before. It receives null when the model is null.
                updateRegistration(1, logoutText);


                    // A null field or null value leaves the title text null.
                    if (logoutText != null) {
                        // read HomeLogoutModel.customerName.get()
                        logoutTextGetValue = logoutText.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, logoutTextGetValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both buttons are updated together, so they always share the same model.
            this.actionButton.setOnClickListener(homeLogoutModelOnLogoutClickAndroidViewViewAndroidOnClickListenerImpl);
            this.fab.setOnClickListener(homeLogoutModelOnCancelClickAndroidViewViewAndroidOnClickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        private LogoutViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one that
         * would fail on click.
         */
        public ButtonClickListener setModel(LogoutViewModel value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set whenever this listener is installed, because setModel returns this only
            // for a non-null model.
            this.value.onLogoutClick(arg0); 
        }
    }
    /**
     * Same shape as ButtonClickListener, but it forwards clicks to onCancelClick for the floating
     * action button.
     */
    public static class FabClickListener implements android.view.View.OnClickListener{
        private LogoutViewModel value;
        public FabClickListener setModel(LogoutViewModel value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HomeLogoutModel
        flag 1 (0x2L): LogoutText
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    public void setHomeLogoutModel(se.raldera.raldera.ui.content.home.logout.LogoutViewModel HomeLogoutModel) {
        // Registers the model as slot 0 before storing it, so its property changes reach
        // onChangeHomeLogoutModel. The previous model in that slot is replaced.
        updateRegistration(0, HomeLogoutModel);
        this.homeLogoutModel = HomeLogoutModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 13 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
