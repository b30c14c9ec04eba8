/*
 * Loads dynamic content at startup and decides where the app goes next. startLoad creates the
 * CacheManager off the main thread and reads the stored settings. It then emits either their user
 * prompt or a Boolean saying whether the cached content matches the settings' model version and
 * revision. The observer acts on that value on the main thread: a prompt goes to the view, true
 * starts the next screen, and false fetches fresh content, caches it and repeats the check.
 * Failures fall back to any cached content. contentStore must be set by loadStore before
 * nextIntent or the version checks are used.
 */
package se.raldera.raldera.ui.dynamiccontent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.connectivity.LinkNavigator;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.model.UserPrompt;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

public class DynamicContentPresenter extends BaseViewModel<DynamicContentContract> implements ViewModel {

    private static String TAG = "h";

    private CompositeDisposable disposables;

    private ContentRepository repository;

    private final Context context;

    /**
     * Read once from preferences in the constructor; later changes are not seen by this instance.
     */
    private boolean setPinRequired = false;

    private boolean isRegistered = false;

    private boolean hasQuickBalance = false;

    /**
     * Set by nextIntent when cached content exists, and exposed through isLoaded.
     */
    private boolean loaded = false;

    private CacheManager contentStore;

    private final String userPromptTag = "UserPrompt";

    private DynamicContentPresenter() {
        this.context = null;
    }

    /**
     * The context is kept for the error string in nextIntent; screen intents use the application
     * component's context instead.
     */
    public DynamicContentPresenter(Context context, ContentRepository repository){
        this.context = context;
        this.setPinRequired = AppPreferences.getInstance().isPinEnabled(context);
        this.repository = repository;
    }
    @Override
    public void init(DynamicContentContract view, Bundle savedInstance) {
        super.init(view, savedInstance);
        startLoad(false);
    }


