package com.alritix.cdocprovider.common.videoui;

import android.view.SurfaceView;

/**
 * One video tile: the uid of the user it shows and that user's surface.
 */
public class UserStatusData {
    public int mUid;
    public SurfaceView mView;

    public UserStatusData(int uid, SurfaceView view) {
        mUid = uid;
        mView = view;
    }
}
