/*
 * Payment endpoints that charge an appointment to a card and fetch the card tied to an
 * appointment.
 */
package com.alritix.cdocprovider.webapi.APIs;

import com.alritix.cdocprovider.webapi.models.requests.ChargeApptRequest;
import com.alritix.cdocprovider.webapi.models.responses.CardId;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentApi {
    /**
     * Because of the leading slash, Retrofit resolves both paths from the host root and drops any
     * path on the base URL.
     */
    @POST("/hub/payment/charge_appt_by_card")
    Call<Void> chargeApptByCard(@Body ChargeApptRequest chargeApptRequest);

    @GET("/hub/payment/get_appt_payment_card")
    Call<CardId> getApptPaymentCard(@Query("org_code") String orgCode, @Query("appt_id") String apptId);
}
