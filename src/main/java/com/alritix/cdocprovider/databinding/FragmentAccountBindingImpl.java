/*
 * Fills the account screen from a Data object. The constructor looks up nine views plus the
 * toolbar. setData (or setVariable with the data id) stores the object, sets the data flag and
 * schedules a pass. executeBindings snapshots and clears the flags under a lock, builds the
 * display strings from mData, loads the photo through Data.loadImage, and sets the seven texts.
 * invalidateAll uses its own flag, so a full refresh also re-runs the data block.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.me.myAccount.Data;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the bound views, tagged binding_N, take slots 1 to 8; the views with ids follow in layout order.
        sViewsWithIds = new SparseIntArray();
        // The toolbar has an id but no binding expression, so it takes the slot after the eight
        // bound views.
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, bound views 1 to 8, and the toolbar at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared after lookup, and setRootTag then links the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Forces the first pass so the views show the current data, or empty values if no data has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag; it differs from the data flag 0x1 so that setData
                // and invalidateAll can be told apart.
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
        // 2 is BR.data
        if (2 == variableId) {
            // The cast throws ClassCastException if the caller passes an object that is not a
            // Data.
            setData((Data) variable);
        }
        else {
            // Unknown ids leave the binding untouched and return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable Data data) {
        // The field is assigned outside the lock; the flag set under the lock is what makes the
        // next pass read the new value.
        this.mData = data;
        synchronized(this) {
            // OR keeps any flags already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // The views are not updated here; requestRebind only schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Data is read through plain getters and is not observed, so changes inside the object
        // show up only after setData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and resetting to 0 under the lock means a setData call that
            // arrives during the pass sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Data data = mData;

        // 0x3 covers both the data flag and the full-refresh flag, so either one rebuilds every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String profileImg = null;
            java.lang.String fullName = null;
            java.lang.String specialties = null;
            java.lang.String languages = null;
            java.lang.String facilityName = null;
            java.lang.String facilityAddress = null;
            java.lang.String charges = null;
            java.lang.String reviewScore = null;
            // With null data, every local stays null, so the texts are set to null and loadImage
            // receives a null path.
            if (data != null) {
                // read (String) data.profileImg
                profileImg = (java.lang.String) data.getProfileImg();
                // read data.firstName + " " + data.lastName
                fullName = data.getFirstName() + " " + data.getLastName();
                specialties = data.getSpecialties();
                languages = data.getLanguages();
                facilityName = data.getFacilityName();
                // read data.facilityAddr1 + ", " + data.facilityCity + ", " + data.facilityState + " " + data.facilityZip
                facilityAddress = data.getFacilityAddr1() + ", " + data.getFacilityCity() + ", " + data.getFacilityState() + " " + data.getFacilityZip();
                // read @string/account_charges(initialCharge, initialMin, incrementalCharge, incrementalMin)
                charges = mboundView7.getResources().getString(R.string.account_charges, data.getInitialCharge(), data.getInitialMin(), data.getIncrementalCharge(), data.getIncrementalMin());
                reviewScore = data.getReviewScore();
            }
            // The image is loaded through Data's static loadImage rather than set directly on the
            // ImageView.
            com.alritix.cdocprovider.me.myAccount.Data.loadImage(this.mboundView1, profileImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, specialties);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, languages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, facilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, facilityAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, charges);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, reviewScore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
