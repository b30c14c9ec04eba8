/*
 * Builds Retrofit services on two shared OkHttp clients, one for review mode and one for
 * production, chosen by the review-mode preference on each call. Each client runs one request at a
 * time and sends every request through interceptRequest. That interceptor waits while requests are
 * paused, turns the request's SecurityLevel tag into a Basic Authorization header, and forwards
 * the request under a fair global lock. pauseRequests cancels and saves the current client's
 * calls, and resumeRequests lifts the pause and replays them, so the two are meant to be called in
 * that order.
 */
package se.raldera.raldera.data.remote;

import android.content.Context;

import com.squareup.moshi.Moshi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.cache2.AuthUtils;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.cache2.SecureStore.SecurityLevel;
import se.raldera.raldera.cache2.exceptions.NoRegistrationException;
import se.raldera.raldera.network.adapter.ErrorHandlingCallAdapterFactory;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.session.error.SessionFailure;

public abstract class RetrofitFactory {
    /**
     * Fair lock, held from header building until chain.proceed returns, so intercepted requests go
     * through one at a time in the order they asked for it.
     */
    public static Lock lock = new ReentrantLock(true);
    /**
     * Both clients are created lazily by createRetrofit and reused afterwards. Until then
     * selectClient returns null.
     */
    static OkHttpClient prodClient = null;
    static OkHttpClient testClient = null;
    /**
     * Read by interceptRequest on network threads and written by the pause and resume methods.
     * While it is true, new requests wait inside the interceptor.
     */
    static boolean paused = false;
    /**
     * Holds the calls saved by pauseRequests for resumeRequests to replay. It is null when nothing
     * is saved.
     */
    static List<Call> pendingRequests = null;

    /**
     * Each call builds a new Retrofit instance, but the OkHttp client behind it is shared.
     */
    protected static <T> T createService(Context context, Class<T> apiInterface) {
        return createRetrofit(context).create(apiInterface);
    }

    static OkHttpClient buildDefaultClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Dispatcher dispatcher = new Dispatcher();
        // With at most one request in flight per client, calls queued on the dispatcher run
        // strictly one after another.
        dispatcher.setMaxRequests(1);
        builder.dispatcher(dispatcher);
        configureClient(builder);

        // Added as an application interceptor, so it sees each request once, before any retries
        // and redirects.
        return builder.addInterceptor(RetrofitFactory::interceptRequest).build();
    }

    // Intentionally empty.
    private static void configureClient(OkHttpClient.Builder client){

    }

    protected static Retrofit createRetrofit(Context context){
        boolean reviewMode = AppPreferences.getInstance().isReviewMode(context);

        if(prodClient == null){
            prodClient = buildDefaultClient();
        }
        if(testClient == null){
            testClient = buildDefaultClient();
        }
        retrofit2.converter.moshi.MoshiConverterFactory m = retrofit2.converter.moshi.MoshiConverterFactory.create(new Moshi.Builder().add(ModelAdapterFactory.create()).build());
        // The base URL comes from preferences, given a default that depends on review mode.
        String newUrl = AppPreferences.getInstance().getServerUrl(reviewMode ?  "https://api-test.payments.example/mops/rest/mobile-payment/" : "https://api.payments.example/mops/rest/mobile-payment/");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(m);
        OkHttpClient newClient = selectClient(context);
        if(newClient != null) {
            builder.client(newClient);
        }
        return builder.build();
    }

    static OkHttpClient selectClient(Context context){
        boolean reviewMode = AppPreferences.getInstance().isReviewMode(context);
        return reviewMode ? testClient : prodClient;
    }


    /**
     * The pause wait and the credential lookup both happen before the lock is taken, so neither
     * holds the lock. The lock then covers building and sending the request.
     */
    private static okhttp3.Response interceptRequest(Interceptor.Chain chain) throws IOException {
        // If Rest calls are paused, lets put this thread in a loop until we resume them
        if(paused) {
            // Polls once a second. An interrupt ends the wait with a RuntimeException instead of
            // sending the request.
            while (paused) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // The tag is the SecurityLevel passed to the API method. Untagged calls get no
        // Authorization header.
        SecurityLevel secLevel = chain.request().tag(SecurityLevel.class);
        SecureStore secureStore = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext());
        String authHeader = null;
        if(secLevel != null) {
            try {
                // The credentials depend on the level, such as Default or DeviceBound, and are
                // encoded as a Basic auth value.
                authHeader = AuthUtils.buildBasicAuth(secureStore.getAuthCredentials(RaldeRaApplication.getAppComponent().getContext(), secLevel));
            } catch (NoRegistrationException e) {
                // Report the missing registration; the request goes on without authorization.
                SessionFailure pf = new SessionFailure();
                pf.setNoRegistration();
            }
        }
        try{
            // The lock is static, so both clients share it, and it is held across chain.proceed.
            // Each request therefore waits for the previous response, even when that request went
            // through the other client.
            lock.lock();
            okhttp3.Request prevRequest = chain.request();
            okhttp3.Request.Builder builder = prevRequest.newBuilder();
            //Add to all requests
            builder.addHeader("Accept", "application/json");
            // Keep the method and body of the original request
            okhttp3.Request.Builder requestBuilder = builder.method(prevRequest.method(), prevRequest.body());

            // Add authorization when credentials are available
            if (authHeader != null) {
                requestBuilder.addHeader("Authorization", authHeader);
            }
            okhttp3.Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }catch(IOException io){
            // The error is logged and rethrown so the caller still sees the failure; the finally
            // block releases the lock either way.
            AppLogger.logError("BaseNetworkConnection", io.getLocalizedMessage());
            throw io;
        }finally {
            lock.unlock();
        }
    }

    /**
     * Saves the running calls, then the queued ones, and cancels them all, so their callers get
     * cancellation failures. The flag is set only after the cancel. If no client has been built
     * yet, only the flag is set. A second pause replaces the saved list with a new snapshot.
     */
    public static void pauseRequests(Context context) {
        OkHttpClient curClient = selectClient(context);
        if(curClient != null){
            pendingRequests = new ArrayList<>(  curClient.dispatcher().runningCalls() );
            pendingRequests.addAll(curClient.dispatcher().queuedCalls());
            curClient.dispatcher().cancelAll();
        }
        paused = true;
    }

    /**
     * Does nothing unless paused. Each saved call is replayed as a clone on the client for the
     * mode at resume time, which may differ from the client that was paused. The replay's answer
     * goes nowhere: the original callers were already told of the cancel.
     */
    public static void resumeRequests(Context context) {
        OkHttpClient curClient = selectClient(context);
        if(paused){
            paused = false;
            // There is nothing to replay when no client existed at pause time or when no calls
            // were running or queued.
            if(pendingRequests != null && RetrofitFactory.pendingRequests.size() > 0){
                for(Call curCall : RetrofitFactory.pendingRequests){
                    // A cancelled Call cannot be executed again, so only its request is taken and
                    // sent as a new call.
                    curClient.newCall(curCall.clone().request()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // Nothing reads the body, so closing the response releases its
                            // connection.
                            response.close();
                        }
                    });
                }
                // Cleared so that a later pause starts with a new list.
                RetrofitFactory.pendingRequests.clear();
                RetrofitFactory.pendingRequests = null;
            }
        }
    }
}
