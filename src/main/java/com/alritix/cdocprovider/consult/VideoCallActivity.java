/*
 * Runs one provider-side video consultation: an outgoing call to a patient, an incoming call
 * answered from a ring screen or a push launch, or the rejoin of a dropped call, chosen in
 * initData from the launch intent. Setup is a chain of server requests, each starting the next
 * from its callback, ending in a token fetch and a join of the RTC channel for roomNum. Engine
 * events fill mUidsList, which drives the grid and docked layouts, while static Timers poll the
 * server every 1 or 3 seconds to spot rings, rejections and departures. endVideoCall clears room
 * state, and endActivity or postFinish closes the screen.
 */
package com.alritix.cdocprovider.consult;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.MessageDialog;
import com.alritix.cdocprovider.Util.MyToast;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.common.Stopwatch;
import com.alritix.cdocprovider.common.videoui.GridVideoViewContainer;
import com.alritix.cdocprovider.common.videoui.RtlLinearLayoutManager;
import com.alritix.cdocprovider.common.videoui.SmallVideoViewAdapter;
import com.alritix.cdocprovider.common.videoui.SmallVideoViewDecoration;
import com.alritix.cdocprovider.common.videoui.UserStatusData;
import com.alritix.cdocprovider.common.videoui.VideoViewEventListener;
import com.alritix.cdocprovider.imageRetrieve.DisplayPhotoDialog;
import com.alritix.cdocprovider.main.ApptDetails;
import com.alritix.cdocprovider.main.FamilyMemberAdapter;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.main.SearchProviderAdapter;
import com.alritix.cdocprovider.patientProfile.PatientProfile;
import com.alritix.cdocprovider.patientProfile.PatientProfileMainFragment;
import com.alritix.cdocprovider.view.CdocLoadingDots;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.webapi.APIs.BaseResponseModel;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.ApiCalls;
import com.alritix.cdocprovider.webapi.manager.ApiManager;
import com.alritix.cdocprovider.webapi.models.requests.ChargeApptRequest;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.moudle.PatientInfo;
import com.alritix.providerdatainterface.moudle.PatientUserIdInfo;
import com.alritix.providerdatainterface.moudle.SearchProvider;
import com.alritix.providerdatainterface.moudle.VectorSearchPatients;
import com.alritix.providerdatainterface.moudle.VectorSearchProviders;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.common.util.concurrent.AtomicDouble;
import com.guna.libmultispinner.MultiSelectionSpinner;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.ksoap2.serialization.SoapObject;

/**
 * The base CommonAsyncTaskActivity supplies the callback-style helpers used below, such as
 * getLogInfo, setProviderOnlineRoom, getApptIDbyRoomNumber, showProgress and hideProgress. onClick
 * serves the views whose listeners are set to this in initSharedViews, initSharedEvents, initEvent
 * and onCreate. The two MultiSelectionSpinner callbacks at the end of the class are empty.
 */
