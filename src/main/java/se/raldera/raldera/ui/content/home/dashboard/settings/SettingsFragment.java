/*
 * Settings screen view that shows Bluetooth and location state, the customer's card list and
 * navigation entries, driven by the SettingsPresenter held in viewModel. On attach it injects
 * dependencies, inflates content_settings, refreshes device state on supported versions and hands
 * the header views to CardViewUtils for private customers. The presenter calls back through
 * SettingsView: its click handlers route to the open* methods here, which push content onto
 * navigationHelper or start system activities, and its broadcast receiver calls
 * updateBluetoothState and updateLocationState. Detaching removes all child views.
 */
package se.raldera.raldera.ui.content.home.dashboard.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayList;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.HomeSettingsBinding;
import se.raldera.raldera.binding.SettingItemBinding;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.cardcell.ChangePinFragment;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.home.logout.LogoutFragment;
import se.raldera.raldera.connectivity.CardViewUtils;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.VersionCheck;

public class SettingsFragment extends BaseView<HomeSettingsBinding, SettingsPresenter>
        implements SettingsView {
    public static String TAG = SettingsFragment.class.getSimpleName();

    public SettingsFragment(Context context) {
        super(context);
    }

    /**
     * Inflates one row per card with no parent, so layout params from the row's root are not
     * applied until it is added to listBody. A null card or a null viewModel skips the row, so
     * nothing is added for it.
     */
    private void addCardView(PersonalCodeFavorite info){
        if(info != null){
            ViewDataBinding binding = SettingItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
            if(viewModel != null) {
                // data binding variable ids of the presenter and the card
                binding.setVariable(13, viewModel);
                binding.setVariable(2, info);

                // Rows are appended without clearing listBody, so each setCustomerCards call adds
                // to the rows already there.
                this.binding.listBody.addView(binding.getRoot());
            }
        }
    }

    @Override
    public void openAbout() {

        navigationHelper.addContent(new LogoutFragment(getActivity()));
    }

    @Override
    public void openLicenses() {

        Intent intent = new Intent(getContext(), OssLicensesMenuActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void openCardDetails(PersonalCodeFavorite info) {
        navigationHelper.addContent(new CardSettingsView(getActivity(), info));
    }

    @Override
    public void openSettingsPage() {

        navigationHelper.addContent(new ChangePinFragment(getActivity()));
    }

    @Override
    public void disableActions() {
        // Both tap targets are made unclickable before navigating back, so they ignore further
        // taps.
        binding.emptyView.setClickable(false);
        binding.listFooter.setClickable(false);
        navigationHelper.navigateBack();
    }

    @Override
    public void updateBluetoothState() {

        // Returns early if any of the four views is missing, leaving the previous state on screen.
        if (binding.toggle == null || binding.hintView == null || binding.thumbView == null || binding.valueView == null) {
            return;
        }

        boolean isEnabled = DeviceStateUtils.isBluetoothEnabled();
        int stateId = isEnabled ? R.string.settings_state_on : R.string.settings_state_off;
        int iconId;
        // The switch position is only synced on supported versions; on other versions
        // setBluetoothSwitchLoadingState keeps the toggle hidden.
        if (VersionCheck.isSupportedVersion())
            binding.toggle.setChecked(isEnabled);

        binding.hintView.setActivated(isEnabled);
        binding.valueView.setActivated(isEnabled);

        binding.valueView.setText(stateId);
        iconId = isEnabled ? R.drawable.ic_bluetooth_on_green : R.drawable.ic_bluetooth_off_dark_green;
        binding.thumbView.setImageResource(iconId);
    }

    @Override
    public void showBluetoothError() {

        DialogUtils.createSimpleDialog(getContext(), R.string.settings_bluetooth_error_title, R.string.settings_bluetooth_error_message);
    }

    @Override
    public void updateLocationState() {

        if (binding.totalView == null || binding.summaryView == null || binding.bottomIcon == null)
            return;

        boolean isEnabled = DeviceStateUtils.isLocationEnabled(getContext());
        int stateId;
        int iconId;

        binding.totalView.setActivated(isEnabled);
        binding.summaryView.setActivated(isEnabled);
        stateId = isEnabled ? R.string.settings_state_on : R.string.settings_state_off;
        iconId = isEnabled ? R.drawable.ic_location_on_green : R.drawable.ic_location_off_dark_green;

        binding.summaryView.setText(stateId);
        binding.bottomIcon.setImageResource(iconId);
        // The badge is shown only while location is off; for example isEnabled false gives VISIBLE
        // and true gives GONE.
        binding.badgeView.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        binding.badgeView.setActivated(isEnabled);
    }

    @Override
    public void openLocationSettings() {

        // Opens the system location settings; a provider change made there fires the
        // PROVIDERS_CHANGED broadcast the presenter listens for, which calls updateLocationState.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getContext().startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return "inställningar";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Injection runs before initBinding and before viewModel is read below, so the members
        // they use are set first.
        getComponent().inject(this);

        initBinding(R.layout.content_settings, null);

        applyBlur(binding.blurView);

        // check bluetooth and location states
        if (VersionCheck.isSupportedVersion()) {
            updateBluetoothState();
            updateLocationState();
        }

        // privateCustomerState starts true in the presenter and is updated asynchronously, so this
        // reads whatever value it holds at attach time.
        if (viewModel.privateCustomerState.get()) {

            CardViewUtils.showWhenLaidOut(binding.iconView, binding.tertiaryText, binding.primaryText, binding.secondaryText, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes every child view of this view group, including the card rows inside listBody.
        removeAllViews();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setBluetoothSwitchLoadingState(boolean isLoading) {

        if (binding.toggle == null || binding.progressBar == null)
            return;

        // On unsupported versions the switch stays hidden whatever isLoading is.
        if (!VersionCheck.isSupportedVersion()) {
            binding.toggle.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            return;
        }

        // INVISIBLE keeps the toggle's layout space while the progress bar is shown.
        binding.toggle.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomerCards(ArrayList<PersonalCodeFavorite> cards) {

        // Runs for an empty list or one whose first entry is non-null; a list starting with null
        // is ignored. Example: [] hides the three list views, while [a, b] adds two rows and shows
        // them.
        if(cards.isEmpty() || cards.get(0) != null){
            for(PersonalCodeFavorite card : cards){
                addCardView(card);
            }

            binding.emptyLayout.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
            binding.divider.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
            binding.listBody.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

}
