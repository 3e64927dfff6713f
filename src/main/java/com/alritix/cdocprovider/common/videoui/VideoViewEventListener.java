package com.alritix.cdocprovider.common.videoui;

import android.view.View;

/**
 * Taps on a video tile. The item of a double tap is the tile's UserStatusData.
 */
public interface VideoViewEventListener {
    void onItemDoubleClick(View v, Object item);

    void onItemSingleClick();
}
