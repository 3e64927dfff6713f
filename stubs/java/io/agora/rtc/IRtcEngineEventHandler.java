// Stand-in for Agora's video engine (io.agora.rtc, native code that can't run on a JVM): the
// engine's event handler, with only the callbacks the call screen overrides. RtcEngine (same
// folder) calls them on its own thread, as the engine does.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker in a volume report; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** The far end's audio changed state; the screen takes the first one as "connected". */
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onCameraReady() {
    }

    public void onVideoStopped() {
    }
}
