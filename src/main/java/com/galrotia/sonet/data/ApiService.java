/*
 * Declares the backend endpoints as Retrofit GET calls, each returning an RxJava Observable of
 * NetworkResponse. Careers, news and events take an Authorization header value, and news and the
 * feed take a Cache-Control header chosen by the caller, which controls whether a cached response
 * may be used.
 */
package com.galrotia.sonet.data;

import com.galrotia.sonet.models.NetworkResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ApiService {

    @GET(value = "/api/careers")
    io.reactivex.Observable<NetworkResponse> fetchCareers(@Header(value = "Authorization")
                                          String accessToken
    );

    @GET(value = "/api/news")
    io.reactivex.Observable<NetworkResponse> fetchNews(@Header(value = "Authorization")
                                       String accessToken,
                                       @Header(value = "Cache-Control")
                                       String cacheControl
    );

    @GET(value = "/api/events")
    io.reactivex.Observable<NetworkResponse> fetchEvents(@Header(value = "Authorization")
                                         String accessToken
    );


    /**
     * Unlike the other paths, this one has no leading slash, so it resolves relative to the base
     * URL's path instead of the host root.
     */
    @GET(value = "2456-2456-view-asFeed-ee50ec/index.xml")
    io.reactivex.Observable<NetworkResponse> fetchFeed(@Header(value = "Cache-Control")
                                       String cacheControl
    );
}
