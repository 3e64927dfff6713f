/*
 * Concrete binding for content_appt_details: the public constructor collects the layout's views
 * into an array by slot, the private one casts each slot into the parent's matching field, and the
 * instance then schedules a first bind. The layout has no bound variables or observable fields, so
 * onFieldChange and executeBindings change no views; executeBindings only clears the dirty flags.
 * mDirtyFlags is read and written under synchronized(this) in invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.consult.CountDownTimerWidget;

public class ContentApptDetailsBindingImpl extends ContentApptDetailsBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is the root, so the
        // ids take slots 1 to 28 and the array needs 29 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_details_holder, 1);
        sViewsWithIds.put(R.id.imgPatient, 2);
        sViewsWithIds.put(R.id.img_status_online, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tvAge, 5);
        sViewsWithIds.put(R.id.relative_session, 6);
        sViewsWithIds.put(R.id.txt_patient_name, 7);
        sViewsWithIds.put(R.id.txt_call_timer, 8);
        sViewsWithIds.put(R.id.txtDate, 9);
        sViewsWithIds.put(R.id.chiefComplaintEdit, 10);
        sViewsWithIds.put(R.id.heightTxt, 11);
        sViewsWithIds.put(R.id.heightEdit, 12);
        sViewsWithIds.put(R.id.txtFt, 13);
        sViewsWithIds.put(R.id.txtCm, 14);
        sViewsWithIds.put(R.id.weightTxt, 15);
        sViewsWithIds.put(R.id.weightEdit, 16);
        sViewsWithIds.put(R.id.txtLb, 17);
        sViewsWithIds.put(R.id.txtKg, 18);
        sViewsWithIds.put(R.id.pulseTxt, 19);
        sViewsWithIds.put(R.id.pulseEdit, 20);
        sViewsWithIds.put(R.id.pulseUnit, 21);
        sViewsWithIds.put(R.id.bphTxt, 22);
        sViewsWithIds.put(R.id.bloodPressureHighEdit, 23);
        sViewsWithIds.put(R.id.slash, 24);
        sViewsWithIds.put(R.id.bloodPressureLowEdit, 25);
        sViewsWithIds.put(R.id.et_my_note, 26);
        sViewsWithIds.put(R.id.signOff, 27);
        sViewsWithIds.put(R.id.saveBtn, 28);
    }
    /**
     * The root ScrollView, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final ScrollView mboundView0;

    public ContentApptDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size mapBindings fills: the highest slot, 28, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ContentApptDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields since nothing is observed; each cast index follows sViewsWithIds, for
        // example slot 23 is R.id.bloodPressureHighEdit, which feeds the parent's first view
        // parameter.
        super(bindingComponent, root, 0
            , (EditText) bindings[23]
            , (EditText) bindings[25]
            , (TextView) bindings[22]
            , (EditText) bindings[10]
            , (EditText) bindings[26]
            , (EditText) bindings[12]
            , (TextView) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (EditText) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[24]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (CountDownTimerWidget) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (EditText) bindings[16]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's layout tag that mapBindings read, then setRootTag stores this binding
        // on the root so later lookups on that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x1L is the only flag this binding has.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind; without it hasPendingBindings would keep
            // reporting pending work.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
