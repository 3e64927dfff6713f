/*
 * Shows a splash screen that plays a GIF once, fetches a video-call app id in the background, and
 * then routes the user. Each onResume runs a version check and passes transitionToLogin as its
 * callback. That callback waits 2.5 seconds, then either opens LoginActivity or, for a logged-in
 * user, looks up the organisation's server address from its org code before opening
 * FragmentMainActivity. mHandler holds the pending delayed step so onPause can cancel it.
 * retrieveURLfromOrgCodeTask is non-null only while a lookup runs, which stops a second lookup
 * from starting.
 */
package com.alritix.cdocprovider.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.cdocprovider.consult.VideoCallManager;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.providerdatainterface.soap.WebService;

public class WelcomeActivity extends BaseActivity {

    /**
     * Set by transitionToLogin and null until the first wait is scheduled, which is why onPause
     * checks it before cancelling.
     */
    private Handler mHandler;
    /**
     * Non-null only while an org-code lookup runs; onPostExecute clears it so a later resume can
     * start another.
     */
    private AsyncTask retrieveURLfromOrgCodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher tap that lands on an existing task, with this activity not at its root, would
        // stack a second splash, so this copy finishes at once.
        if(!isTaskRoot()&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())){
            finish();
            return;

        }
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash and routing
        // are skipped by finishing.
        if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
            return;
        }
        setContentView(R.layout.activity_main_welcome);
        ImageView logoView = findViewById(R.id.logo);
        // Both callbacks return false, so Glide still handles failure and sets the drawable
        // itself; on success the GIF is limited to one loop, so it plays once and stops.
        Glide.with(this).asGif().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    resource.setLoopCount(1);
                }
                return false;
            }
        }).load(R.raw.splashscreen_gif).into(logoView);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; it is applied
        // only on KitKat and newer.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Started once per creation and independent of routing; a failure is only logged, so the
        // next screen opens either way.
        callGetAppId();
    }

    private void callGetAppId() {
        // On success the response is cast to ResponseAppId and its id is stored on the application
        // object for later video calls.
        VideoCallManager videoCallManager = new VideoCallManager(new IResponseReceiver() {
            @Override
            public void onSuccess(Object object) {
                CDocProviderApplication.getApplication().setAgoraAppId(((ResponseAppId) object).getAppId());
            }

            @Override
            public void onFailure(String message) {
                Log.e("Agora App Id", message);
            }
        });
        videoCallManager.getAppId();
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkDataConnectionAndVersion(1);
        // Runs on every resume, so coming back from the background restarts the version check and,
        // through its callback, the 2.5 second wait.
        new VersionCheck(this, this::transitionToLogin).check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A splash left during its wait opens nothing; onResume starts the wait again.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    private void transitionToLogin(){
        // Each call makes a new handler on the current thread's looper and posts one routing step
        // 2500 ms ahead; onPause cancels it through mHandler.
        mHandler = new Handler(Looper.myLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A logged-in user needs the organisation's server URL before the main screen can
                // open; anyone else goes to login.
                if(CDocProviderApplication.isLoggedIn()){
                    LogInfo loginInfo = CDocProviderApplication.getLogInfo();
                    getURL(loginInfo);
                }
                else {
                    goToLoginPage();
                }
            }
        }, 2500);
    }

    private void goToLoginPage() {
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        // Finishing removes the splash from the back stack, so Back from the login screen doesn't
        // return to it.
        finish();

    }
    private void getURL(LogInfo loginInfo){
        // A call made while a lookup is still in flight is ignored, so two resumes can't start two
        // tasks.
        if(retrieveURLfromOrgCodeTask==null){
            retrieveURLfromOrgCodeTask = retrieveURLfromOrgCodeAsyncTask(loginInfo);
        }
    }

    private AsyncTask retrieveURLfromOrgCodeAsyncTask(final LogInfo loginInfo) {
        return new AsyncTask<Void, Void, String>() {
            // Set on the worker thread when the lookup throws, and read in onPostExecute, which
            // AsyncTask runs after doInBackground returns.
            Exception e;
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return WebService.getInstance().retrieveURLfromOrgCode(loginInfo.getOrgCode());
                }
                catch (Exception e){
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String url) {
                // Cleared first, so whatever the outcome, a fresh lookup is allowed.
                retrieveURLfromOrgCodeTask = null;
                // A thrown exception and an empty URL both send the user to login; only a
                // non-empty URL opens the main screen with the org and provider codes.
                if (e == null) {
                    if(!TextUtils.isEmpty(url)){
                        WebService.getInstance().setUrl("https://"+url+WebService.URL_END);
                        Intent intent = new Intent(WelcomeActivity.this, FragmentMainActivity.class);
                        intent.putExtra("orgCode", loginInfo.getOrgCode());
                        intent.putExtra("providerCode", loginInfo.getProviderCode());
                        startActivity(intent);
                        finish();
                    }
                    else {
                        goToLoginPage();
                    }

                } else {
                    goToLoginPage();
                }
            }
        }.execute();

    }

}
