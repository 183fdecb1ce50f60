// Stand-in for Agora RTC's video canvas (SDK with native libraries, not served by any registry):
// the view to render into, the render mode (2 = fit) and the user id.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

    private final View view;
    private final int renderMode;
    private final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
