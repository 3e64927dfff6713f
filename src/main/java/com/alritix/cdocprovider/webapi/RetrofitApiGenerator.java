/*
 * Holds one shared Retrofit instance for the API host and creates service proxies from it. Static
 * fields initialize in textual order, so baseUrl is set before the builder reads it. A non-empty
 * token can rebuild the client with auth and logging interceptors and replace retrofit.
 */
package com.alritix.cdocprovider.webapi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiGenerator {

    /**
     * The host comes from the cdoc.server system property and falls back to the default host when
     * the property is unset.
     */
    public static final String SERVER_ADDR = "https://" + System.getProperty("cdoc.server", "api.clinic-portal.example") + "/";
    public static final String TEST_SERVER_ADDR = "https://testapi.clinic-portal.example/";
    public static String baseUrl = SERVER_ADDR;
    public static void switchToProduction() {
        baseUrl = SERVER_ADDR;
    }

    public static void switchToTest() {
        baseUrl = TEST_SERVER_ADDR;
    }

    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
            .baseUrl(baseUrl)
            // Results reach the screens on the main thread, on every host as on a device.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create());

    public static Retrofit retrofit = builder.build();


    public static Retrofit createAlritixApiRetrofitInstance() {
        // Returns the instance current at call time; a later createService may replace retrofit,
        // while references taken earlier keep the old one.
        return retrofit;
    }
    public static <S> S createService(
            Class<S> serviceClass) {
        String token = AuthManager.getToken();
        return createService(serviceClass, token);
    }

    public static <S> S createService(
            Class<S> serviceClass, String token) {
        // TextUtils.isEmpty is true for null as well as for an empty token, so both skip setup and
        // reuse retrofit along with any interceptors added earlier.
        if (!TextUtils.isEmpty(token) ) {
                AuthenticationInterceptor interceptor =
                        new AuthenticationInterceptor(token);
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // Only request/response lines, so tokens, keys and bodies stay out of the log
                logging.level(HttpLoggingInterceptor.Level.BASIC);

                // The client is rebuilt only when no equal interceptor is registered yet, and the
                // logging interceptor is added together with it each time.
                if (!httpClient.interceptors().contains(interceptor)) {
                    httpClient.addInterceptor(interceptor);
                    httpClient.addInterceptor(logging);
                    builder.client(httpClient.build());
                    retrofit = builder.build();
                }
        }
        return retrofit.create(serviceClass);
    }
}
