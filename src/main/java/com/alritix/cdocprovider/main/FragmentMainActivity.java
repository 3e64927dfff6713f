/*
 * Hosts the provider's main screen: a bottom navigation bar swaps a fixed set of fragments into
 * one container, and most tabs route through HomeFragment, which opens its own inner screen. On
 * start it reports the provider online to a web service, starts SignalRService and relays local
 * "provider_status" broadcasts back to that service or to HomeFragment. It also checks shared
 * preferences for a dropped video call and offers to rejoin it when the server still reports
 * guests in the room. Document camera results come back through onActivityResult, are turned into
 * Base64 PNG text, named, tagged with a timestamp and postal code from the last location, and
 * uploaded; a missing location permission parks the pending save until the permission result
 * arrives. Logout and session expiry both end in marking the device offline, then returning to
 * WelcomeActivity.
 */
package com.alritix.cdocprovider.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adityaarora.liveedgedetection.util.ScanUtils;
import com.alamkanak.weekview.WeekViewEvent;
import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.MyToast;
import com.alritix.cdocprovider.appointment.SchedulerFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.databinding.ActivityFragmainBinding;
import com.alritix.cdocprovider.document.DocumentCamera;
import com.alritix.cdocprovider.document.DocumentFragment;
import com.alritix.cdocprovider.login.WelcomeActivity;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.cdocprovider.me.callHistory.CallLogFrag;
import com.alritix.cdocprovider.patientProfile.PatientProfileMainFragment;
import com.alritix.cdocprovider.patientSearch.PatientSearchFragment;
import com.alritix.cdocprovider.signalr.SignalRService;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows one fragment at a time in R.id.content, keeps the provider's org and provider codes for
 * the fragments to read, and owns the location, permission and upload flow for captured documents.
 */
