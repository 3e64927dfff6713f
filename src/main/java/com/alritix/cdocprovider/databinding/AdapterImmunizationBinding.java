/*
 * Binds an adapter_immunization row without exposing any view of it. The constructor only passes
 * its arguments to ViewDataBinding. The static factories inflate the layout or wrap an existing
 * row, with the short forms forwarding DataBindingUtil's default component to the deprecated
 * forms, which hand the layout id to ViewDataBinding.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for the adapter_immunization row layout. No code reads its views yet, so it has no
 * fields.
 */
public abstract class AdapterImmunizationBinding extends ViewDataBinding {
  /**
   * Stores nothing of its own, so callers reach the row's content through getRoot.
   */
  protected AdapterImmunizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterImmunizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterImmunizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the row joins root or only takes its layout
    // params.
    return ViewDataBinding.<AdapterImmunizationBinding>inflateInternal(inflater, R.layout.adapter_immunization, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterImmunizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterImmunizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root.
    return ViewDataBinding.<AdapterImmunizationBinding>inflateInternal(inflater, R.layout.adapter_immunization, null, false, component);
  }

  @NonNull
  public static AdapterImmunizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterImmunizationBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an adapter_immunization layout for the cast to hold.
    return (AdapterImmunizationBinding)bind(component, view, R.layout.adapter_immunization);
  }
}
