/*
 * Base activity with behaviour shared by the app's screens. onCreate applies the saved language,
 * and onResume and onStop keep the application object's active flag in step with whether the app
 * is in the foreground. The other members are helpers: dialogs, toasts, a progress overlay, log
 * forwarding and a startup check. That check shows a dialog when there is no network, otherwise
 * pings the web service in the background. In either case it compares the installed version with
 * the one scraped from the Play Store page and offers an update when the store's is higher.
 */
package com.alritix.cdocprovider.common;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.view.CdocProgressBar;
import com.alritix.providerdatainterface.soap.WebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;

public class BaseActivity extends AppCompatActivity {

    /**
     * Key name and its two values for the online status.
     */
    public static final String ONLINE_STATUS = "online_status";

    public static final int STATUS_OFF_LINE = 0;
    public static final int STATUS_ON_LINE = 1;

    public static final String PATIENT_ACCOUNT = "patient_account";
    public static final String PATIENT_CODE = "patient_code";

    public static final int CAMERA_CANCEL = 342;
    public static final int CAMERA_OPEN = 343;
    public static final int CAMERA_DONE = 344;
    public static final int CAMERA_RETAKE = 345;
    public static final int CAMERA_OPEN_HOME = 346;
    public static final int CAMERA_NEXT = 347;
    public static final int CAMERA_DOCUMENT = 350;
    /**
     * Installed versionName, set in checkDataConnectionAndVersion before GetVersionCode starts and
     * read in its onPostExecute.
     */
    private String currentVersion;
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    CdocProgressBar mLoader;
    BroadcastReceiver receiver;


