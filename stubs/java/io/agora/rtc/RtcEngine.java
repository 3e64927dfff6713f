// Stand-in for Agora's video engine (io.agora.rtc, native code that can't run on a JVM), with only
// the members the call screen calls. It sends and renders nothing: CreateRendererView gives a
// plain SurfaceView; joinChannel reports the local join and then a far-end user whose audio
// starts (the screen's "connected"); leaveChannel ends the channel. Events reach the handler on
// the engine's own thread, as the engine's do.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    /** How long after the local join the far end's audio starts, in milliseconds. */
    private static final int FAR_END_DELAY = 500;
    /** The engine's "remote audio decoding" state. */
    private static final int REMOTE_AUDIO_STATE_DECODING = 2;

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    private ScheduledFuture<?> farEnd;
    private String channel;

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
     * uid 0 lets the engine pick the local uid. The far end gets another uid, neither being 0.
     * Returns 0, -7 (not initialized) once destroyed, or -17 (join rejected) while already in a
     * channel.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (thread.isShutdown())
            return -7;
        if (channel != null)
            return -17;
        channel = channelName;
        final long start = System.currentTimeMillis();
        final int localUid = uid != 0 ? uid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
        int other;
        do {
            other = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        } while (other == localUid);
        final int remoteUid = other;
        thread.execute(() -> handler.onJoinChannelSuccess(channelName, localUid, (int) (System.currentTimeMillis() - start)));
        farEnd = thread.schedule(() -> handler.onRemoteAudioStateChanged(remoteUid, REMOTE_AUDIO_STATE_DECODING, 0,
                (int) (System.currentTimeMillis() - start)), FAR_END_DELAY, TimeUnit.MILLISECONDS);
        return 0;
    }

    /** Leaves the channel: no more events of it reach the handler. */
    public synchronized int leaveChannel() {
        if (farEnd != null)
            farEnd.cancel(false);
        farEnd = null;
        channel = null;
        return 0;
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
