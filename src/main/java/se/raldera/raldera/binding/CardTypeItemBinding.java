/*
 * Binds one card-type row: the label shows the formatted card type of a PersonalCodeFavorite, and
 * a tap on the row goes to a SettingsPresenter together with that favorite. setCardType and
 * setViewModel store their variable, set a dirty bit and request a rebind. executeBindings
 * refreshes the label and attaches the click listener only on a full invalidation. The click path
 * reads the presenter and favorite at tap time, so swapping the presenter needs no rebind.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.callback.click.ItemClickListener;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenter;
import se.raldera.raldera.connectivity.CardViewUtils;

/**
 * Acts as its own ItemClickCallback, so the ItemClickListener built in the constructor calls
 * onItemClick here.
 */
public class CardTypeItemBinding extends SettingItemBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the arrow icon is found by id, into slot 3; slots 0 to 2 hold the tagged root, row and
     * label.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_settings_arrow_icon, 3);
    }
    private final LinearLayout mRoot;
    private final android.widget.RelativeLayout mRowLayout;

    /**
     * Bits: 0x1 presenter, 0x2 card type, 0x4 full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mRowClickListener;


    public CardTypeItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private CardTypeItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One registration slot, used for the presenter in setViewModel.
        super(component, root, 1
                , (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[2]);
        this.label.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mRowLayout = (android.widget.RelativeLayout) bindings[1];
        this.mRowLayout.setTag(null);
        setRootTag(root);
        // Created once. The 1 is a source id, and onItemClick does not read it.
        mRowClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is in both masks of executeBindings, so the label and the click listener are
                // both set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the presenter registered in setViewModel; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SettingsPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SettingsPresenter ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 13 is the presenter and 2 the card type; any other id returns false.
            if (13 == variableId) {
                setViewModel((SettingsPresenter) variable);
            }
        else if (2 == variableId) {
                setCardType((PersonalCodeFavorite) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalCodeFavorite settingModel = mSettingModel;
        java.lang.String settingModelCardTypeAsString = null;
        java.lang.String formattedCardType = null;

        // 0x6 means a card type change or full invalidation; a presenter change alone (0x1) leaves
        // the label as it is.
        if ((dirtyFlags & 0x6L) != 0) {
                if (settingModel != null) {
                    // read SettingModel.cardTypeAsString
                    settingModelCardTypeAsString = settingModel.getCardTypeAsString();
                }


                // A missing card type passes null to formatCardTypeName.
                formattedCardType = CardViewUtils.formatCardTypeName(settingModelCardTypeAsString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.label, formattedCardType);
        }
        // The listener is the same instance every time, so attaching it once per full invalidation
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRowLayout.setOnClickListener(mRowClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        SettingsPresenter cardTypes = mModel;
        boolean cardTypesJavaLangObjectNull = false;
        // settingModel
        PersonalCodeFavorite settingModel = mSettingModel;

        // A tap before setViewModel, or after it was set to null, does nothing; the favorite is
        // passed on even when null.
        cardTypesJavaLangObjectNull = (cardTypes) != (null);
        if (cardTypesJavaLangObjectNull) {
            cardTypes.onCardClicked(callbackArg_0, settingModel);
        }
    }

    /**
     * The favorite is not registered as an observable, so edits inside the same object do not
     * rebind; only calling this again does.
     */
    public void setCardType(PersonalCodeFavorite CardType) {
        this.mSettingModel = CardType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(SettingsPresenter ViewModel) {
        // Registers slot 0 on the presenter so its BR._all notifications reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
