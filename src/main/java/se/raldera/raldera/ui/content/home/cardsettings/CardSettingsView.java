/*
 * Card settings screen that shows four rows (abroad, codeless, online and Quick Balance) through a
 * data-bound layout and implements the contract the presenter drives. Each row's on/off state
 * lives only in the views: setup methods activate text views and swap a check-circle icon, and the
 * status getters read that state back, so the presenter's toggles invert whatever is displayed.
 * The card passed to the constructor is handed to the presenter on request and released when the
 * view leaves the window.
 */
package se.raldera.raldera.ui.content.home.cardsettings;

import android.content.Context;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.HomeBindingBase;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class CardSettingsView extends BaseView<HomeBindingBase, CardSettingsPresenter> implements CardSettingsViewContract {

    private static String TAG = CardSettingsView.class.getSimpleName();
    private PersonalCodeFavorite card;

    public CardSettingsView(Context context, PersonalCodeFavorite card) {
        super(context);
        this.card = card;
    }

    @Override
    public void openCardSettings() {
        // Asking for card settings navigates back.
        navigationHelper.navigateBack();
    }

    @Override
    public boolean getAbroadPaymentStatus() {
        // True only when the abroad row is visible and its subtitle activated; a row that was
        // never set up reads false, and the codeless and online getters follow the same rule.
        return binding.rowContainer.getVisibility() == VISIBLE && binding.cardSubtitle.isActivated();
    }

    @Override
    public PersonalCodeFavorite getCard() {
        return card;
    }

    @Override
    public boolean getCodelessPaymentStatus() {
        return binding.cardFooter.getVisibility() == VISIBLE && binding.cardValue.isActivated();
    }

    @Override
    public boolean getOnlinePaymentStatus() {
        return binding.rowLayout.getVisibility() == VISIBLE && binding.rowSubtitle.isActivated();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getComponent().inject(this);
        initBinding(R.layout.content_card_settings,null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeAllViews();
        card = null;
    }

    @Override
    public void setupAbroadPaymentViewWithState(boolean isEnabled) {
        // Making the row visible is what lets getAbroadPaymentStatus report true; the codeless and
        // online setup methods do the same for their rows.
        binding.rowContainer.setVisibility(VISIBLE);
        binding.topImage.setImageResource(selectIconResource(isEnabled));
        binding.cardSubtitle.setActivated(isEnabled);
        binding.cardTitle.setActivated(isEnabled);
    }

    @Override
    public void setupCodelessPaymentViewWithState(boolean isEnabled) {
        binding.cardFooter.setVisibility(VISIBLE);
        binding.cardIcon.setImageResource(selectIconResource(isEnabled));
        binding.cardValue.setActivated(isEnabled);
        binding.cardLabel.setActivated(isEnabled);
    }

    @Override
    public void setupOnlinePaymentViewWithState(boolean isEnabled) {
        binding.rowLayout.setVisibility(VISIBLE);
        binding.topIcon.setImageResource(selectIconResource(isEnabled));
        binding.rowSubtitle.setActivated(isEnabled);
        binding.rowSubtitleOther.setActivated(isEnabled);
    }

    @Override
    public void setupQuickBalanceCellViewWithState(boolean isEnabled) {
        // Unlike the other three rows, the Quick Balance cell's visibility is not changed here.
        binding.bottomIcon.setImageResource(selectIconResource(isEnabled));
        binding.bottomSubtitle.setActivated(isEnabled);
        binding.rowValue.setActivated(isEnabled);
        binding.bottomTitle.setActivated(isEnabled);
    }

    private int selectIconResource(boolean active) {
        // Maps the on/off state to the active or inactive check-circle drawable used by every row.
        return active ? R.drawable.check_circle_active : R.drawable.check_circle_inactive;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void initView() {}
}
