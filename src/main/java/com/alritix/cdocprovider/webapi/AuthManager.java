package com.alritix.cdocprovider.webapi;

import android.content.Context;
import android.util.Log;

import com.alritix.cdocprovider.BuildConfig;
import com.alritix.cdocprovider.webapi.APIs.AuthApi;
import com.alritix.cdocprovider.webapi.models.responses.ApiToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the REST access token and its expiry. Callers check isTokenExpire, or hand their request
 * to getOrCheckTokenAsync, so a request goes out with a valid token whenever one can be had.
 */
public class AuthManager {
    private static final String GRANT_TYPE = "client_credentials";
    private static final String APP_ID = BuildConfig.APPLICATION_ID;
    /**
     * A placeholder, like the SOAP Auth header's: the app's real key is not part of this source.
     */
    private static final String API_KEY = "API_KEY_PLACEHOLDER";

    private static String token;
    private static long expiresAt;

    public static String getToken() {
        return token;
    }

    /**
     * True while there is no token, and once the one held has expired.
     */
    public static boolean isTokenExpire() {
        return token == null || System.currentTimeMillis() >= expiresAt;
    }

    public static void getOrCheckTokenAsync(Context context, Runnable callback) {
        if (isTokenExpire()) {
            acquireNewTokenAsync(context, callback);
        } else {
            callback.run();
        }
    }

    /**
     * Asks for a new token, then runs the callback. A failed request leaves the old state and still
     * runs the callback, so the caller's request reports its own failure instead of waiting
     * forever. The context may be null.
     */
    public static void acquireNewTokenAsync(Context context, Runnable callback) {
        // No token is passed, so this request is not made to wait for a token itself.
        AuthApi api = RetrofitApiGenerator.createService(AuthApi.class, null);
        api.getToken(GRANT_TYPE, APP_ID, API_KEY).enqueue(new Callback<ApiToken>() {
            @Override
            public void onResponse(Call<ApiToken> call, Response<ApiToken> response) {
                ApiToken apiToken = response.body();
                if (response.isSuccessful() && apiToken != null && apiToken.getAccessToken() != null) {
                    token = apiToken.getAccessToken();
                    expiresAt = System.currentTimeMillis() + apiToken.getExpiresIn() * 1000L;
                } else {
                    Log.e("AuthManager", "Token refused: " + response.code());
                }
                callback.run();
            }

            @Override
            public void onFailure(Call<ApiToken> call, Throwable t) {
                Log.e("AuthManager", "Token request failed: " + t.getMessage());
                callback.run();
            }
        });
    }
}
