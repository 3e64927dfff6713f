/*
 * Wires the appointment-details layout to its binding: it maps the root and the two include slots,
 * hands the nested bindings to the parent and keeps them in step with itself. A long of dirty
 * flags records what needs rebinding. A change in either child sets that child's bit, and
 * invalidateAll sets the own bit and invalidates both children. executeBindings clears the flags
 * and then runs each child's pending bindings. Lifecycle owner and pending-binding checks are
 * passed down to both children, so the pair behaves as one binding.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityApptDetailsBindingImpl extends ActivityApptDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the toolbar include at 1 and the content include at 2. Both
        // includes are direct children of the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar", "content_appt_details"},
            new int[] {1, 2},
            new int[] {com.alritix.cdocprovider.R.layout.custom_toolbar,
                com.alritix.cdocprovider.R.layout.content_appt_details});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityApptDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-element array from the view tree using sIncludes: slot 0 gets the
        // root LinearLayout, and slots 1 and 2 get the bindings made for the two includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the array from mapBindings. The parent constructor wants the form before the toolbar,
     * so bindings[2] goes first and bindings[1] second, the reverse of their slot order.
     */
    private ActivityApptDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the toolbar observed as id 0, the content as id 1.
        super(bindingComponent, root, 2
            , (com.alritix.cdocprovider.databinding.ContentApptDetailsBinding) bindings[2]
            , (com.alritix.cdocprovider.databinding.CustomToolbarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        // Registering both children as contained bindings makes a rebind requested by either child
        // go through this binding.
        setContainedBinding(this.profileview);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs only after the children are set, because invalidateAll dereferences both of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 2 (0x4) replaces the all-ones start value. Any non-zero value
                // keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        profileview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after the own flags, so a clean parent still reports work when
        // either child has pending bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (profileview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        profileview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows registration order: 0 is the toolbar and 1 the form. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar(((com.alritix.cdocprovider.databinding.CustomToolbarBinding) object), fieldId);
            case 1 :
                return onChangeProfileview(((com.alritix.cdocprovider.databinding.ContentApptDetailsBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.alritix.cdocprovider.databinding.CustomToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0 marks the toolbar dirty; other ids return false, leaving the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileview(com.alritix.cdocprovider.databinding.ContentApptDetailsBinding Profileview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, since the layout declares no
        // variables of its own.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so a change that
            // arrives while they execute sets a fresh bit for another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(profileview);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): profileview
        flag 2 (0x4L): null
    flag mapping end*/
}
