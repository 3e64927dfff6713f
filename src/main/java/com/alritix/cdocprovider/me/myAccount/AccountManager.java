/*
 * Fetches provider info for the org and provider codes held in CDocProviderApplication's log info
 * and forwards the result to the callback given at construction. getInfo first checks the token:
 * when it has expired, a new one is requested asynchronously and the call is made from that
 * completion; otherwise the call is made at once. The Retrofit call is kept in a field so it can
 * be cancelled after either callback has run.
 */
package com.alritix.cdocprovider.me.myAccount;

import android.content.Context;

import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.webapi.APIs.AuthApi;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.APIs.ResponseWrapper;
import com.alritix.cdocprovider.webapi.AuthManager;
import com.alritix.cdocprovider.webapi.RestApiCall;

import retrofit2.Call;

public class AccountManager {

    private final IResponseProviderInfoCallback<ProviderInfoResponse> infoCallback;
    /**
     * Holds only the latest call, since each callProviderInfoApi replaces it.
     */
    private Call<ProviderInfoResponse> providerInfo;

    Context mContext;

    public AccountManager(IResponseProviderInfoCallback<ProviderInfoResponse> infoCallback) {
        this.infoCallback = infoCallback;
    }

    public void getInfo() {
        if (AuthManager.isTokenExpire()) {
            AuthManager.acquireNewTokenAsync(mContext, () -> callProviderInfoApi(CDocProviderApplication.getLogInfo().getOrgCode(), CDocProviderApplication.getLogInfo().getProviderCode()));
        } else {

            callProviderInfoApi(CDocProviderApplication.getLogInfo().getOrgCode(), CDocProviderApplication.getLogInfo().getProviderCode());
        }
    }

    private void callProviderInfoApi(String orgCode, String providerCode) {
        AuthApi provider = RestApiCall.getApiService(AuthApi.class);
        providerInfo = provider.getProviderInfo(orgCode, providerCode);
        providerInfo.enqueue(new ResponseWrapper<>(new IResponseReceiver<ProviderInfoResponse>() {
            @Override
            public void onSuccess(ProviderInfoResponse obj) {
                // The callback is told first and the call is cancelled afterwards, for both
                // success and failure.
                infoCallback.onSuccess(obj);
                cancelProvidersInfoRequest();
            }

            @Override
            public void onFailure(String message) {
                infoCallback.onFailure(message);
                cancelProvidersInfoRequest();
            }
        }));
    }

    private void cancelProvidersInfoRequest() {
        // Cancels only a call that has already been executed; before any call is made it does
        // nothing.
        if (providerInfo != null && providerInfo.isExecuted()) {
            providerInfo.cancel();
        }
    }
}
