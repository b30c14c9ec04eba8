/*
 * Drives the start guide screen. On creation it shows one of three things: a session-expired
 * dialog, a DynamicContentView overlay at app start, or the login content after a runtime
 * permission request. The login content calls back into onCustomerNameEntered, which swaps the
 * base content to the customer commitment view and pops the top overlay. Errors from the base
 * class are routed by the overlay on top and by the ServiceError failure kind, and several
 * branches reset ErrorDispatcher. The network listener is registered only between onStart and
 * onStop, and onDestroy may clear the session depending on stored credentials, PIN setting and
 * commitment.
 */
package se.raldera.raldera.ui.content.startguide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.binding.StartGuideBinding3;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.h.error.ErrorDispatcher;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.service.failure.ServiceError;
import se.raldera.raldera.service.failure.ServiceFailureKind;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentPresenter;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.custom.ContentContainer;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentView;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.NetworkMonitor;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.connectivity.SessionUtils;
import se.raldera.raldera.connectivity.VersionCheck;

public class StartGuideActivity extends BaseActivity<StartGuideBinding3, StartGuidePresenter>
    implements ViewHost, NetworkMonitor.NetworkStateListener {

    /**
     * Counts taps on the login image. It returns to 0 each time it reaches 5, so it only ever
     * holds 0 to 4 between triggers.
     */
    private int reviewTapCount = 0;

    /**
     * Only logs. A ConnectionStatus carries a connected flag, and any other state type is logged
     * as a lost network.
     */
    @Override public void onStateChanged(NetworkMonitor.NetworkState networkState) {
        if (networkState instanceof NetworkMonitor.NetworkState.ConnectionStatus) {
            boolean hasInternet = ((NetworkMonitor.NetworkState.ConnectionStatus) networkState).getConnected();
            AppLogger.logInfo("Network state change", "has internet ? " + hasInternet);
        } else {
            AppLogger.logInfo("Network state change", "Network lost");
        }
    }

    private UserLoginViewContent userLoginContent;
    private CustomerCommitmentPresenter customerNameContent;
    private NetworkMonitor networkMonitor;

    private boolean loginPending = false;
    /**
     * Read in onDestroy. Once a name was entered, a commitment still NOT_SET at destroy time
     * clears the session.
     */
    private boolean customerNameEntered;

    /**
     * Kept as a field so the session-expired dialog gets a single listener. Dismissing the dialog
     * pushes the same DynamicContentView overlay that the app-start path shows.
     */
    private final DialogInterface.OnDismissListener dismissListener = this::onDismissDialog;

    private void onDismissDialog(DialogInterface dialog) {
        binding.contentContainer.pushOverlay(new DynamicContentView(this));
    }

    // Five taps on the login image trigger the Google review login button
    private void onReviewButtonTapped(View view) {
        // Taps 1 to 4 only count. The fifth clicks the button and resets the counter, so the tenth
        // tap triggers again.
        reviewTapCount++;
        if (reviewTapCount == 5) {
            reviewTapCount = 0;
            // performClick runs whatever click listener that button has, as if the user tapped it.
            findViewById(R.id.google_review_login_button).performClick();
        }
    }

    /**
     * Needs the contents created in onCreate's non-app-start path, since customerNameContent is
     * only assigned there. The commitment view becomes current before the login content is
     * removed, and the top overlay is popped last.
     */
    public void onCustomerNameEntered(String customerFirstName) {
        customerNameEntered = true;
        loginPending = false;
        customerNameContent.setCustomerName(customerFirstName);
        binding.contentContainer.setCurrentContentView(customerNameContent);
        binding.contentContainer.removeBaseContentView(userLoginContent);
        binding.contentContainer.popOverlay();
    }

    @Override
    protected void onErrorReported(final ErrorMessageFormatter errorMessageFormatter) {
        // When a DynamicContentView overlay is on top, the error goes into that overlay, not to
        // the base handler. It is shown only if the overlay's view model has not loaded, and the
        // dispatcher is reset either way.
        if (binding.contentContainer.getCurrentOverlay()
            instanceof DynamicContentView) {
            ErrorDispatcher.reset();
            DynamicContentView dynamicOverlay = (DynamicContentView) binding.contentContainer
                .getCurrentOverlay();

            if (!dynamicOverlay.getmViewModel().isLoaded()) {
                // runOnUiThread lets this report arrive from any thread while the overlay is
                // updated on the main thread.
                runOnUiThread(() -> dynamicOverlay
                    .showError(errorMessageFormatter
                        .buildMessage("")));
            }
        } else if (errorMessageFormatter.getClass().equals(ServiceError.class)) {
            ServiceError error = (ServiceError) errorMessageFormatter;

            // For server errors, USER_CANCEL is shown by the base class and then the dispatcher is
            // reset. The two EULA responses reset silently without any message. Other responses,
            // or a null api error, reach super below without a reset.
            if (error.getFailureKind() != null && error.getFailureKind()
                .equals(ServiceFailureKind.serverError)) {
                if (error.getApiError() != null) {
                    switch (error.getApiError().getResponse()) {
                        case USER_CANCEL:
                            super.onErrorReported(errorMessageFormatter);
                            ErrorDispatcher.reset();
                            return;
                        case ACCEPTED_OUTDATED_EULA:
                        case NO_EULA_APPROVED:
                            ErrorDispatcher.reset();
                            return;
                    }
                }
            } else if (error.getFailureKind() == null || !error.getFailureKind()
                .equals(ServiceFailureKind.internalError)) {
                ErrorDispatcher.reset();
            }

            super.onErrorReported(error);
        } else {
            ErrorDispatcher.reset();
            super.onErrorReported(errorMessageFormatter);
        }
    }

    @Override public ContentContainer getContentContainer() {
        // Returns null until initBinding has run in onCreate.
        return binding != null ? binding.contentContainer : null;
    }

    @Override
    public void onBackPressed() {
        if (navigationHelper.canGoBack()) {
            // While a SetPinFragment overlay is on top, back asks for confirmation instead of
            // navigating. With nothing to go back to, the base class handles it.
            if (contentContainer.getCurrentOverlay() instanceof SetPinFragment) {
                DialogUtils.showCancelConfirm(this);
            } else {
                navigationHelper.navigateBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject dependencies
        initComponent().injectStartGuide(this);
        // Created here so that onStart, which follows onCreate, can register this activity as a
        // listener.
        networkMonitor = NetworkMonitor.NetworkMonitorFactory.create(this);
        // The defaults decide the path for an intent without extras. With forced_logout false and
        // app_start true, it takes the app-start overlay path.
        boolean forcedLogout = getIntent().getBooleanExtra("forced_logout", false);

        boolean appplicationStart = getIntent().getBooleanExtra("app_start", true);

        // Initialize the binding for this activity
        initBinding(R.layout.activity_start_guide, savedInstanceState);

        // Set this activity's main {@link ContentContainer} object
        setContentContainer(binding.contentContainer);

        // Check for forced logouts
        if (forcedLogout) {
            // Tell the user that the session has expired
            DialogUtils
                .createSimpleDialog(this,
                    R.string.retrofit_error_message_title,
                    R.string.retrofit_error_session_expired_message)
                .setOnDismissListener(dismissListener);
        } else {
            if (appplicationStart) {
                binding.contentContainer.pushOverlay(new DynamicContentView(this));
            } else {

                // Permissions are requested only where runtime permissions apply and some are
                // missing. The request code 4562 comes back to the permission result callback.
                if (VersionCheck.requiresRuntimePermissions() && !PermissionHelper.hasPermissions(this,
                    PermissionHelper.getRequiredPermissions())) {
                    ActivityCompat
                        .requestPermissions(this, PermissionHelper.getRequiredPermissions(),
                            4562);
                }

                // Both contents are created only on this path, and onCustomerNameEntered relies on
                // them.
                customerNameContent = new CustomerCommitmentPresenter(this);
                userLoginContent = new UserLoginViewContent(this);

                // Set the start guide's content view
                binding.contentContainer.setCurrentContentView(
                    userLoginContent);

                // Every tap on the image goes through onReviewButtonTapped, which counts toward
                // the fifth tap.
                findViewById(R.id.user_login_image).setOnClickListener(v -> {
                    onReviewButtonTapped(v);
                });
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // The store is fetched through the application component's context, not this activity.
        SecureStore secureStore = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext());

        // With credentials stored but no PIN enabled, the session is always cleared. Otherwise it
        // is cleared only when a name was entered and the commitment is still NOT_SET.
        if (secureStore.hasStoredCredentials()
            && !AppPreferences.getInstance().isPinEnabled(this)) {
            SessionUtils.clearSession(this);
        } else {
            if (customerNameEntered
                && CustomerCommitmentStorage
                .getCommitment(secureStore) == CustomerCommitment.NOT_SET) {
                SessionUtils.clearSession(this);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStart() {
        super.onStart();
        // Guarded against a missing monitor. Pairing with onStop keeps one registration only while
        // the activity is started.
        if (networkMonitor != null) {
            networkMonitor.addListener(this);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (networkMonitor != null) {
            networkMonitor.removeListener(this);
        }
    }
}
