package com.alritix.cdocprovider.webapi.APIs;

import com.alritix.cdocprovider.webapi.models.responses.ErrorResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Retrofit result into one IResponseReceiver call: onSuccess with the body (null for Void)
 * on a 2xx answer, else onFailure with the server's error text, or the transport's message.
 */
public class ResponseWrapper<T> implements Callback<T> {
    private final IResponseReceiver<T> receiver;

    public ResponseWrapper(IResponseReceiver<T> receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            receiver.onSuccess(response.body());
        } else {
            receiver.onFailure(errorMessage(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        receiver.onFailure(t.getMessage() != null ? t.getMessage() : "Cannot connect to server");
    }

    private String errorMessage(Response<T> response) {
        try {
            ErrorResponse error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
            if (error != null && error.getError() != null) {
                return error.getError();
            }
        } catch (Exception e) {
            // not a JSON error body: fall back to the status line
        }
        return response.code() == 500 ? "Error happen on server" : "Error " + response.code();
    }
}
