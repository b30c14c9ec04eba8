package se.raldera.raldera.data.remote;

import android.content.Context;

import c.f.a.t;

import h.e_2;
import h.p;
import h.w;
import h.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import k.u;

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

/**
 * Builds API services over one of two shared clients chosen by review mode, and lets callers pause
 * requests and later resume them.
 */
public abstract class RetrofitFactory {
    /**
     * Fair lock, held from header building until chain.b returns, so intercepted requests go
     * through one at a time in the order they asked for it.
     */
    public static Lock lock = new ReentrantLock(true);
    static z prodClient = null;
    static z testClient = null;
    /**
     * While true, every request waits in interceptRequest, checking again once per second.
     */
    static boolean paused = false;
    /**
     * Calls saved by pauseRequests for resumeRequests to replay; null when nothing is saved.
     */
    static List<e_2> pendingRequests = null;

    protected static <T> T createService(Context context, Class<T> apiInterface) {
        return createRetrofit(context).c(apiInterface);
    }

    static z buildDefaultClient(){
        z.a_2 builder = new z.a_2();

        p dispatcher = new p();
        dispatcher.m(1);
        builder.d(dispatcher);
        configureClient(builder);

        return builder.a(RetrofitFactory::interceptRequest).b();
    }

    // Intentionally empty.
    private static void configureClient(z.a_2 client){

    }

    /**
     * Both clients are built on first use and then reused. The base URL and client follow review
     * mode as read at this call, so a service built before a mode switch keeps its old URL.
     */
    protected static u createRetrofit(Context context){
        boolean reviewMode = AppPreferences.getInstance().isReviewMode(context);

        if(prodClient == null){
            prodClient = buildDefaultClient();
        }
        if(testClient == null){
            testClient = buildDefaultClient();
        }
        k.z.a.a_2 m = k.z.a.a_2.g(new t.b_2().a(ModelAdapterFactory.create()).c());
        String newUrl = reviewMode ?  "https://api-test.payments.example/mops/rest/mobile-payment/" : "https://api.payments.example/mops/rest/mobile-payment/";
        u.b_2 builder = new u.b_2()
                .c(newUrl)
                .a(ErrorHandlingCallAdapterFactory.create())
                .b(m);
        z newClient = selectClient(context);
        if(newClient != null) {
            builder.g(newClient);
        }
        return builder.e();
    }

    static z selectClient(Context context){
        boolean reviewMode = AppPreferences.getInstance().isReviewMode(context);
        return reviewMode ? testClient : prodClient;
    }


    /**
     * Waits while paused, looks up credentials for the request's SecurityLevel, and adds Accept
     * and, when credentials exist, Authorization, then forwards the request under the lock.
     */
    private static h.d0 interceptRequest(w.a_2 chain) throws IOException {
        // If Rest calls are paused, lets put this thread in a loop until we resume them
        if(paused) {
            while (paused) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait by failing the request with an unchecked
                    // exception, not an IOException.
                    throw new RuntimeException(e);
                }
            }
        }

        SecurityLevel secLevel = chain.a().j(SecurityLevel.class);
        SecureStore secureStore = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext());
        String authHeader = null;
        // A request with no SecurityLevel is sent without Authorization and needs no stored
        // credentials.
        if(secLevel != null) {
            try {
                authHeader = AuthUtils.buildBasicAuth(secureStore.getAuthCredentials(RaldeRaApplication.getAppComponent().getContext(), secLevel));
            } catch (NoRegistrationException e) {
                // Report the missing registration; the request goes on without authorization.
                SessionFailure pf = new SessionFailure();
                pf.setNoRegistration();
            }
        }
        try{
            lock.lock();
            h.b0 prevRequest = chain.a();
            h.b0.a_2 builder = prevRequest.i();
            //Add to all requests
            builder.a("Accept", "application/json");
            // Keep the method and body of the original request
            h.b0.a_2 requestBuilder = builder.e(prevRequest.h(), prevRequest.a());

            // Add authorization when credentials are available
            if (authHeader != null) {
                requestBuilder.a("Authorization", authHeader);
            }
            h.b0 newRequest = requestBuilder.b();
            return chain.b(newRequest);
        }catch(IOException io){
            AppLogger.logError("BaseNetworkConnection", io.getLocalizedMessage());
            // Rethrown so the caller sees the original failure; the finally block still releases
            // the lock.
            throw io;
        }finally {
            lock.unlock();
        }
    }

    /**
     * Only the client for the current mode is affected. The paused flag is set even when that
     * client is not built yet, so later requests still wait.
     */
    public static void pauseRequests(Context context) {
        z curClient = selectClient(context);
        if(curClient != null){
            pendingRequests = new ArrayList<>(  curClient.o().k() );
            pendingRequests.addAll(curClient.o().j());
            curClient.o().a();
        }
        paused = true;
    }

    /**
     * Does nothing unless paused. Each saved call is replayed as a clone on the client for the
     * mode at resume time, which may differ from the client that was paused.
     */
    public static void resumeRequests(Context context) {
        z curClient = selectClient(context);
        if(paused){
            paused = false;
            if(pendingRequests != null && RetrofitFactory.pendingRequests.size() > 0){
                for(e_2 curCall : RetrofitFactory.pendingRequests){
                    curClient.b(curCall.clone_2().a());
                }
                RetrofitFactory.pendingRequests.clear();
                // Cleared and set to null so a later resume cannot replay the same calls again.
                RetrofitFactory.pendingRequests = null;
            }
        }
    }
}
