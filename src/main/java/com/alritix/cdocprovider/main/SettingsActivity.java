/*
 * Runs the settings screen for a signed-in provider: it shows the name, version and online status,
 * and edits the auto-logout timeout and the app language. The status switch, the status image and
 * the logout dialog all go through setOnlineStatus. That method asks the server through
 * WS.setProviderDeviceStatus and changes the icon and the status stored in LogInfo only when the
 * reply reads "1". The timeout spinner writes the shared static LogoutService.time, cancelling
 * LogoutService.timer before each change and starting it again after. A language pick is saved
 * under "LANG" in the default shared preferences and confirmed in a dialog. Navigating up with a
 * language that differs from the one read at start schedules a relaunch of WelcomeActivity and
 * exits the process.
 */
package com.alritix.cdocprovider.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.MyToast;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogoutService;
import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.ws.WS;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the status switch's listener, so every user toggle of the switch reaches
 * onCheckedChanged and from there the server.
 */
public class SettingsActivity extends CommonAsyncTaskActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Copied from LogInfo in onCreate.
     */
    private String providerCode;
    private String orgCode;
    private String roomNum;
    /**
     * Read from the launching Intent's extras; getStringExtra gives null when an extra is absent.
     */
    private String patientName;
    private String appt_id;
    private String patientUserId;

    private ImageView ivOnlineStatus;
    private TextView versionNumber, providerName, onlineStatusTxt;
    private Button logOutBtn;
    private Spinner autoTimeoutSpinner,changeLanguageSpinner;
    private Switch statusSwitch;

    /**
     * Set by the spinner's touch listener and cleared once a selection is handled, so the
     * setSelection calls in onCreate do not save a preference or open the dialog.
     */
    private boolean changeLangSpinnerTouched = false;
    /**
     * Spinner position of the language stored at start (0 English, 1 Chinese); onSupportNavigateUp
     * compares it with the current position to decide on a restart. It keeps its default 0 when
     * the stored code is neither "en" nor "zh".
     */
    private int changedLang;


    /**
     * Reads the extras and LogInfo, fills the views, and sets the initial state of each control
     * before wiring the listeners that act on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Add ActionBar without title, and keep the back button with action
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_btn));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 goes back to the caller before the screen closes.
                setResult(100);
                finish();
            }
        });

        // Get Information from Intent
        Intent intent = getIntent();
        roomNum = intent.getStringExtra("roomNum");
        patientName = intent.getStringExtra("patientName");

        // Get Information from LogInfo
        providerCode = getLogInfo().getProviderCode();
        orgCode = getLogInfo().getOrgCode();

        //Get appt_id
        appt_id = intent.getStringExtra("appt_id");

        //Get patientUserId
        patientUserId = intent.getStringExtra("patientUserId");

        // Get Views
        statusSwitch = findViewById(R.id.status_switch);
        ivOnlineStatus = findViewById(R.id.image_online_setting);
        versionNumber = findViewById(R.id.text_about_version);
        providerName = findViewById(R.id.text_provider_setting);
        onlineStatusTxt = findViewById(R.id.text_online_setting);
        autoTimeoutSpinner = findViewById(R.id.spinner_timeout_setting);
        changeLanguageSpinner = findViewById(R.id.spinner_language_setting);
        logOutBtn = findViewById(R.id.log_out_btn);

        // Set Content
        providerName.setText(getLogInfo().getFirstName() + " " + getLogInfo().getLastName());
        versionNumber.setText("1.2.3.0");
        ivOnlineStatus.setSelected(true);
        // The switch is checked before its listener is attached on the next line, so this initial
        // state does not call onCheckedChanged or the server.
        statusSwitch.setChecked(getLogInfo().getOnlineStatus() == 1);
        statusSwitch.setOnCheckedChangeListener(this);

        //setting the dropdown values for autologout timeout
        List<String> spinnerArray =  new ArrayList<String>();
        spinnerArray.add("15 " + getResources().getString(R.string.jsettings_activity_minutes));
        spinnerArray.add("30 " + getResources().getString(R.string.jsettings_activity_minutes));
        spinnerArray.add("1 " + getResources().getString(R.string.jsettings_activity_hour));
        spinnerArray.add("2 " + getResources().getString(R.string.jsettings_activity_hours));
        spinnerArray.add("12 " + getResources().getString(R.string.jsettings_activity_hours));
        spinnerArray.add("24 " + getResources().getString(R.string.jsettings_activity_hours));
        spinnerArray.add(getResources().getString(R.string.jsettings_activity_never));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoTimeoutSpinner.setAdapter(adapter);
        // Maps the current LogoutService.time to a spinner position; for example 120 selects
        // position 3, "2 hours". A value outside the list leaves the spinner on its first item.
        switch (LogoutService.time) {
            case 15:
                autoTimeoutSpinner.setSelection(0);
                break;
            case 30:
                autoTimeoutSpinner.setSelection(1);
                break;
            case 60:
                autoTimeoutSpinner.setSelection(2);
                break;
            case 120:
                autoTimeoutSpinner.setSelection(3);
                break;
            case 720:
                autoTimeoutSpinner.setSelection(4);
                break;
            case 1440:
                autoTimeoutSpinner.setSelection(5);
                break;
            case Integer.MAX_VALUE:
                autoTimeoutSpinner.setSelection(6);
                break;
        }


        autoTimeoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position cancels the shared timer, stores the new value and starts the
                // timer again; for example position 4 stores 720, the "12 hours" entry.
                switch (position) {
                    case 0:
                        LogoutService.timer.cancel();
                        LogoutService.time = 15;
                        LogoutService.timer.start();
                        break;
                    case 1:
                        LogoutService.timer.cancel();
                        LogoutService.time = 30;
                        LogoutService.timer.start();
                        break;
                    case 2:
                        LogoutService.timer.cancel();
                        LogoutService.time = 60;
                        LogoutService.timer.start();
                        break;
                    case 3:
                        LogoutService.timer.cancel();
                        LogoutService.time = 120;
                        LogoutService.timer.start();
                        break;
                    case 4:
                        LogoutService.timer.cancel();
                        LogoutService.time = 720;
                        LogoutService.timer.start();
                        break;
                    case 5:
                        LogoutService.timer.cancel();
                        LogoutService.time = 1440;
                        LogoutService.timer.start();
                        break;
                    case 6:
                        LogoutService.timer.cancel();
                        LogoutService.time = Integer.MAX_VALUE;
                        LogoutService.timer.start();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Languages
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.jsettings_activity_english));
        list.add(getString(R.string.jsettings_activity_chinese));

        ArrayAdapter<String> langArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        langArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        changeLanguageSpinner.setAdapter(langArrayAdapter);


        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "en" is used when no language has been stored yet.
        String lang = sharedPreferences.getString("LANG", "en"); //retrieving default language pref
        switch (lang) {
            case "en":
                changeLanguageSpinner.setSelection(0);
                changedLang = 0;
                break;
            case "zh":
                changeLanguageSpinner.setSelection(1);
                changedLang = 1;
                break;
            // Any other stored code shows English without changing changedLang.
            default:
                changeLanguageSpinner.setSelection(0);
                break;
        }

        // Only react to language selections made by the user, not to programmatic ones
        changeLanguageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                changeLangSpinnerTouched = true;
                // Returning false leaves the touch unconsumed, so the spinner still opens its
                // dropdown.
                return false;
            }
        });

        changeLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: the user touches the spinner and picks Chinese, so "zh" is committed
                // synchronously, the confirm dialog opens and the flag is cleared. The preference
                // is written before the dialog appears, so it stays stored whichever button is
                // pressed.
                if (changeLangSpinnerTouched) {
                    switch (position) {
                        case 0:
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "en").commit(); //English ("en")
                            changeLanguageDialog("en");
                            changeLangSpinnerTouched = false;
                            break;
                        case 1:
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "zh").commit(); //Chinese ("zh")
                            changeLanguageDialog("zh");
                            changeLangSpinnerTouched = false;
                            break;
                        default:
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "en").commit(); //English ("en")
                            changeLanguageDialog("en");
                            changeLangSpinnerTouched = false;
                            break;

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Set On behavior while the Online Status is OFFLINE
        if (getLogInfo().getOnlineStatus() == 0) {
            ivOnlineStatus.setSelected(false);
            ivOnlineStatus.setImageResource(R.drawable.icon_off_line);
            onlineStatusTxt.setText(getString(R.string.settings_activity_offline));
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Action", null).show();
            }
        });
        // Logging out goes through the confirm dialog rather than acting at once.
        logOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogOutDialog();
            }
        });
    }
    /**
     * Shows the dialog and then configures its buttons. The right button sets the status to 0 with
     * "closeApp", so logout and shutdown happen only after the server accepts the offline status.
     * The left button's listener is empty.
     */
    private void showLogOutDialog() {
        MyAlertDialog logOutDialog = new MyAlertDialog(this);
        logOutDialog.setCanceledOnTouchOutside(true);
        logOutDialog.show();

        logOutDialog.setHorBtnLLShow();
        logOutDialog.setDialogTitle("Logout");

        logOutDialog.setDialogContent(getResources().getString(R.string.jmain_activity_logout_question));
        logOutDialog.setLeftClickListener(getResources().getString(R.string.jmain_activity_logout_cancel), new MyAlertDialog.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
            }
        });
        logOutDialog.setRightClickListener(getResources().getString(R.string.jmain_activity_logout_logout), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                setOnlineStatus(0, "closeApp");
            }
        });
    }

    /**
     * Returns true in both branches. If the language position differs from changedLang, for
     * example started as "en" (0) and now on Chinese (1), it shows a toast, schedules
     * WelcomeActivity and ends the process. Otherwise it only finishes the activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        //compare language values and restart the app if they differ
        if (changedLang != changeLanguageSpinner.getSelectedItemPosition()) {
            Toast.makeText(SettingsActivity.this,
                    getResources().getString(R.string.jsettings_activity_change_lang_msg),
                    Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent that uses request
                    // code 123456.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager mgr = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    // The alarm fires about 100 ms later on the wall clock. System.exit(0) then
                    // ends the process, so the finish() below runs only on the no-change path.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                    System.exit(0);
                }

            finish();
        return true;
    }


    /**
     * Builds a Locale from the code, makes it the JVM default and writes it into the base
     * context's resource configuration. It then shuts the application down, clears the login flag
     * and starts WelcomeActivity, without finishing this activity itself.
     */
    public void setLangRecreate(String langvalue){

        Configuration config = getBaseContext().getResources().getConfiguration();
        Locale locale = new Locale(langvalue);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        ((CDocProviderApplication) getApplication()).shutDown();
        ((CDocProviderApplication) getApplication()).setLogin(false);
        startActivity(new Intent(this, WelcomeActivity.class));
    }

   /**
    * "Yes" applies the chosen code through setLangRecreate. "No" does nothing further, and the
    * preference stays as already saved.
    */
   private void changeLanguageDialog(String langval) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.jsettings_activity_change_lang))
                .setMessage(getString(R.string.jsettings_activity_select_lang))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setLangRecreate(langval);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }



    /**
     * Toggles on the image's selected state. The icon and text change at once, before the server
     * answers, and setOnlineStatus changes the icon again only on success.
     */
    public void onlineStatusClick(View mView) {
        if (((ImageView) mView).isSelected()) {
            ((ImageView) mView).setSelected(false);
            ((ImageView) mView).setImageResource(R.drawable.icon_off_line);
            onlineStatusTxt.setText(getString(R.string.settings_activity_offline));
            setOnlineStatus(0, "");
        } else {
            ((ImageView) mView).setSelected(true);
            ((ImageView) mView).setImageResource(R.drawable.icon_on_line);
            onlineStatusTxt.setText(getString(R.string.settings_activity_online));
            setOnlineStatus(1,"");
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean on) {
        statusSwitch.setChecked(on);
        if(on)
            setOnlineStatus(1, "");
        else{
            setOnlineStatus(0, "");
        }
    }

    /**
     * Handles the reply in a callback. Only a reply whose text is "1" counts as success, and then
     * only statuses 1 and 0 update the icon and LogInfo. The "closeApp" option matters only when
     * going offline. This method never changes onlineStatusTxt.
     */
    public void setOnlineStatus(final int onlineStatus, final String option){
        WS.setProviderDeviceStatus(onlineStatus, obj -> {
                if(obj.toString().equals("1")) {
                    if (onlineStatus == 1) {
                        ivOnlineStatus.setSelected(true);
                        ivOnlineStatus.setImageResource(R.drawable.icon_on_line);
                        getLogInfo().setOnlineStatus(1);
                    } else if (onlineStatus == 0) {
                        ivOnlineStatus.setSelected(false);
                        ivOnlineStatus.setImageResource(R.drawable.icon_off_line);
                        getLogInfo().setOnlineStatus(0);
                        // Going offline with "closeApp" logs out and shuts the application down, but
                        // only after the server has accepted the offline status.
                        if ("closeApp".equals(option)) {
                            getCdocProApplication().setLogin(false);
                            getCdocProApplication().shutDown();
                        }
                    }
                }else{
                    // Any other reply leaves the icon and LogInfo unchanged and shows a short
                    // failure toast.
                    MyToast.shortToast(SettingsActivity.this, getResources().getString(R.string.jgeneral_setprovideronlinestatusfailed));
                }
        });
    }

}
