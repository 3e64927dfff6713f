/*
 * Retrofit endpoints for patient info, device logout, organisation logo, Agora app id and token,
 * appointment updates and logging mode. Each method returns an unexecuted Call that the caller
 * must execute or enqueue. Query values go into the URL, form fields into a url-encoded body, and
 * RequestToken is written as the body by the Retrofit instance's converter.
 */
package com.alritix.cdocprovider.webapi.APIs;

import com.alritix.cdocprovider.consult.RequestToken;
import com.alritix.cdocprovider.consult.ResponseToken;
import com.alritix.cdocprovider.login.ResponseAppId;
import com.alritix.cdocprovider.patientProfile.PatientProfile;
import com.alritix.cdocprovider.webapi.manager.ResponseGetEnableLog;
import com.alritix.cdocprovider.webapi.models.responses.ResOrgLogo;
import com.alritix.cdocprovider.webapi.models.responses.ResUpdateAppointment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiCall {
    /**
     * The patient profile arrives wrapped in BaseResponseModel, so callers unwrap it with
     * getObject.
     */
    @GET("hub/patient/PatientInfo_v1")
    Call<BaseResponseModel<PatientProfile>> getPatientInfo(
            @Query("portal_user_id") String portal_user_id,
            @Query("org_code") String org_code,
            @Query("account") String account
    );
    @FormUrlEncoded
    @POST("hub/provider/logout_all_deivces")
    Call<Void> logoutAllDevice(
            @Field("org_code") String orgCode,
            @Field("provider_code") String providerCode,
            @Field("device_id") String deviceID
    );
    @GET("hub/patient/get_org_logo")
    Call<ResOrgLogo> getOrgLogo(
            @Query("org_code") String org_code
    );
    /**
     * The appId_name query is fixed in the relative URL, which Retrofit keeps, so the call takes
     * no arguments.
     */
    @GET("hub/Agora/getAppID?appId_name=appID_Live")
    Call<ResponseAppId> getAgoraAppId();

    @POST("hub/Agora/getToken")
    Call<ResponseToken> getAgoraToken(@Body RequestToken requestToken);

    /**
     * Although a POST, it sends all three values as query parameters and has no body.
     */
    @POST("portal/appointment/UpdateAppointment")
    Call<ResUpdateAppointment> getUpdateAppointment(
            @Query("org_code") String org_code,
            @Query("appt_id") String apptId,
            @Query("provider_code") String provider_code
    );
    @GET("hub/Provider/getLoggingMode")
    Call<ResponseGetEnableLog> getLoggingMode(
            @Query("org_code") String org_code,
            @Query("provider_code") String provider_code
    );
}
