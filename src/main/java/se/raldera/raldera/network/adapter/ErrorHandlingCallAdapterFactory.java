/*
 * Wraps each call adapter that Retrofit's RxJava 2 factory would build, so that Observable, Single
 * and Completable results fail with converted errors. get asks the delegate first and notes
 * whether the Rx item type is a Response. adapt then adds a success check for Response items and
 * an error mapping step. The pass-through list is shared by all adapters and read only when an
 * error is mapped.
 */
package se.raldera.raldera.network.adapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import se.raldera.raldera.data.remote.NetworkException;

/**
 * Adapts calls as RxJava2CallAdapterFactory does and turns their failures into NetworkException:
 * a non-2xx response (also one delivered as Response&lt;T&gt;) becomes fromHttpResponse, an
 * IOException fromNetworkError, anything else fromUnexpected. An IOException whose exact class is
 * in the pass-through list reaches the subscriber unchanged.
 */
public final class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();
    /**
     * Read when an error arrives, so a new list applies to every call adapted by this factory.
     */
    private volatile List<Class<?>> passThroughErrors = Collections.emptyList();

    public static ErrorHandlingCallAdapterFactory create() {
        return new ErrorHandlingCallAdapterFactory();
    }

    public void setPassThroughErrorsForAll(List<? extends Class<?>> errors) {
        // Copies the list, so later changes to the caller's list don't reach the adapters; a null
        // list throws NullPointerException.
        passThroughErrors = new ArrayList<>(errors);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        // A null result lets Retrofit try its next factory for this return type.
        if (adapter == null) {
            return null;
        }
        // For Single<Response<User>> the first type argument's raw type is Response, so this is
        // true; for Single<User> it is false.
        boolean wrapsResponse = returnType instanceof ParameterizedType
                && getRawType(getParameterUpperBound(0, (ParameterizedType) returnType)) == Response.class;
        return new ErrorHandlingCallAdapter<>(adapter, wrapsResponse);
    }

    private final class ErrorHandlingCallAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> wrapped;
        private final boolean wrapsResponse;
        private final Class<?> responseType;

        ErrorHandlingCallAdapter(CallAdapter<R, ?> wrapped, boolean wrapsResponse) {
            this.wrapped = wrapped;
            this.wrapsResponse = wrapsResponse;
            // The raw class of the body type, handed to fromNetworkError on each network failure.
            this.responseType = getRawType(wrapped.responseType());
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<R> call) {
            Object adapted = wrapped.adapt(call);
            if (adapted instanceof Observable) {
                Observable<Object> observable = (Observable<Object>) adapted;
                if (wrapsResponse) {
                    observable = observable.map(this::checkResponse);
                }
                // Error mapping comes after the Response check, so a failed Response reaches
                // convert as HttpException and becomes fromHttpResponse.
                return observable.onErrorResumeNext((Throwable e) -> Observable.error(convert(e)));
            }
            if (adapted instanceof Single) {
                Single<Object> single = (Single<Object>) adapted;
                if (wrapsResponse) {
                    single = single.map(this::checkResponse);
                }
                return single.onErrorResumeNext((Throwable e) -> Single.error(convert(e)));
            }
            if (adapted instanceof Completable) {
                return ((Completable) adapted).onErrorResumeNext(e -> Completable.error(convert(e)));
            }
            // Any other type the delegate returns, such as Flowable or Maybe, is passed on with
            // its errors unchanged.
            return adapted;
        }

        /**
         * A Response item is passed on only when it is successful; otherwise it fails the stream
         * like a body call's HttpException.
         */
        private Object checkResponse(Object item) {
            Response<?> response = (Response<?>) item;
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            return item;
        }

        private Throwable convert(Throwable e) {
            if (e instanceof HttpException) {
                Response<?> response = ((HttpException) e).response();
                // The URL comes from the request of the raw response that failed.
                return NetworkException.fromHttpResponse(response.raw().request().url().toString(), response);
            }
            if (e instanceof IOException) {
                // contains compares exact classes, so a subclass of a listed class is still
                // converted.
                if (passThroughErrors.contains(e.getClass())) {
                    return e;
                }
                return NetworkException.fromNetworkError((IOException) e, responseType);
            }
            return NetworkException.fromUnexpected(e);
        }
    }
}
