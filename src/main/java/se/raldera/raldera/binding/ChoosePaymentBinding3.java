/*
 * Binds a PaymentPresenter to the payment-choice layout: its observable fields drive the text and
 * visibility of several views, and five click listeners forward taps to presenter callbacks.
 * setViewModel and the change callbacks of the observed fields set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and updates only
 * the views whose mask matches. The raldera_toolbar and raldera_invoice layouts are included as
 * contained bindings that are invalidated, checked for pending work and executed together with
 * this one. The constructor ends with invalidateAll so that the first pass binds everything.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenter;
import se.raldera.raldera.ui.custom.FitSingleLineTextView;

/**
 * Extends HomeItemBinding, whose fields (cardFront, overlayLayout, rowBinding, itemBinding,
 * itemModel and the others) receive the views that the private constructor passes up.
 */
public class ChoosePaymentBinding3 extends HomeItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    /**
     * Each click listener is created on the first bind that has a non-null presenter and is then
     * reused; later binds only swap its presenter reference.
     */
    private PrimaryClickListener mPrimaryClickListener;
    private QuaternaryClickListener mQuaternaryClickListener;
    private InfoClickListener mInfoClickListener;
    private TertiaryClickListener mTertiaryClickListener;
    private SecondaryClickListener mSecondaryClickListener;
    // One bit per observed field; 0x100 marks a full rebind
    private long mDirtyFlags = -1L;

    /**
     * The views in slots 0, 5 and 7 are held here rather than in the superclass; of these,
     * headerText and footerText only have their visibility bound.
     */
    private final LinearLayout rootLayout2;
    private final TextView footerText;
    private final TextView headerText;

    static {
        // Included layouts and views without binding expressions
        INCLUDES = new ViewDataBinding.IncludedLayouts(33);
        // The toolbar layout is included inside the root view (slot 0) and its binding lands in
        // slot 11; the invoice layout sits inside view slot 8 and lands in slot 12. The
        // constructor casts these two slots to ToolbarBinding and PaymentSummaryBinding.
        INCLUDES.setIncludes(0, new String[] { "raldera_toolbar" }, new int[] {
                11 }, new int[] { R.layout.raldera_toolbar });
        INCLUDES.setIncludes(8, new String[] { "raldera_invoice" }, new int[] {
                12 }, new int[] { R.layout.raldera_invoice });
        // The views listed here carry no binding tag, so mapBindings finds them by resource id and
        // stores each in the given slot (13 to 32); most are only handed to the superclass.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.home_main_content_frame, 13);
        SPARSE_VIEW_IDS.put(R.id.home_user_name_frame, 14);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_card_container_title, 15);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_card_container, 16);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_store_image, 17);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_store_header, 18);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_store_description, 19);
        SPARSE_VIEW_IDS.put(R.id.scan_image1, 20);
        SPARSE_VIEW_IDS.put(R.id.scan_image2, 21);
        SPARSE_VIEW_IDS.put(R.id.scan_image3, 22);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_online_image, 23);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_online_header, 24);
        SPARSE_VIEW_IDS.put(R.id.guideline, 25);
        SPARSE_VIEW_IDS.put(R.id.barrier, 26);
        SPARSE_VIEW_IDS.put(R.id.tips_text, 27);
        SPARSE_VIEW_IDS.put(R.id.choose_payment_footer, 28);
        SPARSE_VIEW_IDS.put(R.id.invoice_list_label, 29);
        SPARSE_VIEW_IDS.put(R.id.raldera_invoice_list_item_caret, 30);
        SPARSE_VIEW_IDS.put(R.id.invoice_button_title, 31);
        SPARSE_VIEW_IDS.put(R.id.show_invoice_accounts_button_footer, 32);
    }

    public ChoosePaymentBinding3(DataBindingComponent bindingComponent,
                                 View view) {
        // mapBindings walks the inflated view tree once and fills a 33-slot array, indexed as set
        // up in the static block, which the private constructor then casts into typed views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 33, INCLUDES, SPARSE_VIEW_IDS));
    }
    private ChoosePaymentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 sizes the table of observed-object slots, which must cover local field ids 0 to 7
        // as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 8
                , (Barrier) bindings[26]
                , (ConstraintLayout) bindings[16]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[28]
                , (CardView) bindings[6]
                , (CardView) bindings[4]
                , (TextView) bindings[24]
                , (AppCompatImageView) bindings[23]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (AppCompatImageView) bindings[17]
                , (Guideline) bindings[25]
                , (LinearLayout) bindings[13]
                , (FrameLayout) bindings[1]
                , (TextView) bindings[2]
                , (ToolbarBinding) bindings[11]
                , (FitSingleLineTextView) bindings[3]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[31]
                , (TextView) bindings[29]
                , (ImageView) bindings[30]
                , (TextView) bindings[9]
                , (ImageView) bindings[20]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (CardView) bindings[10]
                , (TextView) bindings[32]
                , (PaymentSummaryBinding) bindings[12]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[27]
        );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views; once the views are mapped the markers are no longer needed.
        cardFront.setTag(null);
        cardBack.setTag(null);
        overlayLayout.setTag(null);
        labelView.setTag(null);
        // Registering the included binding as contained lets it follow this binding's lifecycle
        // and rebind scheduling.
        setContainedBinding(rowBinding);
        fitTextView.setTag(null);
        rootLayout2 = (LinearLayout) bindings[0];
        rootLayout2.setTag(null);
        headerText = (TextView) bindings[5];
        headerText.setTag(null);
        footerText = (TextView) bindings[7];
        footerText.setTag(null);
        countView.setTag(null);
        highlightCard.setTag(null);
        setContainedBinding(itemBinding);
        extraLayout.setTag(null);
        // setRootTag stores this binding on the root view so that it can be looked up from the
        // view later.
        setRootTag(root);
        // Marks every binding dirty and schedules the first pass; without this call no view would
        // be bound until some field changed.
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, the notification that the whole observed
     * object changed; any other id returns false and requests no rebind. No section of
     * executeBindings tests 0x20, so this bit only keeps mDirtyFlags non-zero until the next pass
     * clears it.
     */
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            // This lock is the same one executeBindings takes, so a change that arrives during a
            // pass is either in that pass's snapshot or kept for the next pass, never lost.
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * As with onChangeToolbar, the bit 0x40 lies outside every mask that executeBindings tests.
     */
    private boolean onChangeInvoice(PaymentSummaryBinding Invoice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A whole-presenter notification sets 0x1, which every section mask in executeBindings
     * includes, so every value derived from the presenter is read again.
     */
    private boolean onChangeViewModel(PaymentPresenter ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLowBalanceWarning(ObservableBoolean LowBalanceWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeInfoVisible(ObservableBoolean InfoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCustomerName(ObservableField<String> CustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeStatusMessage(ObservableField<String> StatusMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: statusVisible.set(false) notifies slot 1 with fieldId 0 and sets 0x2. In
     * executeBindings, 0x2 matches 0x19f and 0x103 but none of 0x105, 0x109, 0x111 or 0x181, so
     * only overlayLayout's visibility is recomputed, now to GONE.
     */
    private boolean onChangeStatusVisible(ObservableBoolean StatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the rebind that requestRebind schedules. Each block is guarded by a mask that
     * combines 0x100 (full rebind), 0x1 (new presenter) and the bit of the one field it reads, so
     * a single field change rereads only that field.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a notification arriving while
        // views are being updated sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int visibilityCard = 0;
        ObservableField<String> title = null;
        String titleText = null;
        PaymentPresenter viewModel = itemModel;
        int visibilityAccounts = 0;
        ObservableField<String> label = null;
        String labelText = null;
        QuaternaryClickListener androidViewViewOnClickListenerAndroidViewView = null;
        SecondaryClickListener androidViewViewOnClickListenerAndroidViewView1 = null;
        ObservableBoolean extraVisible = null;
        PrimaryClickListener androidViewViewOnClickListenerAndroidViewView2 = null;
        ObservableBoolean accountsVisible = null;
        int visibilityExtra = 0;
        InfoClickListener androidViewViewOnClickListenerAndroidViewView3 = null;
        TertiaryClickListener androidViewViewOnClickListenerAndroidViewView4 = null;
        ObservableBoolean cardVisible = null;

        // 0x19f is the union of all the section masks below; it leaves out 0x20 and 0x40, so a
        // toolbar or invoice change on its own skips every read.
        if ((dirtyFlags & 0x19fL) != 0) {
            if ((dirtyFlags & 0x103L) != 0) {
                // With a null presenter the field is null, updateRegistration drops the old
                // observation in slot 1, and the visibility falls back to GONE.
                accountsVisible = viewModel != null ? viewModel.statusVisible : null;
                updateRegistration(1, accountsVisible);
                boolean AccountsVisibleViewModelStatusVisibleJavaLangObjectNull = false;
                AccountsVisibleViewModelStatusVisibleJavaLangObjectNull = (accountsVisible != null ? accountsVisible.get() : false);
                if((dirtyFlags & 0x103L) != 0) {
                    if(AccountsVisibleViewModelStatusVisibleJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                visibilityAccounts = AccountsVisibleViewModelStatusVisibleJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x105L) != 0) {
                cardVisible = viewModel != null ? viewModel.lowBalanceWarning : null;
                updateRegistration(2, cardVisible);
                boolean CardVisibleViewModelLowBalanceWarningJavaLangObjectNull = false;
                CardVisibleViewModelLowBalanceWarningJavaLangObjectNull = (cardVisible != null ? cardVisible.get() : false);
                if((dirtyFlags & 0x105L) != 0) {
                    if(CardVisibleViewModelLowBalanceWarningJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                visibilityCard = CardVisibleViewModelLowBalanceWarningJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            // Listeners are created and pointed at the presenter only when one is set; with a null
            // presenter the locals stay null, and the setOnClickListener calls below remove any
            // old listeners.
            if ((dirtyFlags & 0x101L) != 0) {
                if(viewModel != null) {
                        if(mPrimaryClickListener == null) {
                            mPrimaryClickListener = new PrimaryClickListener();
                        }
                        androidViewViewOnClickListenerAndroidViewView2 = mPrimaryClickListener.setViewModel(viewModel);
                        if(mQuaternaryClickListener == null) {
                            mQuaternaryClickListener = new QuaternaryClickListener();
                        }
                        androidViewViewOnClickListenerAndroidViewView = mQuaternaryClickListener.setViewModel(viewModel);
                        if(mInfoClickListener == null) {
                            mInfoClickListener = new InfoClickListener();
                        }
                        androidViewViewOnClickListenerAndroidViewView3 = mInfoClickListener.setViewModel(viewModel);
                        if(mTertiaryClickListener == null) {
                            mTertiaryClickListener = new TertiaryClickListener();
                        }
                        androidViewViewOnClickListenerAndroidViewView4 = mTertiaryClickListener.setViewModel(viewModel);
                        if(mSecondaryClickListener == null) {
                            mSecondaryClickListener = new SecondaryClickListener();
                        }
                        androidViewViewOnClickListenerAndroidViewView1 = mSecondaryClickListener.setViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                label = viewModel != null ? viewModel.statusMessage : null;
                updateRegistration(3, label);
                labelText = label != null ? label.get() : null;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                extraVisible = viewModel != null ? viewModel.infoVisible : null;
                updateRegistration(4, extraVisible);
                boolean ExtraVisibleViewModelInfoVisibleJavaLangObjectNull = false;
                ExtraVisibleViewModelInfoVisibleJavaLangObjectNull = (extraVisible != null ? extraVisible.get() : false);
                if((dirtyFlags & 0x111L) != 0) {
                    if(ExtraVisibleViewModelInfoVisibleJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // This flag works the other way round from the others: infoVisible true hides
                // headerText (GONE), and false shows it.
                visibilityExtra = ExtraVisibleViewModelInfoVisibleJavaLangObjectNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x181L) != 0) {
                title = viewModel != null ? viewModel.customerName : null;
                updateRegistration(7, title);
                // A null customerName gives null text, which clears fitTextView.
                titleText = title != null ? title.get() : null;
            }
        }
        // The click targets do not follow the listener names: cardFront gets the quaternary
        // callback, cardBack the primary, overlayLayout the info one, countView the secondary and
        // highlightCard the tertiary. rowBinding receives the presenter only when it is replaced
        // or on a full rebind.
        if ((dirtyFlags & 0x101L) != 0) {
            cardFront.setOnClickListener(androidViewViewOnClickListenerAndroidViewView);
            cardBack.setOnClickListener(androidViewViewOnClickListenerAndroidViewView2);
            overlayLayout.setOnClickListener(androidViewViewOnClickListenerAndroidViewView3);
            rowBinding.setToolbarModel(viewModel);
            countView.setOnClickListener(androidViewViewOnClickListenerAndroidViewView1);
            highlightCard.setOnClickListener(androidViewViewOnClickListenerAndroidViewView4);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.overlayLayout.setVisibility(visibilityAccounts);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(labelView, labelText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(fitTextView, titleText);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            headerText.setVisibility(visibilityExtra);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            footerText.setVisibility(visibilityCard);
        }
        // The included bindings run on every pass, after this binding's own views, so rowBinding
        // already sees the presenter it was given above in the same pass.
        ViewDataBinding.executeBindingsOn(rowBinding);
        ViewDataBinding.executeBindingsOn(itemBinding);
    }
    /**
     * Reports pending work if this binding or either included binding still has dirty flags; this
     * binding's own flags are read under the same lock its writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rowBinding.hasPendingBindings()) {
            return true;
        }
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x100 rather than ORing it in, which drops the individual bits, since 0x100 alone
     * already satisfies every mask in executeBindings; the included bindings are invalidated too
     * before a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        rowBinding.invalidateAll();
        itemBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change notification by the slot it was registered in: 0 is the presenter, 1
     * statusVisible, 2 lowBalanceWarning, 3 statusMessage, 4 infoVisible, 5 the toolbar binding, 6
     * the invoice binding and 7 customerName; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PaymentPresenter) object, fieldId);
            case 1 :
                return onChangeStatusVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLowBalanceWarning((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeStatusMessage((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeInfoVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 6 :
                return onChangeInvoice((PaymentSummaryBinding) object, fieldId);
            case 7 :
                return onChangeCustomerName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only variable id 13, the same id that setViewModel announces with
     * notifyPropertyChanged; any other id returns false so the caller knows the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((PaymentPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registering in slot 0 first moves observation from any old presenter to the new one, or
     * clears it for null; setting 0x1 then makes the next pass reread every presenter field and
     * reattach the listeners.
     */
    public void setViewModel(PaymentPresenter ViewModel) {
        updateRegistration(0, ViewModel);
        this.itemModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 13 changed, before the rebind is
        // requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Each listener class holds one presenter and forwards clicks to one callback. setViewModel
     * returns null for a null presenter, so the caller installs no listener whose onClick would
     * run without one.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        private PaymentPresenter viewModel;
        public PrimaryClickListener setViewModel(PaymentPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onPrimaryClicked(arg0);
        }
    }
    /**
     * Has the same shape as PrimaryClickListener but forwards to onSecondaryClicked; it is
     * installed on countView.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        private PaymentPresenter viewModel;
        public SecondaryClickListener setViewModel(PaymentPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onSecondaryClicked(arg0);
        }
    }
    /**
     * Forwards clicks to attachView on the stored presenter, which opens the info view.
     */
    public static class InfoClickListener implements View.OnClickListener {
        private PaymentPresenter viewModel;
        /**
         * Installed on overlayLayout, which executeBindings shows only while statusVisible is
         * true; a GONE view receives no clicks.
         */
        public InfoClickListener setViewModel(PaymentPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.attachView(arg0);
        }
    }
    /**
     * Forwards to onTertiaryClicked and is installed on highlightCard.
     */
    public static class TertiaryClickListener implements View.OnClickListener {
        private PaymentPresenter viewModel;
        public TertiaryClickListener setViewModel(PaymentPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onTertiaryClicked(arg0);
        }
    }
    /**
     * Forwards to onQuaternaryClicked and is installed on cardFront.
     */
    public static class QuaternaryClickListener implements View.OnClickListener {
        private PaymentPresenter viewModel;
        public QuaternaryClickListener setViewModel(PaymentPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onQuaternaryClicked(arg0);
        }
    }
}
