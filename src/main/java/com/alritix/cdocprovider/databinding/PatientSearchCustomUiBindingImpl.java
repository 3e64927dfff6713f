/*
 * Concrete binding for patient_search_custom_ui: static tables place the root, the included
 * custom_toolbar and four views with IDs into six slots, mapBindings fills them from the root
 * view, and the private constructor passes them to the superclass in its parameter order. The
 * toolbar binding is the only observed field; its change sets dirty flag 0x1, and invalidateAll
 * sets 0x2. With no layout variables, executeBindings only clears the flags and binds the toolbar,
 * while invalidation, pending checks and the lifecycle owner are forwarded to the toolbar.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

public class PatientSearchCustomUiBindingImpl extends PatientSearchCustomUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: root 0, toolbar 1, and views with IDs 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include hangs under the root in slot 0 and its binding goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {com.alritix.cdocprovider.R.layout.custom_toolbar});
        // View ID to slot index, e.g. R.id.search_text to 2, read back below as bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_text, 2);
        sViewsWithIds.put(R.id.no_results_view, 3);
        sViewsWithIds.put(R.id.patient_list, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PatientSearchCustomUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tree walk fills the six-element array for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PatientSearchCustomUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; the casts follow the superclass parameter order,
        // so noResultsView comes first from slot 3.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (ProgressBar) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (com.alritix.cdocprovider.databinding.CustomToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        // Links the toolbar to this parent so its rebind requests go through here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first bind straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 alone marks this binding dirty; the toolbar's own flags are reset by the
                // next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock that also guards writes in executeBindings and
            // onChangeToolbar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0, the toolbar, is observed; other ids report no change.
            case 0 :
                return onChangeToolbar(((com.alritix.cdocprovider.databinding.CustomToolbarBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.alritix.cdocprovider.databinding.CustomToolbarBinding Toolbar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Stays set until executeBindings clears it, so hasPendingBindings reports
                    // true meanwhile.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so every variableId is accepted without storing
        // anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the toolbar pass so a change arriving during it sets a fresh flag
            // rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs whatever bindings the toolbar has pending.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
