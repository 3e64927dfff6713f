/*
 * Holds the close icon, the three appointment choices and the OK button of dialog_filter_appt as
 * public final fields, filled once by a subclass. inflate creates a new tree from
 * R.layout.dialog_filter_appt, and bind wraps a tree already inflated. Each ends in a
 * ViewDataBinding helper that returns the concrete binding cast to this type. Overloads without a
 * component use DataBindingUtil's default component, which may be null.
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
 * Binding for dialog_filter_appt, the appointment type filter. It declares no layout variables.
 */
public abstract class DialogFilterApptBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtApptsBoth;

  @NonNull
  public final TextView txtApptsClinic;

  @NonNull
  public final TextView txtApptsVideo;

  /**
   * Parameters are sorted by field name. So txtApptsBoth, txtApptsClinic and txtApptsVideo come
   * after btnOk and imgClose, whatever their order in the layout.
   */
  protected DialogFilterApptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, ImageView imgClose, TextView txtApptsBoth, TextView txtApptsClinic, TextView txtApptsVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.imgClose = imgClose;
    this.txtApptsBoth = txtApptsBoth;
    this.txtApptsClinic = txtApptsClinic;
    this.txtApptsVideo = txtApptsVideo;
  }

  @NonNull
  public static DialogFilterApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root nothing is attached, even when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFilterApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id, so the binding returned always matches dialog_filter_appt.
    return ViewDataBinding.<DialogFilterApptBinding>inflateInternal(inflater, R.layout.dialog_filter_appt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterApptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFilterApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned detached, with no layout parameters from a parent.
    return ViewDataBinding.<DialogFilterApptBinding>inflateInternal(inflater, R.layout.dialog_filter_appt, null, false, component);
  }

  public static DialogFilterApptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterApptBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of this layout.
    return (DialogFilterApptBinding)bind(component, view, R.layout.dialog_filter_appt);
  }
}
