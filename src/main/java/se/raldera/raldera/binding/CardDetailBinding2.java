/*
 * Binds a CardItem to four text views in a row: the day of month of its date, its short month, its
 * title and its amount. Setting the card model registers observers on the item and on its date,
 * title and amount fields, and a change from any of them sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock, reads only the values
 * whose bits are set, and writes just the matching views. Bit 0x10 comes from invalidateAll and
 * makes every view refresh.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.joda.time.LocalDate;
import org.joda.time.field.AbstractReadableInstantFieldProperty;

import se.raldera.raldera.BR;
import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.card.CardItem;

/**
 * The views and mCardModel are inherited from CardTransactionItemBinding and filled through the
 * super constructor.
 */
public class CardDetailBinding2 extends CardTransactionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id instead of by binding tag land in slots 5, 6 and 7 of the bindings array;
     * slots 0 to 4 hold the tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.raldera_card_detail_body, 5);
        sViewsWithIds.put(R.id.relativeLayout, 6);
        sViewsWithIds.put(R.id.raldera_transaction_item_date_frame, 7);
    }

    /**
     * Bits: 0x1 date field, 0x2 title field, 0x4 card model, 0x8 amount field, 0x10 full
     * invalidation. The constructor's invalidateAll replaces the initial -1 with 0x10, which every
     * mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;


    public CardDetailBinding2(DataBindingComponent component, View root) {
        // mapBindings walks the view tree under root and fills an 8-slot array with the tagged
        // views and the three id-mapped ones.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private CardDetailBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots used by updateRegistration: 0 date,
        // 1 title, 2 card item, 3 amount.
        super(component, root, 4
                , (android.widget.RelativeLayout) bindings[5], (android.widget.RelativeLayout) bindings[0],
                (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[7],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1],
                (se.raldera.raldera.ui.custom.FitSingleLineTextView) bindings[4],
                (android.widget.RelativeLayout) bindings[6]);
        // Clears the tags that mapBindings used to locate these views.
        this.logoContainer.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.cardNumberText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is flagged and executeBindings has not yet handled it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, since 0x10 alone already selects every view update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and each slot sets its own dirty
        // bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDate((ObservableField<LocalDate>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((CardItem) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CardItem ViewModel, int fieldId) {
        // Only a BR._all notification marks the item dirty; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(ObservableField<LocalDate> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 12 is the card model's variable id; any other id returns false so the caller knows
            // nothing was set.
            if (12 == variableId) {
                setCardModel((CardItem) variable);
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
            // Copying and clearing under the lock means a change arriving during binding sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDayOfMonth = null;
        java.lang.String viewModelShortMonth = null;
        java.lang.String viewModelTitle = null;
        CardItem viewModel = mCardModel;
        java.lang.String viewModelSubtitle = null;

        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x15 is the date field, the card model or full invalidation. Example: a new date
                // value sets only 0x1, so only this block and dateText run.
                if ((dirtyFlags & 0x15L) != 0) {
                        ObservableField<LocalDate> viewModelDate = null;
                        if (viewModel != null) {
                            // read ViewModel.date
                            viewModelDate = viewModel.date;
                        }
                        // Moves slot 0 to the date field of the item now bound, or clears it when
                        // there is none.
                        updateRegistration(0, viewModelDate);

                        LocalDate viewModelDateValue = null;
                        if (viewModelDate != null) {
                            // read ViewModel.date.get()
                            viewModelDateValue = viewModelDate.get();
                        }

                        AbstractReadableInstantFieldProperty viewModelDateDayOfMonth = null;
                        if (viewModelDateValue != null) {
                            // read ViewModel.date.get().dayOfMonth
                            viewModelDateDayOfMonth = viewModelDateValue.dayOfMonth();
                        }


                        // A null anywhere along item, date field and date value leaves the day
                        // text null.
                        if (viewModelDateDayOfMonth != null) {
                            // read ViewModel.date.get().dayOfMonth.asString
                            viewModelDayOfMonth = viewModelDateDayOfMonth.getAsString();
                        }
                }
                // The short month comes from a plain getter with no observable, so it refreshes
                // only on a card model change or full invalidation.
                if ((dirtyFlags & 0x14L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.shortMonth
                            viewModelShortMonth = viewModel.getShortMonth();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        ObservableField<String> viewModelTitleField = null;
                        if (viewModel != null) {
                            // read ViewModel.title
                            viewModelTitleField = viewModel.title;
                        }
                        updateRegistration(1, viewModelTitleField);

                        if (viewModelTitleField != null) {
                            // read ViewModel.title.get()
                            viewModelTitle = viewModelTitleField.get();
                        }
                }
                // 0x1c is the amount field, the card model or full invalidation; the value read
                // here from viewModel.amount is what amountText shows.
                if ((dirtyFlags & 0x1cL) != 0) {
                        ObservableField<String> viewModelSubtitleField = null;
                        if (viewModel != null) {
                            // read ViewModel.subtitle
                            viewModelSubtitleField = viewModel.amount;
                        }
                        updateRegistration(3, viewModelSubtitleField);

                        if (viewModelSubtitleField != null) {
                            // read ViewModel.subtitle.get()
                            viewModelSubtitle = viewModelSubtitleField.get();
                        }
                }
        }
        // Each view update uses the same mask as the read that produced its value, so a view is
        // never set from a default left by a skipped read.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.amountText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDayOfMonth);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.cardNumberText, viewModelShortMonth);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }

    @Override
    public void setCardModel(CardItem CardModel) {
        // Registers slot 2 on the new item before storing it, so BR._all changes on the item set
        // bit 0x4.
        updateRegistration(2, CardModel);
        this.mCardModel = CardModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces that variable 12 changed; requestRebind then schedules executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
}
