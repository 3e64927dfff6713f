/*
 * Draws the theme's android:listDivider drawable as a line under each visible RecyclerView child.
 * The constructor reads the drawable from the context's theme. getItemOffsets reserves the
 * drawable's intrinsic height below every item, and onDraw paints the line into that gap.
 */
package com.alritix.cdocprovider.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.common.DensityUtil;

class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int mOrientation;
    private Drawable drawable;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private Context context;

    /**
     * 自定义分割线
     *
     * @param context     上下文
     */
    public MyItemDecoration(Context context) {
        this.context = context;
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // Index 0 is the only attribute in ATTRS. Both the draw and the offset code use the
        // drawable without a null check, so the theme must supply one.
        this.drawable = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawVertical(c, parent);
    }

    /**
     * 绘制横向 item 分割线
     */
    public  void drawVertical (Canvas canvas, RecyclerView parent) {
        // The line starts 12dp, converted by DensityUtil, inside the left padding, and it ends at
        // the right padding edge.
        final int left = parent.getPaddingLeft()+ DensityUtil.dp2px(context,12);
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top edge is the child's bottom plus its bottom margin, so the line fills the
            // space that getItemOffsets added.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + drawable.getIntrinsicHeight();
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
    }
}