public class FragmentMainActivity extends CommonAsyncTaskActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    ActivityFragmainBinding binding;

    /**
     * Tab indexes passed through openApptFragment to HomeFragment.openApptFragment; the navigation
     * bar here only ever passes APPTTAB.
     */
    public static final int WAITINGTAB = 1;
    public static final int CALLOGTAB = 2;
    public static final int APPTTAB = 0;

    /**
     * setEvents refills this same list instance, so a caller holding the list from getEvents sees
     * each later refill.
     */
    private List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
    private HomeFragment homeFragment;
    private CallLogFrag callLogFragment;
    public SchedulerFragment schdulerFragment;
    public DocumentFragment documentFragment;

    /**
     * The fragment replaceFragment last made visible; null until the first call in onCreate, which
     * is what lets that call skip the hide step.
     */
    private Fragment curFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction ft;

    /**
     * Read from the launching intent, or from the login info when the intent carries no org code.
     */
    private String orgCode, providerCode;
    /**
     * isFromLogin makes checkOnlineStatus skip exactly one server check, the first resume after a
     * login start.
     */
    private boolean isFromLogin = false, mBound, isLogoutInProcess;

    Dialog dialog;
    Intent mServiceIntent;

    /**
     * Created and registered in startService and unregistered in onDestroy; it stays null if
     * onCreate finished early.
     */
    BroadcastReceiver receiver = null;

    /**
     * Shared by the capture handler, saveImageProcess and locationListener; they start at 0.0 and
     * keep the last fix written by any of them.
     */
    private double longitude;
    private double latitude;
    /**
     * A save that needs location permission parks its three arguments here;
     * onRequestPermissionsResult replays them once permission is granted.
     */
    private String storePermissionImage;
    private String storePermissionDocumentName;
    private boolean storePermissionBoolean;
    /**
     * Request codes that tell onRequestPermissionsResult which action to resume: a parked save or
     * opening the camera.
     */
    public static final int PERMISSION_lOCATION = 1010;
    public static final int PERMISSION_lOCATION_CAMERA_OPEN = 1011;

    /**
     * reconnectDroppedVideo starts a guest-count check only while this is null, and the check's
     * completion sets it back to null.
     */
    private AsyncTask mGetGuestCountTask;

    /**
     * Set from the "callRejoin" extra; when true a dropped call with guests still present is
     * rejoined without asking.
     */
    boolean rejoinCallFromAudioIssue = false;

    /**
     * Sent to SignalRService as the "logoutAllDevices" extra on logout; it stays null unless set
     * elsewhere.
     */
    private Boolean logoutFromAll = null;

    /**
     * Order matters here: the navigation listener is set before any tab change, and all four
     * fragments and the FragmentManager exist before the first replaceFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragmain);

        binding.bottomBar.setOnNavigationItemSelectedListener(this);

        checkDataConnectionAndVersion(0);

        this.homeFragment = new HomeFragment();
        this.callLogFragment = new CallLogFrag();
        this.schdulerFragment = new SchedulerFragment();
        this.documentFragment = new DocumentFragment();

        this.fragmentManager = getSupportFragmentManager();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean returns false when the key is absent, so only an explicit true rejoins
            // automatically.
            rejoinCallFromAudioIssue = extras.getBoolean("callRejoin");
        }

        Intent intent = getIntent();

        orgCode = intent.getStringExtra("orgCode");
        providerCode = intent.getStringExtra("providerCode");
        isFromLogin = intent.getBooleanExtra("islogin", false);
        // A start without the codes (a notification's) uses the logged-in provider's.
        if (orgCode == null) {
            orgCode = getLogInfo().getOrgCode();
            providerCode = getLogInfo().getProviderCode();
        }

        // An intent that only brings an existing task to the front closes this new instance before
        // it shows a fragment, starts the service, reports status or checks for a dropped call.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // HomeFragment is the first fragment added, so curFragment is never null after this point.
        replaceFragment(this.homeFragment);
        getOrganizationLocation();
        // Starts SignalRService and registers the broadcast receiver; mServiceIntent is set here
        // and used later by the logout dialog.
        startService();

        setOnlineStatus(true);

        reconnectDroppedVideo();
    }

    /**
     * Sends 1 for online or 0 for offline. Only a response of exactly "1" updates the stored
     * status, toasts, refreshes HomeFragment and broadcasts "provider_status"; that broadcast
     * carries no patient code, so the receiver set up in startService forwards the status on to
     * SignalRService.
     */
    public void setOnlineStatus(boolean status) {
        WS.setProviderDeviceStatus(status ? 1 : 0, response -> {
            if (response.toString().equals("1")) {

                Intent intent = new Intent("provider_status");

                if (status) {
                    intent.putExtra("online_status", String.valueOf(1));
                    CDocProviderApplication.getLogInfo().setOnlineStatus(1);
                    MyToast.shortToast(FragmentMainActivity.this, getString(R.string.main_activity_online_string));
                } else {
                    intent.putExtra("online_status", String.valueOf(0));
                    CDocProviderApplication.getLogInfo().setOnlineStatus(0);
                    MyToast.shortToast(FragmentMainActivity.this, getString(R.string.main_activity_offline_string));
                }
                this.homeFragment.updateOnlineStatus();
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            } else {
                MyToast.shortToast(FragmentMainActivity.this, getResources().getString(R.string.jgeneral_setprovideronlinestatusfailed));
            }
        });
    }

    /**
     * Clearing and refilling, rather than swapping the list, keeps references returned by
     * getEvents valid; the loaded flag is set so callers know the list has been filled.
     */
    public void setEvents(List<WeekViewEvent> events) {
        this.events.clear();
        this.events.addAll(events);
        isLoaded = true;
    }

    public List<WeekViewEvent> getEvents() {
        return events;
    }

    /**
     * Set by setEvents or setIsLoaded; starts false.
     */
    private boolean isLoaded = false;

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return this.isLoaded;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a session that ended while the app was in the background is
        // caught on return.
        checkOnlineStatus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Right after a login start the flag is cleared and no call is made; every later resume asks
     * the server, and a result of 0 opens the session expiry dialog.
     */
    private void checkOnlineStatus() {
        if (isFromLogin) {
            isFromLogin = false;
        } else {
            getProviderOnlineStatus(orgCode, providerCode, CDocProviderApplication.getLogInfo().getDeviceIdArray(), new GetProviderOnlineStatus() {
                @Override
                public void GetProviderOnlineStatusResult(Integer result) {
                    if (result == 0) sessionExpiryLogoutDialog();
                }
            });
        }
    }

    /**
     * The preferences hold the room and guest of a call that was in progress; an empty room number
     * (the default) means there is nothing to rejoin, and the guest ID defaults to -1.
     */
    private void reconnectDroppedVideo() {
        final SharedPreferences sharedPreference = getSharedPreferences("VIDEOSHAREPREF_PROV", Context.MODE_PRIVATE);
        final String roomNumber = sharedPreference.getString("ROOM_NUMBER", "");
        final int guestID = sharedPreference.getInt("ROOM_GUEST_ID", -1);
        if (!roomNumber.equals("") && mGetGuestCountTask == null) {
            // Check if guestID is on our call.
            getActiveGuestCount(roomNumber, String.valueOf(guestID));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the settings image is handled; clicks from other views fall through with no effect.
        switch (v.getId()) {
            case R.id.imgSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    /**
     * Each of these helpers first makes HomeFragment (or the scheduler) visible, then asks it to
     * switch its inner screen, so the inner call always runs on an added fragment.
     */
    public void openHomeFragment() {
        replaceFragment(this.homeFragment);
        this.homeFragment.openHome();
    }

    public void showSearchPatient() {
        replaceFragment(this.homeFragment);
        this.homeFragment.openPatientSearchFragment();
    }

    public void openApptFragment(int tab) {
        replaceFragment(this.homeFragment);
        this.homeFragment.openApptFragment(tab);
    }

    public void openSchdulerFragment() {
        replaceFragment(this.schdulerFragment);
    }

    public void openDocumentFragment() {
        replaceFragment(this.homeFragment);
        this.homeFragment.openDocumentFragment();
    }

    /**
     * Either fine or coarse location is enough; with neither, the camera stays closed and fine
     * location is requested. A grant reopens the camera with request code 343, whatever code was
     * first passed.
     */
    public void openCamera(int reqCodeForOnResult) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_lOCATION_CAMERA_OPEN);
            return;
        }
        Intent intent = new Intent(this, DocumentCamera.class);
        startActivityForResult(intent, reqCodeForOnResult);
    }

    /**
     * Hides the current fragment and shows the new one, adding it on first use. Passing the
     * fragment that is already current changes nothing. An already-added fragment that implements
     * OnInnerFragmentStatusChange gets onMyResume, since show does not run its own resume.
     */
    public void replaceFragment(Fragment fm) {

        ft = fragmentManager.beginTransaction();
        if (fm != curFragment) {
            if (curFragment != null) {
                ft.hide(curFragment);
            }
            curFragment = fm;

            if (!curFragment.isAdded()) {
                ft.add(R.id.content, curFragment);
            } else {
                ft.show(curFragment);

                if (curFragment instanceof OnInnerFragmentStatusChange)
                    ((OnInnerFragmentStatusChange) curFragment).onMyResume();
            }
            // Allowing state loss lets a tab switch go through after the state is saved; executing
            // pending transactions applies it now, so the callers above can call into the fragment
            // straight after.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Asks the server in the background how many guests are active in the room. An exception is
     * kept in e and the result is then ignored, leaving the stored call info as it was. A count
     * above zero leads to a rejoin, either automatic or through a Join/No dialog; a count of zero
     * or less clears the stored call info.
     */
    private AsyncTask getActiveGuestCount(final String roomNumber, final String guestID) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return WebService.getInstance().get_active_guests_count(roomNumber, guestID);
                } catch (Exception ex) {
                    e = ex;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Integer guestCount) {
                super.onPostExecute(guestCount);

                // Cleared first so a later reconnectDroppedVideo can start a new check even if
                // this one ends with no action.
                mGetGuestCountTask = null;
                if (e == null) {
                    if (guestCount > 0) {

                        if (rejoinCallFromAudioIssue) {
                        // Rejoin the dropped call automatically
                            Intent intent = new Intent(FragmentMainActivity.this, VideoCallActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", 2);
                            intent.putExtra("docName", "");
                            intent.putExtra("apptStatus", "");
                            startActivity(intent);
                        }
                        else {
                            // No clears the stored call info so the question is not asked again;
                            // Join starts the call expecting a result, which comes back through
                            // onActivityResult as VIDEO_CALL_END.
                            final MyAlertDialog dialog1 = new MyAlertDialog(FragmentMainActivity.this);
                            dialog1.setCanceledOnTouchOutside(true);
                            dialog1.show();

                            dialog1.setHorBtnLLShow();
                            dialog1.setDialogContent(getString(R.string.jmain_activity_rejoin_call));
                            dialog1.setLeftClickListener("No", new MyAlertDialog.LeftClickListener() {
                                @Override
                                public void onLeftClick(View view) {
                                    dialog1.dismiss();
                                    removeDroppedCallInfo();
                                }
                            });
                            dialog1.setRightClickListener("Join", new MyAlertDialog.RightClickListener() {
                                @Override
                                public void onRightClick(View view) {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(FragmentMainActivity.this, VideoCallActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("docName", "");
                                    intent.putExtra("apptStatus", "");
                                    startActivityForResult(intent, AppConstant.VIDEO_CALL_END);
                                }
                            });
                        }
                    } else {
                        // No guests remain, so the room is reported ended and the stored call is
                        // forgotten.
                        removeDroppedCallInfo();
                    }
                }
            }
        }.execute();
    }

    /**
     * Tells the server the room ended, then writes back the empty room and -1 guest that
     * reconnectDroppedVideo treats as "no dropped call".
     */
    private void removeDroppedCallInfo() {
        setOnlineRoom("end_call", "");
        final SharedPreferences sharedPreference = getSharedPreferences("VIDEOSHAREPREF_PROV", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("ROOM_NUMBER", "");
        editor.putInt("ROOM_GUEST_ID", -1);
        editor.apply();
    }

    /**
     * Only logs the outcome; a success value of -1 counts as failure and nothing is retried.
     */
    private void setOnlineRoom(String status, String roomNumber) {
        setProviderOnlineRoom(status, orgCode, providerCode, roomNumber, new OnlineRoom() {
            @Override
            public void OnlineRoomResult(int success, String message) {
                if (success != -1) {
                    LogUtil.Log_I("setProviderOnlineRoom success");
                } else {
                    LogUtil.Log_I("setProviderOnlineRoom failed");
                }
            }
        });
    }

    /**
     * Request codes 343 and 346 come from DocumentCamera and are split by result code; the
     * call-end result codes from video and support calls are passed on to HomeFragment's inner
     * screen instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("CameraDebug", String.valueOf(resultCode)+"fragmain");
        if (requestCode == 343 || requestCode == 346) {

            Log.d("photodebug2", String.valueOf(requestCode));
            // Result 344 asks the user to name the capture; for request 346 the documents screen
            // is opened first so it is visible behind the dialog.
            if (resultCode == 344) {
                // Get documentimage stored in file from temporary files
                if (requestCode == 346){
                    openDocumentFragment();
                }
                // Either fine or coarse location is enough. Without either, this capture goes
                // straight to the naming dialog: its save stores the capture in the fields that
                // onRequestPermissionsResult replays on a grant, and asks for fine location.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    saveDialog(processBitmap(data));

                    return;
                }
                // The last GPS fix is used when there is one; otherwise updates are requested
                // every 2000 ms or 10 m. That fix arrives later through locationListener, so this
                // pass still uses the coordinates already stored.
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    Log.d("locationdebug", String.valueOf(longitude));
                } else {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
                    Log.d("locationdebug2", String.valueOf(longitude));
                }

                Geocoder geocoder;
                final List<Address> addresses;
                geocoder = new Geocoder(this, Locale.getDefault());
                String postalcode="";

                try {
                    // Asks for at most one address; an empty list or an IOException leaves the
                    // postal code as "".
                    addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 = max number of results
                    if (addresses.size() == 0) {
                    } else {
                        Address obj = addresses.get(0);
                        postalcode = obj.getPostalCode();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The naming dialog's save passes true, so the documents list refreshes after a
                // successful upload.
                final String imageEncoded = processBitmap(data);
                saveDialog(imageEncoded);
            } else if (resultCode == 347) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");

                String date = sdf.format(cal.getTime());
                saveImageProcess(processBitmap(data),getLogInfo().getFirstName()+" "+getLogInfo().getLastName()+" "+date,false);
                Intent intent = new Intent(FragmentMainActivity.this, DocumentCamera.class);
                startActivityForResult(intent, 343);
            } else if (resultCode == 345) {
                Intent intent = new Intent(FragmentMainActivity.this, DocumentCamera.class);
                startActivityForResult(intent, 343);
            } else if (resultCode == 350) {
                openDocumentFragment();
            }
        } else if (resultCode == AppConstant.VIDEO_CALL_END || resultCode == AppConstant.SUPPORT_CALL_END) {
            if (homeFragment != null && homeFragment.curFragment != null && homeFragment.curFragment instanceof MainHomeFragment)
                homeFragment.curFragment.onActivityResult(requestCode, resultCode, data);
            if (homeFragment != null && homeFragment.curFragment != null && homeFragment.curFragment instanceof AppointmentFragment)
                homeFragment.curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reads a file path from the "DOCUMENTIMAGE" extra, decodes it, and re-encodes it as PNG; PNG
     * is lossless, so the quality value of 100 has no effect. Base64.DEFAULT breaks the text into
     * lines, and that text is what the upload sends.
     */
    private String processBitmap(Intent data) {
        String stringToImage = data.getStringExtra("DOCUMENTIMAGE");
        Bitmap imageBitmap = ScanUtils.decodeBitmapFromFile(stringToImage, "image");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * One listener serves both update requests. It only overwrites the shared latitude and
     * longitude, which the next save then reads, and ends the updates at the first fix (or when
     * this activity is destroyed); a save with no last fix asks again.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {

            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            Log.d("locationdebug3", "IN ON LOCATION CHANGE, lat=" + latitude + ", lon=" + longitude);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Pre-fills the name with the provider's first and last name and the current time. Close and
     * Cancel drop the capture. Save needs non-empty text, otherwise it shows an error and keeps
     * the dialog open, then passes true so a successful upload refreshes the documents list.
     */
    private void saveDialog(String imageEncoded) {


        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_image_save, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        // set the dialog layout to the alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView
                .findViewById(R.id.editTextDialogUserInput);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");

        String date = sdf.format(cal.getTime());
        userInput.setText(getLogInfo().getFirstName()+ " "+getLogInfo().getLastName() +" "+date);
        TextView cancelbtn  = promptsView
                .findViewById(R.id.btn_cancel);
        TextView okbtn = promptsView
                .findViewById(R.id.btn_save);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        promptsView.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(!userInput.getText().toString().equals("")) {
                    String input = userInput.getText().toString();
                    saveImageProcess(imageEncoded, input,true);
                    alertDialog.dismiss();
                }else{
                    userInput.setError("please input name");
                    userInput.requestFocus();
                }
            }
        });

    }
    /**
     * Needs fine or coarse location before it uploads; without either, the arguments are parked
     * and fine location is requested, and a grant runs this method again with them.
     */
    private void saveImageProcess(String image,String documentname,boolean boolValue) {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            storePermissionImage = image;
            storePermissionDocumentName = documentname;
            storePermissionBoolean = boolValue;
            // Request permissions to get location data
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_lOCATION);

            return;
        }
        Calendar cal = Calendar.getInstance();
        // This timestamp includes seconds, unlike the automatic document name. It uses US English
        // AM/PM text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

        String date = sdf.format(cal.getTime());


        // Same location step as in onActivityResult: use the last GPS fix, or request updates and
        // use the coordinates already stored.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            Log.d("locationdebug", String.valueOf(longitude));
        } else {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
            Log.d("locationdebug2", String.valueOf(longitude));
        }

        Geocoder geocoder;
        final List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        String postalcode="";
        try {
            // Looks up at most one address; any failure leaves the postal code empty and the
            // upload still goes ahead.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 = max number of results
            if (addresses.size() == 0) {
            } else {
                Address obj = addresses.get(0);
                postalcode = obj.getPostalCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every upload from this activity is tagged "Billing" and carries the postal code and the
        // timestamp with seconds.
        saveProviderImage(image,documentname,"Billing",postalcode,date,boolValue);
    }

    /**
     * Only the first result is checked, which is fine location, the only permission these requests
     * ask for. A denial shows a toast, and the parked save or camera open is dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_lOCATION){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImageProcess(storePermissionImage,storePermissionDocumentName,storePermissionBoolean);
                Log.d("permissiongranted","gg");
            } else {
                Toast.makeText(this, "Image cannot be saved without permission", Toast.LENGTH_LONG).show();
            }
        }
        else {
            if (requestCode == PERMISSION_lOCATION_CAMERA_OPEN) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(343);
                    Log.d("permissiongranted", "gg");
                } else {
                    Toast.makeText(this, "Cannot open without permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Uploads through the save_provider_image_V2 web service with the logged-in org and provider
     * codes, the push ID and a fixed "false" as the last argument. Any response other than "-1"
     * counts as success; only then, and only when boolValue is true, the documents fragment
     * refreshes.
     */
    private void saveProviderImage(String image, String documentName,String tag,String postalCode,String dateTime,boolean boolValue)
    {

        OnPostExecute execute=response -> {
            if (!response.toString().equals("-1") ) {

                if(boolValue) {
                    documentFragment.refreshFragment(true);
                }
                Toast.makeText(this, "Image saved successfully, please refresh list..", Toast.LENGTH_LONG).show();
                LogUtil.Log_I("saveProviderImage success");

            } else {
                Toast.makeText(this, "Save Unsuccessfully", Toast.LENGTH_LONG).show();

            }
        };
        WebService.webServiceAsyncTask(WebServiceID.save_provider_image_V2, execute,
                getLogInfo().getOrgCode(),
                getLogInfo().getProviderCode(),
                image,documentName,tag,postalCode,dateTime,getLogInfo().getOneSignalId(),String.valueOf(false));

    }

    /**
     * On HomeFragment's main screen, or on a top-level fragment other than HomeFragment, back
     * behaves as usual. On the listed inner screens it selects the home tab instead, and that
     * selection reaches openHomeFragment through onNavigationItemSelected.
     */
    @Override
    public void onBackPressed() {
        if (this.homeFragment != null && this.homeFragment.curFragment instanceof MainHomeFragment)
            super.onBackPressed();
        else if (this.homeFragment != null && (this.homeFragment.curFragment instanceof MeFragment || this.homeFragment.curFragment instanceof PatientSearchFragment
        || this.homeFragment.curFragment instanceof ApptDetails || this.homeFragment.curFragment instanceof PatientProfileMainFragment || this.homeFragment.curFragment instanceof AppointmentFragment
        || this.homeFragment.curFragment instanceof DocumentFragment)) {
            binding.bottomBar.setSelectedItemId(R.id.homeTab);
        } else
            super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Removing the listener here ends any location updates a save started that never got a fix.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * Logout sends status 0 and the logoutFromAll value to SignalRService, then marks the device
     * offline. It relies on mServiceIntent from startService, so it needs onCreate to have run
     * past the brought-to-front check.
     */
    public void showLogOutDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(FragmentMainActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setHorBtnLLShow();
        dialog.setDialogTitle("Logout");

        dialog.setDialogContent(getResources().getString(R.string.jmain_activity_logout_question));
        dialog.setLeftClickListener(getResources().getString(R.string.jmain_activity_logout_cancel), new MyAlertDialog.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(getResources().getString(R.string.jmain_activity_logout_logout), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                showProgress();
                mServiceIntent.putExtra("status", String.valueOf(0));
                mServiceIntent.putExtra("logoutAllDevices", logoutFromAll);
                startService(mServiceIntent);
                logoutDevice(false);
            }
        });
    }


    /**
     * The same service intent is reused for every later status change and logout, so the extras
     * put on it build up across calls. The receiver ignores broadcasts flagged signalr_logout. A
     * broadcast without a patient code, such as the one from setOnlineStatus, is sent on to the
     * service; one with a patient code goes to HomeFragment.
     */
    private void startService() {
        mServiceIntent = new Intent(this, SignalRService.class);
        startService(mServiceIntent);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    boolean signalrLogout = bundle.getBoolean("signalr_logout", false);
                    if (!signalrLogout) {
                        String status = bundle.getString("online_status");
                        String patientCode = bundle.getString("patient_code");
                        String patientAccount = bundle.getString("patient_account");
                        if (patientCode == null) {
                            mServiceIntent.putExtra("status", status);
                            startService(mServiceIntent);
                        } else
                            homeFragment.signalrStatus(status, patientCode, patientAccount);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,
                new IntentFilter("provider_status"));
    }

    /**
     * At most one expiry dialog is shown at a time. It is built on the application context with an
     * overlay window type, toast on M and application overlay from O on, the later setting
     * replacing the earlier. Only OK is shown, and it logs out.
     */
    private void sessionExpiryLogoutDialog() {

        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(getApplicationContext(), R.style.my_alert_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_logout);

            Window window = dialog.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            final Button okBtn = dialog.findViewById(R.id.btn_ok);
            final Button cancelBtn = dialog.findViewById(R.id.btn_cancel);
            final RadioGroup logFromAllRadio = dialog.findViewById(R.id.lg_radio_group);
            cancelBtn.setVisibility(View.GONE);
            logFromAllRadio.setVisibility(View.GONE);
            TextView titleTV = dialog.findViewById(R.id.txt_title);
            titleTV.setText(getString(R.string.session_expiry));

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    logoutDevice(false);
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Logging out comes down to setProviderStatus for both the expiry dialog and the logout
     * dialog.
     */
    void logoutDevice(Boolean allDevices) {
        setProviderStatus();
    }

    /**
     * Marks the device offline. Only a response of "1" clears the app's login flag, closes this
     * activity and opens WelcomeActivity; any other response leaves the user here.
     */
    void setProviderStatus() {
        hideProgress();
        WS.setProviderDeviceStatus(0, response -> {
            if (response.toString().equals("1")) {
                isLogoutInProcess = false;
                ((CDocProviderApplication) getApplication()).setLogin(false);
                FragmentMainActivity.this.finish();
                startActivity(new Intent(FragmentMainActivity.this, WelcomeActivity.class));
            }
        });
    }

    /**
     * Returning true marks the tapped item as selected; an id not listed is still marked but opens
     * nothing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.apptTab:
                openApptFragment(FragmentMainActivity.APPTTAB);
                break;
            case R.id.homeTab:
                openHomeFragment();
                break;
            case R.id.documentTab:
                openDocumentFragment();
                break;
            case R.id.schedulerTab:
                openSchdulerFragment();
                break;
        }
        return true;
    }

    /**
     * A fragment implementing this gets onMyResume from replaceFragment each time it is shown
     * again after being hidden.
     */
    public interface OnInnerFragmentStatusChange {
        void onMyResume();
        void onMyStop();
    }
}
