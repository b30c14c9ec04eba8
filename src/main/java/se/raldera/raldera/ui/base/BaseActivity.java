package se.raldera.raldera.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.ref.WeakReference;

import se.raldera.raldera.R;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.connectivity.SessionUtils;
import se.raldera.raldera.data.model.ErrorType;
import se.raldera.raldera.di.component.ActivityComponentImpl;
import se.raldera.raldera.di.component.ActivityInjector;
import se.raldera.raldera.di.provider.ActivityModule;
import se.raldera.raldera.h.error.ErrorDispatcher;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.service.failure.ServiceError;
import se.raldera.raldera.session.error.SessionFailure;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.container.ContainerManager;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.custom.ContentContainer;

/**
 * Base of every activity. While it is in front it shows the errors that ErrorDispatcher reports,
 * keeps the navigation helper on its ContentContainer, and hands permission results to
 * PermissionHelper.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements ViewHost {
    private static ActivityInjector component;

    protected B binding;
    protected VM viewModel;
    protected ContainerManager navigationHelper;
    protected ContentContainer contentContainer;

    /**
     * Runs in the dismiss callback of an error dialog.
     */
    public interface Dismissible {
        void dismiss();
    }

    /**
     * The component of the activity created last.
     */
    public static ActivityInjector getComponent() {
        return component;
    }

    protected ActivityInjector initComponent() {
        component = ActivityComponentImpl.builder()
                .setModule(new ActivityModule(this))
                .setAppComponent(RaldeRaApplication.getAppComponent())
                .build();
        return component;
    }

    /**
     * Sets the layout, binds the view model as variable 13 and attaches it to this activity.
     */
    @SuppressWarnings("unchecked")
    protected void initBinding(@LayoutRes int layoutId, Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, layoutId);
        binding.setVariable(13, viewModel);
        if (viewModel != null) {
            viewModel.init(this, savedInstanceState);
        }
    }

    protected void setContentContainer(ContentContainer contentContainer) {
        this.contentContainer = contentContainer;
        navigationHelper.setContainer(contentContainer);
    }

    public abstract ContentContainer getContentContainer();

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * Shows a reported error.
     */
    protected void onErrorReported(ErrorMessageFormatter errorMessageFormatter) {
        showError(errorMessageFormatter, null);
    }

    /**
     * Shows the error in a dialog; once it is dismissed the next error can be reported. A session
     * failure, or a session the server reports as expired, logs out instead: the stored session is
     * cleared and the start guide opens with the session-expired notice.
     */
    protected void showError(ErrorMessageFormatter errorMessageFormatter, Dismissible dismissible) {
        if (errorMessageFormatter instanceof SessionFailure || (errorMessageFormatter instanceof ServiceError
                && ((ServiceError) errorMessageFormatter).getApiError() != null
                && ((ServiceError) errorMessageFormatter).getApiError().getResponse() == ErrorType.SESSION_EXPIRED)) {
            ErrorDispatcher.reset();
            SessionUtils.clearSession(this);
            Intent intent = new Intent(this, StartGuideActivity.class);
            intent.putExtra("forced_logout", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        DialogUtils.showDismissibleErrorDialog(this, R.string.general_error_title,
                errorMessageFormatter.buildMessage(null), () -> {
                    ErrorDispatcher.reset();
                    if (dismissible != null) {
                        dismissible.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtils.currentActivity = new WeakReference<>(this);
        ErrorDispatcher.setHandler(errorMessageFormatter -> runOnUiThread(() -> onErrorReported(errorMessageFormatter)));
        if (navigationHelper != null && getContentContainer() != null) {
            navigationHelper.setContainer(getContentContainer());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.clear();
        }
    }
}
