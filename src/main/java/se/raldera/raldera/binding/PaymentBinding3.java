/*
 * Binds a CustomerTypePresenter to a customer-type screen with two buttons and an icon. The
 * primary button calls onPrivateClicked, the secondary button calls onCompanyClicked, and the icon
 * shows one of two drawables chosen by the presenter's privateAccount ObservableBoolean. The
 * presenter is registered as local field 0 and privateAccount as local field 1, and a change in
 * either sets a bit in mDirtyFlags and requests a rebind. executeBindings re-reads the flag and
 * icon on any dirty bit, but rebuilds listeners only for the presenter or invalidate bits.
 */
package se.raldera.raldera.binding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter;

public class PaymentBinding3 extends PaymentBindingBase2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view used here carries a binding tag, so mapBindings needs no id lookups.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView iconView;
    // listeners
    private PrimaryClickListener primaryClickListener;
    private SecondaryClickListener secondaryClickListener;

    public PaymentBinding3(DataBindingComponent bindingComponent, View root) {
        // 4 slots: blur view 0, icon 1, secondary button 2, primary button 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the presenter in slot 0 and privateAccount in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (eightbitlab.com.blurview.BlurView) bindings[0]
            , (android.widget.Button) bindings[2]
            );
        this.primaryButton.setTag(null);
        this.blurView.setTag(null);
        this.secondaryButton.setTag(null);
        // The icon is kept private in this class because the base class has no field for it.
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit 0x4 lies inside both the 0x5 and 0x7 masks, so it refreshes
                // the icon and the listeners.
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
        // 13 is the id this binding accepts for its presenter. Any other id returns false.
        if (13 == variableId) {
            setPaymentModel((se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 for the presenter and 1 for
        // privateAccount.
        switch (localFieldId) {
            case 0 :
                return onChangePaymentModel((se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter) object, fieldId);
            case 1 :
                return onChangePrivateFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentModel(se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter PaymentModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 on the presenter sets bit 0x1. Other ids return false.
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePrivateFlag(androidx.databinding.ObservableBoolean PrivateFlag, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 on privateAccount sets bit 0x2, which later refreshes the icon but
            // not the listeners.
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
        se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter paymentModel = this.paymentModel;
        boolean paymentModelPrivateFlagGet = false;
        android.graphics.drawable.Drawable iconViewPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connectPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connect = null;
        androidx.databinding.ObservableBoolean paymentModelPrivateFlag = null;
        PrimaryClickListener paymentModelOnPrivateClickedAndroidViewViewAndroidOnClickListenerImpl = null;
        SecondaryClickListener paymentModelOnCompanyClickedAndroidViewViewAndroidOnClickListenerImpl = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The presenter's privateAccount field is read directly, not through a getter.
                if (paymentModel != null) {
                    // read PaymentModel.privateFlag
                    paymentModelPrivateFlag = paymentModel.privateAccount;
                }
            // Re-registers slot 1 on each pass, so a replaced ObservableBoolean is tracked. It
            // receives null when the presenter is null.
            updateRegistration(1, paymentModelPrivateFlag);

                // A null presenter or null flag leaves the value false, which selects img_connect.
                if (paymentModelPrivateFlag != null) {
                    // read PaymentModel.privateFlag.get()
                    paymentModelPrivateFlagGet = paymentModelPrivateFlag.get();
                }
                // Records the true or false outcome as bits 0x10 or 0x8 from the flag mapping, on
                // the local copy only.
                if((dirtyFlags & 0x7L) != 0) {
                    if(paymentModelPrivateFlagGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                        // read PaymentModelPrivateFlagGet ? @drawable/img_connect_private : @drawable/img_connect
                        iconViewPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connectPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connect = ((paymentModelPrivateFlagGet) ? (AppCompatResources.getDrawable(iconView.getContext(), R.drawable.img_connect_private)) : (AppCompatResources.getDrawable(iconView.getContext(), R.drawable.img_connect)));
            // For example, privateAccount.set(true) sets only 0x2, and 0x2 & 0x5 is 0, so the
            // listeners are kept while the icon switches to img_connect_private.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (paymentModel != null) {
                        // read (PaymentModel::onPrivateClicked)::AndroidViewViewOnClickListenerImpl
                        paymentModelOnPrivateClickedAndroidViewViewAndroidOnClickListenerImpl = ((primaryClickListener == null) ? (primaryClickListener = new PrimaryClickListener()) : primaryClickListener).setModel(paymentModel);
                        // read (PaymentModel::onCompanyClicked)::AndroidViewViewOnClickListenerImpl
                        paymentModelOnCompanyClickedAndroidViewViewAndroidOnClickListenerImpl = ((secondaryClickListener == null) ? (secondaryClickListener = new SecondaryClickListener()) : secondaryClickListener).setModel(paymentModel);
                    }
            }
        }
        // A null presenter installs null listeners, which removes both click handlers.
        if ((dirtyFlags & 0x5L) != 0) {
            this.primaryButton.setOnClickListener(paymentModelOnPrivateClickedAndroidViewViewAndroidOnClickListenerImpl);
            this.secondaryButton.setOnClickListener(paymentModelOnCompanyClickedAndroidViewViewAndroidOnClickListenerImpl);
        }
        // Runs on any dirty bit, so every flag change re-applies the chosen drawable.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connectPrivateAndroidAppAppCompatResourcesGetDrawableIconViewGetContextR_drawableImg_connect);
        }
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private CustomerTypePresenter value;
        /**
         * Returns null for a null presenter, so no listener is installed that could call through a
         * null reference.
         */
        public PrimaryClickListener setModel(CustomerTypePresenter value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set whenever this listener is installed, because setModel returns this only
            // for a non-null presenter.
            this.value.onPrivateClicked(arg0); 
        }
    }
    /**
     * Same shape as PrimaryClickListener, but it forwards clicks to onCompanyClicked for the
     * secondary button.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private CustomerTypePresenter value;
        public SecondaryClickListener setModel(CustomerTypePresenter value){
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCompanyClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PaymentModel
        flag 1 (0x2L): PaymentModel.privateFlag
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): PaymentModelPrivateFlagGet false
        flag 4 (0x10L): PaymentModelPrivateFlagGet true
    flag mapping end*/
    public void setPaymentModel(se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter PaymentModel) {
        // Registers the presenter as slot 0 before storing it, so its property changes reach
        // onChangePaymentModel.
        updateRegistration(0, PaymentModel);
        this.paymentModel = PaymentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
