// Stand-in for Agora's video engine (io.agora.rtc, native code): the view a uid's video would be
// drawn in. The stand-in draws nothing into it.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
