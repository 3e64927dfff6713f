/*
 * Holds the close icon, the patient name and the detail and history actions of dialog_options as
 * public final fields. inflate builds a new tree from R.layout.dialog_options and bind wraps an
 * existing one. Both go through ViewDataBinding, which returns the concrete subclass cast to this
 * type. The non-deprecated overloads add DataBindingUtil's default component and forward.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for dialog_options, the options of a clinic appointment row. It declares no layout
 * variables.
 */
public abstract class DialogOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtApptDetails;

  @NonNull
  public final TextView txtApptHistory;

  @NonNull
  public final TextView txtPatientName;

  /**
   * Argument order is by field name: the close icon, the two appointment actions, then the patient
   * name text.
   */
  protected DialogOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClose, TextView txtApptDetails, TextView txtApptHistory, TextView txtPatientName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.txtApptDetails = txtApptDetails;
    this.txtApptHistory = txtApptHistory;
    this.txtPatientName = txtPatientName;
  }

  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the deprecated overload passes it on as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from R.layout.dialog_options. With attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogOptionsBinding>inflateInternal(inflater, R.layout.dialog_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the new tree is returned without being added anywhere.
    return ViewDataBinding.<DialogOptionsBinding>inflateInternal(inflater, R.layout.dialog_options, null, false, component);
  }

  public static DialogOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing dialog_options root instead of inflating a new tree.
    return (DialogOptionsBinding)bind(component, view, R.layout.dialog_options);
  }
}
