package com.alritix.cdocprovider.webapi;

/**
 * Entry point for the REST services: each one carries the current access token.
 */
public class RestApiCall {
    public static <S> S getApiService(Class<S> serviceClass) {
        return RetrofitApiGenerator.createService(serviceClass);
    }
}
