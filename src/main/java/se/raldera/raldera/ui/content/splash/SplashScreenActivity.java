/*
 * Shows a splash screen that ends by placing a SplashOverlay in the content container, reached by
 * one of two paths chosen in onCreate. On a forced logout it hides the splash content and shows a
 * session-expired dialog whose dismissal shows the overlay. Otherwise a timer hides the content
 * and shows the overlay after about two seconds. The timer subscription and handler are shared
 * with onDestroy, which cancels both. While the overlay is showing, service errors are sent to it
 * instead of the base handling.
 */
package se.raldera.raldera.ui.content.splash;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import se.raldera.raldera.R;
import se.raldera.raldera.api.result.ApiUtils;
import se.raldera.raldera.api.result.ServiceResult;
import se.raldera.raldera.api.result.error.ErrorResult;
import se.raldera.raldera.data.model.SessionExpiredEvent;
import se.raldera.raldera.databinding.SplashScreenBinding;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.content.splash.overlay.SplashOverlay;
import se.raldera.raldera.ui.custom.ContentContainer;
import se.raldera.raldera.util.dialog.DialogUtils;

public class SplashScreenActivity extends BaseActivity<SplashScreenBinding, SplashViewModel> implements SplashView {

    private Disposable timerSubscription;
    private Handler handler;
    /**
     * Runs on the main looper after the timer's delay and swaps the splash content for the
     * overlay.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            SplashScreenActivity.this.binding.splashContent.setVisibility(View.INVISIBLE);
            SplashScreenActivity.this.binding.contentContainer.showOverlay(new SplashOverlay(SplashScreenActivity.this));
        }};

    /**
     * Splash content was already hidden in onCreate on this path, so only the overlay is shown
     * here.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            SplashScreenActivity.this.binding.contentContainer.showOverlay(new SplashOverlay(SplashScreenActivity.this));
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentLayout.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentLayout(R.layout.activity_splash_screen, savedInstanceState);
        setContentContainer(binding.contentContainer);
        if (n() != null) {
            n().i();
        }

        Bundle extras = getIntent().getExtras();
        // A missing extra reads as false, so an ordinary launch takes the timer path.
        if (extras != null && extras.getBoolean("FORCED_LOGOUT_KEY")){
            binding.splashContent.setVisibility(View.INVISIBLE);
            DialogUtils.showDialog(this, R.string.retrofit_error_message_title,
                    R.string.retrofit_error_session_expired_message).setOnDismissListener(dismissListener);
        } else {
            startSplashTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending tick or hide so neither touches the binding after destruction.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public ContentContainer getContentContainer() {
        return (binding != null) ? binding.contentContainer : null;
    }

    public void startSplashTimer() {
        // The first tick arrives after one second and the post adds 1000 ms, so the overlay
        // appears about two seconds after onCreate.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(e.a.l0.b_2.a()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disposing on the first tick makes this run once; the isDisposed check
                        // stops a second tick from posting again.
                        if (timerSubscription != null && !timerSubscription.isDisposed()) {
                            timerSubscription.dispose();
                            // The tick is observed on the main thread, so this Handler posts to
                            // the main looper.
                            handler = new Handler();
                            handler.postDelayed(hideRunnable, 1000);
                        }
                    }});
    }

    @Override
    protected void showError(final ServiceResult result) {
        ApiUtils.reset();

        if (binding.contentContainer.getCurrentOverlay() instanceof SplashOverlay){
            final SplashOverlay currentOverlay = (SplashOverlay) binding.contentContainer.getCurrentOverlay();

            // A session-expired error re-applies the view model's state; any other error shows its
            // message, with an empty default.
            if(result instanceof ErrorResult && SessionExpiredEvent.class.isInstance(((ErrorResult)result).getError())){
                currentOverlay.applyState(currentOverlay.getmViewModel().getState());
            } else {
                runOnUiThread(() -> currentOverlay.showErrorMessage(result.getErrorMessage("")));
            }
        } else {
            // With no SplashOverlay current, the base activity handles the error.
            super.showError(result);
        }
    }

    @Override
    public String getScreenName() {
        // Null means no screen name is reported for this screen.
        return null;
    }
}
