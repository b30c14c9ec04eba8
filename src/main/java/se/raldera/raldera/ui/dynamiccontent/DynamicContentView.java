/*
 * A loader screen that injects its presenter, binds a progress layout and carries out the
 * presenter's decisions: opening the next activity, showing an error dialog that retries, or
 * acting on a user prompt by its display mode.
 */
package se.raldera.raldera.ui.dynamiccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.binding.ProgressBarBinding;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.LinkNavigator;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.data.model.DisplayMode;
import se.raldera.raldera.data.model.UserPrompt;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class DynamicContentView extends BaseView<ProgressBarBinding,DynamicContentPresenter> implements DynamicContentContract{
    private static String TAG=DynamicContentView.class.getSimpleName();
    public DynamicContentView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        getComponent().inject(this);
        initBinding(R.layout.content_dynamic_data_loader,null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void showError(String message) {
        AlertDialog dlg = DialogUtils.showErrorDialog(getContext(),
                R.string.general_error_title,
                message);
        dlg.setCanceledOnTouchOutside(false);
        // This replaces the dismiss listener set in DialogUtils, so dismissal only reloads; the OK
        // button still resets the shared dialog id.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //Retry
                viewModel.reload();
            }
        });

    }


    @Override
    public void startActivityAndFinish(Intent intent) {

        // Connects only when every required permission is granted; the intent is started either
        // way, and then this activity finishes.
        if (PermissionHelper.hasPermissions(getActivity().getApplicationContext(),
                PermissionHelper.getRequiredPermissions())) {
            RaldeRaApplication.connectIfPermitted(getActivity().getApplicationContext());
        }

        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void handlePrompt(UserPrompt prompt, LinkNavigator.CancelCallback callback) {
        // A null prompt, a type that maps to no DisplayMode or a mode outside these three does
        // nothing. Only ALERT passes the callback, so only an alert can lead to a reload on
        // cancel.
        if (prompt != null) {
            DisplayMode d = DisplayMode.getEnumForString(prompt.type());
            if (d != null) {
                switch (d) {
                    case ALERT:
                        LinkNavigator.showAlert(getActivity(),prompt,callback);
                        break;
                    case REDIRECT:
                        LinkNavigator.openLink(getActivity(), prompt);
                        break;
                    case WEBVIEW:
                        LinkNavigator.openWebView(getActivity(),prompt);
                        break;
                }
            }

        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
