package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.StartGuideBinding5;
import se.raldera.raldera.ui.container.ContainerManager;
import se.raldera.raldera.ui.base.fragment.BaseView;

/**
 * Shows the EULA, navigates back, then reports the answer to acceptListener once.
 */
public class UserAgreementContent extends BaseView<StartGuideBinding5, UserAgreementPresenter>
    implements UserAgreementView {

    public static final String TAG = UserAgreementContent.class.getSimpleName();

    /**
     * Injected; while null, onAgreementResult ignores the answer.
     */
    ContainerManager navigator;
    private UserAgreementAcceptListener acceptListener;

    public interface UserAgreementAcceptListener {
        void onAgreementAnswered(boolean result);
    }

    public UserAgreementContent(Context context) {
        super(context);
    }

    @Override public void initView() {
        getComponent().inject(this);
        initBinding(R.layout.content_not_registered_user_agreement, null);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override public void scrollToBottom() {
        // post runs after layout, so fullScroll sees the final content height.
        binding.scrollView.post(this::scrollToEnd);
    }

    /**
     * The listener is cleared after the first answer. A repeated result still navigates back but
     * is not reported twice. Navigating back comes first: showing the login content again clears
     * its subscriptions, which would stop a poll the answer starts.
     */
    @Override public void onAgreementResult(boolean accepted) {
        if (navigator != null) {
            navigator.navigateBack();
            if (acceptListener != null) {
                acceptListener.onAgreementAnswered(accepted);
            }
            acceptListener = null;
        }
    }

    private void scrollToEnd() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public void setUserAgreementAcceptListener(UserAgreementAcceptListener listener) {
        this.acceptListener = listener;
    }

    @Override
    public String getScreenName() {
        return "onboarding - användaravtal";
    }
}
