/*
 * Gives every tile a 4 dp margin on all four sides, so two neighbouring tiles sit 8 dp apart.
 */
package com.alritix.cdocprovider.common.videoui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.common.DensityUtil;

/**
 * Spacing around each tile of the small video dock.
 */
public class SmallVideoViewDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on each call with the current density: 4 dp is 12 px at density 3.0.
        int space = DensityUtil.dp2px(parent.getContext(), SPACE_DP);
        outRect.set(space, space, space, space);
    }
}
