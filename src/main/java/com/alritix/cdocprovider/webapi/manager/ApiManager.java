/*
 * Sends Retrofit requests for the logging mode, logout of all devices, the organization logo, a
 * patient profile and an appointment update, and reports every result to the one IResponseReceiver
 * given to the constructor. Each request method builds a Call from the service returned by
 * RestApiCall.getApiService, stores it in its own field and enqueues it inside a ResponseWrapper.
 * Each cancel method works on that field, so it reaches only the latest request of its kind.
 * getEnableLog and getPatientProfile check AuthManager.isTokenExpire first and, on expiry, hand
 * the request to acquireNewTokenAsync as a callback instead of sending it at once.
 */
package com.alritix.cdocprovider.webapi.manager;

import android.content.Context;

import com.alritix.cdocprovider.patientProfile.PatientProfile;
import com.alritix.cdocprovider.webapi.APIs.ApiCall;
import com.alritix.cdocprovider.webapi.APIs.BaseResponseModel;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.APIs.ResponseWrapper;
import com.alritix.cdocprovider.webapi.AuthManager;
import com.alritix.cdocprovider.webapi.RestApiCall;
import com.alritix.cdocprovider.webapi.models.responses.ResOrgLogo;
import com.alritix.cdocprovider.webapi.models.responses.ResUpdateAppointment;

import retrofit2.Call;

public class ApiManager {

	/**
	 * Shared by every request made through this manager, so a receiver that starts several kinds
	 * of request must tell the results apart by their type.
	 */
	IResponseReceiver mIResponseReceiver;
	Context mContext;

	/**
	 * Each Call field holds only the most recent request of its kind. It is replaced on every new
	 * request and stays null until the first one, so a cancel method never reaches an earlier call
	 * of the same kind.
	 */
	private Call<ResponseGetEnableLog> mRequestEnableLog;
	private Call<ResUpdateAppointment> mRequestUpdateAppointment;
	private Call<Void> mRequestLogout;
	private Call<BaseResponseModel<PatientProfile>> mRequestPatientProfile;
	private Call<ResOrgLogo> mRequestResOrg;

	public ApiManager(IResponseReceiver receiver) {
		mIResponseReceiver = receiver;
	}


	/**
	 * When the token has expired, the request is deferred to the refresh callback; otherwise it is
	 * sent at once. Either way the result goes to the shared receiver.
	 */
	public void getEnableLog(String org_code, String provider_code) {
		if(AuthManager.isTokenExpire()){
			AuthManager.acquireNewTokenAsync(mContext, () -> callGetEnableLog(org_code,provider_code));
		}else{
			callGetEnableLog(org_code,provider_code);
		}
	}

	/**
	 * Sends the logging-mode request with no token check; getEnableLog decides when it runs.
	 */
	void callGetEnableLog(String org_code, String provider_code) {
		mRequestEnableLog = RestApiCall.getApiService(ApiCall.class).getLoggingMode(org_code,provider_code);
		// The receiver is always notified before this call, not a newer one, is cancelled.
		final Call<ResponseGetEnableLog> request = mRequestEnableLog;
		request.enqueue(new ResponseWrapper<>(new IResponseReceiver<ResponseGetEnableLog>() {
			@Override
			public void onSuccess(ResponseGetEnableLog response) {
				mIResponseReceiver.onSuccess(response);
				request.cancel();
			}

			@Override
			public void onFailure(String errMessage) {
				mIResponseReceiver.onFailure(errMessage);
				request.cancel();
			}
		}));
	}

	/**
	 * Does nothing until callGetEnableLog has stored and enqueued a call, because isExecuted turns
	 * true only once enqueue has run; after that it cancels the stored, most recent call.
	 */
	public void cancelEnableRequest() {
		if (mRequestEnableLog != null && mRequestEnableLog.isExecuted()) {
			mRequestEnableLog.cancel();
		}
	}

