/*
 * Concrete binding for patient_profile: two static tables map the root, the included
 * custom_toolbar and 16 views with IDs onto 18 slots, mapBindings fills those slots from the root
 * view, and the private constructor hands them to the superclass in its parameter order. The
 * included toolbar binding is the only observed field (local field 0); a change to it sets dirty
 * flag 0x1, while invalidateAll sets 0x2. The layout declares no variables, so executeBindings
 * only clears the flags and re-runs the toolbar's bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on the toolbar so parent and child stay in step.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

public class PatientProfileBindingImpl extends PatientProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 slots: root at 0, the toolbar include at 1, and the 16 views with IDs at 2 through
        // 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include is a child of the view in slot 0 (the root) and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {com.alritix.cdocprovider.R.layout.custom_toolbar});
        // Each entry maps a view ID to its slot index, e.g. R.id.call_patient to 10, which the
        // constructor reads as bindings[10].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_image, 2);
        sViewsWithIds.put(R.id.txtFullName, 3);
        sViewsWithIds.put(R.id.icon_online_status, 4);
        sViewsWithIds.put(R.id.txtAcct_Gender_DOB, 5);
        sViewsWithIds.put(R.id.txtPhoneNum, 6);
        sViewsWithIds.put(R.id.patient_email, 7);
        sViewsWithIds.put(R.id.txtAddr1, 8);
        sViewsWithIds.put(R.id.send_one_click_link, 9);
        sViewsWithIds.put(R.id.call_patient, 10);
        sViewsWithIds.put(R.id.latest_vital_heading, 11);
        sViewsWithIds.put(R.id.view_more_vitals, 12);
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.rv_vital_record, 14);
        sViewsWithIds.put(R.id.relative_no_vital, 15);
        sViewsWithIds.put(R.id.img_no_vital, 16);
        sViewsWithIds.put(R.id.txt_no_data, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PatientProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 18-element array the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PatientProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the local field count (only the toolbar); the casts must follow the
        // superclass parameter order, so callPatient comes first from slot 10 even though its slot
        // number is higher.
        super(bindingComponent, root, 1
            , (TextView) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (CardView) bindings[2]
            , (ProgressBar) bindings[13]
            , (RelativeLayout) bindings[15]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[9]
            , (com.alritix.cdocprovider.databinding.CustomToolbarBinding) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this parent so a rebind it requests goes through this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever flags were set with flag 1 alone, enough to make
                // hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings and onChangeToolbar use when writing
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar(((com.alritix.cdocprovider.databinding.CustomToolbarBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.alritix.cdocprovider.databinding.CustomToolbarBinding Toolbar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 keeps hasPendingBindings true until the next executeBindings clears
                    // it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored and true is returned for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar pass, so a change arriving
            // during that pass sets a fresh flag instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
