package com.galrotia.sonet.data;

import com.galrotia.sonet.models.NetworkResponse;

import e.c.f;
import e.c.i;

public interface ApiService {

    /**
     * Each call passes the access token as the Authorization header value unchanged.
     */
    @f(a = "/api/careers")
    a.b.e_2<NetworkResponse> fetchCareers(@i(a = "Authorization")
                                          String accessToken
    );

    /**
     * The caller supplies Cache-Control, which selects network or cached reply for news.
     */
    @f(a = "/api/news")
    a.b.e_2<NetworkResponse> fetchNews(@i(a = "Authorization")
                                       String accessToken,
                                       @i(a = "Cache-Control")
                                       String cacheControl
    );

    @f(a = "/api/events")
    a.b.e_2<NetworkResponse> fetchEvents(@i(a = "Authorization")
                                         String accessToken
    );


    /**
     * Relative path, resolved against the client base URL; has no Authorization header.
     */
    @f(a = "2456-2456-view-asFeed-ee50ec/index.xml")
    a.b.e_2<NetworkResponse> fetchFeed(@i(a = "Cache-Control")
                                       String cacheControl
    );
}
