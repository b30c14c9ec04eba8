/*
 * Login content of the start guide, implementing ContentView for its LoginPresenter. After a login
 * it makes the user set a PIN when none is enabled. It then either opens HomeActivity as a new
 * task or hands the customer name to StartGuideActivity. It also adds the agreement and commitment
 * screens, the QrCodeLoginPresenter and SupportView overlays, and feeds the agreement answer back
 * into the presenter's polling. Presenter state travels through a SavedState parcel.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import rx.Subscriber;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.StartGuideContentBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.SessionUtils;
import se.raldera.raldera.connectivity.ToolbarTinter;
import se.raldera.raldera.ui.container.ContainerManager;
import se.raldera.raldera.service.failure.ServiceError;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.content.startguide.content.bankid.QrCodeLoginPresenter;
import se.raldera.raldera.ui.security.SetPinFragment;

public class UserLoginViewContent extends BaseView<StartGuideContentBinding, LoginPresenter> implements ContentView {

    /**
     * Filled by UserLoginViewContentInjector and used for the agreement and commitment screens.
     * The inherited navigationHelper handles the PIN screen and overlays.
     */
    ContainerManager navigator;

    public static String TAG = UserLoginViewContent.class.getSimpleName();

    public UserLoginViewContent(Context context) {
        super(context);
    }

    public UserLoginViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void navigateToHome() {

        // rx.Observable.create runs its callback when subscribed, so the home screen opens only
        // once SetPinFragment subscribes to this observable.
        if (!AppPreferences.getInstance().isPinEnabled(getContext())) {
            rx.Observable observable = rx.Observable.create(this::onPinConfirmed);
            SetPinFragment setPin = new SetPinFragment(getContext(), true, observable);

            navigationHelper.addContent(setPin);
        } else {
            openHomeScreen();
        }

    }

    private void submitSocialSecurityNumber(String ssn) {
        // Receives the number entered in the dialog opened by hideContent.
        viewModel.startGoogleReviewLogin(ssn);
    }

    private void onLoginRequested(String customerName, Subscriber dataEvent) {
        if (getActivity() instanceof StartGuideActivity) {
            StartGuideActivity guide = (StartGuideActivity) getActivity();
            guide.onCustomerNameEntered(customerName);
        }
    }

    private void onPinConfirmed(Subscriber dataSentEvent) {
        openHomeScreen();
    }

    private void openHomeScreen() {
        // Starts from the PIN setting, but a TARGET_SET_PIN extra on the current intent wins. With
        // PIN enabled and the extra false, HomeActivity gets false.
        boolean targetSetPin = AppPreferences.getInstance().isPinEnabled(getContext());
        Intent intent = new Intent(getActivity(), HomeActivity.class);

        Activity activity = getActivity();

        if (activity != null) {
            Intent currentIntent = activity.getIntent();
            targetSetPin = currentIntent.getBooleanExtra("TARGET_SET_PIN", targetSetPin);
            intent.putExtra("TARGET_SET_PIN", targetSetPin);
        }

        // CLEAR_TASK with NEW_TASK empties the current task, so HomeActivity becomes its root.
        // Back then cannot return to the start guide, which is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showSpinner() {
        navigationHelper.showOverlay(new QrCodeLoginPresenter(getContext()));
    }

    @Override
    public void showMessage(String customerName) {

        // Same PIN gate as navigateToHome, but the callback hands the name to StartGuideActivity
        // instead of opening home. With PIN enabled, the name goes straight through, and only when
        // hosted by StartGuideActivity.
        if (!AppPreferences.getInstance().isPinEnabled(getContext())) {
            rx.Observable observable = rx.Observable.create(event -> onLoginRequested(customerName, event));
            SetPinFragment setPin = new SetPinFragment(getContext(), true, observable);

            navigationHelper.addContent(setPin);
        } else if (getActivity() instanceof StartGuideActivity) {
            StartGuideActivity guide = (StartGuideActivity) getActivity();
            guide.onCustomerNameEntered(customerName);
        }
    }

    @Override public void onViewClicked(View view) {
        navigationHelper.showOverlay(new SupportView(getActivity()));
    }

    @Override
    public void initView() {
        getComponent().inject(this);
        initBinding(R.layout.content_user_login, null);
        ToolbarTinter.tintToolbarIcons(binding.mToolbar, getContext());
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Runs every time the view becomes ready, dropping the presenter's earlier subscriptions.
        // Any poll must start after this.
        viewModel.clearSubscriptions();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keep the content scrolled to the top
        binding.mScrollView.scrollTo(0, 0);
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        // Any state not of type SavedState goes to the superclass unchanged and leaves the
        // presenter unrestored.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        viewModel.onRestoreState(savedState.viewState);
    }

    @Override public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        Bundle viewBundle = new Bundle();
        // The presenter writes into a fresh Bundle that is carried inside the parcel next to the
        // superclass state.
        viewModel.onSaveState(viewBundle);
        savedState.viewState = viewBundle;
        return savedState;
    }

    @Override public void showCustomerCommitment(CustomerCommitment commitment) {
        // Any commitment other than NOT_SET clears the session before the not-authenticated
        // screen is added.
        if (commitment != CustomerCommitment.NOT_SET) {
            SessionUtils.clearSession(getActivity());
        }
        // The keyboard is hidden before the commitment screen is added on top.
        DeviceStateUtils.hideKeyboard(getActivity());
        NotCustomerAuthenticatedPresenter presenter = new NotCustomerAuthenticatedPresenter(getActivity());
        presenter.setCustomerCommitment(commitment);
        navigator.addContent(presenter);
    }

    @Override public void showNotAuthenticated() {
        DeviceStateUtils.hideKeyboard(getActivity());
        UserAgreementContent userAgreement = new UserAgreementContent(getActivity());
        navigator.addContent(userAgreement);

        // On approval, login is marked in progress. The session poll restarts only when
        // eulaRequired was set, and the flag is cleared first so that branch runs once. On
        // refusal, an internal error is reported and login is cancelled as if the skip button were
        // pressed.
        userAgreement.setUserAgreementAcceptListener(new UserAgreementContent.UserAgreementAcceptListener() {
            @Override public void onAgreementAnswered(boolean approved) {
                if (approved) {
                    viewModel.loginInProgress.set(true);
                    if (viewModel.eulaRequired.get()) {
                        viewModel.eulaRequired.set(false);
                        viewModel.pollSessionIdentify();
                    }
                } else {
                    new ServiceError().reportInternalError(getActivity().getString(R.string.user_agreement_failed_to_accept_error_message));
                    viewModel.onCancelLoginClick(binding.mSkipButton);
                }
            }
        });
    }

    @Override
    public void hideContent() {
        // Asks for a social security number, and the entered value reaches
        // submitSocialSecurityNumber.
        DialogUtils.showSsnInput(getActivity(),
            R.string.start_guide_google_review_ssn_login_title,
            R.string.start_guide_google_review_ssn_login_message,
            this::submitSocialSecurityNumber
        );
    }

    // Keeps the presenter state across view state restoration
    static class SavedState extends BaseSavedState {
        Bundle viewState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: superclass state first, then the
            // presenter bundle.
            this.viewState = in.readBundle();
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBundle(viewState);
        }

        /**
         * Parcelable needs this CREATOR to rebuild SavedState from a parcel during restoration.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel parcel) {
                    return new SavedState(parcel);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }
}
