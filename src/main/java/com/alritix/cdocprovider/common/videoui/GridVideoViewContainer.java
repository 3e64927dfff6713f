package com.alritix.cdocprovider.common.videoui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The call's main video area: the given users' surfaces share it, one or two stacked, more in a
 * grid of about sqrt(n) columns. Taps on a surface go to the item event handler.
 */
public class GridVideoViewContainer extends RecyclerView {
    private final ArrayList<UserStatusData> mUsers = new ArrayList<>();
    private final GridAdapter mAdapter = new GridAdapter();
    private VideoViewEventListener mEventListener;
    private int mRows = 1;

    public GridVideoViewContainer(@NonNull Context context) {
        super(context);
    }

    public GridVideoViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemEventHandler(VideoViewEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Shows exactly the surfaces of uids. localUid is not used for the layout: every surface gets
     * the same share of the area.
     */
    public void initViewContainer(Context context, int localUid, HashMap<Integer, SurfaceView> uids) {
        mUsers.clear();
        for (Map.Entry<Integer, SurfaceView> entry : uids.entrySet())
            mUsers.add(new UserStatusData(entry.getKey(), entry.getValue()));

        int count = Math.max(1, mUsers.size());
        int columns = count <= 2 ? 1 : (int) Math.ceil(Math.sqrt(count));
        mRows = (count + columns - 1) / columns;
        setLayoutManager(new GridLayoutManager(context, columns));
        if (getAdapter() != mAdapter)
            setAdapter(mAdapter);
        else
            mAdapter.notifyDataSetChanged();
    }

    private class GridAdapter extends RecyclerView.Adapter<SmallVideoViewAdapter.VideoHolder> {
        @NonNull
        @Override
        public SmallVideoViewAdapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SmallVideoViewAdapter.VideoHolder(parent.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void onBindViewHolder(@NonNull SmallVideoViewAdapter.VideoHolder holder, int position) {
            // Before the first layout the height is unknown; a single row fills it anyway.
            holder.frame.getLayoutParams().height = mRows == 1 || getHeight() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getHeight() / mRows;
            holder.bind(mUsers.get(position), mEventListener);
        }

        @Override
        public void onViewRecycled(@NonNull SmallVideoViewAdapter.VideoHolder holder) {
            holder.frame.removeAllViews();
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }
}
