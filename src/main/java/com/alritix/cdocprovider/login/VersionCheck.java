package com.alritix.cdocprovider.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.alritix.cdocprovider.BuildConfig;
import com.alritix.cdocprovider.R;

import org.jsoup.Jsoup;

/**
 * The version gate of the splash. It reads the version published on the Play Store (the page
 * BaseActivity's update prompt reads) and lets the app go on only when the installed version is
 * not older. An older one gets a dialog that leads to the store and does not go on. When the
 * published version can't be read (no network, a changed page), the app goes on.
 */
public class VersionCheck {

    private static final int TIMEOUT_MS = 10000;

    private final Activity activity;
    private final Runnable onPass;

    public VersionCheck(Activity activity, Runnable onPass) {
        this.activity = activity;
        this.onPass = onPass;
    }

    public void check() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return Jsoup.connect("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=it")
                            .timeout(TIMEOUT_MS)
                            .get()
                            .select("div[itemprop=softwareVersion]")
                            .first()
                            .ownText();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String published) {
                if (activity.isFinishing()) {
                    return;
                }
                if (published != null && isOlder(BuildConfig.VERSION_NAME, published.trim())) {
                    askForUpdate();
                } else {
                    onPass.run();
                }
            }
        }.execute();
    }

    /**
     * Compares dotted versions part by part ("1.9.0" is older than "1.10.0"); a part that is not a
     * number ends the comparison as not older.
     */
    static boolean isOlder(String installed, String published) {
        String[] a = installed.split("\\.");
        String[] b = published.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x < y;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private void askForUpdate() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.version_update_title)
                .setMessage(R.string.version_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.appt_vital_save_complete_ok, (dialog, which) -> {
                    String appPackageName = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                })
                .show();
    }
}
