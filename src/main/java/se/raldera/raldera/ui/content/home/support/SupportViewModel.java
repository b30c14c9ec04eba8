/*
 * Loads support contact details and button labels from the local content cache, then fetches a
 * status message from the settings service, and exposes both through observable fields that the
 * support layout binds to. init() must run first: it creates the CompositeDisposable that both
 * subscriptions register with, then reads the cache on a computation thread and delivers the
 * result on the main thread. The status request starts only after a successful cache read, so a
 * failed read leaves loading true and every contact field null. Click handlers forward to the
 * attached SupportContract, and clear() disposes everything.
 */
package se.raldera.raldera.ui.content.home.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.h.api.SettingsService;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class SupportViewModel extends BaseViewModel<SupportContract> implements ViewModel
{

    private static String TAG = "c";

    /**
     * The status message and its visibility are set together, and only when the settings response
     * carries a non-null message.
     */
    public ObservableField<String> statusMessage = new ObservableField<>();
    public ObservableBoolean statusVisible = new ObservableBoolean(false);

    public ObservableField<String> supportEmail = new ObservableField<>();
    public ObservableField<String> aboutUrl = new ObservableField<>();
    public ObservableField<String> supportPhone = new ObservableField<>();
    public ObservableField<String> faqUrl = new ObservableField<>();

    public ObservableField<String> aboutButtonText = new ObservableField<>();
    public ObservableField<String> phoneButtonText = new ObservableField<>();
    public ObservableField<String> emailButtonText = new ObservableField<>();
    public ObservableField<String> faqButtonText = new ObservableField<>();

    /**
     * Starts true and is cleared only in the content load's onSuccess.
     */
    public ObservableBoolean loading = new ObservableBoolean(true);

    private Context context;
    /**
     * Assigned inside fetchContent, not in the constructor.
     */
    private CacheManager contentClient;
    private SettingsService statusRepository;
    private CompositeDisposable disposables;
    private SingleObserver<DynamicContent2> statusSubscriber;

    private SupportViewModel() {}

    public SupportViewModel(Context context, ContentRepository statusRepository)
    {
        this.context = context;
        this.statusRepository = statusRepository;
    }

    private void subscribeStatus()
    {
        // The observer is kept in a field so that clear() can drop the reference.
        statusSubscriber = createStatusObserver();
        // The network call runs on the io scheduler, while results are applied on the main thread,
        // where the observable fields are updated.
        statusRepository.getSettings()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(statusSubscriber);
    }

    private void fetchContent(SingleEmitter emitter) throws Exception
    {

        try
        {
            // CacheManager is obtained over the SecureStore instance for the stored context each
            // time content is fetched.
            contentClient = CacheManager.getInstance(SecureStore.Companion.getInstance(context));
            // Any exception from the cache lookup, including one during instance creation, is
            // passed to onError instead of escaping Single.create.
            emitter.onSuccess(contentClient.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class));
        }
        catch (Exception error)
        {
            emitter.onError(error);
        }
    }

    public SingleObserver<DynamicContent2> createStatusObserver()
    {
        return new SingleObserver<DynamicContent2>()
        {
            @Override
            public void onSuccess(DynamicContent2 content)
            {
                if (content.statusMessage() != null)
                {
                    statusMessage.set(content.statusMessage());
                    statusVisible.set(true);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable)
            {
                // Registering here lets clear() cancel a settings request that is still in flight.
                disposables.add(disposable);
            }

            @Override
            public void onError(Throwable error)
            {

            }
        };
    }

    public void onAboutClick(View view)
    {
        // getViewModel() returns the attached SupportContract, so each click handler just forwards
        // to the matching view action.
        getViewModel().openAboutUrl();
    }

    public void onEmailClick(View view)
    {
        getViewModel().sendSupportEmail();
    }

    public void onDisableClick(View view)
    {
        getViewModel().disableClickable();
    }

    public void onFaqClick(View view)
    {
        getViewModel().openFaqUrl();
    }

    public void onDialClick(View view)
    {
        getViewModel().dialSupportPhone();
    }

    public void onPaymentGuideClick(View view) {
        getViewModel().openPaymentGuide(view);
    }

    /**
     * disposables is null after this, so init must create a new one before any subscription
     * reaches onSubscribe again.
     */
    @Override
    public void clear()
    {
        super.clear();
        disposables.dispose();
        disposables = null;
        statusSubscriber = null;
        disposables = null;
        contentClient = null;
        statusRepository = null;
    }

    Single<DynamicContent> createContentSingle()
    {
        return Single.create(emitter -> fetchContent(emitter));
    }

    @Override
    public void init(SupportContract view, Bundle args)
    {
        super.init(view, args);

        // Created before subscribing, because onSubscribe adds to it synchronously during
        // subscribe().
        disposables = new CompositeDisposable();

        createContentSingle()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<DynamicContent>()
            {
                @Override
                public void onSuccess(DynamicContent dynamicContent)
                {
                    // Loading is cleared first, and the eight fields below are then copied from
                    // the content section of the cached object.
                    loading.set(false);
                    phoneButtonText.set(dynamicContent.content().supportPhoneButton());
                    supportPhone.set(dynamicContent.content().supportPhone());
                    emailButtonText.set(dynamicContent.content().supportEmailButton());
                    supportEmail.set(dynamicContent.content().supportEmail());
                    aboutButtonText.set(dynamicContent.content().supportAboutButtonText());
                    aboutUrl.set(dynamicContent.content().supportAboutURL());
                    faqButtonText.set(dynamicContent.content().faqButton());
                    faqUrl.set(dynamicContent.content().faqURL());
                    // The status request starts only here, so it waits for the content and is
                    // skipped entirely when the cache read fails.
                    subscribeStatus();
                }

                @Override
                public void onSubscribe(Disposable disposable)
                {
                    disposables.add(disposable);
                }

                @Override
                public void onError(Throwable error)
                {
                    // On failure only a log entry is written; loading stays true and the contact
                    // fields stay null.
                    AppLogger.logError(TAG, error.getLocalizedMessage());
                }
            });
    }

}
