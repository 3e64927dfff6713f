/*
 * Locates the 32 id'd views of the patient card layout and passes them to the
 * CustomPatientViewBinding superclass, without binding any values into them. The constructor maps
 * the tree into 33 slots and passes slots 1 to 32 in the superclass's parameter order. It then
 * clears the root FrameLayout's tag, stores this binding on that root and schedules a pass. Dirty
 * tracking uses a single flag in mDirtyFlags. invalidateAll sets it and executeBindings clears it
 * under the object's lock, so a pass only resets state.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

public class CustomPatientViewBindingImpl extends CustomPatientViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a fixed slot. The slot numbers here and the casts in the private
        // constructor must change together, because a slot that holds a different view type fails
        // its cast with ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_view, 1);
        sViewsWithIds.put(R.id.img_arrow, 2);
        sViewsWithIds.put(R.id.constraint_close, 3);
        sViewsWithIds.put(R.id.img_status, 4);
        sViewsWithIds.put(R.id.txt_patient_name_close, 5);
        sViewsWithIds.put(R.id.txt_time, 6);
        sViewsWithIds.put(R.id.txt_status, 7);
        sViewsWithIds.put(R.id.start_call, 8);
        sViewsWithIds.put(R.id.contraint_open, 9);
        sViewsWithIds.put(R.id.img_patient_holder, 10);
        sViewsWithIds.put(R.id.imgPatient, 11);
        sViewsWithIds.put(R.id.img_status_online, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
        sViewsWithIds.put(R.id.tv_time, 14);
        sViewsWithIds.put(R.id.txt_appt_status, 15);
        sViewsWithIds.put(R.id.contact_type, 16);
        sViewsWithIds.put(R.id.start_time_view, 17);
        sViewsWithIds.put(R.id.txt_start_time, 18);
        sViewsWithIds.put(R.id.duration_view, 19);
        sViewsWithIds.put(R.id.label_duration, 20);
        sViewsWithIds.put(R.id.txt_duration, 21);
        sViewsWithIds.put(R.id.label_earning, 22);
        sViewsWithIds.put(R.id.txt_earnings, 23);
        sViewsWithIds.put(R.id.complaints_view, 24);
        sViewsWithIds.put(R.id.complaint_txt, 25);
        sViewsWithIds.put(R.id.file_view, 26);
        sViewsWithIds.put(R.id.file_img, 27);
        sViewsWithIds.put(R.id.file_name, 28);
        sViewsWithIds.put(R.id.content_view, 29);
        sViewsWithIds.put(R.id.patient_profile_btn, 30);
        sViewsWithIds.put(R.id.txt_call_patient, 31);
        sViewsWithIds.put(R.id.txt_view_document, 32);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public CustomPatientViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the root in slot 0 plus the 32 ids above. The count must exceed the largest slot,
        // 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private CustomPatientViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's parameter order, not slot order: the first is slot 25
        // and the last is slot 32. To find a view's field, match its cast and index, not its
        // position in this list.
        super(bindingComponent, root, 0
            , (TextView) bindings[25]
            , (LinearLayout) bindings[24]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[29]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[19]
            , (ImageView) bindings[27]
            , (TextView) bindings[28]
            , (RelativeLayout) bindings[26]
            , (ImageView) bindings[2]
            , (ImageView) bindings[11]
            , (CardView) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[12]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[30]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[31]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (TextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[32]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind whose only effect is to clear the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any id and value without storing either, since this binding holds nothing to
        // bind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs with the write in invalidateAll and the read in hasPendingBindings, so
        // all three see one value of the flag.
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
