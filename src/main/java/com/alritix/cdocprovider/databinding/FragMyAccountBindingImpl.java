/*
 * Maps the frag_my_account view tree, rooted in a ScrollView, onto the eleven view fields of
 * FragMyAccountBinding. With no includes and no observed fields, the binding's only state is one
 * dirty flag. The constructor sets it through invalidateAll, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.alritix.cdocprovider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

public class FragMyAccountBindingImpl extends FragMyAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags, so only views with ids fill slots.
        sIncludes = null;
        // Slot 0 is the root; the views with ids follow in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBack, 1);
        sViewsWithIds.put(R.id.doc_name, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.online_status_switch, 4);
        sViewsWithIds.put(R.id.card_patient_feedback, 5);
        sViewsWithIds.put(R.id.card_call_history, 6);
        sViewsWithIds.put(R.id.card_messages, 7);
        sViewsWithIds.put(R.id.card_my_profile, 8);
        sViewsWithIds.put(R.id.card_toggle_enable_log, 9);
        sViewsWithIds.put(R.id.toggle_enable_log, 10);
        sViewsWithIds.put(R.id.logout_btn, 11);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragMyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragMyAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example,
        // cardCallHistory comes first but lives in slot 6, and imgBack is passed eighth from slot
        // 1.
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (CardView) bindings[7]
            , (CardView) bindings[8]
            , (CardView) bindings[5]
            , (CardView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[11]
            , (SwitchCompat) bindings[4]
            , (SwitchCompat) bindings[10]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Accepts every variable id and stores nothing, since no field here holds a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
