/*
 * Wraps the payment endpoints so that screens get dialogs and plain callbacks instead of Retrofit
 * responses. Each method hands its request to AuthManager.getOrCheckTokenAsync as a callback, and
 * only inside that callback builds the PaymentApi service and enqueues the call. Replies take one
 * of four routes: a 2xx reply goes to onSuccess, a 500 gets a fixed server-error dialog, other
 * errors get a dialog built from the error body, and transport failures get a cannot-connect
 * dialog. Every error dialog is given onFailed as its OK callback.
 */
package com.alritix.cdocprovider.webapi;

import android.content.Context;

import com.alritix.cdocprovider.Util.MessageDialog;
import com.alritix.cdocprovider.webapi.APIs.PaymentApi;
import com.alritix.cdocprovider.webapi.models.requests.ChargeApptRequest;
import com.alritix.cdocprovider.webapi.models.responses.CardId;
import com.alritix.cdocprovider.webapi.models.responses.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCalls {
    /**
     * Receives the parsed CardId body of a successful getApptCard reply.
     */
    public interface GetCardSuccess {
        void run(CardId cardId);
    }
    public static void chargeApptByCard(Context context, ChargeApptRequest request, Runnable onSuccess, Runnable onFailed) {
        AuthManager.getOrCheckTokenAsync(context, ()->{
            RestApiCall.getApiService(PaymentApi.class).chargeApptByCard(request).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (!response.isSuccessful()) {
                        // A 500 never reads the error body and shows a fixed message instead.
                        if(response.code() == 500) {
                            MessageDialog.alertDialogWithOKCallBack(context,
                                    "Server Error", "Error happen on server", onFailed);
                        } else {
                            try {
                                // Any other non-2xx response shows the error text of its JSON
                                // ErrorResponse body, or its status code when the body is not one.
                                String errorMsg =response.errorBody().string();
                                // Gson returns null for an empty body, so a 404 with no body shows
                                // "Error 404". Malformed JSON throws JsonParseException, which is
                                // caught below.
                                ErrorResponse errorResponse = new Gson().fromJson(errorMsg, ErrorResponse.class);
                                MessageDialog.alertDialogWithOKCallBack(context,
                                        "Error", errorResponse != null ? errorResponse.getError() : "Error " + response.code(), onFailed);
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                MessageDialog.alertDialogWithOKCallBack(context, "Error", "Error " + response.code(), onFailed);
                            }
                        }
                        // Returning here keeps onSuccess from running after an error dialog.
                        return;
                    }
                    // onSuccess may be null, and a successful charge then produces no further
                    // action.
                    if(onSuccess != null) {
                        onSuccess.run();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Retrofit calls this when it got no HTTP response or could not process it,
                    // and all such cases show the same connect message.
                    MessageDialog.alertDialogWithOKCallBack(context, "Server Error",
                            "Cannot connect to server", onFailed);
                }
            });
        });
    }

    public static void getApptCard(Context context, String orgCode, String apptId, GetCardSuccess onSuccess, Runnable onFailed) {
        AuthManager.getOrCheckTokenAsync(context, () -> {
            RestApiCall.getApiService(PaymentApi.class).getApptPaymentCard(orgCode, apptId)
                    .enqueue(new Callback<CardId>() {
                        @Override
                        public void onResponse(Call<CardId> call, Response<CardId> response) {
                            // Same error routing as chargeApptByCard, so a change to one method's
                            // handling must be repeated in the other.
                            if (!response.isSuccessful()) {
                                if(response.code() == 500) {
                                    MessageDialog.alertDialogWithOKCallBack(context,
                                            "Server Error", "Error happen on server", onFailed);
                                }else {
                                    try {
                                        // The error body is a one-shot stream, so it is read once
                                        // into errorMsg before parsing.
                                        String errorMsg =response.errorBody().string();
                                        ErrorResponse errorResponse = new Gson().fromJson(errorMsg, ErrorResponse.class);
                                        MessageDialog.alertDialogWithOKCallBack(context,
                                                "Error", errorResponse != null ? errorResponse.getError() : "Error " + response.code(), onFailed);
                                    } catch (IOException | JsonParseException e) {
                                        e.printStackTrace();
                                        MessageDialog.alertDialogWithOKCallBack(context, "Error", "Error " + response.code(), onFailed);
                                    }
                                }
                                return;
                            }
                            if (onSuccess != null) {
                                // For a 204 or 205 reply Retrofit gives a null body, and that null
                                // is passed on to onSuccess unchanged.
                                onSuccess.run(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<CardId> call, Throwable t) {
                            MessageDialog.alertDialogWithOKCallBack(context, "Server Error",
                                    "Cannot connect to server", onFailed);
                        }
                    });
        });
    }
}