	/**
	 * Unlike getEnableLog, this is sent at once with no token-expiry check.
	 */
	public void logoutAll(String org_code, String provider_code, String device_id) {

		mRequestLogout = RestApiCall.getApiService(ApiCall.class).logoutAllDevice(org_code,provider_code,device_id);
		// The callbacks cancel this captured call rather than reading mRequestLogout, which a
		// later logoutAll may already have replaced.
		final Call<Void> request = mRequestLogout;
		request.enqueue(new ResponseWrapper<>(new IResponseReceiver<Void>() {

			@Override
			public void onSuccess(Void response) {
				mIResponseReceiver.onSuccess(response);
				request.cancel();
			}

			@Override
			public void onFailure(String errMessage) {
				mIResponseReceiver.onFailure(errMessage);
				request.cancel();
			}
		}));
	}


	public void cancelLogoutRequest() {
		if (mRequestLogout != null && mRequestLogout.isExecuted()) {
			mRequestLogout.cancel();
		}
	}

	/**
	 * Sent at once with no token-expiry check.
	 */
	public void getOrgLogo(String org_code) {
		mRequestResOrg = RestApiCall.getApiService(ApiCall.class).getOrgLogo(org_code);
		final Call<ResOrgLogo> request = mRequestResOrg;
		request.enqueue(new ResponseWrapper<>(new IResponseReceiver<ResOrgLogo>() {
			@Override
			public void onSuccess(ResOrgLogo logo) {
				mIResponseReceiver.onSuccess(logo);
				request.cancel();
			}

			@Override
			public void onFailure(String errMessage) {
				mIResponseReceiver.onFailure(errMessage);
				request.cancel();
			}
		}));
	}

	public void cancelOrgRequest() {
		if (mRequestResOrg != null && mRequestResOrg.isExecuted()) {
			mRequestResOrg.cancel();
		}
	}

	/**
	 * Uses the same token-expiry handling as getEnableLog and defers getPatientProfileApi to the
	 * refresh callback when the token has expired.
	 */
	public void getPatientProfile(String portal_user_id, String org_code, String account) {
		if(AuthManager.isTokenExpire()){
			AuthManager.acquireNewTokenAsync(mContext, () -> getPatientProfileApi(portal_user_id,org_code,account));
		}else{
			getPatientProfileApi(portal_user_id,org_code,account);
		}
	}
	/**
	 * Public, so a caller can send the profile request directly and skip the token check that
	 * getPatientProfile performs.
	 */
	public void getPatientProfileApi(String portal_user_id, String org_code, String account) {
		mRequestPatientProfile = RestApiCall.getApiService(ApiCall.class).getPatientInfo(portal_user_id, org_code, account);
		final Call<BaseResponseModel<PatientProfile>> request = mRequestPatientProfile;
		request.enqueue(new ResponseWrapper<>(new IResponseReceiver<BaseResponseModel<PatientProfile>>() {
			@Override
			public void onSuccess(BaseResponseModel<PatientProfile> patient_profile) {
				mIResponseReceiver.onSuccess(patient_profile);
				request.cancel();
			}

			@Override
			public void onFailure(String errMessage) {
				mIResponseReceiver.onFailure(errMessage);
				request.cancel();
			}
		}));
	}
	public void cancelPatientProfile() {
		if (mRequestPatientProfile != null && mRequestPatientProfile.isExecuted()) {
			mRequestPatientProfile.cancel();
		}
	}

	/**
	 * Sent at once with no token-expiry check.
	 */
	public void getUpdateAppointment(String org_code, String appt_id, String provider_code){
		mRequestUpdateAppointment = RestApiCall.getApiService(ApiCall.class).getUpdateAppointment(org_code,appt_id,provider_code);
		final Call<ResUpdateAppointment> request = mRequestUpdateAppointment;
		request.enqueue(new ResponseWrapper<>(new IResponseReceiver<ResUpdateAppointment>() {
			@Override
			public void onSuccess(ResUpdateAppointment response) {
				mIResponseReceiver.onSuccess(response);
				request.cancel();
			}

			@Override
			public void onFailure(String errMessage) {
				mIResponseReceiver.onFailure(errMessage);
				request.cancel();
			}
		}));
	}

	public void cancelUpdateAppointment() {
		if (mRequestUpdateAppointment != null && mRequestUpdateAppointment.isExecuted()) {
			mRequestUpdateAppointment.cancel();
		}
	}
}
