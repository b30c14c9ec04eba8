/*
 * Shows the QR login screen used for a PIN change and asks its presenter to fetch identification
 * as soon as the view is set up. A successful PIN change restarts the home activity in a fresh
 * task with a forced PIN change, and a cancel simply steps back.
 */
package se.raldera.raldera.ui.content.home.bankid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.TextImageBinding;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.HomeActivity;

public final class ChangePinQrView  extends BaseView<TextImageBinding, BankIdLoginPresenter> implements ChangePinQrContract {


    public ChangePinQrView(Context context) {
        super(context);
    }

    /**
     * Clears the task and starts HomeActivity fresh with FORCE_PIN_CHANGE set. CLEAR_TASK only
     * takes effect together with NEW_TASK, and finish() then ends the current activity.
     */
    private void restartHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("FORCE_PIN_CHANGE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPinChanged() {
        restartHome();
    }

    @Override
    public void onCancel() {
        navigationHelper.navigateBack();
    }

    @Override
    public void initView() {
        // Injection must come first so that viewModel is set before fetchIdentification() is
        // called below.
        getComponent().inject(this);
        Bundle args = new Bundle();

        initBinding(R.layout.content_change_pin_qr_code_login, args);

        viewModel.fetchIdentification();
    }

    @Override
    public String getScreenName() {
        return "logga in med QR - byt pin";
    }
}
