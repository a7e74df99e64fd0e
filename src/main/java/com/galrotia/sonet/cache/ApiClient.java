/*
 * Builds Retrofit services over one shared OkHttp client and runs each request as an RxJava
 * observable, so the caller gets a NetworkResponse instead of raw data or an exception.
 * ClientBuilder makes the client once per process, with a disk cache and two interceptors that
 * keep a request's Cache-Control on its reply. TextConverterFactory turns every body into text
 * with code 0, and send routes success and error alike to one callback. When requested, the access
 * token is read from resources at build time and passed to the news, careers and events calls; the
 * feed call takes none.
 */
package com.galrotia.sonet.cache;

import android.content.Context;

import com.galrotia.sonet.data.ApiService;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.utils.HttpClientFactory;
import com.galrotia.sonet.utils.TlsSocketFactory;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Sends the app's requests and hands each outcome to its ResponseCallback on the main thread:
 * a reply's text with code 0, no connection (or nothing cached while offline) with code 1, any
 * other failure with code 2.
 */
public class ApiClient {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for the HTTP cache; OkHttp evicts older entries
     * once this size is passed.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private final ApiService service;
    /**
     * Null when the builder was not authorized; it is still passed as is to the service calls that
     * take it.
     */
    private final String accessToken;
    private final ResponseCallback callback;

    /**
     * Only ClientBuilder.build makes instances, so every client goes through the one shared OkHttp
     * client and its cache.
     */
    private ApiClient(ApiService service, String accessToken, ResponseCallback callback) {
        this.service = service;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * The cacheControl string goes to the service call unchanged; the interceptors in createClient
     * act on whatever Cache-Control header the request ends up carrying.
     */
    public void fetchNews(String cacheControl) {
        send(service.fetchNews(accessToken, cacheControl));
    }

    public void fetchCareers() {
        send(service.fetchCareers(accessToken));
    }

    public void fetchEvents() {
        send(service.fetchEvents(accessToken));
    }

    /**
     * The only call sent without the access token.
     */
    public void fetchFeed(String cacheControl) {
        send(service.fetchFeed(cacheControl));
    }

    private void send(Observable<NetworkResponse> request) {
        // The request runs on RxJava's io scheduler and the callback on the main thread, so a
        // callback may update views directly.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetworkResponse>() {
                    @Override
                    public void accept(NetworkResponse response) {
                        callback.onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // Errors reach the same callback as replies, with the code from codeOf and
                        // the exception's message as body, which may be null.
                        callback.onResponse(new NetworkResponse(codeOf(error), error.getMessage()));
                    }
                });
    }

    /**
     * Maps an error to a code. An IOException (no connection, a timeout) or an HTTP 504 gives 1;
     * anything else, such as a 404 HttpException or a parsing failure, gives 2.
     */
    private static int codeOf(Throwable error) {
        // An only-if-cached request that finds nothing in the cache is answered 504.
        if (error instanceof IOException
                || (error instanceof HttpException && ((HttpException) error).code() == 504)) {
            return 1;
        }
        return 2;
    }

    /**
     * T is cast to ResponseCallback in build, so a builder made with any other callback type fails
     * there with a ClassCastException.
     */
    public static class ClientBuilder<T> {
        /** One client for all requests: its cache must be the only one in the cache folder. */
        private static OkHttpClient sharedClient;

        private final String baseUrl;
        private final Context context;
        private final boolean authorized;
        private final T callback;

        public ClientBuilder(String baseUrl, Context context, boolean authorized, T callback) {
            this.baseUrl = baseUrl;
            this.context = context;
            this.authorized = authorized;
            this.callback = callback;
        }

        public ApiClient build() {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(sharedClient(context))
                    .addConverterFactory(new TextConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The token is read from resources only for authorized clients; others pass null.
            String token = authorized ? context.getString(R.string.access_token) : null;
            return new ApiClient(retrofit.create(ApiService.class), token, (ResponseCallback) callback);
        }

        /**
         * Synchronized so that builders on several threads still create only one client, as the
         * cache directory may belong to one Cache only.
         */
        private static synchronized OkHttpClient sharedClient(Context context) {
            if (sharedClient == null) {
                sharedClient = createClient(context);
            }
            return sharedClient;
        }

        /**
         * Builds the client with the platform's default trust manager, TlsSocketFactory for
         * connections, a cache under the app's cache folder, and the two interceptors. A failure
         * to set up the trust manager ends in an IllegalStateException, since no request can be
         * sent without it.
         */
        private static OkHttpClient createClient(Context context) {
            try {
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default certificate store.
                trustManagers.init((KeyStore) null);
                return HttpClientFactory.createBuilder()
                        .sslSocketFactory(new TlsSocketFactory(),
                                (X509TrustManager) trustManagers.getTrustManagers()[0])
                        .cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE))
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // A request that may go online goes to the server, never to the cache.
                                Request request = chain.request();
                                if (request.header("Cache-Control") != null && !request.cacheControl().onlyIfCached()) {
                                    request = request.newBuilder().header("Pragma", "no-cache").build();
                                }
                                return chain.proceed(request);
                            }
                        })
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The Cache-Control a request carries is kept with its reply, so a
                                // reply fetched online can be served from the cache while offline.
                                Request request = chain.request();
                                // A network interceptor runs only for requests that reach the
                                // server, so replies served from the cache never pass through
                                // here.
                                Response response = chain.proceed(request);
                                String cacheControl = request.header("Cache-Control");
                                return cacheControl == null ? response : response.newBuilder()
                                        .removeHeader("Pragma").header("Cache-Control", cacheControl).build();
                            }
                        })
                        .build();
            } catch (GeneralSecurityException e) {
                // Turns the checked exception into an unchecked one, so the first build call is
                // where the failure surfaces.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Turns a reply's body into a NetworkResponse holding its text.
     */
    private static class TextConverterFactory extends Converter.Factory {
        /**
         * The requested Type is ignored, so every body becomes a NetworkResponse whatever the
         * service method declares.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            return new Converter<ResponseBody, NetworkResponse>() {
                @Override
                public NetworkResponse convert(ResponseBody body) throws IOException {
                    // Code 0 marks success; body.string() reads the whole body into memory and
                    // closes it.
                    return new NetworkResponse(0, body.string());
                }
            };
        }
    }
}
