/*
 * Keeps a list of UserStatusData for every uid of a map except one, rebuilt by setUsers in the
 * constructor and in notifyUiChanged, and binds each entry to a VideoHolder tile of fixed dock
 * size. Binding moves the user's SurfaceView out of whatever view holds it into the tile's frame,
 * and recycling empties the frame again, so a surface sits in one place at a time. Taps on a tile
 * reach the shared listener: a confirmed single tap with no item, a double tap with the frame and
 * the tile's user.
 */
package com.alritix.cdocprovider.common.videoui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The small tiles of the video dock: every user's surface except the one shown big
 * (the excepted uid). Ids are uids, so they stay stable while users come and go.
 */
public class SmallVideoViewAdapter extends RecyclerView.Adapter<SmallVideoViewAdapter.VideoHolder> {
    /**
     * onCreateViewHolder converts these with the screen density, so a tile of 90 by 120 dp is 270
     * by 360 px at density 3.0.
     */
    private static final int TILE_WIDTH_DP = 90;
    private static final int TILE_HEIGHT_DP = 120;

    private final Context mContext;
    private final VideoViewEventListener mListener;
    /**
     * Filled in the map's iteration order, which HashMap does not define, so the tile order may
     * differ between updates.
     */
    private final ArrayList<UserStatusData> mUsers = new ArrayList<>();
    private int mLocalUid;
    /**
     * The uid passed to the last setUsers call; getExceptedUid reports it.
     */
    private int mExceptedUid;

    public SmallVideoViewAdapter(Context context, int localUid, int exceptedUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        mContext = context;
        mLocalUid = localUid;
        mListener = listener;
        setUsers(uids, exceptedUid);
    }

    public int getExceptedUid() {
        return mExceptedUid;
    }

    public void setLocalUid(int uid) {
        mLocalUid = uid;
    }

    /**
     * Shows every uid of the map but uidExcepted. The screen keeps no per-user status or volume,
     * so those maps may be null.
     */
    public void notifyUiChanged(HashMap<Integer, SurfaceView> uids, int uidExcepted, HashMap<Integer, Integer> status, HashMap<Integer, Integer> volume) {
        // Every change rebuilds the whole list, and notifyDataSetChanged rebinds every tile rather
        // than only the changed ones.
        setUsers(uids, uidExcepted);
        notifyDataSetChanged();
    }

    private void setUsers(HashMap<Integer, SurfaceView> uids, int exceptedUid) {
        mExceptedUid = exceptedUid;
        mUsers.clear();
        for (Map.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
            // The Integer key is unboxed for the comparison, so uids compare by value: a map {1,
            // 7, 9} with exceptedUid 7 leaves tiles for 1 and 9.
            if (entry.getKey() != exceptedUid)
                mUsers.add(new UserStatusData(entry.getKey(), entry.getValue()));
        }
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every dock tile gets the same fixed pixel size; the view type is not used.
        return new VideoHolder(mContext, DensityUtil.dp2px(mContext, TILE_WIDTH_DP), DensityUtil.dp2px(mContext, TILE_HEIGHT_DP));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // Binding moves this user's surface into the holder's frame.
        holder.bind(mUsers.get(position), mListener);
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        // Empties the frame so a recycled tile no longer holds a surface that another tile or the
        // big view may need; the next bind adds a surface again.
        holder.frame.removeAllViews();
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // The uid doubles as the item id; RecyclerView relies on it only when stable ids are
        // turned on for the adapter.
        return mUsers.get(position).mUid;
    }

    /**
     * A tile: a frame holding one user's surface. A single tap and a double tap on it go to the
     * listener.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Reached directly by both adapters to empty the tile when it is recycled.
         */
        final FrameLayout frame;
        /**
         * Replaced by each bind, so a double tap reports the tile's current user.
         */
        private UserStatusData user;
        private VideoViewEventListener listener;

        VideoHolder(Context context, int width, int height) {
            super(new FrameLayout(context));
            frame = (FrameLayout) itemView;
            frame.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Fires only after the double-tap timeout passes without a second tap, so one
                    // gesture never reports both a single and a double tap.
                    if (listener != null)
                        listener.onItemSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (listener != null)
                        listener.onItemDoubleClick(frame, user);
                    return true;
                }
            });
            // The detector's result becomes the listener's, so the frame consumes the whole
            // gesture from its down event on.
            frame.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }

        /** Moves the user's surface into this tile; a surface has one parent at a time. */
        void bind(UserStatusData user, VideoViewEventListener listener) {
            this.user = user;
            this.listener = listener;
            // Clears any surface a former user left in this tile.
            frame.removeAllViews();
            // addView throws IllegalStateException for a child that already has a parent, so a
            // surface still inside another tile or the big view is detached there first.
            ViewParent parent = user.mView.getParent();
            if (parent instanceof ViewGroup)
                ((ViewGroup) parent).removeView(user.mView);
            frame.addView(user.mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
