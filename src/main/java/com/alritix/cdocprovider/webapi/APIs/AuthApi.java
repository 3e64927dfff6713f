/*
 * Retrofit endpoints for getting an API token, for the provider's secure messages and for the
 * provider's basic profile.
 */
package com.alritix.cdocprovider.webapi.APIs;

import com.alritix.cdocprovider.me.myAccount.ProviderInfoResponse;
import com.alritix.cdocprovider.me.securemessages.model.RequestSendMessage;
import com.alritix.cdocprovider.me.securemessages.model.ResponseReceivedMessage;
import com.alritix.cdocprovider.webapi.models.responses.ApiToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {
    /**
     * Grant type, app id and API key are posted as a url-encoded form, and the reply is parsed
     * into ApiToken.
     */
    @FormUrlEncoded
    @POST("Auth/token")
    Call<ApiToken> getToken(@Field ("grant_type") String grant_type,
                                @Field ("app_id") String app_id,
                                @Field ("api_key") String api_key);

    @GET("hub/provider/received_message")
    Call<ResponseReceivedMessage> getReceivedMessageList(
            @Query("provider_id") String provider_id);

    /**
     * The reply comes back as a raw ResponseBody that no converter parses, so the caller must read
     * it and then close it.
     */
    @POST("hub/provider/send_message")
    Call<ResponseBody> sendMessage(@Body RequestSendMessage data);

    @GET("hub/provider/ProviderBasicInfo")
    Call<ProviderInfoResponse> getProviderInfo(
            @Query("org_code") String org_code,
            @Query("provider_code") String provider_code
    );
}
