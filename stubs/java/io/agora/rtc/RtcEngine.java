// Stand-in for Agora's video engine (io.agora.rtc, native code that can't run on a JVM), with only
// the members the call screen calls. It sends and renders nothing: CreateRendererView gives a
// plain SurfaceView. The channel's other members are the devices of the call's other guests: a
// channel is named by its room number, and the guests of that room are kept by the stand-in
// backend (the cdoc.server setting), which plays the patient and the invited providers and family
// members. While in a channel the engine follows that room: each further guest is a far end whose
// audio starts a moment after it joins (the screen's "connected" and "picked up"), each one gone is
// a far end that goes offline. leaveChannel ends it. Events reach the handler on the engine's own thread, as the
// engine's do.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    /** How often the engine looks at who is in the channel, in milliseconds. */
    private static final int FOLLOW_PERIOD = 500;
    /** How long after a far end joins its audio starts, in milliseconds. */
    private static final int AUDIO_DELAY = 1000;
    /** The engine's "remote audio decoding" state. */
    private static final int REMOTE_AUDIO_STATE_DECODING = 2;
    /** The engine's "user left the channel" offline reason. */
    private static final int USER_OFFLINE_QUIT = 0;

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    private final List<Integer> farEnds = new ArrayList<>();
    private ScheduledFuture<?> follow;
    private String channel;
    private int localUid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per process: a new one replaces the last, which stops. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        destroy();
        instance = new RtcEngine(handler);
        return instance;
    }

    public static String getSdkVersion() {
        return "3.x stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.thread.shutdownNow();
            instance = null;
        }
    }

    /**
     * uid 0 lets the engine pick the local uid; far ends get other uids, none being 0. Returns 0,
     * -7 (not initialized) once destroyed, or -17 (join rejected) while already in a channel.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (thread.isShutdown())
            return -7;
        if (channel != null)
            return -17;
        channel = channelName;
        final long start = System.currentTimeMillis();
        localUid = uid != 0 ? uid : newUid();
        thread.execute(() -> handler.onJoinChannelSuccess(channelName, localUid, (int) (System.currentTimeMillis() - start)));
        follow = thread.scheduleWithFixedDelay(() -> follow(channelName, start), FOLLOW_PERIOD, FOLLOW_PERIOD, TimeUnit.MILLISECONDS);
        return 0;
    }

    /** Leaves the channel: no more events of it reach the handler. */
    public synchronized int leaveChannel() {
        if (follow != null)
            follow.cancel(false);
        follow = null;
        channel = null;
        farEnds.clear();
        return 0;
    }

    /** Reports the far ends that joined or left the channel since the last look. */
    private void follow(String channelName, long start) {
        int members = members(channelName);
        synchronized (this) {
            if (members < 0 || !channelName.equals(channel))
                return;
            while (farEnds.size() < members - 1) {
                int uid = newUid();
                farEnds.add(uid);
                thread.schedule(() -> audioStarts(channelName, uid, start), AUDIO_DELAY, TimeUnit.MILLISECONDS);
            }
            while (farEnds.size() > Math.max(0, members - 1))
                handler.onUserOffline(farEnds.remove(farEnds.size() - 1), USER_OFFLINE_QUIT);
        }
    }

    private synchronized void audioStarts(String channelName, int uid, long start) {
        if (channelName.equals(channel) && farEnds.contains(uid))
            handler.onRemoteAudioStateChanged(uid, REMOTE_AUDIO_STATE_DECODING, 0, (int) (System.currentTimeMillis() - start));
    }

    private int newUid() {
        int uid;
        do {
            uid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        } while (uid == localUid || farEnds.contains(uid));
        return uid;
    }

    /** The number of guests in the channel's room, this device's included; -1 when unknown. */
    private static int members(String channelName) {
        String server = System.getProperty("cdoc.server");
        if (server == null)
            return -1;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://" + server + "/control/state?part=rooms").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            JsonElement room;
            try (InputStream in = c.getInputStream()) {
                room = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(channelName);
            }
            int members = 0;
            if (room != null)
                for (JsonElement g : room.getAsJsonObject().getAsJsonArray("guests"))
                    if (((JsonObject) g).get("active").getAsBoolean()) members++;
            return members;
        } catch (Exception e) {
            return -1;
        }
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }
}
