/*
 * Signs a provider in from three fields. login checks that no field is empty and starts a single
 * background task. The task resolves the org code to a host, points the shared WebService at that
 * host and verifies the credentials there. onPostExecute picks a message from what came back. On
 * success, openMain fills the shared LogInfo, marks the application as logged in, starts the
 * logout timer and replaces this screen with the main one.
 */
package com.alritix.cdocprovider.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.cdocprovider.common.LogoutService;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.moudle.ProviderInfo;
import com.alritix.providerdatainterface.soap.WebService;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

/**
 * Login screen: org code, user name and password. The org code is resolved to its host as the
 * splash does for a stored login, then the provider is verified on that host. On success the
 * provider is kept in LogInfo and the main screen opens; otherwise a message shows and the screen
 * stays.
 */
public class LoginActivity extends BaseActivity {

    private EditText orgCodeEdit, userNameEdit, passwordEdit;
    private TextView messageText;
    /**
     * Non-null only while a login runs, so a second tap during a login starts no second task.
     */
    private AsyncTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        orgCodeEdit = findViewById(R.id.edt_org_code);
        userNameEdit = findViewById(R.id.edt_user_name);
        passwordEdit = findViewById(R.id.edt_password);
        messageText = findViewById(R.id.txt_login_message);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String orgCode = orgCodeEdit.getText().toString().trim();
        String userName = userNameEdit.getText().toString().trim();
        // The password is not trimmed, unlike the other two fields, so leading or trailing spaces
        // count as part of it.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(orgCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            messageText.setText(R.string.login_empty_field);
            return;
        }
        // One login at a time; onPostExecute clears the field again.
        if (loginTask == null) {
            messageText.setText("");
            showProgress();
            loginTask = loginAsyncTask(orgCode, userName, password);
        }
    }

    private AsyncTask loginAsyncTask(final String orgCode, final String userName, final String password) {
        return new AsyncTask<Void, Void, ProviderInfo>() {
            // Written on the background thread and read in onPostExecute, which AsyncTask runs
            // after doInBackground has returned. It stays null when the org lookup throws or finds
            // nothing, and onPostExecute reports that as an unknown org.
            String host;

            @Override
            protected ProviderInfo doInBackground(Void... params) {
                try {
                    host = WebService.getInstance().retrieveURLfromOrgCode(orgCode);
                    if (TextUtils.isEmpty(host)) {
                        return null;
                    }
                    // The verify call goes through the same WebService instance, so the org's host
                    // must be set before it.
                    WebService.getInstance().setUrl("https://" + host + WebService.URL_END);
                    return WebService.getInstance().verifyProviderLogin(orgCode, userName, password);
                } catch (Exception e) {
                    // Any failure becomes null. Before the host is known it shows as an unknown
                    // org; after that it shows as a failed login.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ProviderInfo info) {
                // Cleared first so a later tap can start a new login whatever the outcome.
                loginTask = null;
                hideProgress();
                if (TextUtils.isEmpty(host)) {
                    messageText.setText(R.string.login_unknown_org);
                } else if (info == null) {
                    messageText.setText(R.string.login_failed);
                } else if (info.getVerifyProviderLogin_V3Result() != 1) {
                    messageText.setText(R.string.login_wrong_password);
                } else {
                    openMain(orgCode, userName, host, info);
                }
            }
        }.execute();
    }

    private void openMain(String orgCode, String userName, String host, ProviderInfo info) {
        LogInfo logInfo = getLogInfo();
        logInfo.setOrgCode(orgCode);
        logInfo.setProviderCode(info.getProviderCode());
        logInfo.setFirstName(info.getFirstName());
        logInfo.setLastName(info.getLastName());
        logInfo.setUserId(userName);
        logInfo.setIs_support(info.getIsSupport());
        logInfo.setURL(host);
        String deviceId = deviceId();
        logInfo.setOneSignalId(deviceId);
        // The same id is stored both as the push id and as the device id list.
        logInfo.setDeviceIdArray(deviceId);
        getCdocProApplication().setLogin(true);
        // The auto-logout time counts from the login.
        LogoutService.timer.start();

        Intent intent = new Intent(this, FragmentMainActivity.class);
        intent.putExtra("orgCode", orgCode);
        intent.putExtra("providerCode", info.getProviderCode());
        intent.putExtra("islogin", true);
        // finish removes the login screen from the back stack, so Back from the main screen does
        // not return here.
        startActivity(intent);
        finish();
    }

    /**
     * The id pushes reach this device by: OneSignal's when it has registered the device, otherwise
     * the device's own id.
     */
    private String deviceId() {
        OSPermissionSubscriptionState state = OneSignal.getPermissionSubscriptionState();
        // A null state, or an empty user id, falls back to the device's ANDROID_ID.
        String pushId = state == null ? null : state.getSubscriptionStatus().getUserId();
        return !TextUtils.isEmpty(pushId) ? pushId : Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