    /**
     * Holds the last callback passed in; each dialog's buttons call the callback of their own
     * showNormalDialog call.
     */
    private DialogResultCallBack dialogResultCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen shows the language chosen in Settings (LANG), as SettingsActivity applies it.
        String lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG", null);
        if (lang != null) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = getResources().getConfiguration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * Marks the app active whenever any activity based on this class resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!getCdocProApplication().isAppActive()) {
            getCdocProApplication().setAppActive(true);
        }
    }

    /**
     * A stopping activity marks the app inactive only when isAppForeGround returns false, so
     * moving between the app's own screens keeps it active.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppForeGround()) {
            getCdocProApplication().setAppActive(false);
        }
    }

   public CDocProviderApplication getCdocProApplication() {
        return (CDocProviderApplication) getApplication();
    }

    public LogInfo getLogInfo() {
        return getCdocProApplication().getLogInfo();
    }

    /**
     * Forwards the values to the shared LogInfo; setAllDataToSave receives patientCode before
     * status.
     */
    public void processLogInfo(String accountCode, String currentPage, String eventContent, String eventResult, String status, String patientCode,String patientAccount) {
        getLogInfo().setAllDataToSave(accountCode, currentPage, eventContent, eventResult, patientCode, status,patientAccount);
    }

    /**
     * Returns the English three-letter weekday of a yyyy-MM-dd string. A string that fails to
     * parse leaves the calendar at the current time, so today's weekday comes back.
     */
    public String getDayOfWeek(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = c.get(Calendar.DAY_OF_WEEK);
        String strWeek = null;
        switch (day) {
            case Calendar.SUNDAY:
                strWeek = "Sun";
                break;
            case Calendar.MONDAY:
                strWeek = "Mon";
                break;
            case Calendar.TUESDAY:
                strWeek = "Tue";
                break;
            case Calendar.WEDNESDAY:
                strWeek = "Wed";
                break;
            case Calendar.THURSDAY:
                strWeek = "Thu";
                break;
            case Calendar.FRIDAY:
                strWeek = "Fri";
                break;
            case Calendar.SATURDAY:
                strWeek = "Sat";
                break;
        }
        return strWeek;
    }

    public String getCurrentTime() {
        // Uses the 24-hour clock plus the AM/PM marker, e.g. 14:05 PM in the afternoon.
        return new SimpleDateFormat("HH:mm a").format(new Date());
    }

    /**
     * Each button is added only when its text is non-empty. Clicks call the callback given to this
     * call, so a null callback with a button text throws when that button is pressed.
     */
    public void showNormalDialog(String title, String message, String negativeText, String positiveText, DialogResultCallBack dialogResultCallBack) {
        this.dialogResultCallBack = dialogResultCallBack;
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogResultCallBack.negativeCallBack();

                }
            });
        }
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogResultCallBack.positiveCallBack();

                }
            });
        }
        dialog.show();
    }

    public interface DialogResultCallBack {
        void negativeCallBack();

        void positiveCallBack();

    }

    /**
     * True only when the first entry of the running-process list belongs to this package and has
     * foreground importance; a null list gives false.
     */
    public boolean isAppForeGround() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Only the first listed process is checked
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        if (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    // Get data connection information and call version control
    public void checkDataConnectionAndVersion(int in) {
        // Set to 1 when no active network is found, which skips the server ping.
        int noConnection = 0;

        final ConnectivityManager conMgr =  (ConnectivityManager)
                this.getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo  netInfo = conMgr.getActiveNetworkInfo();
        // Missing network info counts as no connection as well.
        if (!(netInfo != null && netInfo.isConnectedOrConnecting() == true)) {
            noConnection = 1;
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BaseActivity.this).create();
            alertDialog.setTitle("Cannot Find A Stable Data Connection");
            alertDialog.setMessage("Please check your wifi/data connection");

            alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });
            alertDialog.show();
        }

        if (noConnection == 0) {
            checkServerConnection(in);
        }
        // The version check below runs with or without a connection.
        Log.d("versionCheck", "Checking");

        PackageInfo packageInfo = null;
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

            currentVersion = packageInfo.versionName;

            Log.d("versionCheck", currentVersion);

            // Started only after currentVersion is set, since its onPostExecute reads that field.
            new GetVersionCode().execute();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls HelloWorld off the main thread. Any answer other than exactly "Hello World", including
     * null after an exception, shows a connection error. type is passed through from
     * checkDataConnectionAndVersion.
     */
    private AsyncTask checkServerConnection(final int type) {

        return new AsyncTask<Void, Void, String>(){
            Exception e;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                try{
                    return WebService.getInstance().HelloWorld();
                } catch (Exception e){
                    this.e = e;
                }
                return null;
            }

            protected void onPostExecute(String input){
                super.onPostExecute(input);

                Log.d("helloworld", String.valueOf(input));
                // isFinishing keeps the dialog from being shown on an activity that is closing.
                if (!"Hello World".equals(input) && !isFinishing()) {

                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BaseActivity.this).create();
                    alertDialog.setTitle("Connection Error");
                    alertDialog.setMessage("Problem connecting to CDOC servers, please check your firewall settings");

                    alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (type == 1){
                                    }

                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
            }
        }.execute();
    }

    // Get the version id as a number: the first four parts in four digits each, so the numbers
    // keep the versions' order
    private long versionToInt(String[] array) {

        // Example: parts 1, 2, 3 give "0001000200030000", i.e. 1000200030000. Missing parts count
        // as 0 and parts after the fourth are ignored. Each part must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException.
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {

            sBuilder.append(String.format(Locale.US, "%04d", i < array.length ? Integer.parseInt(array[i]) : 0));
        }

        return Long.valueOf(sBuilder.toString());
    }
    // Version control
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        /**
         * Loads this package's Play Store details page with a 30-second timeout and takes the own
         * text of the first div whose itemprop is softwareVersion. Any failure, including no such
         * element (first() then returns null), ends in the catch and yields null.
         */
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
                return newVersion;

            } catch (Exception e) {
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null online version, or one not of dotted numbers, skips the comparison.
            if (onlineVersion != null && onlineVersion.matches("\\d+(\\.\\d+)*")) {

                // Check online version
                String[] current = currentVersion.split("\\.");
                // Compared as numbers from versionToInt: installed 1.2 against store 1.10 gives
                // 1000200000000 < 1001000000000, so the update dialog shows.
                String[] online = onlineVersion.split("\\.");

                if (versionToInt(current) < versionToInt(online)) {
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BaseActivity.this).create();
                    alertDialog.setTitle("Update");
                    alertDialog.setMessage("Please download the new version from the Google Playstore");

                    alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        // Tries the store app first; if no activity handles the
                                        // market scheme, the store's web page is opened instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }

                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
            }

            Log.d("versionCheck1", "Current version "  + currentVersion + "playstore version "+ onlineVersion);

        }
    }
    public void toastShortInfo(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    public void toastLongInfo(String info) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    // Signalr Logout
    private void receiveLogoutStatus() {
        // Listens on the local broadcast manager for RECEIVE_LOGOUT and answers each such
        // broadcast with a SIGNALR_STATUS broadcast whose SIGNALR_LOGOUT extra is true. The
        // receiver is kept in the receiver field.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent statusIntent = new Intent(AppConstant.SIGNALR_STATUS);
                statusIntent.putExtra(AppConstant.SIGNALR_LOGOUT, true);
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(statusIntent);
            } };

        LocalBroadcastManager.getInstance(getApplicationContext()).
                registerReceiver(receiver, new IntentFilter(AppConstant.RECEIVE_LOGOUT));
    }

    /**
     * The loader is built once, with a transparent window background and no cancel by the user. It
     * is shown only when not already showing, so repeated calls don't stack.
     */
    public void showProgress() {
        if (mLoader == null) {
            mLoader = new CdocProgressBar(this);
            mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLoader.setCancelable(false);
        }

        if (mLoader != null && !mLoader.isShowing()) {
            mLoader.show();
        }
    }

    /**
     * Does nothing when the loader was never created or is not showing.
     */
    public void hideProgress() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }
}
