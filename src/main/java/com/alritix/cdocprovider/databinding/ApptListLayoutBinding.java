/*
 * Gives typed, non-null handles to the list and the empty-state text of appt_list_layout. The
 * inflate overloads build a new view tree from R.layout.appt_list_layout. The bind overloads wrap
 * a tree that already exists. Each route ends in a ViewDataBinding helper that creates the
 * concrete subclass, and that subclass passes the views it found to the protected constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

/**
 * Binding for appt_list_layout, the list of ApptFragment and its empty text. It declares no layout
 * variables.
 */
public abstract class ApptListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtNoAppt;

  /**
   * Only a subclass calls this, passing the views it found in the inflated tree. _localFieldCount
   * counts observed fields, and the concrete class passes 0.
   */
  protected ApptListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView txtNoAppt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.txtNoAppt = txtNoAppt;
  }

  @NonNull
  public static ApptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ApptListLayoutBinding>inflateInternal(inflater, R.layout.appt_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ApptListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ApptListLayoutBinding>inflateInternal(inflater, R.layout.appt_list_layout, null, false, component);
  }

  public static ApptListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApptListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the root of an already inflated appt_list_layout tree instead of inflating a new one.
    return (ApptListLayoutBinding)bind(component, view, R.layout.appt_list_layout);
  }
}