    /**
     * The flag decides whether a user prompt is honoured. It is false at init, and true on reload
     * so that a cancelled prompt is not shown again and the version check runs instead.
     */
    private void startLoad(final Boolean setTimestampToMax) {
        disposables = new CompositeDisposable();
        //If we have no prompt, we check registration
        fetchRemote()
                .flatMap(ContentRepository::getSettings)
                .flatMap(settings ->{
                    return resolvePromptFor(setTimestampToMax,settings);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(createObserver(setTimestampToMax));
    }

    private SingleSource resolvePromptFor(Boolean setTimestampToMax, DynamicContent2 settings) throws Exception{
        return resolvePrompt(settings,setTimestampToMax);
    }



    /**
     * Fetches content on the io scheduler and saves it to the cache before re-reading the
     * settings, so the next version check compares against what was just stored. The result goes
     * to the same kind of observer as startLoad, so another false fetches again.
     */
    private void loadContent(boolean setTimestampToMax) {
        repository.getDynamicContent().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DynamicContent>() {
                    @Override
                    public void onSuccess(DynamicContent settings) {
                     saveCompletable(settings).andThen(repository.getSettings())
                             .flatMap(dbDynamicContent -> resolve(setTimestampToMax,dbDynamicContent))
                             .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                             .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                             .subscribe(createObserver(setTimestampToMax));
                    }

                    private SingleSource resolve(boolean setTimestampToMax, DynamicContent2 dbSettings) throws Exception {
                        return resolvePrompt(dbSettings,setTimestampToMax);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }


    /**
     * A prompt wins only when one exists and the flag is false; otherwise the result is the
     * up-to-date Boolean. For example, a reload after a cancelled prompt always goes to the
     * version check.
     */
    private Single<?> resolvePrompt(DynamicContent2 settings, boolean setTimestampToMax){
        final UserPrompt prompt = settings.userPrompt();
        if (prompt == null || setTimestampToMax) {
            return isContentUpToDate(settings);
        }


        return Single.just(prompt);
    }

    private SingleObserver<Object> createObserver(boolean setTimestampToMax) {
        return new SingleObserver<Object>() {
            @Override
            public void onSuccess(Object o) {

                // Uses an exact class test: Boolean results come from version checks, and anything
                // else is cast to UserPrompt.
                if (o.getClass().equals(Boolean.class)) {
                    if((Boolean) o) {
                        getViewModel().startActivityAndFinish(nextIntent());
                    }else{
                        loadContent(setTimestampToMax);
                    }

                } else {
                    getViewModel().handlePrompt((UserPrompt) o,new LinkNavigator.CancelCallback() {
                        @Override
                        public void onCancel() {
                            // Cancelling the prompt restarts loading with the prompt skipped.
                            reload();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        };
    }


    /**
     * On failure the app still moves on if any cached content exists, even an older version; with
     * no cache nextIntent shows the error dialog, whose dismissal reloads.
     */
    private void onLoadFailed(Throwable e) {
        AppLogger.logError(TAG, e.getLocalizedMessage());
        if (isDynamicContentAvailable()) {
            getViewModel().startActivityAndFinish(nextIntent());
        } else {
            nextIntent();
        }
    }

    private Single<ContentRepository> fetchRemote() {
        return Single.create(emitter -> {
            loadStore(emitter);
        });
    }

    /**
     * Defers the state reads until subscription, so they run on the scheduler of the surrounding
     * chain.
     */
    private Single<Boolean> isContentUpToDate(DynamicContent2 settings) {
        return Single.create(e -> checkLocalState(settings,e));
    }

    /**
     * Reads the registration and quick balance state, then emits whether the
     * cached dynamic content matches the given version and revision.
     */
    private void checkLocalState(DynamicContent2 dynamicContent, SingleEmitter emitter) throws Exception {
        try {
            SecureStore secureStore = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext());
            // Refreshes the flags nextIntent uses, so the screen choice reflects state read at
            // check time; hasQuickBalance is only set here and stays false if this never ran.
            isRegistered = contentStore.isRegistered();

            hasQuickBalance = secureStore.hasValue("QuickBalanceHash");

            emitter.onSuccess(isCurrentVersion(dynamicContent.dynamicContentModelVersion(),
                    dynamicContent.dynamicContentRevision()));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Runs inside the Single, so on the io scheduler. It must succeed before anything touches
     * contentStore, and any exception becomes the stream's error.
     */
    private void loadStore(SingleEmitter emitter) throws Exception {
        try {
            SecureStore secureStore = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext());
            contentStore =  CacheManager.getInstance(secureStore);
            emitter.onSuccess(repository);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * True only when the cache entry exists, deserialises to non-null and both numbers match. For
     * example, cached model 3 revision 7 against settings 3 and 8 gives false, which triggers
     * loadContent.
     */
    private boolean isCurrentVersion(int modelVersion, int revision){
        boolean isCurrentVersion = false;
            if(contentStore.hasCache(CacheKey.DYNAMIC_CONTENT.name())){
                DynamicContent settings =  contentStore.getCache(CacheKey.DYNAMIC_CONTENT.name(),DynamicContent.class);
               if(settings!=null){
                   isCurrentVersion = settings.dynamicContentModelVersion()==modelVersion && settings.dynamicContentRevision()==revision;
               }
            }else{
                isCurrentVersion = false;
            }
        return isCurrentVersion;
    }

    private io.reactivex.Completable saveCompletable(DynamicContent settings) {
        return io.reactivex.Completable.create(emitter -> saveContent(settings, emitter));
    }

    /**
     * Stores the content under DYNAMIC_CONTENT, the key that isDynamicContentAvailable and
     * isCurrentVersion read; a thrown exception becomes the Completable's error, so the chain ends
     * in onLoadFailed.
     */
    private void saveContent(DynamicContent settings, io.reactivex.CompletableEmitter emitter) throws Exception {
        try {
            contentStore.cacheObject(settings,CacheKey.DYNAMIC_CONTENT,null);

            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Registered users go to home with the set-PIN and quick balance extras when a PIN is
     * required, otherwise to quick balance when one is stored, otherwise to the start guide marked
     * as registered. Unregistered users go to the start guide. Without cached content it asks the
     * view to show an error and returns null.
     */
    public Intent nextIntent() {
        isRegistered = contentStore.isRegistered();
        if (isDynamicContentAvailable()) {
            loaded = true;
            Intent nextScreen;
            if (isRegistered) {
                if(setPinRequired){
                    nextScreen = new Intent(RaldeRaApplication.getAppComponent().getContext(), HomeActivity.class);
                    nextScreen.putExtra("TARGET_SET_PIN",setPinRequired);
                    nextScreen.putExtra("user_has_quick_balance",hasQuickBalance);
                }else if(hasQuickBalance){
                    nextScreen = new Intent(RaldeRaApplication.getAppComponent().getContext(), QuickBalanceActivity.class);
                } else {
                    nextScreen = new Intent(RaldeRaApplication.getAppComponent().getContext(), StartGuideActivity.class);
                    nextScreen.putExtra("is_user_registered",true);
                    nextScreen.putExtra("app_start",false);
                }
            } else {
                nextScreen = new Intent(RaldeRaApplication.getAppComponent().getContext(), StartGuideActivity.class);
                nextScreen.putExtra("app_start",false);
            }
            return nextScreen;
        } else {
            getViewModel().showError(context.getResources().getString(R.string.error_missing_dynamic_content));

            return null;
        }
    }

    /**
     * True once the loader has handed over to the next screen.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDynamicContentAvailable() {
        return contentStore.hasCache(CacheKey.DYNAMIC_CONTENT.name());
    }


    /**
     * Loads again with the prompt skipped; it is used after a cancelled prompt and after the error
     * dialog closes.
     */
    public void reload() {
        startLoad(true);
    }


    /**
     * Disposes the subscriptions added to the current CompositeDisposable; clear must follow init,
     * since disposables is created by startLoad.
     */
    @Override
    public void clear() {
        super.clear();
        disposables.dispose();
        disposables = null;
    }

}
