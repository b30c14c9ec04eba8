/*
 * Shows the ready-to-pay screen and runs two looping, staggered icon fade animations while the
 * presenter reports the radio as ready. The presenter calls playFadeOut to start the loops and
 * disposeAnimations to stop them. Both loops live in one CompositeDisposable, which onDestroy also
 * disposes. Each icon fade is an Rx Completable that starts an Android view animation on the main
 * thread and completes when that animation ends. A merged group therefore finishes only after its
 * last icon has faded, and repeat then starts it again. On create the activity also asks for any
 * missing runtime permissions.
 */
package se.raldera.raldera.ui.content.startguide.content.readytopay;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ReadyToPayBinding;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.custom.ContentContainer;

public class ReadyToPayActivity extends BaseActivity<ReadyToPayBinding, ReadyToPayPresenter> implements ReadyToPayView {

    private static String TAG = ReadyToPayActivity.class.getSimpleName();
    /**
     * Holds both looping chains; when it is null or disposed no animation runs, and
     * startFadeOutSequence makes a new one.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;
    /**
     * Taken from the user_has_quick_balance intent extra, and false when the extra is absent.
     */
    private boolean hasQuickBalance;


    /**
     * Makes the view visible when the animation starts and invisible when it ends, and only then
     * completes the emitter, so the Completable lasts exactly as long as the animation.
     */
    private void runFadeOutAnimation(int fadeoutanimation, View iconOne, io.reactivex.CompletableEmitter emitter) throws Exception {
        Animation fadeOut = AnimationUtils.loadAnimation(this, fadeoutanimation);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iconOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconOne.setVisibility(View.INVISIBLE);
                emitter.onComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iconOne.startAnimation(fadeOut);
    }


    /**
     * Completable.create defers the animation until subscription, so each repeat of a chain starts
     * a fresh animation.
     */
    private io.reactivex.CompletableSource fadeOutCompletable(int fadeoutanimation, View iconOne) throws Exception {
        return io.reactivex.Completable.create(emitter -> runFadeOutAnimation(fadeoutanimation, iconOne, emitter));
    }

    private io.reactivex.Completable fadeOutView(View iconOne, int fadeoutanimation) {
        // Completable.timer emits on RxJava's computation scheduler, so observeOn moves to the
        // main thread before the view animation is loaded and started.
        return Single.just(iconOne).observeOn(AndroidSchedulers.mainThread()).flatMapCompletable(iconOne1 -> fadeOutCompletable(fadeoutanimation, iconOne1));
    }

    /**
     * Stops the fadeout animation.
     */
    @Override
    public void disposeAnimations() {

        // Clearing the field lets a later startFadeOutSequence build a new container; calling this
        // again while the field is null does nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void startFadeOutSequence() {

        // A disposed CompositeDisposable disposes anything added to it at once, so a new container
        // is needed after disposal.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }

        // Scale group: iconFive fades at 0 ms, iconSix at 500 ms, and iconSeven and iconEight
        // together at 1000 ms. mergeArray completes once all four fades end, then repeat restarts
        // the timers, so one cycle lasts 1000 ms plus one animation's length. Each call adds two
        // new chains, so chains from an earlier call keep running until disposal.
        disposable.add(io.reactivex.Completable.mergeArray(
                fadeOutView(binding.iconFive, R.anim.raldera_fade_out_scale_animation),
                io.reactivex.Completable.timer(500, TimeUnit.MILLISECONDS).andThen(fadeOutView(binding.iconSix, R.anim.raldera_fade_out_scale_animation)),
                io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(fadeOutView(binding.iconSeven, R.anim.raldera_fade_out_scale_animation)),
                io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(fadeOutView(binding.iconEight, R.anim.raldera_fade_out_scale_animation))
        ).repeat().subscribe());
        // Scanning group: the same pattern with iconOne at 0 ms, iconTwo at 500 ms and iconThree
        // at 1000 ms. It loops independently of the scale group.
        disposable.add(io.reactivex.Completable.mergeArray(
                fadeOutView(binding.iconOne, R.anim.raldera_fade_out_scanning),
                io.reactivex.Completable.timer(500, TimeUnit.MILLISECONDS).andThen(fadeOutView(binding.iconTwo, R.anim.raldera_fade_out_scanning)),
                io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(fadeOutView(binding.iconThree, R.anim.raldera_fade_out_scanning))
        ).repeat().subscribe());

    }

    @Override
    public void close() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initComponent().injectReadyToPay(this);

        this.hasQuickBalance = getIntent().getBooleanExtra("user_has_quick_balance", false);

        initBinding(R.layout.activity_ready_to_pay, savedInstanceState);

        // Request any missing runtime permissions
        if ((VersionCheck.requiresRuntimePermissions() && !PermissionHelper.hasPermissions(this, PermissionHelper.getRequiredPermissions()))) {
            // Requested only when the OS needs runtime permissions and at least one required
            // permission is missing; 4562 is the request code handed back with the permission
            // result.
            ActivityCompat.requestPermissions(this, PermissionHelper.getRequiredPermissions(), 4562);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both loops so they do not restart after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void playFadeOut() {
        startFadeOutSequence();
    }

    @Override
    public ContentContainer getContentContainer() {
        return null;
    }
}
