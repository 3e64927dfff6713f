/*
 * Maps activity_home's twenty id'd views into slots 1 to 20, with the root at slot 0, and hands
 * them to the parent, which stores them as fields. There are no variables, includes or observed
 * fields, so its only state is a one-bit dirty flag. Construction and invalidateAll set the flag
 * and request a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * changing any view.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the views' order in the layout, not field order. Each id needs a distinct
        // slot below the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.imgUser, 2);
        sViewsWithIds.put(R.id.homeSearchBtn, 3);
        sViewsWithIds.put(R.id.online_status_switch, 4);
        sViewsWithIds.put(R.id.patients_summary, 5);
        sViewsWithIds.put(R.id.total_count, 6);
        sViewsWithIds.put(R.id.remaining_count, 7);
        sViewsWithIds.put(R.id.done_count, 8);
        sViewsWithIds.put(R.id.card_call_history, 9);
        sViewsWithIds.put(R.id.linear_remaining, 10);
        sViewsWithIds.put(R.id.linear_completed, 11);
        sViewsWithIds.put(R.id.linear_total, 12);
        sViewsWithIds.put(R.id.img_filter, 13);
        sViewsWithIds.put(R.id.img_refresh, 14);
        sViewsWithIds.put(R.id.pull_to_refresh, 15);
        sViewsWithIds.put(R.id.linear_bg, 16);
        sViewsWithIds.put(R.id.appt_contianer, 17);
        sViewsWithIds.put(R.id.linear_no_appt_view, 18);
        sViewsWithIds.put(R.id.txt_title, 19);
        sViewsWithIds.put(R.id.txt_message, 20);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root plus the twenty ids. Adding an id to the layout needs both a new entry
        // above and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast by slot into the parent's alphabetical order: apptContianer comes
        // first from slot 17, then cardCallHistory from slot 9, and so on down to txtTitle from
        // slot 19. A wrong index would fill another view of the same type or fail the cast.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[17]
            , (CardView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[16]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (Switch) bindings[4]
            , (LinearLayout) bindings[5]
            , (SwipeRefreshLayout) bindings[15]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; any non-zero value keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // With no layout variables, every id is accepted and nothing is kept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
