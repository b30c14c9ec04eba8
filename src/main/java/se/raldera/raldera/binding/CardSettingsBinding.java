/*
 * Binds a card settings screen's views to a CardSettingsPresenter: six observable presenter fields
 * drive icon, progress and title views, and five click listeners forward taps to presenter
 * methods. Changes arrive through onFieldChange, which routes a registration slot to an onChange
 * method that sets one bit in mDirtyFlags; setPresenter and invalidateAll set bits the same way
 * and then request a rebind. executeBindings takes and clears the bits under the object lock,
 * rereads only the presenter fields whose bits are set, and pushes the results into the views held
 * here and in the base class. After construction, every read and write of the dirty mask happens
 * inside synchronized(this).
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsPresenter;

public class CardSettingsBinding extends HomeBindingBase {
    
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Held here rather than in the base class; it receives the floating-button listener, which
     * forwards to the presenter's onCardSettingsClick.
     */
    @NonNull
    private final FloatingActionButton floatingButton;
    /**
     * Shows the presenter's cardType text, taken from bindings slot 1 and rewritten when bit 0x40,
     * 0x01 or 0x80 is dirty.
     */
    @NonNull
    private final TextView titleText;
    
    // listeners
    @Nullable
    private OnQuickBalanceClickListenerImpl quickBalanceClickListener;
    /**
     * Each listener is created lazily in executeBindings the first time it is needed, then reused
     * and rebound to the current presenter through setValue, so swapping presenters allocates
     * nothing new; this one is attached to cardFrame.
     */
    @Nullable
    private OnCodelessClickListenerImpl codelessClickListener;
    /**
     * Attached to cardLayout.
     */
    @Nullable
    private OnOnlineClickListenerImpl onlineClickListener;
    /**
     * Attached to floatingButton.
     */
    @Nullable
    private OnFloatingButtonClickListenerImpl floatingButtonClickListener;
    /**
     * Attached to topLayout.
     */
    @Nullable
    private OnAbroadClickListenerImpl abroadClickListener;
    
    // bit 0: presenter, bits 1-6: its observable fields, bit 7: invalidate all
    private long mDirtyFlags = -1L;
    
    // initializer
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that have no binding expressions to their slots in the bindings
     * array, 16 to 29; slots 0 to 15 hold the root, the title, the bound views and the floating
     * button unpacked in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_quick_balance_frame, 16);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_quick_balance_title, 17);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_quick_balance_first_paragraph, 18);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_quick_balance_second_paragraph, 19);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_dynamic_content_frame, 20);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_codeless_payment_frame, 21);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_codeless_payment_title, 22);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_codeless_payment_paragraph, 23);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_payment_abroad_frame, 24);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_abroad_payment_title, 25);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_abroad_payment_paragraph, 26);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_online_payment_frame, 27);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_online_payment_title, 28);
        sViewsWithIds.put(se.raldera.raldera.R.id.card_settings_online_payment_paragraph, 29);
    }
    
    /**
     * mapBindings walks the root view and fills a 30-slot array that the private constructor
     * unpacks; sIncludes is null, so no included layouts are bound.
     */
    public CardSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    
    /**
     * Only a whole-object notification (fieldId 0) marks bit 0x01; notifications for a single
     * presenter property return false, so no rebind is requested for them.
     */
    private boolean onChangePresenter(CardSettingsPresenter Presenter, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000001L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 callback: marks bit 0x02 so the next pass recomputes topImage and cardProgress
     * visibility; returning true asks for a rebind.
     */
    private boolean onChangePresenterAbroadLoading(ObservableBoolean PresenterAbroadLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000002L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 callback: marks bit 0x40, which refreshes only titleText.
     */
    private boolean onChangePresenterCardType(ObservableField<String> PresenterCardType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000040L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 callback: marks bit 0x20, which refreshes bottomIcon and bottomProgress.
     */
    private boolean onChangePresenterQuickBalanceLoading(ObservableBoolean PresenterQuickBalanceLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000020L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 callback: marks bit 0x08, which refreshes cardIcon and cardSecondProgress.
     */
    private boolean onChangePresenterCodelessLoading(ObservableBoolean PresenterCodelessLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000008L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 callback: marks bit 0x04, which refreshes rowProgress alone.
     */
    private boolean onChangePresenterSettingsLoading(ObservableBoolean PresenterSettingsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000004L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 callback: marks bit 0x10, which refreshes topIcon and rowSecondProgress.
     */
    private boolean onChangePresenterOnlineLoading(ObservableBoolean PresenterOnlineLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x000000010L;
                    return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear in one locked step: a field change that lands during the pass sets a
        // fresh bit and earns another pass, instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // homeModel is read once, so every branch of this pass sees the same presenter even if it
        // is replaced during the pass.
        CardSettingsPresenter bean = homeModel;
        String presenterCardTypeGet = null;
        // Starts at 0 (VISIBLE) because the quick-balance else branch below never assigns it; in
        // that case the value is not applied, so the default only satisfies definite assignment.
        int quickBalanceIconVisibility = 0;
        OnQuickBalanceClickListenerImpl presenterOnQuickBalanceClick;
        OnCodelessClickListenerImpl presenterOnCodelessClick;
        OnOnlineClickListenerImpl presenterOnOnlineClick;
        OnFloatingButtonClickListenerImpl presenterOnFloatingButtonClick;
        OnAbroadClickListenerImpl presenterOnAbroadClick;
        int abroadIconVisibility;
        int abroadProgressVisibility;
        int codelessIconVisibility;
        int onlineIconVisibility;
        int quickBalanceProgressVisibility;
        int settingsProgressVisibility;
        int onlineProgressVisibility;
        int codelessProgressVisibility;
        
        // 0xff covers bits 0 to 7, every tracked bit; if none is set nothing is read, and the
        // defaults in the else branch are never applied because every view check below tests a
        // subset of these bits.
        if ((dirtyFlags & 0x0000000ffL) != 0L) {
            // Listeners depend only on the presenter, so they are rebuilt on bit 0x01 or 0x80;
            // with a null presenter they become null, which detaches the clicks further down.
            if ((dirtyFlags & 0x000000081L) != 0L && bean != null) {
                // read presenter::onQuickBalanceClick
                presenterOnQuickBalanceClick = (((quickBalanceClickListener == null) ? (quickBalanceClickListener = new OnQuickBalanceClickListenerImpl()) : (quickBalanceClickListener)).setValue(bean));
                // read presenter::onCodelessClick
                presenterOnCodelessClick = (((codelessClickListener == null) ? (codelessClickListener = new OnCodelessClickListenerImpl()) : (codelessClickListener)).setValue(bean));
                // read presenter::onOnlineClick
                presenterOnOnlineClick = (((onlineClickListener == null) ? (onlineClickListener = new OnOnlineClickListenerImpl()) : (onlineClickListener)).setValue(bean));
                // read presenter::onFloatingButtonClick
                presenterOnFloatingButtonClick = (((floatingButtonClickListener == null) ? (floatingButtonClickListener = new OnFloatingButtonClickListenerImpl()) : (floatingButtonClickListener)).setValue(bean));
                // read presenter::onAbroadClick
                presenterOnAbroadClick = (((abroadClickListener == null) ? (abroadClickListener = new OnAbroadClickListenerImpl()) : (abroadClickListener)).setValue(bean));
            } else {
                presenterOnQuickBalanceClick = null;
                presenterOnCodelessClick = null;
                presenterOnOnlineClick = null;
                presenterOnFloatingButtonClick = null;
                presenterOnAbroadClick = null;
            }
            
            // Example: if only abroadLoading fired, dirtyFlags is 0x02; 0x02 & 0x81 is 0, so
            // listeners are skipped, but 0x02 & 0x83 is nonzero, so this block rereads the flag
            // and only topImage and cardProgress are rewritten.
            if ((dirtyFlags & 0x000000083L) != 0L) {
                // read presenter.abroadLoading
                ObservableBoolean presenterAbroadLoading = (bean != null) ? bean.abroadLoading : null;
                // Slot 1 is re-registered against the current presenter's field on each pass, so
                // after a presenter swap changes to the old field are no longer routed to this
                // binding.
                updateRegistration(1, presenterAbroadLoading);
                // A missing presenter or field reads as false, meaning not loading: icon shown,
                // spinner hidden.
                boolean abroadLoadingGet = (presenterAbroadLoading != null) ? presenterAbroadLoading.get() : false;
                if ((dirtyFlags & 0x000000083L) != 0L) {
                    if (abroadLoadingGet) {
                            dirtyFlags |= 0x000000200L;
                            dirtyFlags |= 0x000020000L;
                    }
                    else {
                            dirtyFlags |= 0x000000100L;
                            dirtyFlags |= 0x000010000L;
                    }
                }
                // Icon and spinner trade places with INVISIBLE rather than GONE, so both keep
                // their space and the row does not shift while loading.
                abroadIconVisibility = ((abroadLoadingGet) ? (View.INVISIBLE) : (View.VISIBLE));
                abroadProgressVisibility = ((abroadLoadingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            } else {
                abroadProgressVisibility = 0;
                abroadIconVisibility = 0;
            }
            
            if ((dirtyFlags & 0x000000085L) != 0L) {
                // read presenter.settingsLoading
                ObservableBoolean presenterSettingsLoading = (bean != null) ? bean.settingsLoading : null;
                updateRegistration(2, presenterSettingsLoading);
                boolean settingsLoadingGet = (presenterSettingsLoading != null) ? presenterSettingsLoading.get() : false;
                if ((dirtyFlags & 0x000000085L) != 0L) {
                    if (settingsLoadingGet) {
                            dirtyFlags |= 0x000200000L;
                    }
                    else {
                            dirtyFlags |= 0x000100000L;
                    }
                }
                // The settings spinner uses GONE instead, so it takes no layout space when idle.
                settingsProgressVisibility = ((settingsLoadingGet) ? (View.VISIBLE) : (View.GONE));
            } else {
                settingsProgressVisibility = 0;
            }
            
            if ((dirtyFlags & 0x000000089L) != 0L) {
                // read presenter.codelessLoading
                ObservableBoolean presenterCodelessLoading = (bean != null) ? bean.codelessLoading : null;
                updateRegistration(3, presenterCodelessLoading);
                boolean codelessLoadingGet = (presenterCodelessLoading != null) ? presenterCodelessLoading.get() : false;
                if ((dirtyFlags & 0x000000089L) != 0L) {
                    if (codelessLoadingGet) {
                            dirtyFlags |= 0x000002000L;
                            dirtyFlags |= 0x000800000L;
                    }
                    else {
                            dirtyFlags |= 0x000001000L;
                            dirtyFlags |= 0x000400000L;
                    }
                }
                codelessIconVisibility = ((codelessLoadingGet) ? (View.INVISIBLE) : (View.VISIBLE));
                codelessProgressVisibility = ((codelessLoadingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            } else {
                codelessProgressVisibility = 0;
                codelessIconVisibility = 0;
            }
            
            if ((dirtyFlags & 0x000000091L) != 0L) {
                // read presenter.onlineLoading
                ObservableBoolean presenterOnlineLoading = (bean != null) ? bean.onlineLoading : null;
                updateRegistration(4, presenterOnlineLoading);
                boolean onlineLoadingGet = (presenterOnlineLoading != null) ? presenterOnlineLoading.get() : false;
                if ((dirtyFlags & 0x000000091L) != 0L) {
                    if (onlineLoadingGet) {
                            dirtyFlags |= 0x000000800L;
                            dirtyFlags |= 0x000008000L;
                    }
                    else {
                            dirtyFlags |= 0x000000400L;
                            dirtyFlags |= 0x000004000L;
                    }
                }
                onlineProgressVisibility = ((onlineLoadingGet) ? (View.VISIBLE) : (View.INVISIBLE));
                onlineIconVisibility = ((onlineLoadingGet) ? (View.INVISIBLE) : (View.VISIBLE));
            } else {
                onlineIconVisibility = 0;
                onlineProgressVisibility = 0;
            }
            
            // Mask 0x21 is the quick-balance bit 0x20 plus the presenter bit; 0x80 is included for
            // invalidateAll.
            if ((dirtyFlags & 0x0000000a1L) != 0L) {
                // read presenter.quickBalanceLoading
                ObservableBoolean presenterQuickBalanceLoading = (bean != null) ? bean.quickBalanceLoading : null;
                updateRegistration(5, presenterQuickBalanceLoading);
                boolean quickBalanceLoadingGet = (presenterQuickBalanceLoading != null) ? presenterQuickBalanceLoading.get() : false;
                if ((dirtyFlags & 0x0000000a1L) != 0L) {
                    if (quickBalanceLoadingGet) {
                            dirtyFlags |= 0x000080000L;
                            dirtyFlags |= 0x002000000L;
                    }
                    else {
                            dirtyFlags |= 0x000040000L;
                            dirtyFlags |= 0x001000000L;
                    }
                }
                quickBalanceIconVisibility = ((quickBalanceLoadingGet) ? (View.INVISIBLE) : (View.VISIBLE));
                quickBalanceProgressVisibility = ((quickBalanceLoadingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            } else {
                quickBalanceProgressVisibility = 0;
            }
            
            if ((dirtyFlags & 0x0000000c1L) != 0L) {
                // read presenter.cardType
                ObservableField<String> presenterCardType = (bean != null) ? bean.cardType : null;
                updateRegistration(6, presenterCardType);
                // If the presenter or its cardType is missing, presenterCardTypeGet stays null and
                // that null is what the title receives.
                if (presenterCardType != null) {
                    presenterCardTypeGet = presenterCardType.get();
                }
            }
        } else {
            presenterOnQuickBalanceClick = null;
            presenterOnCodelessClick = null;
            presenterOnOnlineClick = null;
            presenterOnFloatingButtonClick = null;
            presenterOnAbroadClick = null;
            presenterCardTypeGet = null;
            quickBalanceIconVisibility = 0;
            onlineProgressVisibility = 0;
            codelessIconVisibility = 0;
            abroadProgressVisibility = 0;
            abroadIconVisibility = 0;
            codelessProgressVisibility = 0;
            onlineIconVisibility = 0;
            settingsProgressVisibility = 0;
            quickBalanceProgressVisibility = 0;
        }
        
        // Each view group is written only when the same mask that computed its values matches, so
        // views whose fields did not change are left untouched.
        if ((dirtyFlags & 0x000000083L) != 0L) {
            this.topImage.setVisibility(abroadIconVisibility);
            this.cardProgress.setVisibility(abroadProgressVisibility);
        }
        if ((dirtyFlags & 0x000000081L) != 0L) {
            // Click routing: topLayout goes to abroad, cardLayout to online, cardFrame to
            // codeless, bottomFrame to quick balance, and the floating button to
            // onCardSettingsClick.
            this.topLayout.setOnClickListener(presenterOnAbroadClick);
            this.cardLayout.setOnClickListener(presenterOnOnlineClick);
            this.cardFrame.setOnClickListener(presenterOnCodelessClick);
            this.bottomFrame.setOnClickListener(presenterOnQuickBalanceClick);
            this.floatingButton.setOnClickListener(presenterOnFloatingButtonClick);
        }
        if ((dirtyFlags & 0x000000091L) != 0L) {
            this.topIcon.setVisibility(onlineIconVisibility);
            this.rowSecondProgress.setVisibility(onlineProgressVisibility);
        }
        if ((dirtyFlags & 0x000000089L) != 0L) {
            this.cardIcon.setVisibility(codelessIconVisibility);
            this.cardSecondProgress.setVisibility(codelessProgressVisibility);
        }
        if ((dirtyFlags & 0x000000085L) != 0L) {
            // Only rowProgress depends on settingsLoading; no icon is paired with it.
            this.rowProgress.setVisibility(settingsProgressVisibility);
        }
        if ((dirtyFlags & 0x0000000a1L) != 0L) {
            this.bottomIcon.setVisibility(quickBalanceIconVisibility);
            this.bottomProgress.setVisibility(quickBalanceProgressVisibility);
        }
        if ((dirtyFlags & 0x0000000c1L) != 0L) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.titleText, presenterCardTypeGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including bit 0x01 set by setPresenter before its rebind has run,
            // means the views lag behind the presenter.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x80 is in every mask executeBindings tests, so
                // this single bit forces every value to be recomputed and every view rewritten,
                // making the other bits redundant.
                mDirtyFlags = 0x000000080L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the presenter itself and 1 to
        // 6 are its observable fields; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((CardSettingsPresenter) object, fieldId);
            case 1 :
                return onChangePresenterAbroadLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresenterSettingsLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangePresenterCodelessLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePresenterOnlineLoading((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangePresenterQuickBalanceLoading((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePresenterCardType((ObservableField<String>) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // 13 is the variable id of the presenter
        if (13 == variableId) {
            setPresenter((CardSettingsPresenter) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Order matters: the presenter slot is re-registered before homeModel is replaced, bit 0x01
     * (present in every mask) marks all views stale, property 13 is announced to observers of this
     * binding, and only then is a rebind requested. A null presenter is allowed; the next pass
     * clears all listeners and puts every view in its not-loading state with a null title.
     */
    public void setPresenter(@Nullable CardSettingsPresenter Presenter) {
        updateRegistration(0, Presenter);
        this.homeModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x000000001L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    private CardSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up equals the number of registration slots, 0 to 6; the other arguments are
        // bindings slots cast to view types in the base constructor's parameter order.
        super(bindingComponent, root, 7, (ImageView) bindings[10], (RelativeLayout) bindings[9], (ImageView) bindings[13], (RelativeLayout) bindings[12],
                (TextView) bindings[26], (ProgressBar) bindings[11], (TextView) bindings[25], (LinearLayout) bindings[21], (ImageView) bindings[7],
                (RelativeLayout) bindings[6], (TextView) bindings[23], (ProgressBar) bindings[8], (TextView) bindings[22],
                (LinearLayout) bindings[20], (ProgressBar) bindings[5], (LinearLayout) bindings[27], (TextView) bindings[29],
                (ProgressBar) bindings[14], (TextView) bindings[28], (LinearLayout) bindings[24], (TextView) bindings[18],
                (LinearLayout) bindings[16], (ImageView) bindings[3], (RelativeLayout) bindings[2], (ProgressBar) bindings[4],
                (TextView) bindings[19], (TextView) bindings[17]);
        // Clearing each bound view's tag removes the marker mapBindings used to locate it, leaving
        // the tag free for other use.
        this.topImage.setTag(null);
        this.topLayout.setTag(null);
        this.topIcon.setTag(null);
        this.cardLayout.setTag(null);
        this.cardProgress.setTag(null);
        this.cardIcon.setTag(null);
        this.cardFrame.setTag(null);
        this.cardSecondProgress.setTag(null);
        this.rowProgress.setTag(null);
        this.rowSecondProgress.setTag(null);
        this.bottomIcon.setTag(null);
        this.bottomFrame.setTag(null);
        this.bottomProgress.setTag(null);
        // rootLayout is kept only so its tag can be cleared; it has no bindings of its own.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.floatingButton = (FloatingActionButton) bindings[15];
        this.floatingButton.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Replaces the initial all-ones mask with 0x80 and schedules the first full pass, so the
        // views are populated before any presenter is set.
        invalidateAll();
    }

    /**
     * Holds the presenter given to setValue and forwards each click to its onAbroadClick; setValue
     * returns null for a null presenter, so its result can go straight to setOnClickListener.
     */
    public static class OnAbroadClickListenerImpl implements View.OnClickListener {
        private CardSettingsPresenter value;

        public OnAbroadClickListenerImpl setValue(CardSettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // calls setValue with a non-null presenter.
            this.value.onAbroadClick(view);
        }
    }

    /**
     * Same shape as the other listeners, but the method it forwards to is onCardSettingsClick.
     */
    public static class OnFloatingButtonClickListenerImpl implements View.OnClickListener {
        private CardSettingsPresenter value;

        public OnFloatingButtonClickListenerImpl setValue(CardSettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCardSettingsClick(view);
        }
    }

    /**
     * Forwards clicks on cardLayout to onOnlineClick.
     */
    public static class OnOnlineClickListenerImpl implements View.OnClickListener {
        private CardSettingsPresenter value;

        public OnOnlineClickListenerImpl setValue(CardSettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onOnlineClick(view);
        }
    }

    /**
     * Forwards clicks on cardFrame to onCodelessClick.
     */
    public static class OnCodelessClickListenerImpl implements View.OnClickListener {
        private CardSettingsPresenter value;

        public OnCodelessClickListenerImpl setValue(CardSettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCodelessClick(view);
        }
    }

    /**
     * Forwards clicks on bottomFrame to onQuickBalanceClick.
     */
    public static class OnQuickBalanceClickListenerImpl implements View.OnClickListener {
        private CardSettingsPresenter value;

        public OnQuickBalanceClickListenerImpl setValue(CardSettingsPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onQuickBalanceClick(view);
        }
    }
}