public class VideoCallActivity extends CommonAsyncTaskActivity implements OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    private static final String LOG_TAG = "VideoCallActivity";

    private static final String CONSULT = "SdkConsult";

    /**
     * Status texts for postFinish. endActivity and the payment dialog buttons pick CALLEND when
     * both isCallConnected and isInCallAnswer are true, and CALLHANGUP otherwise. The patient-name
     * poll uses CALLEND directly when no name is known.
     */
    private static final String CALLHANGUP = "Call Cancelled";
    private static final String CALLEND = "Call Ended";
    /**
     * Search type codes for getSearchProviders. Each typed query fires one request of each type. A
     * SEARCH_BY_NAME result clears the list before adding, while a SEARCH_BY_SPECIALTY result
     * appends, so the two replies merge into one list.
     */
    private static final String SEARCH_BY_SPECIALTY = "1";
    private static final String SEARCH_BY_NAME = "2";

    /**
     * Argument to endVideoCall. HANGUP lets the cleanup run again after alreadyEnded is set.
     * NOT_HANGUP runs it once per screen, so timeouts and polls that fire repeatedly can call
     * endVideoCall without repeating the server cleanup.
     */
    private static final int HANGUP = 1;
    private static final int NOT_HANGUP = 0;

    private static final int END_INVITATION = 30000;

    /**
     * Delay in milliseconds for the one-shot waits: the connecting-page timeout, the join timeout
     * and the invitation banner. removeAddUserStatus treats a delay equal to this value as an
     * unanswered invitation and calls onEndInvitation(false).
     */
    private static final int WAITING_TIME = 30000;

    /**
     * These timers are static, so they belong to the class rather than to one screen and keep
     * running after it closes unless cancelled. onDestroy cancels the guest-count, notify and
     * receiver-status polls. sActiveGuestCountTimer is also set back to null when cancelled,
     * because getActiveGuestCount starts a new poll only while the field is null.
     */
    private static Timer timer;
    private static Timer sActiveGuestCountTimer;
    private static Timer sConnectPageTimer;
    private static Timer sCheckReceiverStatusTimer;
    private static Timer sIncomingHangupTimer;
    private static Timer sAddProviderStatusTimer;
    private static Timer sGetPatientOnesignalTimer;
    private static Timer mRemoveAddUserStatusTimer;

    /**
     * Call kinds read from the "type" extra, which defaults to outgoing. DROPPED_CALL rejoins a
     * room saved in shared preferences instead of creating a room or answering a call.
     */
    private static int TYPE_OUT_CALLING = 0;
    private static int TYPE_IN_CALLING = 1;
    private static int DROPPED_CALL = 2;

    /**
     * Request codes for the runtime permission prompts: 22 for audio and 23 for camera.
     * onRequestPermissionsResult matches on them.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;

    /**
     * isCallConnected turns true on the first remote audio event. isInCallAnswer turns true when
     * an incoming call is answered, and also on that first event for any call type. Together they
     * choose CALLEND over CALLHANGUP and tell endVideoCall whether a guest seat must be left.
     */
    private boolean isCallConnected = false;
    private boolean isInCallAnswer = false;

    /**
     * True once the call connects. While it is set, the end-call button, the incoming hang-up
     * button and back open a confirmation dialog instead of ending at once. endCall and the
     * departure poll reset it.
     */
    private boolean finishDialog = false;
    /**
     * Set when the engine is set up. It stops late permission results from setting up a second
     * engine, and it tells onDestroy that the headset receiver was registered and must be
     * unregistered.
     */
    private boolean isInitial = false;
    /**
     * Set by the first endVideoCall. Later calls return early unless they pass HANGUP.
     */
    private boolean alreadyEnded = false;
    /**
     * Set by the connecting-page timeout before it ends the call. The end_call status callback
     * then shows the cannot-connect dialog instead of closing quietly.
     */
    private boolean connectingTimeout = false;
    /**
     * inComingAnswered and hangUpBtnClicked make answering and hanging up an incoming call
     * one-shot and mutually exclusive. Either flag blocks both buttons and the push auto-answer.
     */
    private boolean inComingAnswered = false;
    private boolean endConnectionBtnClicked = false;
    private boolean hangUpBtnClicked = false;
    /**
     * Debounce for the camera button, cleared by a Handler one second after each accepted tap.
     */
    private boolean isSwitchingCamera = false;

    private int guestId;
    private int call_type;
    /**
     * Step of the camera button cycle, from 1 to 3; see onSwitchCameraClicked. onDestroy reads the
     * value 3 to restore the camera.
     */
    private int cameraState = 1;

    /**
     * roomNum comes from the intent, the generated room, shared preferences or the room-number
     * poll. For incoming and dropped calls, appt_id and patientUserId arrive later through
     * getApptIDbyRoomNumber. The recipient fields name the party last invited into the call.
     * recipientFamily holds a family member's email, while recipientOrgCode and
     * recipientProviderCode hold a provider's codes. Each invite clears the other kind, so
     * onEndInvitation clears the right room.
     */
    private String orgCode, providerCode, patientName, patientUserId, providerName, roomNum, appt_id, apptStatus, recipientOrgCode, recipientProviderCode, recipientFamily;

    private List<Appt> apptList = new ArrayList<>();

    private TextView callEndedTxt, callCancelledTxt, connectingTxt, tvInComingName, txtRejoin,
            tvOutCallName, mCallUserStatusTxt;

    private ProgressBar progressSpinner;

    private ImageView endConnectionBtn, btnInCallAnswer, btnInCallHangUp;

    private ImageView imgScreenShot;

    /**
     * Holds the TimerTask scheduled most recently by listenProviderJoinRoom or
     * connectingPageTimeout. Each of those calls replaces it. The connect handler and onDestroy
     * cancel whatever it holds at that moment.
     */
    private TimerTask timerTask;

    private RecyclerView patientList;

    private ListView providerList;

    private AlertDialog mSearchProviderDialog;

    private SearchProviderAdapter searchAdapter;
    private FamilyMemberAdapter searchPatientAdapter;

    private CdocLoadingDots imgUserSpeaking;
    private MediaPlayer mp;
    private SoundPool soundPool;

    /**
     * Shared by listenProviderJoinRoom and connectingPageTimeout. Each replaces it with a Handler
     * on the calling thread's Looper. The timer tasks post their end request through it, so
     * endVideoCall runs on that thread instead of the timer thread.
     */
    private Handler handler;

    private AudioManager mAudioManager;

    private RelativeLayout connectingPage, mSmallVideoViewDock, inComingView;

    private RelativeLayout viewInCall;

    private ImageView showTopWindowVideoBtn, mBtnEndCall,
            mBtnEndInvitation, mInviteUsersBtn;
    private CDocProviderApplication application;

    private LinearLayout mCallUsersLayout;

    /**
     * Created in initializeAgoraEngine, then destroyed and nulled in onDestroy. Several callers
     * test it for null before use.
     */
    private RtcEngine mRtcEngine;
    /**
     * The local uid assigned on join. It is 0 before the join, which matches the key 0 that the
     * local view uses until onJoinChannelSuccess moves it.
     */
    private int localUid;
    /**
     * Token for joining the channel. getAgoraToken keeps the first non-empty token and ignores
     * later responses while this is set.
     */
    String agoraToken;
    private SwipeRefreshLayout refreshLayout;
    private GridVideoViewContainer mGridVideoViewContainer;
    /**
     * Sample id of the end ding loaded into soundPool, used to play and stop it.
     */
    private int endDingSoundId;

    /**
     * Video layout modes. DEFAULT shows every view in the grid. SMALL shows one big view in the
     * grid and the rest in the docked strip.
     */
    public static final int LAYOUT_TYPE_DEFAULT = 0;
    public static final int LAYOUT_TYPE_SMALL = 1;
    public int mLayoutType = LAYOUT_TYPE_DEFAULT;
    private SmallVideoViewAdapter mSmallVideoViewAdapter;
    /**
     * Provider codes whose room-number poll returned a non-empty room. A code is appended on each
     * such tick.
     */
    List<String> inCallProviderList = new ArrayList<>();

    /**
     * The current screen returned by getInstance. It is set in onCreate and cleared in onDestroy,
     * and also when setOnlineStatus sends status 1.
     */
    private static VideoCallActivity videoCallActivity = null;

    /**
     * Handles of in-flight requests. The wrapper methods start a task only while its field is
     * null, and each onPostExecute that resets a field sets it back to null. A repeat call made
     * while a request is pending is therefore dropped, not queued.
     */
    private AsyncTask generateOnlineRoomNumTask,
            createCallLogRoomsTask,
            makeCall2PatientTask,
            makeCall2ProviderTask,
            setPatientOnlineRoomTask,
            getProviderOnlineStatusTask,
            updateTalktimeTask,
            saveImageAsyncTask,
            getGuestCountTask,
            getActiveGuestsTask,
            getPaymentTypeTask,
            getPaymentPaypalTask,
            getOnlineRoomNumberTask,
            mCheckRevStatusTask,
            getOnlinePatientNameTask;

    /**
     * Stopwatch state is static and shared with mHandler. MSG_START_TIMER starts the stopwatch,
     * MSG_UPDATE_TIMER redraws stopWatchTxt every REFRESH_RATE (100 ms), and MSG_STOP_TIMER
     * freezes the shown time.
     */
    private static TextView stopWatchTxt;
    static final int REFRESH_RATE = 100;
    static final int MSG_START_TIMER = 0;
    static final int MSG_STOP_TIMER = 1;
    static final int MSG_UPDATE_TIMER = 2;
    static Stopwatch stopWatchTimer = new Stopwatch();

    /**
     * Screen-capture consent is kept across screens in static fields. requestScreenCapture passes
     * it straight to the capture service instead of asking again. onActivityResult stores only the
     * first granted result.
     */
    private static int staticResultCode;
    private static Intent staticIntentData;
    public static Handler mHandler;

    /**
     * mScreenCapReceiver gets the screenshot bytes back from the capture service.
     * lastScreenShotTaken is reset to the epoch when consent is refused.
     */
    BroadcastReceiver mScreenCapReceiver;
    MediaProjectionManager projectionManager;
    Thread screenShotCaptureThread;
    boolean isScreenShareStarted;
    final Handler captureHandler = new Handler();
    volatile Date lastScreenShotTaken = new Date(0L);
    boolean isSupportCallEnd = false;

    /**
     * Returns the current screen, or null when none is open or the call has already sent status 1.
     */
    public static VideoCallActivity getInstance(){
        return videoCallActivity;
    }

    /**
     * Lets the call screen show over the lock screen, dismiss the keyguard, turn the display on
     * and keep it on while the window is visible.
     */
    private void showLightScreen() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before their listeners are set and before initData, because the call
        // setup in initData touches them. videoCallActivity and mHandler exist before initData so
        // the callbacks it starts can reach them. The screenshot button is bound last; clicks and
        // capture results that come after onCreate use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        application = (CDocProviderApplication) getApplication();

        showLightScreen();
        setupAudioManager();
        initSharedViews();
        initSharedEvents();

        registerScreenCapReceiver();

        videoCallActivity = this;

        initView();

        initEvent();

        initData();

        imgScreenShot = findViewById(R.id.btn_screen_shot);
        imgScreenShot.setOnClickListener(this);
    }

    private void initSharedViews() {
        tvOutCallName = findViewById(R.id.out_call_name);
        inComingView = findViewById(R.id.in_calling_view);
        btnInCallHangUp = findViewById(R.id.btn_in_coming_hangup);
        btnInCallAnswer = findViewById(R.id.btn_in_coming_answer);
        View incomingProfileView = findViewById(R.id.view_incoming_profile);
        tvInComingName = incomingProfileView.findViewById(R.id.tv_in_coming_name);
        callEndedTxt = findViewById(R.id.callEndedTxt);
        callCancelledTxt = findViewById(R.id.callCancelledTxt);
        connectingTxt = findViewById(R.id.connectingTxt);
        progressSpinner = findViewById(R.id.progress_loader);
        connectingPage = findViewById(R.id.connectingPage);
        endConnectionBtn = findViewById(R.id.endConnectionBtn);
        showTopWindowVideoBtn = findViewById(R.id.showTopWindowVideoBtn);
        mCallUserStatusTxt = findViewById(R.id.txt_add_provider_status);
        mCallUsersLayout = findViewById(R.id.loader_add_provider);
        mGridVideoViewContainer = findViewById(R.id.grid_video_view_container);
        mInviteUsersBtn = findViewById(R.id.btn_invite_users);
        // Set here so the invite button works before the call connects. The first remote audio
        // event sets it again.
        mInviteUsersBtn.setOnClickListener(this);
        mBtnEndCall = findViewById(R.id.btn_end_call);
        mBtnEndInvitation = findViewById(R.id.btn_end_invitation);
        imgUserSpeaking = findViewById(R.id.img_animate);
    }

    private void initView() {
        txtRejoin = findViewById(R.id.txt_rejoin);
        stopWatchTxt = findViewById(R.id.txt_call_timer);
        viewInCall = findViewById(R.id.view_call_connected);
        // Bound to the Looper of the thread running onCreate. MSG_UPDATE_TIMER reposts itself
        // every 100 ms until MSG_STOP_TIMER removes the pending copy, which keeps the shown
        // seconds current without a separate thread. postFinish sends MSG_STOP_TIMER.
        mHandler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START_TIMER:
                        stopWatchTimer.start(); //start the stopWatchTimer
                        mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
                        break;

                    case MSG_UPDATE_TIMER:
                        stopWatchTxt.setText(stopWatchTimer.getElapsedTimeSecs());
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
                        break;

                    case MSG_STOP_TIMER:
                        mHandler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                        stopWatchTimer.stop();//Stop the stopWatchTimer
                        stopWatchTxt.setText(stopWatchTimer.getElapsedTimeSecs());
                        break;
                }
            }
        };
    }

    /**
     * Passing true shows the outgoing ringing view once the patient's device confirms the call.
     * Passing false hides the ringing and status views once the call connects. Both cases set the
     * call_end button to cancel through endConnection.
     */
    private void callingView(boolean isConnect) {
        RelativeLayout outgoingView = findViewById(R.id.view_outgoing);
        if (isConnect)
            outgoingView.setVisibility(View.VISIBLE);
        else {
            findViewById(R.id.callEndedTxt).setVisibility(View.GONE);
            findViewById(R.id.in_calling_view).setVisibility(View.GONE);
            inComingView.setVisibility(View.GONE);
            outgoingView.setVisibility(View.GONE);
        }

        findViewById(R.id.call_end).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                endConnection();
            }
        });
    }

    private void initSharedEvents() {
        btnInCallHangUp.setOnClickListener(this);
        btnInCallAnswer.setOnClickListener(this);
        endConnectionBtn.setOnClickListener(this);
        mBtnEndInvitation.setOnClickListener(this);

        mGridVideoViewContainer.setItemEventHandler(new VideoViewEventListener() {
            @Override
            public void onItemDoubleClick(View v, Object item) {
                Log.d("griddebug", "onItemDoubleClick " + v + " " + item+" "+mLayoutType);

                // With fewer than two views there is nothing to swap between, so double-taps are
                // ignored.
                if(mUidsList.size()<2)
                    return;

                UserStatusData user = (UserStatusData) item;
                int uid = (user.mUid == 0) ? new Random().nextInt(1000) : user.mUid;

                // A double-tap in the grid makes the tapped view the big one. A double-tap while
                // the small layout is shown returns to the grid.
                if(mLayoutType == LAYOUT_TYPE_DEFAULT && mUidsList.size()!=1)
                    switchToSmallVideoView(uid);
                else
                    switchToDefaultVideoView();
            }

            // A single tap clears the selected state of the invite and top-window buttons.
            @Override
            public void onItemSingleClick() {
                findViewById(R.id.btn_invite_users).setSelected(false);
                showTopWindowVideoBtn.setSelected(false);
                showTopWindowVideoBtn.clearColorFilter();
            }

        });
    }

    private void initEvent() {
        txtRejoin.setOnClickListener(this);
    }

    private void initData() {
        // Reads the call kind and the names, then takes one of four setup paths. The push flag is
        // tested before the type, so a push launch takes the auto-answer path whatever its type
        // extra says. connectingPageTimeout is scheduled at the end for every path.
        Intent intent = getIntent();
        call_type = intent.getIntExtra("type", TYPE_OUT_CALLING);
        roomNum = intent.getStringExtra("roomNum");

        patientName = intent.getStringExtra("patientName");
        apptStatus = intent.getStringExtra("apptStatus");
        providerCode = getLogInfo().getProviderCode();
        orgCode = getLogInfo().getOrgCode();
        providerName = getLogInfo().getFirstName() + " " + getLogInfo().getLastName();
        tvOutCallName.setText(patientName);


        //Set up preferences for later use
        SharedPreferences sharedPref = getSharedPreferences("VIDEOSHAREPREF_PROV", 0);
        // VIDEOSHAREPREF_PROV holds ROOM_NUMBER, ROOM_GUEST_ID and PATIENT_NAME so a dropped call
        // can rejoin; postFinish clears the file. A null patient name leaves any stored name in
        // place.
        SharedPreferences.Editor editor = sharedPref.edit();
        if(patientName != null) {
            editor.putString("PATIENT_NAME", patientName);
            editor.apply();
        }

        // Push launch. Like the incoming path, it rings, stores the room, looks up the appointment
        // and starts the hang-up poll. It then answers at once instead of waiting for the answer
        // button. It sets no indicator and leaves inComingView as the layout has it.
        if (intent.getBooleanExtra("callFromPush", false)) {
            playMusic();
            setVideoRoomNumber(roomNum);
            getApptIDbyRoomNumber(roomNum);

            incomingHangupTimerCheck();

            if(!TextUtils.isEmpty(patientName)){
                // Names starting with a "Patient" label keep the text from the first space on. For
                // example, "Patient Ann Lee" shows as " Ann Lee", with the leading space kept. A
                // name with no space shows whole.
                if(patientName.contains("Patient") && patientName.contains(" ")){
                    int spaceIndex = patientName.indexOf(" ");
                    String name = patientName.substring(spaceIndex);
                    tvInComingName.setText(name);
                } else {
                    tvInComingName.setText(patientName);
                }
            } else {
                tvInComingName.setText("Cdoc");
            }

            // Same answer sequence as the answer button in onClick. get() blocks this thread until
            // the status request finishes, and a failed or null result leaves onlineStatus at 0.
            // Only status 1 answers: the ring stops, the engine is set up, and setOnlineStatus(2)
            // leads to guest registration and the channel join. Any other value starts nothing
            // here. The task's own onPostExecute then ends the screen with "Call Already Answered"
            // if no guest-count poll is running.
            if(!hangUpBtnClicked && !inComingAnswered) {
                inComingAnswered = true;
                getProviderOnlineStatus(orgCode, providerCode);

                int onlineStatus = 0;

                try {
                    Object status = getProviderOnlineStatusTask.get();
                    if (status != null) onlineStatus = (int) status;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                if (onlineStatus == 1) {
                    isInCallAnswer = true;
                    stopPlayMusic();
                    callEndedTxt.setVisibility(View.VISIBLE);
                    callEndedTxt.setText("Connecting..");
                    initialCall();
                    acceptAnIncomingCall();
                }
            }
        } else if (call_type == TYPE_OUT_CALLING) {
            // Outgoing path; the appointment and the patient come from the intent.
            // generateOnlineRoomNum starts the chain: room number, call log room, guest
            // registration, patient notification, status 2, then channel join, each step started
            // from the previous callback. Meanwhile initialCall sets up the engine so it is ready
            // for the join.
            appt_id = intent.getStringExtra("appt_id");
            patientUserId = intent.getStringExtra("patientUserId");

            inComingView.setVisibility(View.GONE);
            generateOnlineRoomNum();
            initialCall();

            TextView tvOutCallingName = findViewById(R.id.outgoing_name);
            tvOutCallingName.setText("Calling " + patientName);
        } else if (call_type == TYPE_IN_CALLING) {
            // Incoming path: shows the answer screen and rings. If the indicator request succeeds,
            // it starts the 30 s join wait. incomingHangupTimerCheck polls every 3 s to notice the
            // patient giving up. The engine is not set up until the call is answered.
            inComingView.setVisibility(View.VISIBLE);
            connectingPage.setVisibility(View.GONE);
            playMusic();
            setVideoRoomNumber(roomNum);
            setProviderOnesignalIndicator(true);
            getApptIDbyRoomNumber(roomNum);

            incomingHangupTimerCheck();

            if(!TextUtils.isEmpty(patientName)){
                if(patientName.contains("Patient")){
                    int spaceIndex = patientName.indexOf(" ");
                    String name = patientName.substring(spaceIndex);
                    tvInComingName.setText(name);
                } else {
                    tvInComingName.setText(patientName);
                }
            } else {
                tvInComingName.setText("Cdoc");
            }
        } else if (call_type == DROPPED_CALL) {
            // Dropped-call path: no ringing and no connecting page. The status is set to 2 with a
            // callback type that matches none of setOnlineStatus's branches, so only the stored
            // status changes. Room, guest id and patient name come from preferences, with "" and
            // -1 as defaults, and the channel is joined directly.
            inComingView.setVisibility(View.GONE);
            connectingPage.setVisibility(View.GONE);

            initialCall();
            setOnlineStatus(2, "reconnecting_call");

            roomNum = sharedPref.getString("ROOM_NUMBER", "");
            guestId = sharedPref.getInt("ROOM_GUEST_ID", -1);
            patientName = sharedPref.getString("PATIENT_NAME", "");

            tvOutCallName.setText(patientName);
            getApptIDbyRoomNumber(roomNum);

            joinChannel();
        }
        // Scheduled for every path. Its task ends only an unconnected outgoing call or an
        // unanswered incoming call, so it does not end a dropped call.
        connectingPageTimeout();
    }

    private void setupAudioManager() {
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stores the room for a later rejoin. For an outgoing call it also sends the provider's online
     * room to the server. call_type must already be set, which initData does before calling this.
     */
    private void setVideoRoomNumber(String roomNum) {
        SharedPreferences shareRoomNum = getSharedPreferences("VIDEOSHAREPREF_PROV", 0);
        SharedPreferences.Editor editor = shareRoomNum.edit();
        editor.putString("ROOM_NUMBER", roomNum);
        editor.apply();

        if (call_type == TYPE_OUT_CALLING) {
            WebService.webServiceAsyncTask(WebServiceID.setProviderOnlineRoom_v2, orgCode, providerCode, roomNum);
        }
    }

    /**
     * One-shot 30 s wait, started once ringing is confirmed. If an outgoing call has not connected
     * by then, or an incoming call has not been answered, the ring stops and the call ends with
     * NOT_HANGUP. It replaces the shared timer, handler and timerTask fields.
     */
    private void listenProviderJoinRoom() {
        timer = new Timer();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    stopPlayMusic();
                    Log.d("LeaveRoomDebug", "listenProviderJoinRoom");
                    Log.d("VIDEODEBUG", "listen to provider join room");
                    endVideoCall(NOT_HANGUP);
                }
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (call_type == TYPE_OUT_CALLING) {
                    if (!isCallConnected) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
                else if (call_type == TYPE_IN_CALLING) {
                    if (!isInCallAnswer) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        timer.schedule(timerTask, WAITING_TIME);
    }

    /**
     * Same 30 s check as listenProviderJoinRoom, but on sConnectPageTimer, started from initData.
     * It sets connectingTimeout before ending, which makes the end_call status callback show the
     * cannot-connect dialog. The patient-device confirmation and a busy result both cancel and
     * null this timer.
     */
    private void connectingPageTimeout() {
        sConnectPageTimer = new Timer();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    connectingTimeout = true;
                    endVideoCall(NOT_HANGUP);
                }
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (call_type == TYPE_OUT_CALLING) {
                    if (!isCallConnected) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
                else if (call_type == TYPE_IN_CALLING) {
                    if (!isInCallAnswer) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        sConnectPageTimer.schedule(timerTask, WAITING_TIME);
    }

    /**
     * Runtime permissions exist from API 23 (M). Below that they are granted at install, so the
     * engine starts directly.
     */
    private void initialCall() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            initAgoraEngineAndJoinChannel();
        }
    }

    /**
     * true comes from the end-invitation button and hides the banner at once. false comes from the
     * 30 s invitation wait and shows the no-answer text for 7 s. In both cases the invitee's room
     * is cleared on the server: a family member's by email, otherwise the invited provider's
     * online room is set to empty.
     */
    private void onEndInvitation(boolean isJoined) {
        // Cancels the pending banner timer so a wait still scheduled does not call back into this
        // method.
        if(mRemoveAddUserStatusTimer != null)
            mRemoveAddUserStatusTimer.cancel();

        if(isJoined){
            removeAddUserStatus(0);
        } else {
            mCallUsersLayout.setVisibility(View.VISIBLE);
            mBtnEndCall.setVisibility(View.VISIBLE);
            mBtnEndInvitation.setVisibility(View.GONE);
            mCallUserStatusTxt.setText(getString(R.string.jvideo_chat_activity_not_family_pick_up));
            removeAddUserStatus(7000);
        }

        if(recipientFamily != null && !recipientFamily.equals("")){
            setPatientOnlineRoom(recipientFamily);
        } else {
            setProviderOnlineRoom("initial_Out_Call", recipientOrgCode, recipientProviderCode, "", new OnlineRoom() {
                @Override
                public void OnlineRoomResult(int result, String propertName) {
                    if (result != -1) {
                        LogUtil.Log_I("setProviderOnlineRoom success");
                    } else {
                        LogUtil.Log_I("setProviderOnlineRoom failed");
                    }
                }
            });
        }
    }

    /**
     * Asks for audio first. The && stops at a missing audio permission, so the camera prompt waits
     * for the audio result, which calls back here. When both are granted, the engine starts.
     */
    private void checkPermission() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO) &&
                checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA)) {
            initAgoraEngineAndJoinChannel();
        }
    }

    /**
     * Returns true when the permission is granted. Otherwise it starts the system prompt for that
     * one permission and returns false; the answer arrives in onRequestPermissionsResult with
     * requestCode.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * isInitial is set first so permission results that arrive later do not start a second setup.
     * The engine must exist before the video profile and the local view are set.
     */
    private void initAgoraEngineAndJoinChannel() {
        isInitial = true;
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        registerHeadSetPlugBroadCast();
    }

    /**
     * Registered with each engine setup and unregistered in onDestroy when isInitial is set.
     */
    private void registerHeadSetPlugBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headSetPlugReceiver, intentFilter);
    }

    private void unregisterHeadSetPlugBroadcast() {
        unregisterReceiver(headSetPlugReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(LOG_TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none") + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // An audio grant goes on to the camera permission; the camera grant starts the
                    // engine once. A denial of either closes the call.
                    if (!isInitial)
                        checkPermission();
                } else {
                    showLongToast(getResources().getString(R.string.jvideo_chat_activity_permission) + " " + Manifest.permission.RECORD_AUDIO);
                    endActivity();
                }
                break;
            }
            // A camera grant starts the engine unless it is already set up. A refusal shows a
            // toast and ends the screen, as the audio case does.
            case PERMISSION_REQ_ID_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isInitial)
                        initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.CAMERA);
                    endActivity();
                }
                break;
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from timer or network threads.
     */
    public final void showLongToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops sending and rendering video while the screen is hidden; onResume turns it back on. The
     * catch covers an engine not yet created or already destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mRtcEngine.disableVideo();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            if(mRtcEngine != null){
                mRtcEngine.enableVideo();
            }
        } catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Tears down in this order: capture thread, camera restore, pending timeout task, sounds,
     * headset receiver, channel, capture receiver, then the engine itself. The engine goes last
     * because the earlier steps use it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoCallActivity = null;

        if(screenShotCaptureThread != null) {
            screenShotCaptureThread.interrupt();
        }

        // cameraState 3 means the button has switched the camera and then muted video. Two taps
        // from the start do this: step 1 switches and moves to 2, step 2 mutes and moves to 3.
        // Switching back and unmuting restores the default before the engine is destroyed.
        if(cameraState == 3){
            mRtcEngine.switchCamera();
            muteLocalVideo(false);
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        stopEndDing();
        stopPlayMusic();
        if (isInitial) {
            unregisterHeadSetPlugBroadcast();
        }
        // The channel is left here when isInCallAnswer is set, which happens on answer or on the
        // first remote audio event.
        if (isInCallAnswer) {
            leaveChannel();
        }
        unregisterScreenCapReceiver();

        // RtcEngine.destroy releases the engine. Nulling the field lets the callers that test for
        // null skip it afterwards.
        RtcEngine.destroy();
        mRtcEngine = null;

        if(eRxWebview.eRxActivity != null) {
            eRxWebview.eRxActivity.finish();
        }

        if (sActiveGuestCountTimer != null) {
            sActiveGuestCountTimer.cancel();
            sActiveGuestCountTimer = null;
        }
        // A call ended before the patient's device rang leaves this wait running, and a screen
        // closed with the call up leaves the 3 s receiver check, which would end it later.
        if (sGetPatientOnesignalTimer != null) {
            sGetPatientOnesignalTimer.cancel();
        }
        if (sCheckReceiverStatusTimer != null) {
            sCheckReceiverStatusTimer.cancel();
        }
    }

    /**
     * Opens the patient menu once an outgoing call has connected or an incoming call has been
     * answered. A dropped call opens it at any time.
     */
    public void onShowTopWindowClick(View view) {
        if (call_type == TYPE_OUT_CALLING) {
            if (!isCallConnected)
                return;
        } else if (call_type == TYPE_IN_CALLING) {
            if (!isInCallAnswer)
                return;
        }

        showPatientInfoDialog();
    }

    /**
     * Menu with two actions, the notes page and the patient profile. Back and outside taps do not
     * close it; the close button or an action does.
     */
    private void showPatientInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_video_more_info, null);
        builder.setView(dialogView);

        RelativeLayout viewPatientHolder = dialogView.findViewById(R.id.view_patient_holder);
        RelativeLayout makeNoteHolder = dialogView.findViewById(R.id.make_notes_holder);
        TextView patientNameTxt = dialogView.findViewById(R.id.patient_name);

        patientNameTxt.setText(patientName);

        builder.setCancelable(false);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        makeNoteHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                showPatientNotePage();
            }
        });

        viewPatientHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPatientProfile(alertDialog);
            }
        });

        alertDialog.show();

        dialogView.findViewById(R.id.close_dialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Adds ApptDetails over the call inside activity_video_chat_view. Its back callback removes
     * whichever fragment is in that container, as onBackPressed does.
     */
    private void showPatientNotePage() {
        ApptDetails details = new ApptDetails();

        details.setLisnter(new ApptDetails.IAppDetailListner() {
            @Override
            public void onBackPress() {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.activity_video_chat_view))
                        .commit();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("providerCode", providerCode);
        bundle.putString("orgCode", orgCode);
        bundle.putString("patientUserId", patientName);
        bundle.putString("appt_id", appt_id);
        details.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_video_chat_view, details)
                .commit();
    }

    /**
     * Shows progress and fetches the profile for patientUserId. On success, copyData builds the
     * profile fragment, closes the menu and hides progress; on failure it just hides progress. For
     * incoming calls patientUserId is known only after getApptIDbyRoomNumber finishes.
     */
    public void onPatientProfile(final AlertDialog alertDialog) {
        showProgress();

        final IResponseReceiver<BaseResponseModel<PatientProfile>> iResponseReceiver = new IResponseReceiver<BaseResponseModel<PatientProfile>>() {
            @Override
            public void onSuccess(BaseResponseModel<PatientProfile> response) {

                PatientProfile data = response.getObject();
                copyData(data, alertDialog);
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
            }
        };

        ApiManager apiManager = new ApiManager(iResponseReceiver);

        apiManager.getPatientProfile(patientUserId, orgCode, null);
    }

    /**
     * Copies the API profile into the PatientInfo model that the profile fragment reads from its
     * arguments. key_from_call marks it as opened from a call. The fragment is added before the
     * menu is dismissed.
     */
    private void copyData(PatientProfile profile, AlertDialog alertDialog){
        PatientInfo info = new PatientInfo(profile.getAccount(), profile.getEmail(), profile.getPhoneNumber());
        info.first_name = profile.getFirstName();
        info.last_name = profile.getLastName();
        info.mi = profile.getMiInit();
        info.DOB = profile.getDateOfBirth();
        info.addr1 = profile.getAddr1();
        info.addr2 = profile.getAddr2();
        info.city = profile.getCity();
        info.onlineStatus = profile.getOnlineStatus();
        info.sex = profile.getSex();
        info.state = profile.getState();
        info.zip = profile.getZip();

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_from_call", true);
        bundle.putSerializable("patient_user_id", info);
        PatientProfileMainFragment details = new PatientProfileMainFragment();
        details.setArguments(bundle);
        details.setLisnter(new PatientProfileMainFragment.IAppDetailListner() {
            @Override
            public void onBackPress() {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.activity_video_chat_view))
                        .commit();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_video_chat_view, details)
                .commit();
        alertDialog.dismiss();
        hideProgress();
    }

    /**
     * Opens the family picker for the current patient.
     */
    public void onLocalAddFamilyClicked(View v) {
        findViewById(R.id.btn_invite_users).setSelected(false);
        getPatientFamilyList();
    }

    /**
     * The status banner also marks an invitation or screenshot as in progress, so a new provider
     * search opens only while the banner is hidden. Support accounts see just the search tab;
     * other accounts start on the patient's care team.
     */
    public void onLocalAddSpecialistClicked(View v) {
        if(mCallUsersLayout.getVisibility() == View.GONE){
            findViewById(R.id.btn_invite_users).setSelected(false);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.video_dialog_search_provider, null);
            builder.setView(dialogView);

            final TextView txtNoProvider = dialogView.findViewById(R.id.txt_no_provider);
            final EditText input = dialogView.findViewById(R.id.searchInput);
            final TextView patientCareTeam = dialogView.findViewById(R.id.patientCareTeam);
            final TextView searchProvider = dialogView.findViewById(R.id.searchProvider);

            final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

            final LinearLayout tabsLayout = dialogView.findViewById(R.id.tabsLayout);

            // Enter or the D-pad centre key runs both searches at once and hides the keyboard.
            input.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                        searchProviders(SEARCH_BY_NAME,  input.getText().toString(), txtNoProvider);
                        searchProviders(SEARCH_BY_SPECIALTY,  input.getText().toString(), txtNoProvider);
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(providerList.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Searches start at three characters, for example "car". Shorter text cancels
                    // both searches when both are still running and empties the list, which clears
                    // stale results.
                    if(s.length() > 2) {
                        searchProviders(SEARCH_BY_NAME,  input.getText().toString(), txtNoProvider);
                        searchProviders(SEARCH_BY_SPECIALTY,  input.getText().toString(), txtNoProvider);
                    }else {

                        if(searchProviderNameTask != null && searchProviderSpecialtyTask != null)
                        {
                            if(searchProviderNameTask.getStatus().equals(AsyncTask.Status.RUNNING) && searchProviderSpecialtyTask.getStatus().equals(AsyncTask.Status.RUNNING))
                            {
                                searchProviderNameTask.cancel(true);
                                searchProviderSpecialtyTask.cancel(true);
                            }
                        }
                        searchAdapter.clearList();
                    }
                }
            });

            providerList = dialogView.findViewById(R.id.patientList);
            ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);

            ConstraintLayout searchPopup = dialogView.findViewById(R.id.searchPopup);

            // Touching the popup hides the keyboard. Returning false lets the touch still reach
            // the popup's children.
            searchPopup.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        imm.hideSoftInputFromWindow(providerList.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            searchAdapter = new SearchProviderAdapter(VideoCallActivity.this);
            providerList.setAdapter(searchAdapter);

            builder.setCancelable(false);
            builder.setView(dialogView);

            mSearchProviderDialog = builder.create();
            mSearchProviderDialog.setCanceledOnTouchOutside(true);
            mSearchProviderDialog.show();

            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchProviderDialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSearchProviderDialog.dismiss();
                }
            });

            patientCareTeam.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The care-team tab hides and disables the input, then loads the care team for
                    // patientUserId.
                    input.setText("");
                    input.setVisibility(View.GONE);
                    input.setInputType(InputType.TYPE_NULL);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    patientCareTeam.setBackground(getResources().getDrawable(R.drawable.tab_select_left));
                    searchProvider.setBackground(getResources().getDrawable(R.drawable.tab_unselect_right));
                    textViewVideoUnselected(searchProvider, patientCareTeam);
                    getCareTeam(orgCode, providerCode, patientUserId);
                }
            });

            searchProvider.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search tab shows the input, opens the keyboard once the input has focus,
                    // and empties the list until a query runs.
                    input.setVisibility(View.VISIBLE);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (input.requestFocus()) {
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                    patientCareTeam.setBackground(getResources().getDrawable(R.drawable.tab_unselect_left));
                    searchProvider.setBackground(getResources().getDrawable(R.drawable.tab_select_right));
                    textViewVideoUnselected(patientCareTeam, searchProvider);
                    searchAdapter.clearList();
                }
            });

            // performClick runs the chosen tab's listener, which sets the starting state of the
            // dialog.
            if(CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("true")){
                tabsLayout.setVisibility(View.GONE);
                searchProvider.performClick();
            } else {
                tabsLayout.setVisibility(View.VISIBLE);
                input.setVisibility(View.GONE);
                patientCareTeam.performClick();
            }
        } else {
            Toast.makeText(this, "Already calling a provider, please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code for the capture consent result. onActivityResult compares against
     * this.requestCode because its parameter of the same name hides this field.
     */
    int requestCode = 804;
    boolean capturePermissionGranted;
    //retrieving screenshot

    private void requestScreenCapture(boolean flag) {
        // The consent screen's answer comes back through onActivityResult under requestCode.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // reuse an earlier capture grant instead of asking again
        if (staticIntentData == null) {
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), requestCode);
        } else {
            capturePermissionGranted = true;
            startService(staticResultCode, staticIntentData);
        }
    }

    /**
     * Marks the screenshot button as busy; it can be called from any thread.
     */
    private void updateCaptureUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgScreenShot.setImageDrawable(getResources().getDrawable(R.drawable.screenshot_selected));
            }
        });
    }

    /**
     * When consent is granted, the first grant is kept in the static fields for reuse and the
     * capture service starts on a new thread. When it is refused, the banner and button icon are
     * reset, a warning is shown and lastScreenShotTaken goes back to the epoch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if(resultCode == RESULT_OK) {
                capturePermissionGranted = true;

                // The grant is stored only while both static fields are still unset.
                if(staticResultCode == 0 && staticIntentData == null){
                    staticIntentData = data;
                    staticResultCode = resultCode;
                }

                new Thread(()->{
                    startService(resultCode, data);
                }).start();
            } else {
                mCallUsersLayout.setVisibility(View.GONE);
                imgScreenShot.setImageDrawable(getResources().getDrawable(R.drawable.video_screenshare));
                capturePermissionGranted = false;
                MessageDialog.alertDialogWithOK(this, "Warning", "Screen shot needs your permission to proceed");

                lastScreenShotTaken = new Date(0);//Give chance to user to take screenshot again;
            }
        }
    }

    /**
     * Starts ScreenCaptureService with ACTION_START, the result code, the room and the consent
     * intent's extras. From API 26 (O) such a start must use startForegroundService. This overload
     * takes the result pair; startService(intent) is the Context method.
     */
    private void startService(int resultCode, Intent data) {
        Intent intent = new Intent(this, ScreenCaptureService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("EXTRA_RESULT_CODE", resultCode);
        intent.putExtra("room_num", roomNum);
        intent.putExtras(data);//To get mediaprojection instance and avoid permission alert each time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }
        else{
            startService(intent);
        }
    }

    /**
     * Receives the service's local broadcast. A result with extras first stops the service, then a
     * screenshot result is uploaded through capture. LocalBroadcastManager keeps these broadcasts
     * inside the app process, and onDestroy unregisters the receiver.
     */
    private void registerScreenCapReceiver() {
        mScreenCapReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    stopScreenShotService();//Stop foreground service
                    String action = intent.getAction();

                    if(action.equals("ACTION_QUERY_STATUS_RESULT")) {
                        byte[] bitmapArray = intent.getByteArrayExtra("screenshot_bitmap");
                        capture(bitmapArray);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mScreenCapReceiver, new IntentFilter("ACTION_QUERY_STATUS_RESULT"));
    }

    private void stopScreenShotService() {
        Intent intent = new Intent(this, ScreenCaptureService.class);
        intent.setAction("ACTION_STOP");
        startService(intent);
    }

    private void unregisterScreenCapReceiver() {
        if(mScreenCapReceiver != null)
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mScreenCapReceiver);
    }

    /**
     * Decodes the service's compressed bytes to a Bitmap, then re-encodes it as the string form
     * that the upload takes.
     */
    void capture(byte[] bitmapArray) {
        Bitmap bitmap = ImageUtils.convertCompressedByteArrayToBitmap(bitmapArray);
        String encodedImage = ImageUtils.encodeBitmap(bitmap);
        savePatientImageV1(encodedImage);
    }

    /**
     * Uploads the screenshot for patientUserId and appt_id off the UI thread. A result of "1"
     * offers to open the document gallery; any other result, or an exception, shows a failure
     * toast. In every case the banner and button icon are reset so a new capture can start.
     */
    private AsyncTask savePatientImageV1(String encodedImage) {
        AsyncTask<Void, Void, String> savePatientImageV1Task = new AsyncTask<Void, Void, String>() {

            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                String result = "";
                try {
                    result = WebService.getInstance().callingWebservice(WebServiceID.save_patient_image_V1, new String[]{patientUserId, appt_id, encodedImage}).toString();
                } catch (Exception e) {
                    this.e = e;
                    result = "";
                }
                return result;
            }

            @SuppressLint("WrongConstant")
            @Override
            protected void onPostExecute(final String result) {
                saveImageAsyncTask = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the UI work when the screen is already closing.
                        if(!isFinishing()) {
                            mCallUsersLayout.setVisibility(View.GONE);
                            imgScreenShot.setImageDrawable(getResources().getDrawable(R.drawable.video_screenshare));

                            if (e == null) {
                                if(result.equals("1")) {
                                    try {
                                        final MyAlertDialog dialog = new MyAlertDialog(VideoCallActivity.this);
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.show();
                                        dialog.setHorBtnLLShow();
                                        dialog.setDialogTitle("Screenshot saved to document gallery");
                                        dialog.setDialogContent("Do you want to view?");
                                        dialog.setLeftClickListener("Do it later", new MyAlertDialog.LeftClickListener() {
                                            @Override
                                            public void onLeftClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setRightClickListener("Open it", new MyAlertDialog.RightClickListener() {
                                            @Override
                                            public void onRightClick(View v) {
                                                dialog.dismiss();
                                                DisplayPhotoDialog.newInstance(VideoCallActivity.this, patientUserId, appt_id, "", "", true, patientName).show();
                                            }
                                        });
                                    } catch (WindowManager.BadTokenException bte) {
                                        // If the dialog cannot attach to the window, a toast
                                        // reports the same success instead.
                                        Toast.makeText(VideoCallActivity.this, "Screenshot saved to document gallery successfully", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(VideoCallActivity.this, "Screenshot saved to document gallery successfully", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(VideoCallActivity.this, "Upload screen shot failed!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(VideoCallActivity.this, "Upload screen shot failed!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        };
        return savePatientImageV1Task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // End-invitation button: stops waiting for the invitee to join.
            case R.id.btn_end_invitation:
                onEndInvitation(true);
                break;
            // Answer button; see the matching block in initData for the sequence and the blocking
            // get().
            case R.id.btn_in_coming_answer:
                if(!hangUpBtnClicked && !inComingAnswered) {
                    inComingAnswered = true;
                    getProviderOnlineStatus(orgCode, providerCode);

                    int onlineStatus = 0;

                    try {
                        Object status = getProviderOnlineStatusTask.get();
                        if (status != null) onlineStatus = (int) status;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    if (onlineStatus == 1) {
                        isInCallAnswer = true;
                        stopPlayMusic();
                        callEndedTxt.setVisibility(View.VISIBLE);
                        callEndedTxt.setText("Connecting..");
                        initialCall();
                        acceptAnIncomingCall();
                    }
                }
                break;
            // Hang-up works once and not after an answer. It stops the receiver poll and the ring.
            // A connected call asks for confirmation instead of ending at once.
            case R.id.btn_in_coming_hangup:
                if(!hangUpBtnClicked && !inComingAnswered) {
                    hangUpBtnClicked = true;
                    if (sCheckReceiverStatusTimer != null) {
                        sCheckReceiverStatusTimer.cancel();
                    }
                    stopPlayMusic();
                    if (finishDialog) {
                        Log.d("VIDEODEBUG", "dia btn in coming");
                        endCallDialog();
                        break;
                    }
                    Log.d("VIDEODEBUG", "incoming hang up");
                    endVideoCall(HANGUP);
                }
                break;
            // With no banner showing, the provider search opens. While an invitation or screenshot
            // is pending, a wait dialog appears instead.
            case R.id.btn_invite_users: {
                if (mCallUsersLayout.getVisibility() != View.VISIBLE) {
                    onLocalAddSpecialistClicked(v);
                    break;
                }
                AlertDialog waitDialog = new AlertDialog.Builder(this).create();
                waitDialog.setTitle(getString(R.string.jvideo_chat_activity_adding_please_wait));
                waitDialog.setMessage(getString(R.string.jvideo_chat_activity_adding_please_wait_msg));
                waitDialog.setMessage(getString(R.string.jvideo_chat_activity_adding_please_wait_msg));
                waitDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                waitDialog.show();
                break;
            }
            // When the banner is hidden, this starts a capture and shows the banner as the busy
            // marker. A second tap while busy shows a wait notice.
            case R.id.btn_screen_shot: {
                if (mCallUsersLayout.getVisibility() != View.VISIBLE) {
                    imgScreenShot.setImageDrawable(getResources().getDrawable(R.drawable.screenshot_selected));
                    mCallUsersLayout.setVisibility(View.VISIBLE);
                    mCallUserStatusTxt.setText("Capturing screenshot");
                    requestScreenCapture(false);
                    break;
                }
                final MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setHorBtnLLShow();
                dialog.setDialogContent("Please wait, capturing image still in progress");
                dialog.setLeftClickListener("Okay", new MyAlertDialog.LeftClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            }
            // Cancel on the connecting page works once, because endConnection sets the flag.
            case R.id.endConnectionBtn:
                if (!endConnectionBtnClicked) {
                    endConnection();
                }
                break;
            // Rejoin asks first. Join finishes every activity in the task and opens the main
            // screen with callRejoin and the provider's codes.
            case R.id.txt_rejoin: {
                DialogInterface.OnClickListener rejoinListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finishAffinity();
                            Intent intent = new Intent(VideoCallActivity.this, FragmentMainActivity.class);
                            intent.putExtra("callRejoin", true);
                            intent.putExtra("orgCode", orgCode);
                            intent.putExtra("providerCode", providerCode);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                };
                new android.app.AlertDialog.Builder(this).setMessage(getString(R.string.jmain_activity_rejoin_call))
                        .setPositiveButton("Join", rejoinListener).setNegativeButton("No", rejoinListener).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the cancel as started, replaces the spinner with "Cancelling..." and ends without
     * HANGUP, so a second end request after this is ignored.
     */
    private void endConnection() {
        endConnectionBtnClicked = true;
        progressSpinner.setVisibility(View.GONE);
        connectingTxt.setText("Cancelling...");
        endVideoCall(NOT_HANGUP);
    }

    /**
     * The button's selected state is the mute state: selected means local audio is muted.
     */
    public void onLocalAudioMuteClicked(View v) {
        ImageView iv = (ImageView) v;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }

        mRtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    /**
     * A three-step cycle on one button. Step 1 switches the camera, step 2 mutes local video, and
     * step 3 switches back and unmutes. After step 3 cameraState is 4, which wraps to 1 on the
     * next tap. Taps within a second of an accepted tap are ignored.
     */
    public void onSwitchCameraClicked(View v) {
        if(!isSwitchingCamera) {

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            isSwitchingCamera = false;
                        }
                    },
                    1000);

            isSwitchingCamera = true;
            ImageView iv = (ImageView) v;

            if (cameraState > 3) {
                cameraState = 1;
            }

            if (cameraState == 1) {
                mRtcEngine.switchCamera();
                iv.setImageResource(R.drawable.video_switch_cam);
            } else if (cameraState == 2) {
                muteLocalVideo(true);
                iv.setImageResource(R.drawable.video_camera_off);
            } else if (cameraState == 3) {
                mRtcEngine.switchCamera();
                muteLocalVideo(false);
                iv.setImageResource(R.drawable.video_switch_cam);
            }
            cameraState++;
        }
    }

    public void onRetrieveImageClicked(View v) {
        DisplayPhotoDialog.newInstance(this, patientUserId, appt_id, "", "", true, patientName).show();
    }

    /**
     * localUid is 0 before the join succeeds, which matches the local view's key until
     * onJoinChannelSuccess moves it. A muted view loses its media overlay and shows the
     * placeholder background.
     */
    public void muteLocalVideo(boolean isMute) {
        mRtcEngine.muteLocalVideoStream(isMute);
        SurfaceView surface = mUidsList.get(localUid);
        surface.setZOrderMediaOverlay(!isMute);
        surface.setBackgroundResource(isMute ? R.drawable.placeholder_video_mute : 0);
    }

    /**
     * Support accounts end at once, with progress shown. Other accounts confirm first if the call
     * is connected. Otherwise the receiver poll stops and the call ends with HANGUP, so the
     * cleanup runs even after an earlier end.
     */
    public void onEndCallClicked(View v) {
        stopPlayMusic();
        if(CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("true")) {
            showProgress();
            endCall();
        }
        else{
            if (finishDialog) {
                Log.d("VIDEODEBUG", "dia end call clicked");
                endCallDialog();
            }
            else{
                Log.d("VIDEODEBUG", "end call clicked");
                if (sCheckReceiverStatusTimer != null) {
                    sCheckReceiverStatusTimer.cancel();
                }
                try{
                    endVideoCall(HANGUP);
                }
                catch(Exception e){
                    Log.d("EndCallDebug", e.getMessage());
                }
            }
        }
    }

    /**
     * Creates the engine with this class's event handler and asks for speaker volume reports every
     * 1000 ms, which drive onAudioVolumeIndication. A creation failure is printed and leaves
     * mRtcEngine null.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), CDocProviderApplication.getApplication().getAgoraAppId(),mRtcEventHandler);
            mRtcEngine.enableAudioVolumeIndication(1000, 3, false);
            enableLog();
            LogUtil.Log_I("Version : " + RtcEngine.getSdkVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets video to 640x360 at 15 fps with adaptive orientation.
     */
    private void setupVideoProfile() {
        if(mRtcEngine != null){
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        }
    }

    /**
     * The local view is stored under key 0 and becomes the big view of the grid until the join
     * assigns a real uid.
     */
    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 3, 0));
        surface.setZOrderOnTop(false);
        surface.setZOrderMediaOverlay(false);
        mUidsList.put(0, surface);
        mGridVideoViewContainer.initViewContainer(getApplicationContext(), 0, mUidsList); // first is now full view
    }

    /**
     * Requests a token for the channel. The first non-empty token joins roomNum with uid 0, so the
     * engine assigns one. An empty token closes the screen with a toast. A failed request is only
     * logged, so the call stays on the connecting page until a timeout or the user ends it.
     */
    private void getAgoraToken(String channelID){
        VideoCallManager videoCallManager= new VideoCallManager(new IResponseReceiver<ResponseToken>() {
            @Override
            public void onSuccess(ResponseToken response) {
                if(TextUtils.isEmpty(agoraToken)){
                    agoraToken=response.getAgoraToken();
                    if(TextUtils.isEmpty(agoraToken)) {
                        finish();
                        Toast.makeText(VideoCallActivity.this,"Unable to connect call. Please try again later",Toast.LENGTH_LONG).show();
                    } else {
                        if(mRtcEngine!=null){
                            mRtcEngine.joinChannel(agoraToken, roomNum, "Extra Optional Data", 0); // if you do not specify the uid, we will generate the uid for you
                            mRtcEngine.setAudioProfile(4, 3);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("Agora App Id",error);
            }
        });
        videoCallManager.getAppToken(new RequestToken("appID_Live",channelID,"0"));
    }

    /**
     * Reached from the status callback for outgoing calls, from guest registration for answered
     * calls, and directly for dropped calls.
     */
    private void joinChannel() {
        getAgoraToken(roomNum);
    }

    /**
     * Adds a view for a new remote uid and picks a layout from the view count before adding. A
     * count of 1 (local only) gives the small layout with the newcomer big, 2 gives the grid, 3
     * keeps the current mode, and more than 3 gives the small layout. For example, a second remote
     * joining a call with one remote (count 2) switches to the grid.
     */
    private void setupRemoteVideo(int uid) {
        if (mUidsList.containsKey(uid))
            return;

        boolean isFirstScreenOld = true;
        if(mLayoutType == LAYOUT_TYPE_DEFAULT){
            isFirstScreenOld = true;
        } else {
            isFirstScreenOld = false;
        }

        boolean onlyLocalUser = mUidsList.size() == 1;

        boolean useDefaultView=false;
        if(mUidsList.size() == 1){
            useDefaultView = false;
        } else if(mUidsList.size() == 2) {
            useDefaultView = true;
        } else if(mUidsList.size() > 3){
            useDefaultView = false;
        } else {
            useDefaultView = isFirstScreenOld;
        }

        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        mUidsList.put(uid, surface); // add one more

        // For a support account, reaching three views updates the appointment with the invited
        // provider's codes.
        if(CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("true") && mUidsList.size() == 3 ) {
            updateAppointment(recipientOrgCode, appt_id, recipientProviderCode);
        }

        Log.d("VIDEO2DEBUG2",String.valueOf(useDefaultView));

        // Views that go to the docked strip are drawn above the big view.
        surface.setZOrderOnTop(!useDefaultView);
        surface.setZOrderMediaOverlay(!useDefaultView);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, uid));
        if (useDefaultView) {
            switchToDefaultVideoView();
        }
        else {
            // Once the adapter exists, the big view stays the adapter's excepted uid. Before that,
            // the newcomer becomes the big view.
            int bigBgUid = uid;
            if (mSmallVideoViewAdapter != null) {
                bigBgUid = mSmallVideoViewAdapter.getExceptedUid();
            }
            switchToSmallVideoView(bigBgUid);
            // When only the local view existed before, the layout is rebuilt once through the grid
            // and back to the small view.
            if (onlyLocalUser) {
                switchToDefaultVideoView();
                switchToSmallVideoView(bigBgUid);
            }
        }
    }

    /**
     * Shows every view in the grid and hides the dock.
     */
    private void switchToDefaultVideoView() {
        if (mSmallVideoViewDock != null)
            mSmallVideoViewDock.setVisibility(View.GONE);

        mGridVideoViewContainer.initViewContainer(getApplicationContext(), new Random().nextInt(1000), mUidsList);

        mLayoutType = LAYOUT_TYPE_DEFAULT;
    }

    /**
     * The grid gets a one-entry map holding the big view, and the dock shows the others.
     */
    private void switchToSmallVideoView(int bigBgUid) {
        HashMap<Integer, SurfaceView> slice = new HashMap<>(1);
        slice.put(bigBgUid, mUidsList.get(bigBgUid));

        mGridVideoViewContainer.initViewContainer(getApplicationContext(), bigBgUid, slice);

        bindToSmallVideoView(bigBgUid);

        mLayoutType = LAYOUT_TYPE_SMALL;
    }

    /**
     * The dock stub is inflated and the adapter created on first use. With two views the strip
     * uses RtlLinearLayoutManager, otherwise a plain horizontal layout. On later calls the
     * existing adapter gets the other surfaces with media overlay on and is told which uid to
     * leave out.
     */
    private void bindToSmallVideoView(int exceptUid) {
        if (mSmallVideoViewDock == null) {
            ViewStub stub = findViewById(R.id.small_video_view_dock);
            mSmallVideoViewDock = (RelativeLayout) stub.inflate();
        }

        boolean isTwoDocs = false;
        if(mUidsList.size() == 2){
            isTwoDocs = true;
        } else {
            isTwoDocs = false;
        }

        RecyclerView recycler = findViewById(R.id.small_video_view_container);

        boolean create = false;

        if (mSmallVideoViewAdapter == null) {
            create = true;
            mSmallVideoViewAdapter = new SmallVideoViewAdapter(this, new Random().nextInt(1000), exceptUid, mUidsList, new VideoViewEventListener() {
                @Override
                public void onItemDoubleClick(View v, Object item) {
                    switchToDefaultVideoView();
                }

                @Override
                public void onItemSingleClick() {

                }

            });
            mSmallVideoViewAdapter.setHasStableIds(true);
        }

        recycler.setHasFixedSize(true);

         // The mask prints the uid as an unsigned 32-bit value; for example -1 prints as
         // 4294967295.
         Log.d("bindToSmallVideoView ", (isTwoDocs)+" "+(exceptUid & 0xFFFFFFFFL));
        if(isTwoDocs)
            recycler.setLayoutManager(new RtlLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        else
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Added once so repeated binds do not stack the spacing.
        if (recycler.getItemDecorationCount() == 0) recycler.addItemDecoration(new SmallVideoViewDecoration());
        recycler.setAdapter(mSmallVideoViewAdapter);
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        if(!create) {
            mSmallVideoViewAdapter.setLocalUid(new Random().nextInt(1000));
            for (Map.Entry<Integer, SurfaceView> entry : mUidsList.entrySet()) {
                if (entry.getKey() != exceptUid) {
                    SurfaceView v = entry.getValue();
                    v.setZOrderMediaOverlay(true);
                    entry.setValue(v);
                }
            }
            mSmallVideoViewAdapter.notifyUiChanged(mUidsList, exceptUid, null, null);
        }

        recycler.setVisibility(View.VISIBLE);
        mSmallVideoViewDock.setVisibility(View.VISIBLE);
    }

    /**
     * Removes a departed uid's view on the UI thread. Three views before removal force the small
     * layout. When one or two views are left after removal, the big view becomes the last key in
     * HashMap iteration order, which is not join order.
     */
    private void doRemoveRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                boolean isDefaultLayout = mLayoutType == LAYOUT_TYPE_DEFAULT;
                Log.d("VIDEO2DEBUG2Remove", String.valueOf(mUidsList.size()));
                // with three views before removal, the small view layout is used
                if (mUidsList.size() == 3) {
                    isDefaultLayout = false;
                }

                // A uid with no view changes nothing.
                if (mUidsList.remove(uid) == null)
                    return;

                int bigBgUid = -1;
                if (mSmallVideoViewAdapter != null) {
                    bigBgUid = mSmallVideoViewAdapter.getExceptedUid();
                }

                if (mUidsList.size() == 2 || mUidsList.size() == 1) {
                    List<Integer> uids = new ArrayList<>(mUidsList.keySet());
                    if (uids.get(mUidsList.size() - 1) != null) {
                        bigBgUid = uids.get(mUidsList.size() - 1);
                    }
                }

                // The small layout is kept unless the grid was active or the leaving uid was the
                // big one.
                if (!isDefaultLayout && uid != bigBgUid) {
                    switchToSmallVideoView(bigBgUid);
                } else {
                    switchToDefaultVideoView();
                }
            }
        });
    }

    /**
     * Engine callbacks. The UI changes they make are posted with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Any remote audio state change is taken as a remote participant being present: their view
        // is added and the banner cleared. The first such event connects the call. The ringing
        // views hide, the timeouts and the receiver and hang-up polls stop, the ring stops or the
        // incoming indicator is cleared, the stopwatch starts and the departure poll begins. Later
        // events stop after the view step.
        @Override
        public void onRemoteAudioStateChanged(final int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setupRemoteVideo(uid);
                    } catch(Exception e){
                        e.printStackTrace();
                    }

                    removeAddUserStatus(0);
                    if(isCallConnected) {
                        return;
                    }
                    mInviteUsersBtn.setOnClickListener(VideoCallActivity.this);
                    tvOutCallName.setText(patientName);

                    callingView(false);
                    connectingPage.setVisibility(View.GONE);
                    viewInCall.setVisibility(View.VISIBLE);
                    finishDialog = true;

                    isCallConnected = true;

                    if (timerTask != null) {
                        timerTask.cancel();
                    }

                    if (sCheckReceiverStatusTimer != null) {
                        sCheckReceiverStatusTimer.cancel();
                    }

                    if (sIncomingHangupTimer != null) {
                        sIncomingHangupTimer.cancel();
                    }

                    isInCallAnswer = true;
                    if (call_type == TYPE_OUT_CALLING) {
                        stopPlayMusic();
                    } else {

                        setProviderOnesignalIndicator(false);

                    }
                    // The stopwatch counts from the first remote audio event, not from the join.
                    mHandler.sendEmptyMessage(MSG_START_TIMER);
                    getActiveGuestCount();
                }
            });
        }

        // Moves the local view from the placeholder key 0 to the assigned uid and records that uid
        // in localUid. A second join callback finds no key 0 and does nothing.
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing())
                        return;

                    SurfaceView surface = mUidsList.remove(0);
                    if (surface == null)
                        return;

                    mUidsList.put(uid, surface);

                    localUid = uid;
                }
            });
        }

        // A reason of 1 shows a connection-error banner for 20 s. The server's guest count then
        // decides: 0 ends the call, and any other result removes just that user's view. A second
        // departure while a count is pending is dropped by getGuestCount.
        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(reason == 1){
                        mCallUsersLayout.setVisibility(View.VISIBLE);
                        mCallUserStatusTxt.setText(getString(R.string.jvideo_chat_activity_connection_error));
                        removeAddUserStatus(20000);
                    }
                    getGuestCount(uid);
                }

            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });
        }

        // With no speakers reported, the indicator hides. Otherwise the loop sets visibility per
        // entry, so the last entry decides. An entry with uid 0, or a total volume of zero, hides
        // the indicator; any other entry shows it.
        @Override
        public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(speakers.length == 0){
                        imgUserSpeaking.setVisibility(View.INVISIBLE);
                    } else {
                        for(AudioVolumeInfo speaker:speakers){
                            if(speaker.uid == 0 || totalVolume <= 0){
                                imgUserSpeaking.setVisibility(View.INVISIBLE);
                            } else {
                                imgUserSpeaking.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onWarning(int warn) {
            LogUtil.Log_I("Warning code: " + warn);
        }

        @Override
        public void onError(int err) {
            LogUtil.Log_I("onError code: " + err);
        }

        @Override
        public void onCameraReady() {
            LogUtil.Log_I("onCameraReady");
        }

        @Override
        public void onVideoStopped() {
            LogUtil.Log_I("onVideoStopped");
        }
    };

    private void leaveChannel() {
        if(mRtcEngine!=null){
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * Stops local streams and leaves the channel, then ends without HANGUP.
     */
    private void onRemoteUserLeft() {
        removeViews();
        endVideoCall(NOT_HANGUP);
    }

    private void removeViews(){
        if(mRtcEngine !=null){
            mRtcEngine.disableVideo();
            mRtcEngine.disableAudio();
        }
        leaveChannel();
    }

    /**
     * A uid seen first through a mute event still gets a view before it is hidden. An unmute of a
     * uid with no view (never seen, or gone) changes nothing.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        if( !mUidsList.containsKey(uid) && muted){
            setupRemoteVideo(uid);
        }

        SurfaceView surface = mUidsList.get(uid);
        if (surface == null) return;
        surface.setZOrderMediaOverlay(false);
        surface.setVisibility(muted ? View.GONE :  View.VISIBLE);
    }

    /**
     * Maps each uid to its render view. Key 0 is the local view until the join. Its size counts
     * the local view plus the remotes and drives the layout choices.
     */
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();

    /**
     * Starts the ring tone in a new player. stopPlayMusic stops and releases the player held in
     * mp.
     */
    private void playMusic() {
        mp = MediaPlayer.create(this, R.raw.ring);
        mp.start();
        Log.d("Zen Zen Sense", "Music Start");
    }

    /**
     * Stops the ring, then loops the end ding until stopEndDing runs. If a pool already exists, a
     * ding is playing or loading, so the method returns. Playback waits for the load-complete
     * callback, and a loop value of -1 makes SoundPool repeat without end.
     */
    private void playEndDing(){
        stopPlayMusic();

        if(soundPool != null) {
            return;
        }

        stopEndDing();
        if(soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            endDingSoundId = soundPool.load(this, R.raw.end_ding, 1);

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                    if(sampleId == endDingSoundId){
                        if(sp != null)
                            sp.play(endDingSoundId, 1, 1, 0, -1, 1);
                    }
                }
            });
        }
    }

    /**
     * Releasing and nulling the pool lets a later playEndDing create a new one.
     */
    private void stopEndDing(){
        if(soundPool != null) {
            soundPool.stop(endDingSoundId);
            soundPool.release();
            soundPool = null;
        }
    }

    private void stopPlayMusic() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        Log.d("Zen Zen Sense", "Music Stop");
    }

    /**
     * Starts the room-number request unless one is pending. The wrappers below follow the same
     * guard pattern.
     */
    private void generateOnlineRoomNum() {
        if (generateOnlineRoomNumTask == null) {
            generateOnlineRoomNumTask = generateOnlineRoomNumAsyncTask();
        }
    }

    private void createCallLogRooms() {
        if (createCallLogRoomsTask == null) {
            createCallLogRoomsTask = createCallLogRoomsAsyncTask();
        }
    }

    /**
     * Registers this device as a guest of roomNum. A numeric reply is the guest id, which is saved
     * for rejoin. Then "initial_Out_Call" rings the patient and "initial_In_Call" joins the
     * channel. A non-numeric reply parses to -1 and ends the connection, as an empty room does.
     */
    private void registerAsRoomGuest(final String type) {
        if(!TextUtils.isEmpty(roomNum)) {
            WS.registerAsRoomGuest(roomNum, (result) -> {
                int tempid = -1;

                try{
                    tempid = Integer.parseInt(result.toString());
                } catch(Exception e){
                }

                if (tempid != -1) {
                    LogUtil.Log_I("registerAsRoomGuest success");
                    Log.e(CONSULT, "registerAsRoomGuest success");
                    viewInCall.setVisibility(View.VISIBLE);
                    guestId = tempid;

                    //Save guest id to sharedPref for later use
                    @SuppressLint("WrongConstant") SharedPreferences sharedPref = getSharedPreferences("VIDEOSHAREPREF_PROV", 0);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("ROOM_GUEST_ID", guestId);
                    editor.apply();

                    if ("initial_Out_Call".equals(type)) {
                        makeCall2Patient(patientUserId, false);
                    } else if ("initial_In_Call".equals(type)) {
                        joinChannel();
                    }
                } else {
                    endConnection();
                    LogUtil.Log_I("registerAsRoomGuest success");
                    Log.e(CONSULT, "registerAsRoomGuest failed");
                }
            });
        } else {
            endConnection();
        }

    }

    /**
     * familyFlag is true when a family member is invited into a running call, and false for the
     * first call to the patient.
     */
    private void makeCall2Patient(String user_id, boolean familyFlag) {
        if (makeCall2PatientTask == null) {
            makeCall2PatientTask = makeCall2PatientAsyncTask(user_id, familyFlag);
        }
    }

    private void saveImageAsync(String imageStr) {
        if (saveImageAsyncTask == null) {
            saveImageAsyncTask = savePatientImageV1(imageStr);
        }
    }

    private void makeCall2Provider(String receiver_org_code, String receiver_provider_code, String sender_provider_code, String sender_provider_name, String room_number) {
        if (makeCall2ProviderTask == null) {
            makeCall2ProviderTask = makeCall2ProviderAsyncTask(receiver_org_code, receiver_provider_code, sender_provider_code, sender_provider_name, room_number);
        }
    }

    /**
     * Sends the device status and continues the setup or end chain from the reply. Status 1 marks
     * the call finished and clears the static instance first. On reply "1": initial_Out_Call joins
     * the channel, initial_In_Call registers as a guest, and end_call closes an unconnected call
     * or opens the summary for a connected one. The status is then stored locally. Any other reply
     * cancels through endConnection.
     */
    private void setOnlineStatus(final int onlineStatus, final String callBackType) {
        if (onlineStatus == 1) {
            videoCallActivity = null;
        }
        WS.setProviderDeviceStatus(onlineStatus, (result) -> {
            if (result.toString().equals("1")) {
                LogUtil.Log_I("setProviderOnlineStatus success");
                if ("initial_Out_Call".equals(callBackType)) {
                    joinChannel();
                } else if ("initial_In_Call".equals(callBackType)) {
                        registerAsRoomGuest("initial_In_Call");
                } else if ("end_call".equals(callBackType)) {
                    // Worked case: the connecting-page timeout sets connectingTimeout and calls
                    // endVideoCall. That clears the provider room, whose success sends status 1
                    // with end_call, and this branch then shows the cannot-connect dialog.
                    if ((call_type == TYPE_OUT_CALLING && !isCallConnected) || (!isInCallAnswer && call_type == TYPE_IN_CALLING)) {
                        if (connectingTimeout) {
                            unableConnect();
                        } else
                            endActivity();
                    } else {
                        showDialog();
                    }
                }

                if (onlineStatus == 1) {
                    getLogInfo().setOnlineStatus(1);
                } else if (onlineStatus == 0) {
                    getLogInfo().setOnlineStatus(0);
                } else if(onlineStatus == 2){
                    getLogInfo().setOnlineStatus(2);
                }
            } else {
                endConnection();
                LogUtil.Log_I("setProviderOnlineStatus failed");
            }
        });
    }

    /**
     * A notice that cannot be cancelled. OK shows "Cancelling..." and ends the screen.
     */
    private void unableConnect() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(VideoCallActivity.this);
        alertDialogBuilder.setMessage(getString(R.string.video_activity_cannot_connect)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                progressSpinner.setVisibility(View.GONE);
                connectingTxt.setText("Cancelling...");
                endActivity();
            }
        });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Updates the provider's own online room, using patientUserId as the room value; it is empty
     * for end_call. A successful end_call update goes on to send status 1.
     */
    private void setOnlineRoom(String callBackType, String patientUserId) {
        setProviderOnlineRoom(callBackType, orgCode, providerCode, patientUserId, new OnlineRoom() {
            @Override
            public void OnlineRoomResult(int result, String propertName) {
                if (result != -1) {
                    LogUtil.Log_I("setProviderOnlineRoom success");
                    Log.d("LeaveRoomDebug", "setOnlineRoom");
                    if ("initial_Out_Call".equals(propertName)) {

                    } else if ("end_call".equals(propertName)) {
                        setOnlineStatus(1, "end_call");
                    }
                } else {
                    LogUtil.Log_I("setProviderOnlineRoom failed");
                }
            }
        });
    }

    /**
     * Answering sets status 2, whose callback registers as a guest and then joins the channel.
     */
    private void acceptAnIncomingCall() {
        setOnlineStatus(2, "initial_In_Call");
    }

    /**
     * Records the result for the caller and stops the departure poll before the once-only check,
     * so repeated calls still stop it. Cleanup then depends on the call state. An unconnected
     * outgoing call clears the patient's room, and connected, answered or dropped calls leave
     * their guest seat. Each of the three call types clears the provider's room, which leads to
     * the closing dialogs.
     */
    private void endVideoCall(int hangup) {
        setResult(AppConstant.VIDEO_CALL_END);

        if (sActiveGuestCountTimer != null) {
            sActiveGuestCountTimer.cancel();
            sActiveGuestCountTimer = null;
        }

        if (!alreadyEnded || hangup == HANGUP){
            alreadyEnded = true;
        } else {
            return;
        }

        if(eRxWebview.eRxActivity != null) {
            eRxWebview.eRxActivity.finish();
        }

        if (call_type == TYPE_OUT_CALLING) {
            if (!isCallConnected) {
                setPatientOnlineRoom(patientUserId);
                setOnlineRoom("end_call", "");
            } else {
                leaveRoomAsGuest(roomNum, guestId);
                setOnlineRoom("end_call", "");
            }
        } else if (call_type == TYPE_IN_CALLING) {
            if (!isInCallAnswer) {
                setOnlineRoom("end_call", "");
            } else {
                Log.d("LeaveRoomDebug", "InCalling: "+isInCallAnswer);
                leaveRoomAsGuest(roomNum, guestId);
                setOnlineRoom("end_call", "");
            }
        } else if (call_type == DROPPED_CALL) {
            leaveRoomAsGuest(roomNum, guestId);
            setOnlineRoom("end_call", "");
        }
    }

    /**
     * Yes ends the call through endCall. No and close just dismiss the dialog.
     */
    private void endCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_video_end_call, null);
        builder.setView(dialogView);

        final TextView yesBtn = dialogView.findViewById(R.id.btn_yes);
        final TextView noBtn = dialogView.findViewById(R.id.btn_no);

        final ImageView closeDialog = dialogView.findViewById(R.id.close_dialog);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        noBtn.setOnClickListener(view -> alertDialog.cancel());

        closeDialog.setOnClickListener(view -> {
            alertDialog.cancel();
        });

        yesBtn.setOnClickListener(view -> {
            alertDialog.cancel();
            endCall();
        });
    }

    /**
     * Leaves the channel before ending, and clears finishDialog so later end requests skip the
     * confirmation.
     */
    private void endCall() {
        removeViews();
        Log.d("VIDEODEBUG", "end call dialog");
        endVideoCall(NOT_HANGUP);
        finishDialog = false;
    }

    /**
     * A fragment in the call container is removed first. Otherwise a connected call asks for
     * confirmation and an unconnected one opens the summary dialog.
     */
    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getFragments().size() >0){
            if(getSupportFragmentManager().findFragmentById(R.id.activity_video_chat_view) != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.activity_video_chat_view))
                        .commit();
            }
        } else {
            if (finishDialog) {
                endCallDialog();
            } else {
                showDialog();
            }
        }
    }

    /**
     * The answer paths wait on this task with get().
     */
    private void getProviderOnlineStatus(String orgCode, String providerCode) {
        if (getProviderOnlineStatusTask == null) {
            getProviderOnlineStatusTask = getOnlineStatusAsyncTask(orgCode, providerCode);
        }
    }

    private void setPatientOnlineRoom(String user_id) {
        if (setPatientOnlineRoomTask == null) {
            setPatientOnlineRoomTask = setPatientOnlineRoomAsyncTask(user_id);
        }
    }

    /**
     * A departure that arrives while a count is pending is dropped.
     */
    private void getGuestCount(final int uid) {
        if (getGuestCountTask == null) {
            getGuestCountTask = getGuestCountAsyncTask(uid);
        }
    }

    private void getOnlineRoomNumber(final String orgCode, final String providerCode) {
        if (getOnlineRoomNumberTask == null) {
            getOnlineRoomNumberTask = getOnlineRoomNumberAsyncTask(orgCode, providerCode);
        }
    }

    private void getOnlinePatientName() {
        if (getOnlinePatientNameTask == null) {
            getOnlinePatientNameTask = getOnlinePatientNameAsyncTask();
        }
    }

    /**
     * Starts when the call connects and runs every 3 s from time 0. Each tick where no count is
     * pending also starts a provider status check. That check ends the screen on a non-1 status
     * only when this timer is null, so it does not end the call while the poll runs.
     */
    private void getActiveGuestCount() {
        if (sActiveGuestCountTimer == null) {
            sActiveGuestCountTimer = new Timer();
            sActiveGuestCountTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActiveGuestsTask == null) {
                        getProviderOnlineStatus(orgCode, providerCode);
                        getActiveGuestsTask = getActiveGuestsAsyncTask();
                    }
                }
            }, 0, 3000);
        }
    }

    /**
     * Polls every 3 s from time 0. It asks for the patient name while the call is unanswered, and
     * for the provider's own room number, whose empty reply ends the call. The first remote audio
     * event cancels it.
     */
    private void incomingHangupTimerCheck() {
        sIncomingHangupTimer = new Timer();
        sIncomingHangupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isInCallAnswer) {
                    getOnlinePatientName();
                }
                getOnlineRoomNumber(orgCode, providerCode);
            }
        }, 0, 3000);
    }

    /**
     * Polls the invited provider's room every 3 s; an empty room means the invitation was
     * rejected. The removeAddUserStatus timer cancels it.
     */
    private void addProviderCheckStatus(final String org_code, final String provider_code) {
        sAddProviderStatusTimer = new Timer();
        sAddProviderStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getOnlineRoomNumber(org_code, provider_code);
            }
        }, 0, 3000);
    }

    /**
     * Polls every 3 s. checkReceiverStatusAsyncTask stops this timer itself once the patient is
     * reported busy.
     */
    private void checkReceiverStatusTimer() {
        // Started once the patient's device confirms the ring. Connection, hang-up, the end-call
        // button and onDestroy also cancel it.
        sCheckReceiverStatusTimer = new Timer();
        sCheckReceiverStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("checkrevstatus", "checking");
                if(mCheckRevStatusTask == null){
                    mCheckRevStatusTask = checkReceiverStatusAsyncTask();
                }
            }
        }, 0, 3000);
    }

    private void getPatientOnesignalIndicator() {
        // A screen destroyed while the call was set up starts no poll, as nothing would cancel it.
        if (isDestroyed()) return;
        // Runs every second. It starts a receiver status check if none is pending, and asks
        // whether the patient's device has the call; a reply of 1 cancels this poll.
        sGetPatientOnesignalTimer = new Timer();
        sGetPatientOnesignalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mCheckRevStatusTask == null){
                    mCheckRevStatusTask = checkReceiverStatusAsyncTask();
                }

                getPatientOnesignalIndicator(patientUserId, roomNum);
            }
        }, 0, 1000);
    }

    /**
     * Call summary for non-support accounts. No or close ends the screen and saves the appointment
     * duration. Yes marks the appointment with "2" and leads to the payment dialog. Add-notes
     * opens the notes page. Support accounts end and save the duration without the dialog.
     */
    private void showDialog() {
        hideProgress();
        if(!CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("true")) {
            if (!isFinishing()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_video_call_ended, null);
                builder.setView(dialogView);

                final TextView yesBtn = dialogView.findViewById(R.id.btn_yes);
                final TextView noBtn = dialogView.findViewById(R.id.btn_no);
                final ImageView closeDialog = dialogView.findViewById(R.id.close_dialog);

                final TextView addNotes = dialogView.findViewById(R.id.add_notes);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                noBtn.setOnClickListener(view -> {
                    endActivity();
                    updateApptDuration(orgCode, providerCode, appt_id);
                    alertDialog.cancel();
                });

                closeDialog.setOnClickListener(view -> {
                    endActivity();
                    updateApptDuration(orgCode, providerCode, appt_id);

                    alertDialog.cancel();
                });

                yesBtn.setOnClickListener(view -> {
                    markApptStatus(roomNum, "2", true);
                    alertDialog.cancel();
                });

                addNotes.setOnClickListener(view -> {
                    alertDialog.cancel();
                    showPatientNotePage();
                });
            }
        } else {
            endActivity();
            updateApptDuration(orgCode, providerCode, appt_id);
        }
    }

    /**
     * A reply of 1 means the patient's device is ringing. The notify poll and the connecting-page
     * timeout stop, the outgoing ringing view shows, and the 30 s join wait, the 3 s receiver poll
     * and the ring-back start. A reply of -1 waits for the next poll.
     */
    private void getPatientOnesignalIndicator(String patientUserID, String roomNumber) {

        getPatientOnesignalIndicator(patientUserID, roomNumber, new GetPatientOnesignalIndicator() {
            @Override
            public void GetPatientOnesignalIndicatorResult(Integer result) {
                if (result == 1) {
                    Log.d("TIMEANALYSIS", "6. Recieved Patient Getui Indicator " + Calendar.getInstance().getTime().toString());
                    if (sGetPatientOnesignalTimer != null)
                        sGetPatientOnesignalTimer.cancel();
                    if (sConnectPageTimer != null) {
                        sConnectPageTimer.cancel();
                        sConnectPageTimer = null;
                    }
                    connectingPage.setVisibility(View.GONE);
                    callingView(true);
                    listenProviderJoinRoom();
                    checkReceiverStatusTimer();
                    playMusic();
                    Log.d(CONSULT, "get provider onesignal success");
                } else if (result == -1) {
                    Log.d(CONSULT, "get provider onesignal waiting");
                }
            }

        });
    }

    /**
     * When the status is 1, closes the search dialog and rings the searched provider into roomNum.
     * Any other status shows a busy toast and keeps the dialog open.
     */
    private void getSearchProviderOnlineStatus(final String search_org_code, final String search_provider_code) {

        getSearchProviderOnlineStatus(search_org_code, search_provider_code, new GetSearchProviderOnlineStatus() {
            @Override
            public void GetSearchProviderOnlineStatusResult(Integer result) {
                if (result == 1) {
                    if(mSearchProviderDialog != null)
                        mSearchProviderDialog.dismiss();
                    makeCall2Provider(search_org_code, search_provider_code, providerCode, providerName, roomNum);
                } else {
                    MyToast.shortToast(VideoCallActivity.this, "This Provider is currently busy or offline. Please try again later.");
                }
            }
        });
    }

    /**
     * true marks this provider as ringing and, on success, starts the 30 s join wait. false is
     * sent when the call connects and in postFinish.
     */
    private void setProviderOnesignalIndicator(boolean isActive) {

        setProviderOnesignalIndicator(isActive, new SetProviderOnesignalIndicator() {
            @Override
            public void SetProviderOnesignalIndicatorResult(Integer result) {
                if (result != -1) {
                    if (isActive) listenProviderJoinRoom();
                    Log.e(CONSULT, "setProviderOnesignalIndicator success");
                    LogUtil.Log_I("setProviderOnesignalIndicator success");
                } else {
                    Log.e(CONSULT, "setProviderOnesignalIndicator failed");
                    LogUtil.Log_I("setProviderOnesignalIndicator failed");
                }
            }

        });
    }

    /**
     * Asks whether the receiver in roomNum is busy. An empty reply means busy: the receiver,
     * connecting-page and notify timers stop and the call ends with a toast. A thrown request is
     * only logged.
     */
    private AsyncTask checkReceiverStatusAsyncTask() {
        AsyncTask<Void, Void, String> checkReceiverStatusTask = new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String result = WebService.getInstance().CheckReceiverStatus("0", roomNum);
                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Cleared before the result is read, so the next tick can start another check.
                mCheckRevStatusTask = null;
                if (e == null) {
                    if (result.equals("")) {
                        if (sCheckReceiverStatusTimer != null)
                            sCheckReceiverStatusTimer.cancel();

                        if (sConnectPageTimer != null) {
                            sConnectPageTimer.cancel();
                            sConnectPageTimer = null;
                        }
                        if (sGetPatientOnesignalTimer != null) {
                            sGetPatientOnesignalTimer.cancel();
                            sGetPatientOnesignalTimer = null;
                        }
                        Toast.makeText(VideoCallActivity.this, "Patient is Busy", Toast.LENGTH_LONG).show();
                        Log.d("VIDEODEBUG", "check receiver stat");
                        endVideoCall(NOT_HANGUP);
                    }
                    LogUtil.Log_I("CheckReceiverStatusTask success");
                } else {
                    LogUtil.Log_I("CheckReceiverStatusTask failed");
                }
            }
        };

        return checkReceiverStatusTask.execute();
    }


    /**
     * Creates the room number for an outgoing call. A reply other than "-1" is stored and leads to
     * the call log room; "-1" cancels. A thrown request goes no further, which leaves the
     * connecting-page timeout to end the call.
     */
    private AsyncTask generateOnlineRoomNumAsyncTask() {
        AsyncTask<Void, Void, String> generateOnlineRoomNumTask = new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    Log.d("TIMEANALYSIS", "2. Generate Online Room Start " + Calendar.getInstance().getTime().toString());

                    String temRoomNum = WebService.getInstance().generate_OnlineRoomNumber();

                    return temRoomNum;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                VideoCallActivity.this.generateOnlineRoomNumTask = null;
                if (e == null) {
                    if (!"-1".equals(result)) {
                        Log.d("TIMEANALYSIS", "2. Generate Online Room End" + Calendar.getInstance().getTime().toString());

                        roomNum = result;

                        setVideoRoomNumber(roomNum);

                        createCallLogRooms();

                        LogUtil.Log_I("generateOnlineRoomNum success");
                        Log.e(CONSULT, "generateOnlineRoomNum success");
                    } else {
                        endConnection();
                        Log.e(CONSULT, "generateOnlineRoomNum failed");
                        LogUtil.Log_I("generateOnlineRoomNum failed");
                    }
                }
            }
        };

        return generateOnlineRoomNumTask.execute();
    }

    /**
     * Links the room to the appointment, patient and provider. Success registers this device as a
     * guest of the room; -1 cancels. A thrown request stops the chain, as in the room-number step.
     */
    private AsyncTask createCallLogRoomsAsyncTask() {
        AsyncTask<Void, Void, Integer> createCallLogRoomsTask = new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    Log.d("TIMEANALYSIS", "2. Create Call Log Room Start " + Calendar.getInstance().getTime().toString());

                    int result = WebService.getInstance().create_Call_Log_Rooms(roomNum, appt_id, patientUserId, providerCode, orgCode);

                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                VideoCallActivity.this.createCallLogRoomsTask = null;
                if (e == null) {
                    if (result != -1) {
                        Log.d("TIMEANALYSIS", "2. Create Call Log Room End " + Calendar.getInstance().getTime().toString());
                        registerAsRoomGuest("initial_Out_Call");
                        Log.e(CONSULT, "createCallLogRoom success");
                        LogUtil.Log_I("createCallLogRoom success");
                    } else {
                        endConnection();
                        Log.e(CONSULT, "createCallLogRoom failed");
                        LogUtil.Log_I("createCallLogRoom failed");
                    }
                }
            }
        };

        return createCallLogRoomsTask.execute();
    }

    /**
     * Rings the patient or, when familyFlag is set, a family member. A thrown request leaves every
     * branch untouched.
     */
    private AsyncTask makeCall2PatientAsyncTask(String user_id, final boolean familyFlag) {
        AsyncTask<Void, Void, Integer> makeCall2PatientTask = new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {

                    Log.d("TIMEANALYSIS", "2. MakeCall2Patient Start " + Calendar.getInstance().getTime().toString());

                    int result = WebService.getInstance().MakeCall2Patient(orgCode,
                            providerCode, user_id, roomNum, getLogInfo().getOneSignalId(), 1);

                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                VideoCallActivity.this.makeCall2PatientTask = null;
                if (e == null) {
                    // Family success: hides end-call, shows the banner with an end-invitation
                    // button, and waits 30 s for the member to join.
                    if (result != -1 && familyFlag) {
                        mBtnEndCall.setVisibility(View.INVISIBLE);
                        mCallUsersLayout.setVisibility(View.VISIBLE);
                        mBtnEndInvitation.setVisibility(View.VISIBLE);
                        removeAddUserStatus(WAITING_TIME);
                        return;
                    } else if (result != -1 && !familyFlag) {
                        Log.d("TIMEANALYSIS", "2. MakeCall2Patient End " + Calendar.getInstance().getTime().toString());

                        setOnlineStatus(2, "initial_Out_Call");
                        endConnectionBtn.setVisibility(View.VISIBLE);

                        getPatientOnesignalIndicator();

                        mCallUserStatusTxt.setText("Calling " + patientName);
                        mCallUsersLayout.setVisibility(View.VISIBLE);
                        removeAddUserStatus(WAITING_TIME);

                        LogUtil.Log_I("makeCall2Patient success");
                        Log.e(CONSULT, "makeCall2Patient success");

                        return;
                    } else if (!familyFlag) {
                        showPatientStatusDialog();
                        endConnection();
                        Log.e(CONSULT, "makeCall2Patient failed");
                        LogUtil.Log_I("makeCall2Patient failed");
                        return;
                    } else if(familyFlag) {
                        mCallUsersLayout.setVisibility(View.VISIBLE);
                        mCallUserStatusTxt.setText(getString(R.string.jvideo_chat_activity_not_family_pick_up));
                        removeAddUserStatus(7000);
                        return;
                    }
                }
            }
        };

        return makeCall2PatientTask.execute();
    }

    /**
     * Rings another provider into roomNum. On success it shows the invite banner, polls that
     * provider's room every 3 s and waits 30 s. A reply of -1 or a thrown request shows a failure
     * banner for 7 s.
     */
    private AsyncTask makeCall2ProviderAsyncTask(final String receiver_org_code, final String receiver_provider_code, String provider_code, String ProviderName, String room_number) {
        AsyncTask<Void, Void, Integer> makeCall2ProviderTask = new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    int result = WebService.getInstance().MakeCall2Provider(receiver_org_code, receiver_provider_code, provider_code, ProviderName, room_number, 1);
                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                VideoCallActivity.this.makeCall2ProviderTask = null;
                if (e == null && result != -1) {
                    mBtnEndCall.setVisibility(View.INVISIBLE);
                    mCallUsersLayout.setVisibility(View.VISIBLE);
                    mBtnEndInvitation.setVisibility(View.VISIBLE);
                    addProviderCheckStatus(receiver_org_code, receiver_provider_code);
                    removeAddUserStatus(WAITING_TIME);
                    Log.e(CONSULT, "makeCall2Provider success");
                } else {
                    mCallUsersLayout.setVisibility(View.VISIBLE);
                    mCallUserStatusTxt.setText("Outgoing call failed, please try again later.");
                    removeAddUserStatus(7000);
                    Log.e(CONSULT, "makeCall2Provider failed");
                }
            }
        };

        return makeCall2ProviderTask.execute();
    }

    /**
     * Asks the server for this provider's online status. A value other than 1 while no departure
     * poll runs ends the screen with "Call Already Answered". During the call the poll keeps its
     * timer field set, so this check does not end the screen then.
     */
    private AsyncTask getOnlineStatusAsyncTask(final String org_code, final String provider_code) {
        AsyncTask<Void, Void, Integer> getOnlineStatusTask = new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    int result = WebService.getInstance().getProviderOnlineStatus_V3(org_code, provider_code, getLogInfo().getOneSignalId());
                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                getProviderOnlineStatusTask = null;

                if (e == null) {
                    Log.e(CONSULT, "getOnlineStatusAsyncTask " + result);
                    Log.d("test", "Check Online Status: " + result);
                    if (result != 1) {
                        if (sActiveGuestCountTimer == null) {
                            Toast.makeText(VideoCallActivity.this, "Call Already Answered", Toast.LENGTH_SHORT).show();
                            endActivity();
                        }
                    }
                }
            }
        };

        return getOnlineStatusTask.execute();
    }

    /**
     * If no patient name is known yet, the call is treated as over. Otherwise a request that
     * succeeded replaces the name with the server's value.
     */
    private AsyncTask getOnlinePatientNameAsyncTask() {
        AsyncTask<Void, Void, String> getOnlinePatientNameTask = new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String result = WebService.getInstance().GetOnlinePatientName(providerCode, orgCode);

                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                VideoCallActivity.this.getOnlinePatientNameTask = null;
                if(TextUtils.isEmpty(patientName)){
                    // The poll is stopped before postFinish so later ticks start no more requests.
                    sIncomingHangupTimer.cancel();
                    Log.d("VIDEODEBUG", "get online patient name");
                    postFinish(CALLEND);
                } else if (e == null) {
                    patientName = result;
                }
            }
        };
        return getOnlinePatientNameTask.execute();
    }

    /**
     * Polls a provider's online room. The codes the caller passes decide which branch handles the
     * reply.
     */
    private AsyncTask getOnlineRoomNumberAsyncTask(final String org_code, final String provider_code) {
        AsyncTask<Void, Void, String> getOnlineRoomNumberTask = new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String result = WebService.getInstance().GetOnlineRoomNumber_v2(org_code, provider_code);

                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Cleared first so the next poll tick can start a new request.
                VideoCallActivity.this.getOnlineRoomNumberTask = null;
                // A failed request changes nothing; the next poll asks again.
                if (e != null) return;
                //An empty room number means the call has finished

                if((org_code == orgCode) && (provider_code == providerCode) && (result.isEmpty())) {
                    // Reached when the poll passed the orgCode and providerCode fields themselves,
                    // as incomingHangupTimerCheck does, because == compares references. An empty
                    // reply here stops the hang-up poll and ends the call.
                    sIncomingHangupTimer.cancel();
                    Log.d("VIDEODEBUG", "get online room number");
                    endVideoCall(NOT_HANGUP);
                    return;
                } else if((org_code != orgCode) && (provider_code != providerCode) && (result.isEmpty())) {
                    // Reached for codes taken from a provider search, which are different String
                    // objects. An empty room means that provider rejected the call: the message
                    // shows for 7 s and the provider poll stops.
                    mCallUserStatusTxt.setText("Provider has rejected the call");
                    removeAddUserStatus(7000);
                    if(sAddProviderStatusTimer != null){
                        sAddProviderStatusTimer.cancel();
                    }
                    return;
                } else {
                    // Any non-empty reply replaces roomNum and appends the polled provider code.
                    roomNum = result;
                    inCallProviderList.add(provider_code);
                }
            }
        };

        return getOnlineRoomNumberTask.execute();
    }

    /**
     * Sends a device notification and only logs the outcome.
     */
    private void notifyAppDevice(String message) {
        notifyAppDevice(message, new CommonAsyncTaskActivity.NotifyAppDevices() {

            @Override
            public void NotifyAppDevicesResult(Integer result) {
                if (result != -1) {
                    LogUtil.Log_I("notifyProviderAppDevices success");
                } else {
                    LogUtil.Log_I("notifyProviderAppDevices failed");
                }
            }
        });
    }

    /**
     * Clears the patient's online room on the server; the outcome is only logged.
     */
    private AsyncTask setPatientOnlineRoomAsyncTask(String user_id) {
        AsyncTask<Void, Void, Integer> setPatientOnlineRoomTask = new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    int result = WebService.getInstance().setPatientOnlineRoom(user_id, "");

                    return result;
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                VideoCallActivity.this.setPatientOnlineRoomTask = null;
                if (e == null) {
                    if (result != -1) {
                        LogUtil.Log_I("setPatientOnlineRoom success");
                    } else {
                        LogUtil.Log_I("setPatientOnlineRoom failed");
                    }
                }
            }
        };

        return setPatientOnlineRoomTask.execute();
    }

    /**
     * Frees this device's guest seat. A reply of "1" then clears the provider's room through the
     * end_call chain.
     */
    private void leaveRoomAsGuest(String roomNumber, int guestIdnumber) {

        WS.leaveRoomAsGuest(roomNumber, guestIdnumber+"", (response) -> {
            if(response.toString().equals("1")){
                setOnlineRoom("end_call", "");
            }
        });
    }

    /**
     * Payment flow after a call. The appointment amount request shows the dialog when the
     * appointment has a card on file, and a separate copay request can replace the amount with the
     * copay. Dismiss closes the screen through postFinish, and several failure paths click it.
     * Charge asks for confirmation and bills the card in cents.
     */
    private void createPaymentDialog(){
        // A mutable holder shared by the lambdas, which can only capture effectively final locals.
        AtomicDouble chargeAmount = new AtomicDouble();

        final Dialog paymentDialog = new Dialog(this);
        paymentDialog.setContentView(R.layout.dialog_flex_payment);

        final EditText apptAmount = paymentDialog.findViewById(R.id.appt_amount);
        final EditText copayAmount = paymentDialog.findViewById(R.id.copay_amount);
        paymentDialog.findViewById(R.id.dismissBtn).setOnClickListener(v -> {
            if(isCallConnected && isInCallAnswer){
                postFinish(CALLEND);
            } else {
                postFinish(CALLHANGUP);
            }
        });

        OnPostExecute OnPostExecuteApptPaymentAmount = response -> {
            String apptAmountTemp = response.toString();

            // Truncates to two decimals without rounding. "12.3456" has its dot at index 2, and
            // 2+3=5 is at most its length 7, so it becomes "12.34". "12.3" has length 4, which is
            // less than 5, so it stays as it is.
            if(apptAmountTemp.contains(".")){
                if(apptAmountTemp.indexOf(".") + 2 + 1 <= apptAmountTemp.length()){
                    apptAmountTemp = apptAmountTemp.substring(0, apptAmountTemp.indexOf(".") + 2 + 1);
                }
            }

            chargeAmount.set(Double.parseDouble(apptAmountTemp));

            // A zero amount still shows the dialog when a card exists. A negative amount, no card,
            // or a failed card lookup closes the screen.
            if (chargeAmount.get() >= 0) {
                ApiCalls.getApptCard(VideoCallActivity.this, orgCode, appt_id, card -> {
                    if ((card != null) && (card.getCard_id() != null && !card.getCard_id().isEmpty())) {
                        apptAmount.setText(chargeAmount.get() + "");
                        paymentDialog.show();
                    } else {
                        paymentDialog.findViewById(R.id.dismissBtn).performClick();
                    }
                }, () -> {
                    paymentDialog.findViewById(R.id.dismissBtn).performClick();
                });
            } else {
                paymentDialog.findViewById(R.id.dismissBtn).performClick();
            }
        };

        OnPostExecute OnPostExecutePatientPriInsCopay = response -> {
            String result = response.toString();
            try {
                // A copay above zero is shown to two decimals, for example "15" as "15.00". It
                // becomes the charge and hides the appointment amount. A copay of zero or less, or
                // one that cannot be parsed, hides the copay field.
                if (Double.parseDouble(result) > 0) {
                    copayAmount.setText(String.format("%.2f", Double.parseDouble(result)));
                    chargeAmount.set(Double.parseDouble(response.toString()));
                    apptAmount.setVisibility(View.GONE);
                } else {
                    copayAmount.setVisibility(View.GONE);
                }
            } catch(Exception e){
                e.printStackTrace();
                copayAmount.setVisibility(View.GONE);
            }
        };

        WebService.webServiceAsyncTask(WebServiceID.get_patient_primary_insurance_copay, OnPostExecutePatientPriInsCopay, orgCode, providerCode, patientUserId, getLogInfo().getOneSignalId(), "true");

        OnPostExecute OnPostExecuteChargePayment = response -> {
            int result = Integer.parseInt(response.toString());

            if(result == 1){
                OnPostExecute OnPostExecuteNotifyPatient = response1 -> {
                    int result1 = Integer.valueOf(response1.toString());
                };

                WebService.webServiceAsyncTask(WebServiceID.notify_patient, OnPostExecuteNotifyPatient, orgCode, providerCode, patientUserId, "Payment: Provider " + providerName + " just charged you $" + chargeAmount.get() +".");

            }

            AlertDialog.Builder paymentConfirmationDialogBuilder = new AlertDialog.Builder(this);
            paymentConfirmationDialogBuilder.setTitle(result==1? "Success":"Error").setMessage(result==1? "Patient has been charged successfully":"Unable to charge the patient. Please try again in call log.").setNeutralButton("OK", (di, which) -> {
                di.dismiss();
                if(isCallConnected && isInCallAnswer){
                    postFinish(CALLEND);
                } else {
                    postFinish(CALLHANGUP);
                }
            }).setCancelable(false).show();
        };

        paymentDialog.findViewById(R.id.chargeBtn).setOnClickListener((v) -> {
            try{
                // The visible field sets the charge, with the copay checked first. A parse failure
                // is printed and keeps the earlier amount.
                if(copayAmount.getVisibility() == View.VISIBLE){
                    chargeAmount.set(Double.parseDouble(copayAmount.getText().toString()));
                }else if(apptAmount.getVisibility() == View.VISIBLE) {
                    chargeAmount.set(Double.parseDouble(apptAmount.getText().toString()));
                }
            } catch(Exception e){
                e.printStackTrace();
            }

            try
            {
                // Only a positive amount goes on to confirmation.
                if(chargeAmount.get() > 0) {
                    new AlertDialog.Builder(VideoCallActivity.this).setTitle("Charge Patient").setMessage("The charge amount is $" + chargeAmount.get() + ". Are you sure you want to proceed?").setPositiveButton("Yes", (di, which) -> {
                        ApiCalls.chargeApptByCard(VideoCallActivity.this,
                                new ChargeApptRequest(orgCode, Integer.valueOf(appt_id), patientUserId, ((int) Math.round(chargeAmount.get() * 100))), () -> {
                            OnPostExecute OnPostExecuteNotifyPatient = response -> Integer.valueOf(response.toString()).intValue();
                            WebService.webServiceAsyncTask(WebServiceID.notify_patient, OnPostExecuteNotifyPatient, orgCode, providerCode, patientUserId, "Payment: Provider " + providerName + " just charged you $" + chargeAmount.get() + ".");
                            new AlertDialog.Builder(this).setTitle("Success").setMessage("Patient has been charged successfully").setNeutralButton("OK", (di1, which1) -> {
                                di1.dismiss();
                                if(isCallConnected && isInCallAnswer){
                                    postFinish(CALLEND);
                                } else {
                                    postFinish(CALLHANGUP);
                                }
                            }).setCancelable(false).show();
                        }, () -> new AlertDialog.Builder(this).setTitle("Error").setMessage("Unable to charge the patient. Please try again in call log.").setNeutralButton("OK", (di1, which1) -> {
                            di1.dismiss();
                            if(isCallConnected && isInCallAnswer){
                                postFinish(CALLEND);
                            } else {
                                postFinish(CALLHANGUP);
                            }
                        }).setCancelable(false).show());
                        di.dismiss();
                        paymentDialog.dismiss();
                    }).setNegativeButton("No", (di, which) -> {
                        di.dismiss();
                    }).show();
                } else {
                    new AlertDialog.Builder(this).setTitle("Error").setMessage("Amount cannot be empty or a negative number").setNeutralButton("Dismiss", (di,which)->{di.dismiss();}).show();
                }
            } catch(NumberFormatException nfe) {
                new AlertDialog.Builder(this).setTitle("Error").setMessage("Please enter the correct format").setNeutralButton("Dismiss", (di,which)->{di.dismiss();}).show();
            } catch(NullPointerException npe){
                new AlertDialog.Builder(this).setTitle("Error").setMessage("Unexpected Error").setNeutralButton("Dismiss", (di,which)->{di.dismiss();}).show();
            }

        });

        WebService.webServiceAsyncTask(WebServiceID.get_Appt_Payment_Amount_v2, OnPostExecuteApptPaymentAmount, orgCode, providerCode, CDocProviderApplication.getLogInfo().getOneSignalId(), appt_id, "2");
    }

    /**
     * Sets the appointment status for the room. A reply other than -1 saves the duration, hides
     * progress and opens the payment dialog. It is called with "2" from the summary's Yes and with
     * "0" from endActivity for a Not Seen appointment.
     */
    private void markApptStatus(String roomNumber, String apptStatus, boolean needPayment){
        showProgress();
        OnPostExecute OnPostExecuteMarkApptStatus = response -> {
            int result = Integer.parseInt(response.toString());

            if(result != -1) {
                LogUtil.Log_I("markApptStatus success");
                updateApptDuration(orgCode, providerCode, appt_id);
                hideProgress();
                createPaymentDialog();
            } else {
                LogUtil.Log_I("markApptStatus failed");
            }
        };

        WebService.webServiceAsyncTask(WebServiceID.Mark_appointment_status_v2, OnPostExecuteMarkApptStatus, orgCode, providerCode, CDocProviderApplication.getLogInfo().getOneSignalId(), roomNumber, apptStatus);
    }

    /**
     * Departure check for the 3 s poll. A count of -1 is ignored. A count of 0 or below, or above
     * 20, stops the poll and ends the call as if the patient had left. For example 1 keeps the
     * call, while 0 and 25 end it.
     */
    private AsyncTask getActiveGuestsAsyncTask() {
        AsyncTask<Void, Void, Integer> getActiveGuestsTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                int result = WebService.getInstance().get_active_guests_count(roomNum, String.valueOf(guestId));

                return result;
            }

            @Override
            protected void onPostExecute(final Integer result) {
                VideoCallActivity.this.getActiveGuestsTask = null;
                if (result != null) {
                    if (result == -1) {
                        return;
                    } else {
                        if (result <= 0 || result > 20) {
                            Log.d("LeaveRoomDebug", "getActiveGuest");
                            if (sActiveGuestCountTimer != null) {
                                sActiveGuestCountTimer.cancel();
                                sActiveGuestCountTimer = null;
                            }

                            Log.d("VIDEODEBUG", "get active guest count");
                            endVideoCall(NOT_HANGUP);
                            finishDialog = false;
                            Toast.makeText(VideoCallActivity.this, "The Patient has left.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };

        return getActiveGuestsTask.execute();
    }

    /**
     * Runs when a remote user goes offline. A count of 0 guests ends the call; any other count, -1
     * included, removes just that user's view.
     */
    private AsyncTask getGuestCountAsyncTask(final int uid) {
        AsyncTask<Void, Void, Integer> getGuestCountTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int result = WebService.getInstance().get_active_guests_count(roomNum, String.valueOf(guestId));
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                VideoCallActivity.this.getGuestCountTask = null;
                if(result != null){
                    Log.d("VIDEO2DEBUG2Remove",String.valueOf(result));
                    if(result == 0){
                        onRemoteUserLeft();
                    } else{
                        Log.d("VIDEO2DEBUG2Remove","removerremoteui");
                        doRemoveRemoteUi(uid);
                    }
                }
            }
        };
        return getGuestCountTask.execute();
    }

    /**
     * Replaces the list with the care team and makes each row open the call confirmation.
     */
    private void getCareTeam(String orgCode, String providerCode, String patientUserId) {
        getPatCareTeam(orgCode, providerCode, patientUserId, new CommonAsyncTaskActivity.SearchProviders() {
            @Override
            public void searchProvidersResult(VectorSearchProviders searchProviders) {
                searchAdapter.clearList();
                searchAdapter.appendList(searchProviders);
                providerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
                        SearchProvider searchProvider = searchAdapter.getItem(position);
                        showCallDialog(searchProvider);
                    }
                });
            }
        });
    }

    /**
     * Entries with no first name are dropped. The loop walks a copy, so removing from
     * searchProviders does not disturb it. When a specialty search finds nothing and the list is
     * empty, a blank SearchProvider is added. A null result shows the no-provider text only when
     * the list is empty.
     */
    private void searchProviders(final String searchType, String providerName, final TextView txtNoProvider) {
        getSearchProviders(searchType, providerName, new CommonAsyncTaskActivity.SearchProviders() {

            @Override
            public void searchProvidersResult(VectorSearchProviders searchProviders) {
                // Callers pass the constants themselves, so == matches. A name result that arrives
                // after the specialty result clears it.
                if (searchType == SEARCH_BY_NAME) {
                    txtNoProvider.setVisibility(View.GONE);
                    searchAdapter.clearList();
                }
                if (searchProviders != null) {
                    txtNoProvider.setVisibility(View.GONE);

                    ArrayList<SearchProvider> searchList = new ArrayList<>();
                    searchList.addAll(searchProviders);

                    for (SearchProvider searchProvider : searchList) {
                        if (searchProvider.provider_FirstName == null) {
                            searchProviders.remove(searchProvider);
                        }
                    }

                    if (searchProviders.size() != 0) {
                        searchAdapter.appendList(searchProviders);
                    } else if (searchAdapter.getCount() < 1 && searchType.equals(SEARCH_BY_SPECIALTY)) {
                        ArrayList<SearchProvider> list = new ArrayList<>();
                        list.add(new SearchProvider());
                        searchAdapter.appendList(list);
                    }

                    providerList.setOnItemClickListener((adapterView, v, position, arg3) -> {
                        SearchProvider searchProvider = searchAdapter.getItem(position);
                        showCallDialog(searchProvider);
                    });
                } else {
                    if (searchAdapter.getCount() == 0) {
                        txtNoProvider.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Confirming records the provider as the recipient and clears recipientFamily, so
     * onEndInvitation clears that provider's room. It then checks whether the provider is free
     * before ringing.
     */
    private void showCallDialog(final SearchProvider searchProvider) {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setHorBtnLLShow();
        dialog.setDialogContent("Do you want to call " + searchProvider.provider_FirstName + " " + searchProvider.provider_LastName + "?");
        dialog.setLeftClickListener(getResources().getString(R.string.cancel), new MyAlertDialog.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(getString(R.string.okay), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                dialog.dismiss();

                mCallUserStatusTxt.setText("Calling " + searchProvider.provider_FirstName + " " + searchProvider.provider_LastName);
                recipientOrgCode = searchProvider.org_code;
                recipientProviderCode = searchProvider.provider_code;
                getSearchProviderOnlineStatus(recipientOrgCode, recipientProviderCode);
                recipientFamily = "";
            }
        });
    }

    /**
     * Sets appt_id from the room, then patientUserId from the appointment. A null reply leaves
     * both unchanged.
     */
    private void getApptIDbyRoomNumber(String roomNumber) {
        getApptIDbyRoomNumber(roomNumber, new GetApptIdByRoomNumber() {

            @Override
            public void GetApptIdByRoomNumberResult(String result) {
                if (result != null) {

                    appt_id = result;

                    WS.getUserIDFromApptID(appt_id, (response) -> {
                        PatientUserIdInfo info = new PatientUserIdInfo((SoapObject) response);
                        // A reply without user_id keeps the earlier patientUserId.
                        if (info.user_id != null) {
                            patientUserId = info.user_id;
                        }
                    });

                    LogUtil.Log_I("GetApptIDbyRoomNumberAsyncTask success");
                }
            }
        });
    }

    /**
     * Schedules the single pending banner reset and replaces any earlier one. When it fires, it
     * stops the provider poll and restores the end-call button. A delay of WAITING_TIME means an
     * unanswered invitation: after 30 s, onEndInvitation(false) shows the no-answer text and
     * schedules a 7000 ms reset, which then just hides the banner. A delay of 0 hides the banner
     * at once.
     */
    private void removeAddUserStatus(final int countDownTime) {
        if (mRemoveAddUserStatusTimer != null){
            mRemoveAddUserStatusTimer.cancel();
            mRemoveAddUserStatusTimer.purge();
            mRemoveAddUserStatusTimer = null;
        }

        mRemoveAddUserStatusTimer = new Timer();

        mRemoveAddUserStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (sAddProviderStatusTimer != null)
                    sAddProviderStatusTimer.cancel();

                VideoCallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallUsersLayout.setVisibility(View.GONE);
                        mBtnEndCall.setVisibility(View.VISIBLE);
                        mBtnEndInvitation.setVisibility(View.GONE);

                        if(countDownTime == WAITING_TIME) {
                            onEndInvitation(false);
                        }
                    }
                });
            }
        }, countDownTime);
    }


    /**
     * A Not Seen appointment is marked "0" and goes through the payment dialog, which closes the
     * screen. Otherwise the screen closes now with the ended or cancelled text.
     */
    private void endActivity() {
        if (!TextUtils.isEmpty(apptStatus) && apptStatus.equals("Not Seen")) {
            markApptStatus(roomNum, "0", true);
        } else {
            if (isCallConnected && isInCallAnswer) {
                postFinish(CALLEND);
            } else {
                postFinish(CALLHANGUP);
            }
        }
    }

    /**
     * A tap outside the focused input hides the keyboard before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, event)) {
                HideSoftInput(view.getWindowToken());
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {

    }

    /**
     * Volume keys adjust the music stream, which the end ding's SoundPool plays on, and show the
     * system volume bar.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops the stopwatch, shows the result, clears the rejoin preferences and the ringing
     * indicator, plays the end ding, and stops the connect timeout and the departure poll. 2000 ms
     * later the ding stops and the screen finishes, and the app shuts down if this was the task's
     * root activity.
     */
    private void postFinish(String result) {
        mHandler.sendEmptyMessage(MSG_STOP_TIMER);
        callEndedTxt.setVisibility(View.VISIBLE);
        callEndedTxt.setText(result);
        callCancelledTxt.setVisibility(View.VISIBLE);
        callCancelledTxt.setText(result);

        //Clear sharedPref
        @SuppressLint("WrongConstant") SharedPreferences sharedPref = getSharedPreferences("VIDEOSHAREPREF_PROV", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();

        setProviderOnesignalIndicator(false);
        playEndDing();

        if (sConnectPageTimer != null)
            sConnectPageTimer.cancel();

        if (sActiveGuestCountTimer != null) {
            sActiveGuestCountTimer.cancel();
            sActiveGuestCountTimer = null;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopEndDing();
                finish();
                if(isTaskRoot()){
                    CDocProviderApplication.getApplication().shutDown();
                }
            }
        }, 2000);
    }

    /**
     * Family picker for the current patient. Pull-to-refresh requests the list again and turns the
     * spinner off straight away, since the request completes later.
     */
    private void getPatientFamilyList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.add_family_member, null);
        builder.setView(dialogView);

        dialogView.findViewById(R.id.searchInput).setVisibility(View.GONE);

        builder.setTitle("Please add a family member");
        builder.setCancelable(false);
        builder.setView(dialogView);

        final AlertDialog familyDialog = builder.create();
        familyDialog.setCanceledOnTouchOutside(true);
        familyDialog.show();

        Button closeBtn = dialogView.findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familyDialog.dismiss();
            }
        });
        refreshLayout = dialogView.findViewById(R.id.docsRefreshLayout);
        patientList = dialogView.findViewById(R.id.patientList);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                getPatientFamilyList(patientUserId, familyDialog);
                refreshLayout.setRefreshing(false);
            }
        });

        patientList.setLayoutManager(new LinearLayoutManager(this));
        searchPatientAdapter = new FamilyMemberAdapter();
        patientList.setAdapter(searchPatientAdapter);

        getPatientFamilyList(patientUserId, familyDialog);
    }

    /**
     * Rows are appended to the adapter. Choosing one rings that family member by email and clears
     * the provider recipient fields, so onEndInvitation clears the family member's room.
     */
    private void getPatientFamilyList(String patientUserID, final AlertDialog familyDialog){
        getPatientFamilyList(patientUserID, new CommonAsyncTaskActivity.GetPatientFamilyList() {
            @Override
            public void GetPatientFamilyListResult(VectorSearchPatients searchPatients) {
                searchPatientAdapter.appendList(searchPatients);

                searchPatientAdapter.setClickListener(new FamilyMemberAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        familyDialog.dismiss();
                        PatientInfo searchPatient = searchPatientAdapter.getItem(position);
                        mCallUserStatusTxt.setText("Calling " + searchPatient.first_name + " " + searchPatient.last_name);
                        recipientFamily = searchPatient.email;
                        getPatientStatus(recipientFamily, "initial_Out_Call", searchPatient);

                        recipientOrgCode = "";
                        recipientProviderCode = "";
                    }
                });
            }
        });
    }

    /**
     * A status of 1 rings the family member with familyFlag set. Any other status except -1 shows
     * the unavailable dialog, and -1 is only logged.
     */
    private void getPatientStatus(final String accountNumber, final String propertyName, final PatientInfo searchPatient) {
        getPatientOnlineStatus(accountNumber, propertyName, new CommonAsyncTaskActivity.PatientOnlineStatus() {

            @Override
            public void PatientOnlineStatusResult(int result, String propertyName) {
                if (result == -1) {
                    LogUtil.Log_I("getPatientStatus failed");
                } else {
                    LogUtil.Log_I("getPatientStatus success,status:" + result);
                    if ("initial_Out_Call".equals(propertyName)) {
                        if (result == 1) {
                            LogUtil.Log_I("getPatientStatus success,status:" + searchPatient.first_name);
                            makeCall2Patient(searchPatient.email, true);
                        } else {
                            showPatientStatusDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Unavailable notice with a single continue button.
     */
    private void showPatientStatusDialog(){
        final MyAlertDialog dialog = new MyAlertDialog(VideoCallActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setHorBtnLLShow();
        dialog.setDialogTitle(getResources().getString(R.string.jmain_activity_unavailable_title));
        dialog.setDialogContent(getResources().getString(R.string.jmain_activity_unavailable_subtitle) + "\n"
                + getResources().getString(R.string.jmain_activity_unavailable_subtitle2));
        dialog.setRightClickListener(getResources().getString(R.string.jmain_activity_unavailable_continue), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Engine logging is turned on only when the enable_log_key preference is true and the engine
     * exists. The file cdoc.txt in app storage is created on first use.
     */
    private void enableLog() {
        // Configures the log file. Note: Ensure that the app has write permission to the specified directory.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_log_key", false) && mRtcEngine != null) {
            File fileLog = new File(this.getApplicationContext().getFilesDir(), "cdoc.txt");

            if (fileLog.exists()) {
                // Sets the SDK's log file path
                mRtcEngine.setLogFile(fileLog.getAbsolutePath());
            } else {
                try {
                    // Creates the file for the first use
                    fileLog.createNewFile();
                    mRtcEngine.setLogFile(fileLog.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first argument loses its selection and takes the muted colour; the second gains both.
     */
    private void textViewVideoUnselected(TextView txtUnselected, TextView txtSelected) {
        txtUnselected.setSelected(false);
        txtUnselected.setTextColor(getResources().getColor(R.color.color_98b3c2));
        txtSelected.setSelected(true);
        txtSelected.setTextColor(getResources().getColor(R.color.color_0398a1));
    }

    /**
     * Unplugging a headset (state 0) routes audio to the speakerphone, and plugging one in (state
     * 1) turns the speakerphone off. Broadcasts without a state extra are ignored.
     */
    private BroadcastReceiver headSetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.hasExtra("state"))
                return;

            if (intent.getIntExtra("state", 0) == 0) {
                if (mRtcEngine != null) {
                    mRtcEngine.setEnableSpeakerphone(true);
                }
            } else if (intent.getIntExtra("state", 0) == 1) {
                if (mRtcEngine != null) {
                    mRtcEngine.setEnableSpeakerphone(false);
                }
            }
        }
    };

    /**
     * Sends the invited provider's codes for the appointment and ignores both outcomes.
     */
    private void updateAppointment(String org_code,String appt_id, String provider_code){
        IResponseReceiver iResponseReceiver=new IResponseReceiver() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String error) {
            }
        };
        ApiManager apiManager=new ApiManager(iResponseReceiver);
        apiManager.getUpdateAppointment(org_code,appt_id, provider_code);
    }
}
