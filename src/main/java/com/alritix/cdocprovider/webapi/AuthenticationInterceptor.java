package com.alritix.cdocprovider.webapi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the access token on every request. Two interceptors with the same token are equal, so
 * RetrofitApiGenerator adds one only when the token changes.
 */
public class AuthenticationInterceptor implements Interceptor {
    private final String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces, so the interceptor of the newest token, which runs last, wins.
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + authToken)
                .build();
        return chain.proceed(request);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthenticationInterceptor && authToken.equals(((AuthenticationInterceptor) o).authToken);
    }

    @Override
    public int hashCode() {
        return authToken.hashCode();
    }
}
