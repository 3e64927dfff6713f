/*
 * Implements the vitals binding. The root ScrollView and five graphs are looked up into a six-slot
 * array, and each graph is passed to the base class field of the same name. A single dirty flag
 * tracks whether a rebind is pending. The layout binds no data, so each pass only clears that
 * flag.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.jjoe64.graphview.GraphView;

public class FragmentVitalMainInfoBindingImpl extends FragmentVitalMainInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, weight_graph takes slot 1 but is the last constructor argument, while
        // blood_oxygen_graph takes slot 2 and is the first.
        sViewsWithIds.put(R.id.weight_graph, 1);
        sViewsWithIds.put(R.id.blood_oxygen_graph, 2);
        sViewsWithIds.put(R.id.heart_rate_graph, 3);
        sViewsWithIds.put(R.id.blood_pressure_graph, 4);
        sViewsWithIds.put(R.id.glucose_graph, 5);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentVitalMainInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the ScrollView root at 0 plus the five graphs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVitalMainInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 2, 4, 5, 3, 1 so that each graph reaches the field of the
        // same name; since all five share one type, a wrong slot would not throw but would swap
        // graphs.
        super(bindingComponent, root, 0
            , (GraphView) bindings[2]
            , (GraphView) bindings[4]
            , (GraphView) bindings[5]
            , (GraphView) bindings[3]
            , (GraphView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Nothing is stored because no variables exist; the method still returns true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has no views to update and only clears the flag under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
