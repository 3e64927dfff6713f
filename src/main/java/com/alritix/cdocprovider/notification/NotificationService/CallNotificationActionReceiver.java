/*
 * Handles the actions of the incoming-call notification and runs the server side of an incoming
 * call. Each broadcast carries an ACTION_TYPE: accepting or opening the full-screen prompt starts
 * VideoCallActivity, rejecting clears the provider's online room, and no-answer or an unknown
 * action stops CallNotificationService. On INCOMING_CALL it fetches the online patient name and
 * sets the provider's push indicator to true. Once that succeeds, a static timer polls the patient
 * name and the online room every 3 seconds and hangs up when either comes back empty. Each web
 * request runs in an AsyncTask held in a field that stays non-null while the request runs, so a
 * second request of the same kind is skipped rather than queued.
 */
package com.alritix.cdocprovider.notification.NotificationService;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CallNotificationActionReceiver extends BroadcastReceiver {
    /**
     * Static so that any receiver instance can cancel the polling started by another. At most one
     * timer is kept, because each new start cancels the previous one first.
     */
    private static Timer incomingHangupTimer;
    /**
     * Once true, timer ticks from this instance stop asking for the patient name but still poll
     * the room number.
     */
    private boolean hasEnteredInCall = false;
    /**
     * Each task field here is non-null only while its request runs and is reset to null in
     * onPostExecute. That reset is what lets the next request of that kind start.
     */
    private AsyncTask getOnlinePatientNameTask;
    private AsyncTask setProviderOnesignalIndicatorTask;
    /**
     * Context of the latest broadcast; used to start the activity and to stop the service.
     */
    Context mContext;
    private AsyncTask<Void, Integer, Integer> setProviderOnlineRoomTask;
    private AsyncTask getOnlineRoomNumberTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras, or with a null or empty ACTION_TYPE, are ignored. Actions are
        // compared case-insensitively, so "receive_call" acts like "RECEIVE_CALL".
        mContext = context;
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra("ACTION_TYPE");
            if (action != null && !action.equalsIgnoreCase("")) {
                performClickAction(context, action, intent);
            }
        }
    }

    private void performClickAction(Context ctx, String action, Intent intent) {
        // The activity intent is built for every action, but only RECEIVE_CALL and DIALOG_CALL
        // start it. The patient name, appointment status and room number are copied through
        // unchanged, or as null when the broadcast lacked them.
        Intent i = new Intent(mContext, VideoCallActivity.class);
        i.putExtra("type", 1);

        if (intent.getExtras() != null) {
            i.putExtra("patientName", intent.getStringExtra("patientName"));
            i.putExtra("apptStatus", intent.getStringExtra("apptStatus"));
            i.putExtra("roomNum", intent.getStringExtra("roomNum"));
        }

        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing VideoCallActivity forward and closes any activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (action.equalsIgnoreCase("RECEIVE_CALL")) {
            // Set before the activity starts so this instance's polling timer stops re-checking
            // the online patient name. The timer is static, so it is cancelled here even when
            // another instance started it; the call screen polls the call from now on.
            hasEnteredInCall = true;
            cancelIncomingCallTimer();
            if (checkAppPermissions()) {
                // call_input_type and callFromPush are set only for an accepted call; the
                // DIALOG_CALL path opens the same screen without them.
                i.putExtra("call_input_type", "RECEIVE_CALL");
                i.putExtra("callFromPush", true);
                mContext.startActivity(i);
            } else {
                i.putExtra("call_input_type", "RECEIVE_CALL");
                i.putExtra("callFromPush", true);
                mContext.startActivity(i);
            }
            // Stopping the service ends the ringing and removes the foreground notification,
            // through the service's onDestroy.
            stopCallingService();
        } else if (action.equalsIgnoreCase("DIALOG_CALL")) {
            // Full-screen prompt from the notification: it opens the call screen without marking
            // the call as accepted and without stopping the polling timer.
            mContext.startActivity(i);
            stopCallingService();
        } else if (action.equalsIgnoreCase("CANCEL_CALL")) {
            // Reject: clears the online room named in the broadcast and ends the call locally.
            hangUpProcess(intent.getStringExtra("roomNum"));
        } else if (action.equalsIgnoreCase("CALL_NO_ANSWER")) {
            // Sent by the service 30 seconds after it starts. The indicator goes back to false and
            // the ringing stops, while the polling timer is left as it is.
            setProviderOnesignalIndicator(false);
            stopCallingService();
        } else if (action.equalsIgnoreCase("INCOMING_CALL")) {
            // Sent by the service as it starts ringing. Only a successful true indicator here
            // starts the polling timer.
            getOnlinePatientName();
            setProviderOnesignalIndicator(true);
        } else {
            // Any other action only stops the service and closes system dialogs, with no server
            // request.
            ctx.stopService(new Intent(ctx, CallNotificationService.class));
            ctx.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void hangUpProcess(String roomNumber) {
        // hangUpFunction only starts the room request, so postFinish stops the service before that
        // request has answered.
        hangUpFunction(roomNumber);
        postFinish();
    }

    private void postFinish() {
        setProviderOnesignalIndicator(false);
        stopCallingService();
    }

    private void hangUpFunction(String roomNumber) {
        // Runs when the room request finishes, whatever its result, and then sets the device
        // status to 1.
        OnPostExecute onPostExecute = result -> WS.setProviderDeviceStatus(1);
        setProviderOnlineRoom(CDocProviderApplication.getLogInfo().getUserId(), 1, roomNumber, onPostExecute);
    }

    private void setProviderOnlineRoom(String userId, int iOrgId, String roomNumber, OnPostExecute onPostExecute) {
        getSetProviderOnlineRoomResult(userId, iOrgId, roomNumber, onPostExecute);
    }

    private void setProviderOnesignalIndicator(boolean status) {
        // The delivery time is sent in US 12-hour form with an AM/PM marker. A call made while an
        // earlier indicator request is still running is ignored, together with its status value.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        String delivery_date = formatter.format(new Date());
        if (setProviderOnesignalIndicatorTask == null) {
            setProviderOnesignalIndicatorTask = setProviderOnesignalIndicatorAsyncTask(status, delivery_date);
        }
    }

    private AsyncTask setProviderOnesignalIndicatorAsyncTask(boolean status, String delivery_date) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Returns the server's integer code; onPostExecute treats -1 as failure.
                    return WebService.getInstance().SetProviderOnesignalIndicator(CDocProviderApplication.getLogInfo().getOrgCode(), CDocProviderApplication.getLogInfo().getProviderCode(), CDocProviderApplication.getLogInfo().getOneSignalId(), status, delivery_date);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Cleared first so that a later indicator change can start even when this one
                // failed.
                setProviderOnesignalIndicatorTask = null;
                // After an exception nothing is logged and no timer starts.
                if (null == e) {
                    if (result != -1) {
                        // Only a successful true status starts polling; a successful false leaves
                        // any running timer alone.
                        if (status) {
                            incomingHangupTimerCheck();
                        }
                        Log.d("TIMEANALYSIS", "5. Set GETUI Indicator " + Calendar.getInstance().getTime().toString());
                        Log.e("Consult", "setProviderOnesignalIndicator success");
                    } else {
                        Log.e("consult", "setProviderOnesignalIndicator failed");
                    }
                }
            }

        }.execute();
    }

    public void getSetProviderOnlineRoomResult(String userId, int iOrgId, String roomNumber, OnPostExecute onPostExecute) {
        // Uses the same single-request guard as the indicator: a call made while a room request is
        // running is dropped along with its callback.
        if (setProviderOnlineRoomTask == null) {
            setProviderOnlineRoomTask = setProviderOnlineRoomAsyncTask(userId, iOrgId, roomNumber, onPostExecute);
        }
    }

    private AsyncTask<Void, Integer, Integer> setProviderOnlineRoomAsyncTask(String userId, int iOrgId, String onlineRoom, OnPostExecute onPostExecute) {
        return new AsyncTask<Void, Integer, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return WebService.getInstance().setProviderOnlineRoom_v2(CDocProviderApplication.getLogInfo().getOrgCode(), CDocProviderApplication.getLogInfo().getProviderCode(), onlineRoom);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                setProviderOnlineRoomTask = null;
                // The callback runs whether or not the request threw; in that case result is null.
                onPostExecute.onPostExecute(result);
            }

        }.execute();
    }

    private void getOnlinePatientName() {
        // Called on INCOMING_CALL and on every timer tick until the call is accepted. A tick that
        // finds a request still running skips that round.
        if (getOnlinePatientNameTask == null) {
            getOnlinePatientNameTask = getOnlinePatientNameAsyncTask();
        }
    }

    private AsyncTask getOnlinePatientNameAsyncTask() {
        return new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    return WebService.getInstance().GetOnlinePatientName(CDocProviderApplication.getLogInfo().getProviderCode(), CDocProviderApplication.getLogInfo().getOrgCode());
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                getOnlinePatientNameTask = null;
                // An empty result counts as no patient online, which stops polling and ends the
                // ringing. A failed request changes nothing; the next poll asks again.
                if (e == null && TextUtils.isEmpty(result)) {
                    cancelIncomingCallTimer();
                    Log.d("VIDEODEBUG", "get online patient name");

                    postFinish();
                }
            }

        }.execute();
    }

    private void incomingHangupTimerCheck() {
        // Restarts polling. The first tick runs at once, then one runs every 3000 ms on the
        // Timer's own background thread until cancelIncomingCallTimer is called.
        cancelIncomingCallTimer();
        incomingHangupTimer = new Timer();
        incomingHangupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!hasEnteredInCall) {
                    getOnlinePatientName();
                }
                // The room number is polled even after the call is accepted, so an empty room
                // still hangs up an active call.
                if (getOnlineRoomNumberTask == null) {
                    getOnlineRoomNumberTask = getOnlineRoomNumberAsyncTask();
                }
            }
        }, 0, 3000); // every 3 seconds
    }

    private AsyncTask getOnlineRoomNumberAsyncTask() {
        return new AsyncTask<Void, Void, String>() {
            Exception e;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    return WebService.getInstance().GetOnlineRoomNumber_v2(CDocProviderApplication.getLogInfo().getOrgCode(), CDocProviderApplication.getLogInfo().getProviderCode());
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                getOnlineRoomNumberTask = null;

                // Only an empty string hangs up; null from a failed request leaves the timer
                // running. Hanging up then sends that empty value as the online room.
                if (result != null && result.isEmpty()) {
                    cancelIncomingCallTimer();
                    hangUpProcess(result);
                }
            }

        }.execute();
    }

    public void cancelIncomingCallTimer() {
        // Does nothing when no timer is running. The static field is cleared so the next start
        // begins fresh.
        if (incomingHangupTimer != null) {
            incomingHangupTimer.cancel();
            incomingHangupTimer = null;
        }
    }

    public void stopCallingService() {
        // ACTION_CLOSE_SYSTEM_DIALOGS asks the system to close open system dialogs such as the
        // notification shade, so the expanded call notification goes away together with the
        // service.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.sendBroadcast(it);
        mContext.stopService(new Intent(mContext, CallNotificationService.class));
    }

    private Boolean checkAppPermissions() {
        // True only when all four permissions are granted. The checks use the application context,
        // not the receiver's context.
        return ( hasReadPermissions() && hasWritePermissions() && hasCameraPermissions() && hasAudioPermissions());
    }

    private boolean hasAudioPermissions() {
        return
                ContextCompat.checkSelfPermission(CDocProviderApplication.getApplication(),
                        Manifest.permission.RECORD_AUDIO) == PERMISSION_GRANTED;
    }

    private boolean hasReadPermissions() {
        return
                ContextCompat.checkSelfPermission(CDocProviderApplication.getApplication(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    private boolean hasWritePermissions() {
        return
                ContextCompat.checkSelfPermission(CDocProviderApplication.getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    private boolean hasCameraPermissions() {
        return
                ContextCompat.checkSelfPermission(CDocProviderApplication.getApplication(),
                        Manifest.permission.CAMERA) == PERMISSION_GRANTED;
    }
}
