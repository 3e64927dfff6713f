/*
 * Fills the search row's date-of-birth and full-name TextViews from a PatientInfo. setPatientInfo,
 * or setVariable with id 1, stores the patient, sets dirty bit 0x1L and requests a rebind.
 * executeBindings later snapshots and clears the flags under the lock and, when bit 0x1L or 0x2L
 * is set, reads DOB and getFullName() and writes both views. txtFullName and txtDob occupy slots 1
 * and 2, which sViewsWithIds does not list.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientInfo;

public class CustomPatientSearchViewBindingImpl extends CustomPatientSearchViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_image, 3);
        sViewsWithIds.put(R.id.icon_online_status, 4);
        sViewsWithIds.put(R.id.nextBtn, 5);
    }
    @NonNull
    private final CardView mboundView0;

    public CustomPatientSearchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root CardView in 0, the two bound text views in 1 and 2, and the
        // id-mapped views in 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CustomPatientSearchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (CardView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings read on the two bound text views.
        this.txtDob.setTag(null);
        this.txtFullName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the invalidate-all bit, kept apart from the patientInfo bit 0x1L; both
                // fall inside the 0x3L mask executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // 1 is the generated id of the patientInfo variable
        if (1 == variableId) {
            setPatientInfo((PatientInfo) variable);
        }
        else {
            // Unknown ids report false so the caller knows the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPatientInfo(@Nullable PatientInfo PatientInfo) {
        // The field is written before the flag so the next executeBindings reads the new patient.
        this.mPatientInfo = PatientInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together: a setPatientInfo arriving after this point sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PatientInfo patientInfo = mPatientInfo;
        java.lang.String dobString=null;
        java.lang.String dobVal = null;
        java.lang.String fullNameString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null patient both strings stay null; string concatenation then makes the
                // date-of-birth text the date_of_birth_s label, a space and the word null, while
                // the name view gets null text.
                if (patientInfo != null) {
                    // read patientInfo.DOB
                    dobString = patientInfo.DOB;
                    // read patientInfo.getFullName()
                    fullNameString = patientInfo.getFullName();
                }


                // read ((@string/date_of_birth_s) + (" ")) + (patientInfo.DOB)
                dobVal = ((txtDob.getResources().getString(R.string.date_of_birth_s)) + (" ")) + (dobString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the current one.
            TextViewBindingAdapter.setText(this.txtDob, dobVal);
            TextViewBindingAdapter.setText(this.txtFullName, fullNameString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): patientInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
